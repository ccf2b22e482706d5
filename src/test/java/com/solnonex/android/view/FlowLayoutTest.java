/*
 * Checks row wrapping in FlowLayout. Three 40x20 children share a 100-pixel width: the first two
 * fill 0 to 80 in row one. The third would end at 120, past 100, so it starts row two at top 20,
 * and the measured height is 40.
 */
package com.solnonex.android.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    @Test
    public void childThatDoesNotFitStartsANewRow() {
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
        View[] chips = new View[3];
        for (int i = 0; i < chips.length; i++) {
            chips[i] = new View(flow.getContext());
            flow.addView(chips[i], new FlowLayout.LayoutParams(40, 20));
        }
        // An UNSPECIFIED height lets the layout report the total height of its rows.
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());

        assertEquals(40, flow.getMeasuredHeight());
        assertEquals(40, chips[1].getLeft());
        assertEquals(0, chips[1].getTop());
        assertEquals(0, chips[2].getLeft());
        assertEquals(20, chips[2].getTop());
    }
}
