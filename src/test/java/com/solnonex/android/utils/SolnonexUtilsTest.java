/*
 * Checks SolnonexUtils' small helpers: the value test, two-decimal price formatting, mobile number
 * checks and MD5 hex output.
 */
package com.solnonex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SolnonexUtilsTest {

    @Test
    public void hasValueIsTrueOnlyForText() {
        assertTrue(SolnonexUtils.hasValue("12"));
        assertFalse(SolnonexUtils.hasValue(null));
        assertFalse(SolnonexUtils.hasValue(""));
        // The literal text "null" counts as no value, like null and "".
        assertFalse(SolnonexUtils.hasValue("null"));
    }

    @Test
    public void numberFormatGivesTwoDecimals() {
        assertEquals("39.80", SolnonexUtils.numberFormat("39.8"));
        // In double maths 3 * 19.9 is 59.699999999999996, so the formatter must round it to 59.70.
        assertEquals("59.70", SolnonexUtils.numberFormat(3 * 19.9 + ""));
        assertEquals("12.00", SolnonexUtils.numberFormat("12"));
        assertEquals("0.00", SolnonexUtils.numberFormat(null));
        assertEquals("0.00", SolnonexUtils.numberFormat("abc"));
    }

    @Test
    public void checkPhoneNumberAcceptsMobileNumbers() {
        assertTrue(SolnonexUtils.checkPhoneNumber("13800138000"));
        // Ten digits fail, and so does eleven digits starting with 2.
        assertFalse(SolnonexUtils.checkPhoneNumber("1380013800"));
        assertFalse(SolnonexUtils.checkPhoneNumber("23800138000"));
        assertFalse(SolnonexUtils.checkPhoneNumber(null));
    }

    @Test
    public void md5IsLowerHexOfUtf8() {
        // The widely used MD5 test vector for "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SolnonexUtils.md5("abc"));
        // The digest is taken over the text's UTF-8 bytes, so another encoding would give another
        // result.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SolnonexUtils.md5("中文"));
    }
}
