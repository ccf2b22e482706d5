/*
 * Takes a buy-now order from settlement to the pay screen and pays it through Alipay and UnionPay.
 * Each path first gets a failed or cancelled answer, then a paid one after nextResult is set on
 * the payment class before the tap. payScreen() submits the order through SettlementCentreActivity
 * and starts MyPayActivity from the intent settlement started. After a failure the pay area stays
 * visible; a paid answer swaps it for the success area.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: paying an order — the deadline, Alipay and UnionPay unpaid, then a paid answer. */
public class MyPayJobTest extends JobTest {

    @Test
    public void alipay() {
        MyPayActivity pay = payScreen();
        assertEquals("订单金额 : 299.00元", text(pay, R.id.orderprice_text));
        // The order has just been placed, so the remaining time reads 1 hour 58 or 59 minutes. The
        // character class lets a minute tick over between submit and check.
        assertTrue(text(pay, R.id.surplustime_text), text(pay, R.id.surplustime_text)
                .matches("请在1小时5[89]分内完成支付,超时后将取消订单。"));

        click(pay, R.id.alipay_btn);
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_ll).getVisibility());

        // Clears the toasts Robolectric has recorded, so the failure toast from the first tap is
        // gone before the second tap.
        ShadowToast.reset();
        // With this result string queued, the next Alipay tap is expected to end in 支付成功.
        PayTask.nextResult = "resultStatus={9000};memo={};result={}";
        click(pay, R.id.alipay_btn);
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals(View.GONE, pay.findViewById(R.id.pay_ll).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_success_ll).getVisibility());
    }

    @Test
    public void unionPay() {
        MyPayActivity pay = payScreen();
        // With no result queued, the UnionPay notice reads as a cancel by the user, and the pay
        // area stays.
        assertEquals("用户取消了支付", unionPayNotice(pay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_ll).getVisibility());

        PayActivity.nextResult = "success";
        assertEquals("支付成功！", unionPayNotice(pay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_success_ll).getVisibility());
    }

    /** Buys one 801 now and submits it, as the product screen and settlement do; the pay screen they open. */
    private MyPayActivity payScreen() {
        logIn();
        // Type 1 with pcid, pid and count are the buy-now extras the product page puts on its
        // settlement intent.
        SettlementCentreActivity s = start(SettlementCentreActivity.class, new Intent().putExtra("type", 1)
                .putExtra("pcid", "801").putExtra("pid", "8").putExtra("count", "1"));
        waitFor(() -> text(s, R.id.totalprice_text).startsWith("实际付款"));
        click(s, R.id.settlement_btn);
        // Settlement finishes itself once the order is submitted. The intent it started then opens
        // the pay screen.
        waitFor(s::isFinishing);
        MyPayActivity pay = start(MyPayActivity.class, next(s));
        waitFor(() -> text(pay, R.id.surplustime_text).startsWith("请在"));
        return pay;
    }

    /** Pays through the UnionPay control and returns the message of its "支付结果通知". */
    private static String unionPayNotice(MyPayActivity pay) {
        click(pay, R.id.upcash_btn);
        // The UnionPay button starts its activity for a result. The test waits for that intent,
        // runs PayActivity on a copy of it, then hands the plugin's result code and intent back to
        // the pay screen.
        waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        Intent sent = shadowOf(pay).getNextStartedActivityForResult().intent;
        PayActivity plugin = start(PayActivity.class, new Intent(sent));
        shadowOf(pay).receiveResult(sent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        // Idling the main looper lets the pay screen handle the result and show its notice dialog
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("支付结果通知", notice.getTitle().toString());
        return notice.getMessage().toString();
    }
}
