/*
 * Shares a title, link and image to Qzone through the Tencent SDK as soon as the activity opens.
 * onCreate reads the "fxTitle", "fxImgUrl" and "fxUrl" extras into fields, and share packs them
 * into a Bundle. doShareToQzone then calls shareToQzone on a new thread with qZoneShareListener.
 * onActivityResult hands results back to that same listener, whose error and complete callbacks
 * close the screen.
 */
package com.solnonex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solnonex.android.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * @ClassName: TencentShareActivity
 * @Description: 分享到腾讯
 */
public class TencentShareActivity extends Activity {
	private String imgUrl;
	private String fxUrl;
	// 分享类型
	private int shareType = 1;
	public Tencent mTencent;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxentry);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		if (getIntent() != null) {
			title = getIntent().getStringExtra("fxTitle");
			imgUrl = getIntent().getStringExtra("fxImgUrl");
			fxUrl = getIntent().getStringExtra("fxUrl");
		}
		share();
	}

	public void share() {
		final Bundle params = new Bundle();
		params.putInt("req_type", shareType);
		// The title sent is a fixed app name; the intent's "fxTitle" goes in as the summary
		// instead.
		params.putString("title", "欧美淘App");
		params.putString("summary", title);
		// shareType is private and stays 1, so targetUrl is always included.
		if (shareType != 6) {	
			params.putString("targetUrl", fxUrl);
		}
		ArrayList<String> imageUrls = new ArrayList<String>();
		// The single image URL is wrapped in a one-element list because the "imageUrl" key takes a
		// string array list.
		imageUrls.add(imgUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(params);
	}

	IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
			Log.e("Log", "" + e.errorMessage);
			finish();
		}

		@Override
		public void onComplete(Object response) {
			Log.e("Log", "" + response.toString());
			finish();
		}
	};

	private void doShareToQzone(final Bundle params) {

		final Activity activity = this;
		// shareToQzone runs on a fresh thread, with this activity captured in the final local for
		// the call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQzone(activity, params, qZoneShareListener);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For this request code the activity always closes. The result is passed to the listener
		// only when resultCode is RESULT_OK.
		if (requestCode == 10104) {			
			if (resultCode == RESULT_OK) {
				Tencent.handleResultData(data, qZoneShareListener);
			}
			finish();
		}
	}
}
