/*
 * Checks the id-based product set screen and the special-sale screen, each shown as a grid and as
 * a list, and each opening product details on an item click. Expected rows are read with rows from
 * a start index, because each list adapter has one extra entry ahead of the products. List
 * position n therefore shows the grid's product n-1. details asserts that the next started
 * activity is ProductDetailsActivity and returns its intent so the pcid can be checked.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;

import org.junit.Test;

/** J8: a product set chosen by ids (a topic or a list of pids) and a special-sale list, each as grid or list. */
public class ProductSetJobTest extends JobTest {

    @Test
    public void showsAProductSetByIds() {
        // Giving an image url in the extras makes the header image visible, as the asserts below
        // show.
        IdProductListActivity topic = start(IdProductListActivity.class, new Intent().putExtra("id", "801")
                .putExtra("titleName", "美妆精选").putExtra("imgurl", "/img/banner/o1.jpg"));
        GridView grid = topic.findViewById(R.id.product_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("美妆精选", text(topic, R.id.title_text));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.ghead_img).getVisibility());
        assertEquals("花颜 保湿精华液,花颜 修护面霜,初晨 柔雾口红,初晨 清新淡香水", rows(grid, 0, R.id.productname_text));

        // right_btn switches between the two views, and the grid's scroll container goes GONE
        // while the list is shown.
        click(topic, R.id.right_btn);
        ListView list = topic.findViewById(R.id.product_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, topic.findViewById(R.id.gridview_scroll).getVisibility());
        assertEquals("花颜 保湿精华液,花颜 修护面霜,初晨 柔雾口红,初晨 清新淡香水", rows(list, 1, R.id.prdname_text));
        // List position 2 is the second product, 花颜 修护面霜, hence pcid 201. Grid position 3 below is
        // the fourth product, 初晨 清新淡香水, with pcid 401.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("201", details(topic).getStringExtra("pcid"));
        click(topic, R.id.right_btn);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        assertEquals("401", details(topic).getStringExtra("pcid"));

        // A comma-separated id list with an empty title falls back to the default title 商品列表 and
        // shows no header image.
        IdProductListActivity pids = start(IdProductListActivity.class, new Intent().putExtra("id", "11,12").putExtra("titleName", ""));
        GridView grid2 = pids.findViewById(R.id.product_gridview);
        waitFor(() -> grid2.getAdapter() != null);
        assertEquals("商品列表", text(pids, R.id.title_text));
        assertEquals(View.GONE, pids.findViewById(R.id.ghead_img).getVisibility());
        assertEquals("果园记 每日坚果礼盒,果园记 醇香黑巧克力", rows(grid2, 0, R.id.productname_text));
    }

    @Test
    public void showsASpecialSale() {
        ActProductListActivity sale = start(ActProductListActivity.class,
                new Intent().putExtra("id", "2").putExtra("title", "进口零食专场"));
        GridView grid = sale.findViewById(R.id.product_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("进口零食专场", text(sale, R.id.title_text));
        assertEquals("果园记 每日坚果礼盒 750g,果园记 醇香黑巧克力 100g×3,果园记 复合维生素片 60粒,初晨 清新淡香水 100ml,轻羽 针织连衣裙 灰色 M",
                rows(grid, 0, R.id.productname_text));
        assertEquals("¥69.00", text(grid.getAdapter().getView(0, null, grid), R.id.sales_price_text));
        // The qgstate image is hidden on the first cell and shown on the fourth and fifth.
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.qgstate_img).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.qgstate_img).getVisibility());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(4, null, grid).findViewById(R.id.qgstate_img).getVisibility());

        click(sale, R.id.right_btn);
        ListView list = sale.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("坚果礼盒限时特惠", text(list.getAdapter().getView(1, null, list), R.id.prddetails_text));
        // List position 2 opens the grid's second product, and both its pcid 1201 and its full
        // name are passed as extras.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent open = details(sale);
        assertEquals("1201", open.getStringExtra("pcid"));
        assertEquals("果园记 醇香黑巧克力 100g×3", open.getStringExtra("title"));
    }

    private static Intent details(Activity screen) {
        Intent i = next(screen);
        assertEquals(ProductDetailsActivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Joins entries from index from onward. For from = 1 over four adapter entries, entries 1 to 3
     * are joined and entry 0 is left out.
     */
    private static String rows(AbsListView view, int from, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < view.getAdapter().getCount(); i++) {
            b.append(i == from ? "" : ",").append(text(view.getAdapter().getView(i, null, view), id));
        }
        return b.toString();
    }
}
