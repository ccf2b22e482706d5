// Stands in for the UnionPay payment plug-in's com.unionpay.uppay.PayActivity: no UnionPay service is here, so it
// closes at once with "pay_result" = "cancel" (unpaid). Only a test may set one other answer for the next payment.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** Set by a test only: the "pay_result" of the next payment, then back to "cancel". */
    public static String nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = nextResult != null ? nextResult : "cancel";
        nextResult = null;
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
