/*
 * Checks the favourites, browse-history and coupon screens. view() builds their data through the
 * product page: it either favourites the product or waits until the server's history lists it, so
 * each list screen starts with known rows. The tests then tap row buttons and toolbar buttons and
 * poll with waitFor until the server round trip changes the adapter. After that they check the
 * toast, the confirmation dialog or the empty-list message.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.common.ShoppingCarState;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J21: my favourites, browse history and coupons. */
public class MyListsJobTest extends JobTest {

    /** Opens a product's details, which records it in the history, and favourites it with the page's button. */
    private void view(String pcid, boolean favourite) {
        ProductDetailsActivity details = start(ProductDetailsActivity.class, new Intent().putExtra("pcid", pcid));
        // A price starting with ¥ marks a loaded details page. Before that, the favourite button
        // has nothing to act on.
        waitFor(() -> text(details, R.id.sales_price_text).startsWith("¥"));
        if (favourite) {
            click(details, R.id.favorite_btn);
            waitFor(() -> background(details, R.id.favorite_state_img) == R.drawable.product_favorite_selected);
        } else {
            // Without a favourite, the method still waits until the server's history reports the
            // product. That way the next view call or list screen sees it.
            waitFor(() -> inHistory(pcid));
        }
    }

    /** Whether the server's browse history of the user holds the product. */
    private boolean inHistory(String pcid) {
        try {
            // The history array is searched as JSON text for "pcid":"<id>", so a match needs the
            // server to write pcid as a string. Any failure becomes an AssertionError, because the
            // waitFor lambda cannot throw checked exceptions.
            return call(R.string.viewHistory_url).getJSONArray("data").toString().contains("\"pcid\":\"" + pcid + "\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void favourites() {
        logIn();
        view("201", true);
        view("801", true);
        MyCollectActivity screen = start(MyCollectActivity.class);
        ListView list = list(screen, R.id.collect_listview);
        // Rows come newest first: 801, favourited last, is row 0. The item click further down
        // confirms that row 1 is 201.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("轻羽 针织连衣裙", text(row(list, 0), R.id.productname_text));
        assertEquals("¥299.00", text(row(list, 0), R.id.price_text));
        assertEquals("花颜 修护面霜", text(row(list, 1), R.id.productname_text));

        row(list, 1).findViewById(R.id.addcart_btn).performClick();
        waitFor(() -> "加入成功！".equals(toast()));
        // The cart count is read back from the app's stored ShoppingCarState after the add toast.
        assertEquals(1, ShoppingCarState.readProductNum(app));

        list.performItemClick(row(list, 1), 1, 1);
        assertEquals("201", next(screen).getStringExtra("pcid"));

        // Deleting row 0 leaves one row. A second, freshly started screen shows that the server
        // kept the deletion, and deleting its last row brings up the empty message.
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", toast());
        MyCollectActivity again = start(MyCollectActivity.class);
        ListView list2 = list(again, R.id.collect_listview);
        assertEquals(1, list2.getAdapter().getCount());
        row(list2, 0).findViewById(R.id.delete_btn).performClick();
        waitFor(() -> again.findViewById(R.id.nullMsg_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void browseHistory() {
        logIn();
        view("201", false);
        view("401", false);
        view("801", false);
        BrowseRecordActivity screen = start(BrowseRecordActivity.class);
        ListView list = list(screen, R.id.listView);
        // Three viewed products, newest first. Row 1 is the middle one, 401.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("初晨 清新淡香水 50ml", text(row(list, 1), R.id.productname_text));

        // The right button switches the list into selection mode, and its label turns to 取消 until
        // the list is emptied.
        click(screen, R.id.right_btn);
        assertEquals("取消", text(screen, R.id.right_text));
        row(list, 1).findViewById(R.id.selCheckbox_btn).performClick();
        click(screen, R.id.clear_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否清除选中的浏览记录？", shadowOf(confirm).getMessage().toString());
        // Only the ticked middle row is cleared, leaving 801 then 201.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "清空成功".equals(toast()) && list.getAdapter().getCount() == 2);
        assertEquals("轻羽 针织连衣裙 灰色 M", text(row(list, 0), R.id.productname_text));
        assertEquals("花颜 修护面霜 50ml", text(row(list, 1), R.id.productname_text));

        // select all, then untick the first row: only the second is cleared
        click(screen, R.id.checkbox_btn);
        row(list, 0).findViewById(R.id.selCheckbox_btn).performClick();
        click(screen, R.id.clear_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("轻羽 针织连衣裙 灰色 M", text(row(list, 0), R.id.productname_text));

        // Select-all with nothing unticked clears the last row. The empty message shows and the
        // right label returns to 删除.
        click(screen, R.id.checkbox_btn);
        click(screen, R.id.clear_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.nullmsg_text).getVisibility() == View.VISIBLE);
        assertEquals("删除", text(screen, R.id.right_text));
    }

    @Test
    public void coupons() {
        logIn();
        // pageSource 0 opens the coupon screen on its default tab, which lists the two unused
        // coupons without the tag icon.
        MyCouponActivity screen = start(MyCouponActivity.class, new Intent().putExtra("pageSource", 0));
        ListView list = list(screen, R.id.coupon_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("满100减20", text(row(list, 0), R.id.source_text));
        assertEquals("满50减10", text(row(list, 1), R.id.source_text));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tag_icon).getVisibility());

        // The use tab holds one coupon, and its row shows the tag icon.
        click(screen, R.id.use_btn);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("无门槛5元券", text(row(list, 0), R.id.source_text));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tag_icon).getVisibility());

        click(screen, R.id.expired_btn);
        waitFor(() -> list.getAdapter().getCount() == 1 && "满200减30".equals(text(row(list, 0), R.id.source_text)));
        // No dialog has been shown across the three tabs.
        assertNull(dialog());
    }
}
