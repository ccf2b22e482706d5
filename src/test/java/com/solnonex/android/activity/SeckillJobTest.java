/*
 * Exercises the flash-sale screen for sale id 1: its time axis and headline product, the running
 * and upcoming tabs, countdown cells, paging by pulling up, and voting. Countdowns only move when
 * the main looper's clock is advanced, so the tests idle it for a second before reading them. A
 * tab's first page shows 20 rows, and ShopServer.addCopies grows a tab past that. pullUp then
 * scrolls the inner ScrollView to its end and drags upward to ask for the next page. The failure
 * test stops the server so that a pull-down refresh and a pull-up both fail, then checks that the
 * pulls close and that the failed page is asked for again.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.view.refreshscrollview.PullToRefreshScrollView;

import org.junit.Test;

import java.time.Duration;

import shop.ShopServer;

/** J9: the flash sale with its running and upcoming tabs, countdowns, more rows on pull-up, and votes. */
public class SeckillJobTest extends JobTest {

    @Test
    public void showsTheSaleSwitchesTabsAndVotes() {
        SeckillActivity sale = start(SeckillActivity.class, new Intent().putExtra("id", "1"));
        GridView grid = sale.findViewById(R.id.qg_gridview);
        // Cells are read with getChildAt below, so the grid must have laid out at least one child,
        // not just have an adapter.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals("昨日10:00|今日10:00|明日10:00", text(sale, R.id.timeAxis1_text) + "|" + text(sale, R.id.timeAxis2_text)
                + "|" + text(sale, R.id.timeAxis3_text));
        assertEquals("宝贝熊 婴儿配方奶粉3段 800g", text(sale, R.id.childTitle_text));
        assertEquals("¥168.00", text(sale, R.id.act_price_text));
        assertEquals("限时7.7折", text(sale, R.id.discount_text));
        assertEquals("满2件享9折", text(sale, R.id.discounts_text));

        // One second of looper time lets the countdown tick. The end countdown then reads 21:5x:xx
        // and is matched loosely, because the exact seconds depend on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(sale, R.id.starttime_text), text(sale, R.id.starttime_text).matches("距离秒杀结束21:5\\d:\\d+"));
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertEquals("花颜 保湿精华液 30ml", text(cell, R.id.productname_text));
        assertEquals("¥159.00", text(cell, R.id.sales_price_text));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.time_ll).getVisibility());
        // The day and hour of a running cell's countdown read 0 and 21, in line with the headline
        // countdown.
        assertEquals("0|21", text(cell, R.id.day_text) + "|" + text(cell, R.id.hour_text));

        // jjks_btn selects the upcoming tab, which has two products, and its cells show state_img.
        click(sale, R.id.jjks_btn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, grid.getAdapter().getCount());
        cell = grid.getChildAt(0);
        assertEquals("初晨 柔雾口红 豆沙色 3.5g", text(cell, R.id.productname_text));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.state_img).getVisibility());
        assertEquals("0|23", text(cell, R.id.day_text) + "|" + text(cell, R.id.hour_text));
        // Clicking at position 1 opens details with pcid 901.
        grid.performItemClick(cell, 1, 1);
        assertEquals("901", next(sale).getStringExtra("pcid"));
        // qg_btn returns to the running tab, and its four rows are back at once.
        click(sale, R.id.qg_btn);
        assertEquals(4, grid.getAdapter().getCount());

        assertEquals("36人", text(sale, R.id.percount_text));
        // While logged out, voting opens LoginActivity and leaves the count at 36. After logIn the
        // same click raises it to 37.
        click(sale, R.id.vote_btn);
        assertEquals(LoginActivity.class.getName(), next(sale).getComponent().getClassName());
        assertEquals("36人", text(sale, R.id.percount_text));
        logIn();
        click(sale, R.id.vote_btn);
        assertEquals("37人", text(sale, R.id.percount_text));
        waitFor(() -> "投票成功！".equals(toast()));
    }

    @Test
    public void loadsMoreOfBothTabsOnPullUp() {
        // Each tab ends with 24 rows, so its first page shows 20 and one pull-up fetches the last
        // 4.
        ShopServer.addCopies("1", 20); // 24 running
        ShopServer.addCopies("3", 22); // 24 upcoming
        SeckillActivity sale = start(SeckillActivity.class, new Intent().putExtra("id", "1"));
        GridView grid = sale.findViewById(R.id.qg_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(20, grid.getAdapter().getCount());
        pullUp(sale);
        waitFor(() -> grid.getAdapter().getCount() == 24);

        // the running tab's last page is in, the upcoming tab's second page still loads
        click(sale, R.id.jjks_btn);
        assertEquals(20, grid.getAdapter().getCount());
        pullUp(sale);
        waitFor(() -> grid.getAdapter().getCount() == 24);
    }

    @Test
    public void upcomingTabLoadsMoreWhenTheRunningTabHasOnePage() {
        ShopServer.addCopies("3", 22); // 4 running, 24 upcoming
        SeckillActivity sale = start(SeckillActivity.class, new Intent().putExtra("id", "1"));
        GridView grid = sale.findViewById(R.id.qg_gridview);
        waitFor(() -> grid.getAdapter() != null);
        // With only 4 running rows there is no second page, so the count stays at 4, and a later
        // pull still works on the other tab.
        pullUp(sale); // nothing more on the running tab: the pull closes and the control stays usable
        assertEquals(4, grid.getAdapter().getCount());

        click(sale, R.id.jjks_btn);
        assertEquals(20, grid.getAdapter().getCount());
        pullUp(sale);
        waitFor(() -> grid.getAdapter().getCount() == 24);
    }

    @Test
    public void failedReloadsCloseTheirPulls() {
        ShopServer.addCopies("1", 20); // 24 running
        SeckillActivity sale = start(SeckillActivity.class, new Intent().putExtra("id", "1"));
        GridView grid = sale.findViewById(R.id.qg_gridview);
        waitFor(() -> grid.getAdapter() != null);
        PullToRefreshScrollView pull = (PullToRefreshScrollView) ((ViewGroup) sale.findViewById(R.id.content_ll)).getChildAt(0);

        ShopServer.stop();
        // This drag runs the other way from pullUp and asks for a refresh. A scroll position of 0
        // after its error alert shows that the pull has closed.
        drag(pull, 100, 130, 250, 400);
        alert("网络异常，请稍候再试").dismiss();
        assertEquals(0, pull.getScrollY());
        pullUp(sale);
        alert("网络异常，请稍候再试").dismiss();

        // the page that failed comes with the next pull
        ShopServer.start();
        // With the server back and the copies added again, the same pull-up now brings the second
        // page, taking the total from 20 to 24.
        ShopServer.addCopies("1", 20);
        pullUp(sale);
        waitFor(() -> grid.getAdapter().getCount() == 24);
    }

    /** Scrolls the sale to its end and draws a finger up it. */
    private static void pullUp(SeckillActivity sale) {
        // The pull view is the first child of content_ll. Scrolling its inner ScrollView by the
        // content's full height puts it at the end, where the upward drag counts as a pull-up.
        PullToRefreshScrollView pull = (PullToRefreshScrollView) ((ViewGroup) sale.findViewById(R.id.content_ll)).getChildAt(0);
        ScrollView scroll = pull.getRefreshableView();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        drag(pull, 400, 370, 250, 100);
    }
}
