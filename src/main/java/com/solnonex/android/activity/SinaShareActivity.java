/*
 * Shares text and an optional picture to Weibo through the Weibo SDK. onCreate registers the app,
 * closes the screen if the client is missing, and builds the text from the "shareText" and "fxUrl"
 * extras. With a "shareImageUrl", the image is downloaded asynchronously; the callback stores the
 * bitmap and posts message 1 to the handler, which dismisses the loading dialog and sends. The
 * Weibo client's answer arrives through onNewIntent, which passes it to onResponse. That method
 * shows a toast and finishes for codes 0, 1 and 2. textObject, imageObject and bitmap carry the
 * message between these steps.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnonex.android.R;
import com.solnonex.android.utils.AsyncImageLoad;
import com.solnonex.android.utils.SolnonexUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class SinaShareActivity extends Activity implements IWeiboHandler.Response {
	public static final int SHARE_CLIENT = 1;
	/** 微博微博分享接口实例 */
	private IWeiboShareAPI mWeiboShareAPI = null;
	TextObject textObject = new TextObject();
	ImageObject imageObject = new ImageObject();
	/**
	 * Written by the download callback and read by the handler, which puts it into imageObject
	 * just before sending.
	 */
	public Bitmap bitmap = null;
	private ImageView imageView;
	private AsyncImageLoad asyncImageLoad;
	protected Dialog mLoadingDialog = null;

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs on the main looper whichever thread delivers the image callback.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is the only one posted, by the callback in downImage once the bitmap is
			// stored.
			if (1 == msg.what) {
				dismissLoadingDialog();
				imageObject.setImageObject(bitmap);
				sendSingleMessage();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		imageView = findViewById(R.id.imageView);
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();
		// 重建时处理微博客户端返回的响应
		if (savedInstanceState != null) {
			mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
		}
		// Without the client the screen closes and nothing is downloaded or sent.
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			Toast.makeText(this, "您尚未安装新浪微博客户端，请先安装微博客户端。", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		asyncImageLoad = new AsyncImageLoad();
		if (getIntent() != null) {
			String shareText = getIntent().getStringExtra("shareText");
			String shareImageUrl = getIntent().getStringExtra("shareImageUrl");
			String fxUrl = getIntent().getStringExtra("fxUrl");
			// The link is appended with no separator, e.g. shareText "Hi" and fxUrl "/p/1" give
			// "Hi/p/1".
			textObject.text = shareText + fxUrl;
			// With an image URL the message is sent through the handler once the picture is
			// downloaded; without one the text is sent at once.
			if (SolnonexUtils.hasValue(shareImageUrl)) {
				showLoadingDialog("请稍候...");
				downImage(shareImageUrl);
			} else {
				// With imageObject set to null, sendSingleMessage puts no image into the
				// multi-message, so only the text is shared.
				imageObject = null;// 纯文字分享
				sendSingleMessage();
			}
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Any other code shows no toast and leaves the screen open.
		switch (baseResp.errCode) {
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
			finish();
			break;
		case 1:
			Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
			finish();
			break;
		case 2:
			Toast.makeText(this, "分享失败" + "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			finish();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo client returns to this activity with a new intent; handleWeiboResponse reads
		// the result from it and calls onResponse.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * @Title: sendSingleMessage
	 * @Description: 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	private void sendSingleMessage() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = textObject;
		weiboMessage.imageObject = imageObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction string.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		mWeiboShareAPI.sendRequest(this, request);
	}

	public void downImage(String url) {
		asyncImageLoad.loadDrawable(url, 0, new AsyncImageLoad.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				// The drawable is cast to BitmapDrawable to get its Bitmap. Sending is left to the
				// handler rather than done in this callback.
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				bitmap = bd.getBitmap();
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * 显示进度对话框
	 * 
	 */
	public void showLoadingDialog(String loadShow) {
		// A new dialog is made only when none is showing, so repeated calls don't stack dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = customLoadingDialog(loadShow);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 自定义进度对话框
	 * 
	 * @param loadShow
	 *            提示文字
	 * @return 进度对话框
	 */
	public Dialog customLoadingDialog(String loadShow) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(loadShow);
		return dialog;
	}

	/**
	 * 关闭进度对话框
	 */
	public void dismissLoadingDialog() {
		// The null check lets this run even if showLoadingDialog was never called, as on the
		// text-only path.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}
}
