// Stands in for the Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI: the link to the Weibo client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, BaseRequest request);
}
