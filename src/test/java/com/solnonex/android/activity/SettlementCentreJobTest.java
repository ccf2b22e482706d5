/*
 * Runs the settlement screen against the test server. Cart items are added over the network, and
 * the cart tab starts settlement. The test then changes the address, passes the ID check, and
 * picks a delivery time, a coupon and gold before submitting and landing on the pay screen. Child
 * screens are opened with open, which checks the intent the settlement screen started for a result
 * and launches it. They are closed with returnTo, which hands the child's result back and runs the
 * main looper. The total asserts assume the steps run in the written order: the coupon total is
 * 568.82, and the gold step subtracts from it.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;

/** J14: settlement — the summary, address, delivery time, coupon, gold, the ID check and submitting. */
public class SettlementCentreJobTest extends JobTest {

    @Test
    public void summaryChoicesAndSubmit() {
        logIn();
        FragmentControlActivity main = start(FragmentControlActivity.class);
        // Adds a second address through the server. The address list later waits for two rows and
        // picks index 1, so this must be the address that becomes current.
        call(main, R.string.address_add_url, "userAddress", "王五", "phone", "13900139000", "zipcode", "200000",
                "provCityContyId", "31|3101|310101", "provCityContyName", "上海市|上海市|黄浦区", "havAddress", "南京路1号", "kjCard", "");
        // Arguments are pcid, pid pairs: 801 from product 8 and 201 from product 2, one of each.
        SettlementCentreActivity s = fromCart(main, "801", "8", "201", "2");
        // 299 + 259, tax 11.9% on the bonded 259, no freight over 99 per store
        assertEquals("共2件商品", text(s, R.id.productnum_text));
        assertEquals("¥558.00", text(s, R.id.price_total_text));
        assertEquals("¥30.82", text(s, R.id.taxrate_text));
        assertEquals("¥0.00", text(s, R.id.freight_price_text));
        assertEquals("(2张可抵用)", text(s, R.id.coupon_text));
        assertEquals("(账户余额10)", text(s, R.id.gold_balance_text));
        assertEquals("张三  13800138000", text(s, R.id.name_text));
        assertEquals("北京市 北京市 朝阳区 建国路88号", text(s, R.id.address_text));
        assertEquals("不限送货时间", text(s, R.id.delivery_time_text));
        // The ID check button is still showing, so the first submit below is refused with the
        // verification alert instead of placing an order.
        assertEquals(View.VISIBLE, s.findViewById(R.id.go_verify_btn).getVisibility());
        click(s, R.id.productdetails_btn);
        LinearLayout items = start(SettlementProDetailsActivity.class, next(s)).findViewById(R.id.car_product_ll);
        assertEquals("小计 : ¥299.00元", text(items.getChildAt(0), R.id.product_subtotal_text));
        click(s, R.id.settlement_btn);
        assertEquals("请完成身份验证", alert());

        // The address list reports the chosen row back through the activity result that returnTo
        // delivers.
        AddressListActivity list = open(s, R.id.select_address_btn, AddressListActivity.class);
        ListView rows = list.findViewById(R.id.address_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        returnTo(s, list);
        // Name and phone are joined by two spaces. The wait ends once the result of picking row 1
        // has reached the screen.
        waitFor(() -> text(s, R.id.name_text).equals("王五  13900139000"));

        // The ID check opens the address edit screen for the current address, which is why the
        // street just chosen is prefilled.
        AddaddressActivity verify = open(s, R.id.go_verify_btn, AddaddressActivity.class);
        assertEquals("南京路1号", text(verify, R.id.address_edit));
        ((EditText) verify.findViewById(R.id.idcard_edit)).setText("310101199001011234");
        click(verify, R.id.save_btn);
        waitFor(verify::isFinishing);
        returnTo(s, verify);
        // Once the ID number is saved, the button is hidden, and from then on submitting is no
        // longer blocked by the verification alert.
        waitFor(() -> s.findViewById(R.id.go_verify_btn).getVisibility() == View.GONE);

        DeliveryTimeActivity time = open(s, R.id.pay_type_btn, DeliveryTimeActivity.class);
        ListView times = time.findViewById(R.id.listview);
        // Row 1 is the working-day option whose label is awaited below.
        times.performItemClick(times.getAdapter().getView(1, null, times), 1, 1);
        returnTo(s, time);
        // the label is set at once; the recalculation's answer sets it again and closes the loading dialog
        waitFor(() -> dialog() == null && text(s, R.id.delivery_time_text).equals("工作日送货"));

        MyCouponActivity coupon = open(s, R.id.coupon_btn, MyCouponActivity.class);
        ListView coupons = coupon.findViewById(R.id.coupon_listview);
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
        // Picks the first coupon; the right-hand title button confirms the choice and closes the
        // coupon screen with its result.
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        click(coupon, R.id.right_text);
        returnTo(s, coupon);
        // With the 20 coupon, the payable is 558 + 30.82 - 20 = 568.82.
        waitFor(() -> text(s, R.id.discount_price_text).equals("¥20.00"));
        assertEquals("实际付款 : 568.82元", text(s, R.id.totalprice_text));
        // opened again, the screen keeps the chosen coupon when 完成 is tapped without a row
        MyCouponActivity again = open(s, R.id.coupon_btn, MyCouponActivity.class);
        ListView couponRows = again.findViewById(R.id.coupon_listview);
        waitFor(() -> couponRows.getAdapter() != null && couponRows.getAdapter().getCount() == 2);
        click(again, R.id.right_text);
        returnTo(s, again);
        // Waiting for the loading dialog to close makes sure the recalculation has answered before
        // the discount is read.
        waitFor(() -> dialog() == null);
        assertEquals("¥20.00", text(s, R.id.discount_price_text));

        click(s, R.id.gold_balance_btn);
        // Using gold applies the whole balance of 10 shown earlier: 568.82 - 10 = 558.82.
        waitFor(() -> text(s, R.id.yaojinbi_price_text).equals("¥10.00"));
        assertEquals("实际付款 : 558.82元", text(s, R.id.totalprice_text));

        // With an address, ID check, time, coupon and gold set, submitting now finishes the screen
        // and starts the pay screen.
        click(s, R.id.settlement_btn);
        waitFor(s::isFinishing);
        Intent pay = next(s);
        assertEquals(MyPayActivity.class.getName(), pay.getComponent().getClassName());
        // The price is handed on as a string with two decimals, matching the payable shown.
        assertEquals("558.82", pay.getStringExtra("price"));
        // the pay screen finds the order on the server: its deadline is running
        MyPayActivity p = start(MyPayActivity.class, pay);
        waitFor(() -> text(p, R.id.surplustime_text).startsWith("请在"));
        assertEquals("订单号 : " + pay.getStringExtra("orderid"), text(p, R.id.orderid_text));
    }

    @Test
    public void noAddressThenAddOne() {
        logIn();
        FragmentControlActivity main = start(FragmentControlActivity.class);
        call(main, R.string.address_delete_url, "mid", "1", "dzid", "1");
        SettlementCentreActivity s = fromCart(main, "1101", "11");
        assertEquals("请添加收货地址", text(s, R.id.name_text));
        click(s, R.id.settlement_btn);
        assertEquals("请填写收货地址", alert());

        AddaddressActivity add = open(s, R.id.select_address_btn, AddaddressActivity.class);
        type(add, R.id.name_edit, "李四");
        type(add, R.id.phone_edit, "13700137000");
        type(add, R.id.zipcode_edit, "100000");
        type(add, R.id.address_edit, "长安街1号");
        click(add, R.id.area_btn);
        dialog().findViewById(R.id.rightBtn).performClick();
        click(add, R.id.saveAndUse_btn);
        waitFor(add::isFinishing);
        assertEquals("添加成功", toast());
        returnTo(s, add);
        waitFor(() -> text(s, R.id.name_text).equals("李四  13700137000"));
        assertTrue(text(s, R.id.address_text).endsWith(" 长安街1号"));
    }

    /** Puts pcid/pid pairs in the cart and settles them from the cart tab, as a user does. */
    private static SettlementCentreActivity fromCart(FragmentControlActivity main, String... pcidPid) {
        // Steps two at a time through pcid, pid pairs. An odd count would read past the end of the
        // array.
        for (int i = 0; i < pcidPid.length; i += 2) {
            call(main, R.string.addCart_url, "productChildId", pcidPid[i], "productId", pcidPid[i + 1], "number", "1");
        }
        click(main, R.id.shoppingBasketLin);
        LinearLayout rows = main.findViewById(R.id.car_product_ll);
        // Waits until the cart tab has built one row per pair, so the settle button sees every
        // added item.
        waitFor(() -> rows.getChildCount() == pcidPid.length / 2);
        click(main, R.id.settle_account_btn);
        SettlementCentreActivity s = start(SettlementCentreActivity.class, next(main));
        // The payable line appears once the settlement data have loaded, so callers can read the
        // summary fields at once.
        waitFor(() -> text(s, R.id.totalprice_text).startsWith("实际付款"));
        return s;
    }

    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        click(from, button);
        // Peeks rather than takes the started intent, leaving it queued for returnTo, which must
        // later take the same intent to deliver the result.
        Intent sent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        // The child is launched with a copy of the intent the screen actually built, so its extras
        // are the real ones.
        return start(screen, new Intent(sent));
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity to, Activity finished) {
        // Takes the queued for-result intent, so each open must be matched by exactly one returnTo
        // or the next one pairs with the wrong screen.
        Intent sent = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(sent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Running the main looper lets work posted by onActivityResult, such as reloads, start
        // before the caller's waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alert() {
        // Reads the message of the newest alert dialog, so it must be called right after the tap
        // that shows it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void call(Activity a, int url, String... kv) {
        // Keys and values alternate in kv and go into the request parameter map.
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        // A one-element array lets the callback lambda set the flag. It is true only when the
        // server's result field is "0", so a failed call keeps the wait going.
        boolean[] done = {false};
        ((FragmentControlActivity) a).requestNetData(new CommonNetHelper(a, a.getString(url), map, new BaseBean(),
                obj -> done[0] = "0".equals(((BaseBean) obj).getResult()), null, false));
        waitFor(() -> done[0]);
    }
}
