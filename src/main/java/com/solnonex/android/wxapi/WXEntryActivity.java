/*
 * Runs one WeChat round trip. When the app starts it, it either sends an authorization request or
 * loads a thumbnail and shares a web page. When WeChat calls back with an intent, handleIntent
 * routes it to onResp. The screen finishes after sending a request and after each response, so
 * each round trip opens it anew. Login results are handed over through static fields of
 * LoginActivity, while share results are only shown as a toast.
 */
package com.solnonex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.solnonex.android.R;
import com.solnonex.android.activity.LoginActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.utils.AsyncImageLoad;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享. Constant.WXTYPE: 1 登录, 2 分享给好友, 3 分享到朋友圈; 微信的回调也回到这里
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 微信返回的 intent 交给 onResp, 否则按 type 发起请求
        if (!api.handleIntent(getIntent(), this)) {
            // The intent's type extra picks the request and falls back to Constant.WXTYPE when it
            // is absent; only 1 sends an auth request, and any other value shares.
            if (getIntent().getIntExtra("type", Constant.WXTYPE) == 1) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "solnonex";
                api.sendReq(req);
                // 微信的回复会重新打开本页面
                finish();
            } else if (!api.isWXAppInstalled()) {
                Toast.makeText(this, "您尚未安装微信客户端，请先安装", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // The share waits for the thumbnail: share runs from the image callback, which
                // assumes the loaded drawable is a BitmapDrawable.
                new AsyncImageLoad().loadDrawable(getIntent().getStringExtra("fxImgUrl"), 0, new AsyncImageLoad.ImageCallback() {
                    @Override
                    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                        share(((BitmapDrawable) imageDrawable).getBitmap());
                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent reads, such as those in share, on the
        // latest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /** 分享网页: 链接 fxUrl, 标题 shareText, 缩略图 fxImgUrl */
    private void share(Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getIntent().getStringExtra("fxUrl");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getIntent().getStringExtra("shareText");
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any type other than 3 sends to a chat, so 2 and unexpected values both go to a friend.
        req.scene = Constant.WXTYPE == 3 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Unlike onCreate, this branch reads Constant.WXTYPE, not the intent's type extra.
        if (Constant.WXTYPE == 1) {
            // 登录: LoginActivity.onResume 用这些值请求第三方登录. 无法向微信换取用户信息,
            // 授权回复只带 code, 以它作为 openid, 昵称和头像为空
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LoginActivity.L_NICKNAME = "";
                LoginActivity.L_HEADIMGURL = "";
                LoginActivity.L_OPENID = ((SendAuth.Resp) resp).code;
                LoginActivity.L_ISWXLOGIN = true;
            }
        } else {
            int result;
            // Each known error code maps to its own message; any other code falls back to the
            // unknown message.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
            }
            Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
