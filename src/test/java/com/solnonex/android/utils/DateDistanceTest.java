/*
 * Checks DateDistance on millisecond times given as strings. It covers the readable distance text,
 * the four-part array and the clock string, including the answers when a time is not a number.
 */
package com.solnonex.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateDistanceTest {

    /**
     * Milliseconds; the L makes the products long.
     */
    private static final long MINUTE = 60 * 1000L, DAY = 24 * 60 * MINUTE;

    @Test
    public void distanceTextKeepsWholeDays() {
        // DAY + 5 minutes is 86,700,000 ms. Once there are whole days, the zero hours are still
        // written.
        assertEquals("1天0小时5分0秒", DateDistance.getDistanceTime("0", "" + (DAY + 5 * MINUTE)));
        assertEquals("5分3秒", DateDistance.getDistanceTime("0", "" + (5 * MINUTE + 3000)));
    }

    @Test
    public void timesThatAreNoNumbersGiveNoDistance() {
        assertEquals("0分0秒", DateDistance.getDistanceTime("", "1000"));
        assertArrayEquals(new long[]{0, 0, 0, 0}, DateDistance.getDistanceTimes("abc", "1000"));
        assertEquals("-1", DateDistance.getDistanceClock("1000", "abc"));
    }
}
