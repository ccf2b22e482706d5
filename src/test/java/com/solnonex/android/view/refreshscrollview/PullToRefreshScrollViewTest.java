/*
 * Checks PullToRefreshScrollView in both directions. The 800-high view holds only 100 px of
 * content, so it sits at both its top and its bottom. A long drag down fires the pull-down
 * listener once and leaves the header showing (scrollY below 0). A second drag while refreshing
 * fires nothing more. Completing resets the scroll to 0. The same then holds for a drag up and the
 * pull-up listener.
 */
package com.solnonex.android.view.refreshscrollview;

import static com.solnonex.android.JobTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {
    /**
     * Fields, not locals, so the anonymous listener can count its calls.
     */
    private int down, up;

    @Test
    public void pullsEachWayUntilComplete() {
        PullToRefreshScrollView ptr = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
        // Turns on the pull-up side, without which onPullUpToRefresh would not be tested.
        ptr.setPullLoadEnabled(true);
        ptr.getRefreshableView().addView(new View(ptr.getContext()), 480, 100);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                down++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                up++;
            }
        });
        ptr.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        ptr.layout(0, 0, 480, 800);

        // Touch y positions from 100 down to 700, a 600-pixel pull downward.
        drag(ptr, 100, 130, 300, 500, 700);
        assertEquals(1, down);
        assertTrue(ptr.getScrollY() < 0);
        // While the pull-down refresh is still running, another pull does not fire it again.
        drag(ptr, 100, 300, 500, 700);
        assertEquals(1, down);
        ptr.onPullDownRefreshComplete();
        assertEquals(0, ptr.getScrollY());

        // The same drag reversed, from 700 up to 100, for the pull-up side.
        drag(ptr, 700, 670, 500, 300, 100);
        assertEquals(1, up);
        assertTrue(ptr.getScrollY() > 0);
        ptr.onPullUpRefreshComplete();
        assertEquals(0, ptr.getScrollY());
        assertEquals(1, down);
    }
}
