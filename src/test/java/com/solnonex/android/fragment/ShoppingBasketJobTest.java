/*
 * Drives the cart tab with two items from different stores. It checks the rows, the selected total
 * and the badge count, then selecting one, all or none, changing quantities, deleting and
 * settling. Quantity changes and deletes go to the server, and their answers rebuild the rows, so
 * the test waits for new row views before reading them. Selection state must survive those
 * rebuilds: the second test settles only the still-ticked item with its new count.
 */
package com.solnonex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.SettlementCentreActivity;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import org.junit.Test;

import java.util.HashMap;

/** J13: the cart tab — select one or all, change a quantity, delete, the total, settle. */
public class ShoppingBasketJobTest extends JobTest {

    @Test
    public void selectChangeDeleteAndSettle() {
        logIn();
        FragmentControlActivity main = start(FragmentControlActivity.class);
        LinearLayout rows = cartOfTwo(main);
        // store "1" (801, 2 × 299) comes before store "3" (201, 259); everything starts selected
        assertEquals("国内自发", text(rows.getChildAt(0), R.id.icon_text));
        assertEquals("保税区代发", text(rows.getChildAt(1), R.id.icon_text));
        // Subtotal of 801 is 2 × 299 = 598; the total adds 201: 598 + 259 = 857.
        assertEquals("小计 : ¥598.0元", text(rows.getChildAt(0), R.id.product_subtotal_text));
        assertEquals("商品总额 : 857.0元", text(main, R.id.countprice_text));
        // The badge counts pieces, not rows: 2 + 1 = 3.
        assertEquals(3, ShoppingCarState.readProductNum(main));

        // Unticking the first row leaves only 259.
        tap(rows.getChildAt(0), R.id.select_product_btn);
        assertEquals("商品总额 : 259.0元", text(main, R.id.countprice_text));
        // With one row unticked, select-all ticks everything (857); a second tap unticks all
        // (0.0).
        click(main, R.id.allSelect_btn);
        assertEquals("商品总额 : 857.0元", text(main, R.id.countprice_text));
        click(main, R.id.allSelect_btn);
        assertEquals("商品总额 : 0.0元", text(main, R.id.countprice_text));
        click(main, R.id.settle_account_btn);
        assertEquals("请选择需要结算的商品", toast());
        // Ticks everything again so the quantity changes below count in the total.
        click(main, R.id.allSelect_btn);

        // one more of 201 goes to the server; the reload that its answer starts rebuilds the rows
        View second = rows.getChildAt(1);
        tap(second, R.id.number_add_btn);
        // A different view at index 1 shows the rows were rebuilt from the server's reload.
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1) != second);
        assertEquals("2", text(rows.getChildAt(1), R.id.number_text));
        // 201 at 2 pieces: 598 + 2 × 259 = 1116.
        assertEquals("商品总额 : 1116.0元", text(main, R.id.countprice_text));
        View first = rows.getChildAt(0);
        tap(first, R.id.number_minus_btn);
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(0) != first);
        assertEquals("1", text(rows.getChildAt(0), R.id.number_text));
        // 801 down to 1: 299 + 518 = 817.
        assertEquals("商品总额 : 817.0元", text(main, R.id.countprice_text));

        tap(rows.getChildAt(1), R.id.delete_btn);
        assertEquals("删除提示", ((android.widget.TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
        // Deleting needs confirmation in the custom dialog before the request goes out.
        dialog().findViewById(R.id.affirm_btn).performClick();
        waitFor(() -> "删除成功".equals(toast()) && rows.getChildCount() == 1);
        assertEquals("商品总额 : 299.0元", text(main, R.id.countprice_text));

        click(main, R.id.settle_account_btn);
        Intent settle = next(main);
        assertNotNull(settle);
        assertEquals(SettlementCentreActivity.class.getName(), settle.getComponent().getClassName());
        // pcids lists each settled item as pcid:count; scidArr holds one id per settled row.
        assertEquals("801:1", settle.getStringExtra("pcids"));
        assertEquals(1, settle.getStringExtra("scidArr").split(",").length);
    }

    @Test
    public void aChangeWithOneItemUntickedSettlesTheNewCount() {
        logIn();
        FragmentControlActivity main = start(FragmentControlActivity.class);
        LinearLayout rows = cartOfTwo(main);
        // Unticks 801 before the change, so only 201 stays selected through the rebuild.
        tap(rows.getChildAt(0), R.id.select_product_btn);
        View second = rows.getChildAt(1);
        tap(second, R.id.number_add_btn);
        waitFor(() -> rows.getChildCount() == 2 && rows.getChildAt(1) != second);
        // Only 201 at its new count of 2 is summed: 2 × 259 = 518.
        assertEquals("商品总额 : 518.0元", text(main, R.id.countprice_text));
        click(main, R.id.settle_account_btn);
        assertEquals("201:2", next(main).getStringExtra("pcids"));
    }

    /** The cart tab with 801 (2 × 299, store "1") and 201 (259, store "3"), once its two rows are built. */
    private static LinearLayout cartOfTwo(FragmentControlActivity main) {
        // Arguments are the product id then the child id; 801 goes in with 2 pieces.
        addToCart(main, "8", "801", 2);
        addToCart(main, "2", "201", 1);
        click(main, R.id.shoppingBasketLin);
        LinearLayout rows = main.findViewById(R.id.car_product_ll);
        // The wait ends once both rows are built, so callers can index rows 0 and 1 at once.
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    private static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Runs posted work so dialogs and requests started by the tap are under way before the
        // caller's next step.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Puts a product in the cart the way the product screen does. */
    private static void addToCart(FragmentControlActivity a, String pid, String pcid, int number) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productId", pid);
        map.put("productChildId", pcid);
        map.put("number", number + "");
        // The flag is set only when the server's result field is "0"; any other answer leaves the
        // wait running.
        boolean[] done = {false};
        a.requestNetData(new CommonNetHelper(a, a.getString(R.string.addCart_url), map, new BaseBean(),
                obj -> done[0] = "0".equals(((BaseBean) obj).getResult()), null, false));
        waitFor(() -> done[0]);
    }
}
