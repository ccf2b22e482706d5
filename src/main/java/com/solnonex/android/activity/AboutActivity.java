/*
 * Shows a screen with a back button that closes it, a fixed title, and a WebView body that
 * displays a bundled HTML page.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;

public class AboutActivity extends SolnonexBaseActivity {
	
	
	@ViewInject(value = R.id.webView)
	private WebView webView;
	
	@Override
	protected void initPageView() {
		
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		
		((TextView) findViewById(R.id.title_text)).setText("关于欧美淘");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_about;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
		webView.loadUrl("file:///android_asset/about.html");
	}

}
