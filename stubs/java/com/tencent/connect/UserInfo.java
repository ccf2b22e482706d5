// Stands in for the QQ open SDK's com.tencent.connect.UserInfo: QQ is not installed here and no session exists, so
// getUserInfo answers onCancel and contacts nothing.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
