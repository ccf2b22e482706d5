// Stands in for the Weibo SDK's com.sina.weibo.sdk.auth.sso.SsoHandler: no Weibo service is reachable here, so a web
// sign-in answers the listener's onCancel and contacts nothing.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorizeWeb(WeiboAuthListener listener) {
        listener.onCancel();
    }
}
