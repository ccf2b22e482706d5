/*
 * Drives the category product screen through its sort buttons, grid/list switch, item click and
 * brand side panel, and checks its paging against the ShopServer fixture. Each test starts the
 * activity with a category id and title and waits until the adapters are set. It then compares the
 * rows as comma-joined name strings built by rows. The brand panel is checked through the left
 * margin of the content layout, which moves by the panel width while the panel is open. The paging
 * test stops and restarts the server so that one page request fails and the next one succeeds.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;

import org.junit.Test;

import shop.ShopServer;

/** J7: a category's product list, sorted three ways, shown as grid or list, paged, and filtered by brand. */
public class ProductListJobTest extends JobTest {

    @Test
    public void sortsTogglesAndFiltersByBrand() {
        // Category id 1 holds four products here, and the title extra is echoed in the title bar.
        ProductListActivity screen = start(ProductListActivity.class,
                new Intent().putExtra("pcid", "1").putExtra("titleName", "美妆个护"));
        GridView grid = screen.findViewById(R.id.product_gridview);
        ListView list = screen.findViewById(R.id.product_listview);
        ListView brands = screen.findViewById(R.id.lv_set);
        waitFor(() -> grid.getAdapter() != null && brands.getAdapter() != null);
        assertEquals("美妆个护", text(screen, R.id.title_text));
        assertEquals(4, grid.getAdapter().getCount());

        // Hot order is the reference. The first price click gives the reverse of it, led by the
        // ¥329.00 product, and a second price click flips it back, so repeated clicks toggle the
        // price direction.
        sort(screen, grid, R.id.sort_hot_btn, 4);
        assertEquals("初晨 柔雾口红,花颜 保湿精华液,花颜 修护面霜,初晨 清新淡香水", rows(grid, R.id.productname_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hot_line_img).getVisibility());
        sort(screen, grid, R.id.sort_price_btn, 4);
        assertEquals("初晨 清新淡香水,花颜 修护面霜,花颜 保湿精华液,初晨 柔雾口红", rows(grid, R.id.productname_text));
        assertEquals("¥329.00", text(grid.getAdapter().getView(0, null, grid), R.id.sales_price_text));
        sort(screen, grid, R.id.sort_price_btn, 4);
        assertEquals("初晨 柔雾口红,花颜 保湿精华液,花颜 修护面霜,初晨 清新淡香水", rows(grid, R.id.productname_text));
        sort(screen, grid, R.id.sort_sales_btn, 4);
        assertEquals("初晨 柔雾口红,花颜 保湿精华液,花颜 修护面霜,初晨 清新淡香水", rows(grid, R.id.productname_text));
        // Choosing sales hides the price underline and shows the sales one, so only the active
        // sort keeps its line.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.price_line_img).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sales_line_img).getVisibility());

        click(screen, R.id.listview_btn);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("初晨 柔雾口红,花颜 保湿精华液,花颜 修护面霜,初晨 清新淡香水", rows(list, R.id.prdname_text));
        assertEquals("丝绒质地，持久显色", text(list.getAdapter().getView(0, null, list), R.id.prddetails_text));
        // Position 1 is the second row, 花颜 保湿精华液, and its pcid 101 is what reaches the details
        // screen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent details = next(screen);
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("pcid"));
        click(screen, R.id.girdview_btn);
        assertEquals(View.VISIBLE, grid.getVisibility());

        assertEquals("品牌筛选", text(screen, R.id.right_text));
        assertEquals("花颜,初晨", rows(brands, R.id.brand_text));
        RelativeLayout.LayoutParams content = (RelativeLayout.LayoutParams) screen.findViewById(R.id.layout_left).getLayoutParams();
        // The panel width is 240 dp converted to pixels. At density 1.5 that is 360, so an open
        // panel leaves leftMargin at -360.
        int panel = (int) (240 * screen.getResources().getDisplayMetrics().density);
        // The title-bar button is opened with real touch events through tap, not with click.
        tap(screen.findViewById(R.id.right_btn));
        waitFor(() -> content.leftMargin == -panel);
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1);
        // Picking the second brand, 初晨, closes the panel back to margin 0 and reloads the grid
        // with only that brand's two products.
        waitFor(() -> content.leftMargin == 0 && grid.getAdapter().getCount() > 0);
        assertEquals("初晨 柔雾口红,初晨 清新淡香水", rows(grid, R.id.productname_text));
    }

    @Test
    public void loadsTheNextPageAtTheEnd() {
        // Twenty extra copies of product 1 give category 11 enough rows to fill a first page of
        // 20.
        ShopServer.addCopies("1", 20);
        ProductListActivity screen = start(ProductListActivity.class,
                new Intent().putExtra("pcid", "11").putExtra("titleName", "面部护肤"));
        GridView grid = screen.findViewById(R.id.product_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(20, grid.getAdapter().getCount());

        // the next page fails to come; scrolling to the end asks for it again
        ShopServer.stop();
        // Selecting position 19, the last loaded row, is what asks for the next page.
        grid.setSelection(19);
        alert("网络异常，请稍候再试");
        ShopServer.start();
        ShopServer.addCopies("1", 20);
        grid.setSelection(19);
        // The second page brings the total to 22, so two rows arrive after the first 20.
        waitFor(() -> grid.getAdapter().getCount() == 22);
        assertEquals("花颜 保湿精华液", text(grid.getAdapter().getView(21, null, grid), R.id.productname_text));
    }

    /**
     * Clicks a sort button, then waits until the grid holds the given number of rows.
     */
    private static void sort(ProductListActivity screen, GridView grid, int button, int rows) {
        click(screen, button);
        waitFor(() -> grid.getAdapter().getCount() == rows);
    }

    private static void tap(View v) {
        // Down and up share the downTime t, are 50 ms apart, and land at point (5, 5) inside the
        // view. Idling the main looper afterwards runs whatever the touch posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the text of view id from every adapter row with commas, building each row with a fresh
     * getView. Three rows a, b and c give "a,b,c", and an empty adapter gives "".
     */
    private static String rows(AbsListView view, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(text(view.getAdapter().getView(i, null, view), id));
        }
        return b.toString();
    }
}
