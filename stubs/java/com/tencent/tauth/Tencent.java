// Stands in for the QQ open SDK's com.tencent.tauth.Tencent: QQ is not installed here, so there is never a session,
// sign-in answers the listener's onCancel on the main thread, and nothing is contacted. Qzone sharing opens the SDK's
// share screen for a result (request 10104) as the SDK does, so its answer reaches the caller's onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void shareToQzone(final Activity activity, final Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(new Intent().setClassName(activity, "com.tencent.connect.common.AssistActivity")
                        .putExtras(params), 10104);
            }
        });
    }

    /** No QQ screen is ever started here, so no result comes back to hand on. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static void cancel(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
