/*
 * Checks the stored cart badge count: it starts at 0, save overwrites it, and add adds to the
 * stored value.
 */
package com.solnonex.android.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCarStateTest {

    @Test
    public void badgeCountAddsAndResets() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, ShoppingCarState.readProductNum(context));
        ShoppingCarState.saveProductNum(context, 5);
        // add adds to what was saved, so 5 then 2 gives 7.
        ShoppingCarState.addProductNum(context, 2);
        assertEquals(7, ShoppingCarState.readProductNum(context));
        // Saving 0 resets the count rather than adding to it.
        ShoppingCarState.saveProductNum(context, 0);
        assertEquals(0, ShoppingCarState.readProductNum(context));
    }
}
