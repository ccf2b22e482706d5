/*
 * Checks when WheelView tells its listeners that the item changed. Setting item 2 fires once, from
 * 0 to 2. An out-of-range index fires nothing. Dragging up by two item heights then moves the
 * selection from 2 to 4 and reports it.
 */
package com.solnonex.android.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solnonex.android.db.StringAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void tellsListenerWhenTheItemChanges() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        // The public TEXT_SIZE is set before the adapter, fixing the item height the drag below
        // relies on.
        wheel.TEXT_SIZE = 10;
        wheel.setAdapter(new StringAdapter(Arrays.asList("北京", "上海", "广东", "浙江", "江苏")));
        final List<int[]> changes = new ArrayList<int[]>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(new int[]{oldValue, newValue});
            }
        });

        wheel.setCurrentItem(2);
        // 9 is past the last of the five items (index 4) and is ignored: no event, the item stays
        // 2.
        wheel.setCurrentItem(9);
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(2, changes.get(0)[1]);

        // 向上拖动两个条目的高度(条目高20px)选中后面第二项
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 90, 80, 70, 60};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // The arguments are down time, event time, action, x, y and meta state; the moves go
            // up 10 px at a time, 40 px in all.
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 500, action, 50, ys[i], 0));
        }
        // Two items on from item 2 gives item 4.
        assertEquals(4, wheel.getCurrentItem());
        assertEquals(4, changes.get(changes.size() - 1)[1]);
    }
}
