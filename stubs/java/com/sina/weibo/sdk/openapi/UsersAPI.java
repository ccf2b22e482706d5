// Stands in for the Weibo SDK's com.sina.weibo.sdk.openapi.UsersAPI: no Weibo service is reachable here, so show()
// answers onWeiboException and contacts nothing.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("微博服务不可用"));
    }
}
