/*
 * Covers the order list and what follows from it: tabs and a second page, cancelling from details,
 * confirming receipt, and logistics for a two-package order. Orders are made directly through the
 * server API, with buy() or cart and settlement calls, then moved to paid or shipped through
 * ShopServer, so every screen starts from known states. Screen loads are asynchronous, so each
 * check waits for an adapter count or a status text. state() builds a row view with getView, so it
 * also reads rows that are not laid out.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;

import org.json.JSONArray;
import org.junit.Test;

import java.time.Duration;

import shop.ShopServer;

/** J16 Orders: the list with its tabs and paging, details, cancel, confirm receipt, logistics. */
public class OrderJobTest extends JobTest {

    @Test
    public void listTabsAndPaging() throws Exception {
        logIn();
        // Twenty unpaid 601 orders fill one page, then a paid and a shipped order make 22 in all.
        // The first page shows 20, newest first, so row 0 is the shipped order.
        for (int i = 0; i < 20; i++) {
            buy("601");
        }
        String paid = buy("1101"), shipped = buy("801");
        ShopServer.markPaid(paid);
        ShopServer.markPaid(shipped);
        ShopServer.markShipped(shipped);

        MyOrderListActivity screen = start(MyOrderListActivity.class);
        ListView list = screen.findViewById(R.id.order_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals("已发货", state(list, 0));
        list.setSelection(19);
        // Each poll idles the main looper 20 ms, so work posted by the scroll can run until the
        // 21st and 22nd orders arrive.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getAdapter().getCount() == 22;
        });

        click(screen, R.id.waitsend_btn);
        // The to-ship tab holds the paid and the shipped order, and its second row reads 未出库.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("未出库", state(list, 1));
        click(screen, R.id.waitcomment_btn);
        waitFor(() -> screen.findViewById(R.id.nullmsg_text).getVisibility() == View.VISIBLE);
        click(screen, R.id.waitpay_btn);
        // The list is hidden behind the empty message on the review tab. On the unpaid tab it must
        // become visible again with a full page of 20, the last reading 未支付.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 20);
        assertEquals("未支付", state(list, 19));
    }

    @Test
    public void detailsCancelAndReceipt() throws Exception {
        logIn();
        String shipped = buy("1101"), unpaid = buy("601");
        ShopServer.markPaid(shipped);
        ShopServer.markShipped(shipped);

        MyOrderListActivity screen = start(MyOrderListActivity.class);
        ListView list = screen.findViewById(R.id.order_listview);
        // The unpaid order was made last, so it is row 0, and its details intent carries its oid.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView builds the row view that performItemClick needs.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = next(screen);
        assertEquals(unpaid, details.getStringExtra("oid"));
        OrderDetailsActivity detail = start(OrderDetailsActivity.class, details);
        waitFor(() -> "未支付".equals(text(detail, R.id.state_text)));
        assertEquals("¥39.00", text(detail, R.id.price_total_text));
        // On an unpaid order the bottom-left button cancels, behind a confirmation.
        click(detail, R.id.bot_left_btn);
        confirm("确定要取消订单吗");
        waitFor(() -> "已取消".equals(text(detail, R.id.state_text)));
        assertEquals("取消订单成功", toast());

        MyOrderListActivity back = start(MyOrderListActivity.class);
        ListView again = back.findViewById(R.id.order_listview);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        assertEquals("已取消", state(again, 0));
        // Row 1 is the shipped order, whose receive button asks for confirmation before the review
        // screen opens.
        again.getAdapter().getView(1, null, again).findViewById(R.id.receive_btn).performClick();
        confirm("请确保订单中的所有商品都已收到");
        // The one-slot array carries the started intent out of the lambda. Polling ends once
        // next() returns one.
        Intent[] review = new Intent[1];
        waitFor(() -> (review[0] = next(back)) != null);
        assertEquals(shipped, review[0].getStringExtra("oid"));
        ProAddCommentActivity comment = start(ProAddCommentActivity.class, review[0]);
        waitFor(() -> ((ViewGroup) comment.findViewById(R.id.pro_content_ll)).getChildCount() == 1);
        assertEquals("果园记 每日坚果礼盒 750g", text(comment, R.id.productname_text));
    }

    @Test
    public void logisticsOfTwoPackages() throws Exception {
        logIn();
        // Writes address 1, which the settlement call below names by dzid.
        call(R.string.address_update_url, "dzid", "1", "userAddress", "张三", "phone", "13800138000",
                "provCityContyName", "北京市|北京市|朝阳区", "havAddress", "建国路88号",
                "zipcode", "100022", "kjCard", "110105199001011234");
        // Two products go into the cart. The cart list returns them under two stores, and the
        // first cart of each store gives a scid. One settlement of both scids yields a single
        // order.
        call(R.string.addCart_url, "productChildId", "601", "number", "1");
        call(R.string.addCart_url, "productChildId", "301", "number", "1");
        JSONArray stores = call(R.string.cartlist_url).getJSONArray("data");
        String scids = scid(stores, 0) + "," + scid(stores, 1);
        String ticket = call(R.string.settlement_url, "scidArr", scids, "dzid", "1").getJSONObject("data").getString("ticket");
        String oid = call(R.string.submitOrder_url, "ticket", ticket).getJSONObject("data").getString("oid");
        ShopServer.markPaid(oid);
        ShopServer.markShipped(oid);

        OrderDetailsActivity detail = start(OrderDetailsActivity.class, new Intent().putExtra("oid", oid));
        waitFor(() -> "已发货".equals(text(detail, R.id.state_text)));
        click(detail, R.id.bot_left_btn);
        LogisticsActivity screen = start(LogisticsActivity.class, next(detail));
        waitFor(() -> screen.findViewById(R.id.body_ll).getVisibility() == View.VISIBLE);
        // Package numbers are LN plus the order's omtoid text, with suffix 1 for the first package
        // and 2 for the second.
        String no = "订单号:LN" + text(detail, R.id.omtoid_text);
        assertEquals("国内快递", text(screen, R.id.logiName_text));
        assertEquals(no + "1", text(screen, R.id.logiNo_text));
        ViewGroup rows = screen.findViewById(R.id.logiMessage_ll);
        assertEquals("包裹已发出，正在运输途中", text(rows.getChildAt(0), R.id.context_text));

        ViewGroup tabs = screen.findViewById(R.id.typetab_ll);
        // Only two of the three delivery tabs are shown, one per package. Tapping the second
        // switches the carrier name and number.
        assertEquals(View.VISIBLE, tabs.getChildAt(1).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(2).getVisibility());
        assertEquals("国内自发物流", text(tabs.getChildAt(0), R.id.delivery1_name_text));
        assertEquals("海外直邮物流", text(tabs.getChildAt(1), R.id.delivery3_name_text));
        tabs.getChildAt(1).performClick();
        assertEquals("国际直邮", text(screen, R.id.logiName_text));
        assertEquals(no + "2", text(screen, R.id.logiNo_text));
    }

    private static String state(ListView list, int row) {
        return text(list.getAdapter().getView(row, null, list), R.id.orderstate_text);
    }

    private static String scid(JSONArray stores, int i) throws Exception {
        // Takes the scid of the first cart line in store i of the cart list.
        return stores.getJSONObject(i).getJSONArray("shoppingCarts").getJSONObject(0).getString("scid");
    }

    private static void confirm(String question) {
        // Idling first lets the dialog opened by the preceding click appear, so dialog() finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals(question, shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** An order made at once through the server, as the app's buy-now and submit do. */
    private String buy(String pcid) throws Exception {
        // buyNow returns a ticket, and submitOrder turns it into an order whose oid is returned.
        String ticket = call(R.string.buyNow_url, "pcid", pcid, "count", "1").getJSONObject("data").getString("ticket");
        return call(R.string.submitOrder_url, "ticket", ticket).getJSONObject("data").getString("oid");
    }
}
