// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask: no Alipay service is here, so pay() answers unpaid
// (resultStatus 6001, the user left the payment). Only a test may set one other answer for the next call.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    /** Set by a test only: the answer of the next pay() call, then back to UNPAID. */
    public static String nextResult;

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        String result = nextResult != null ? nextResult : UNPAID;
        nextResult = null;
        return result;
    }
}
