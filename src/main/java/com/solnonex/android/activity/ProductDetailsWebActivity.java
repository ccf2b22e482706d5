/*
 * Shows a web page in a WebView and turns links that carry a known view type into native screens.
 * process reads the page url, title, button mode and share fields from the launching Intent, adds
 * the session key and an app flag to the page url, adds a wap flag to the share url, and loads the
 * page. The WebViewClient passes each clicked link through urlParser; productDetails, productList
 * and login open activities, and any other link is loaded in the same view. The right button's
 * action depends on type: 0 returns home, 1 opens the share dialog using the share fields prepared
 * in process.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.util.ykLog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.wxapi.WXEntryActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class ProductDetailsWebActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.webView)
	private WebView webView;
	/**
	 * fxUrl, fxImgUrl and fxTitle are share data: they are set in process and read later by the
	 * share dialog callback.
	 */
	private String url, title, fxUrl, fxImgUrl, fxTitle;
	/**
	 * Chooses the right button: 0 shows home and returns there, 1 shows share; any other value
	 * sets no icon and the click does nothing.
	 */
	private int type = 0;
	private PopupWindow pop;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// Wide viewport together with overview mode lays the page out to fit the screen width.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (type == 0) {
					Intent intent = new Intent(ProductDetailsWebActivity.this, FragmentControlActivity.class);
					intent.putExtra("pageTag", 0);
					startActivity(intent);
					finish();
				} else if (1 == type) {
					DialogUtils.showShareDialog(ProductDetailsWebActivity.this, new DialogUtils.DialogSharePos() {
						@Override
						public void getPos(int pos) {
							// pos 1 to 4 pick a share target; any other value starts nothing.
							Intent i = null;
							switch (pos) {
							case 1:
								i = new Intent(ProductDetailsWebActivity.this, WXEntryActivity.class);
								// Positions 1 and 4 open the same activity and are told apart only
								// by this static value and the matching type extra (2 or 3).
								Constant.WXTYPE = 2;
								i.putExtra("type", 2);
								i.putExtra("fxUrl", fxUrl);
								// Each target gets the image url with its own suffix appended:
								// _120 for positions 1 and 4, _360 for 2, _180 for 3.
								i.putExtra("fxImgUrl", fxImgUrl + "_120");
								i.putExtra("shareText", fxTitle);
								startActivity(i);
								break;
							case 2:
								i = new Intent(ProductDetailsWebActivity.this, SinaShareActivity.class);
								i.putExtra("shareText", fxTitle);
								i.putExtra("shareImageUrl", fxImgUrl + "_360");
								i.putExtra("fxUrl", fxUrl);
								startActivity(i);
								break;
							case 3:
								i = new Intent(ProductDetailsWebActivity.this, TencentShareActivity.class);
								i.putExtra("fxUrl", fxUrl);
								i.putExtra("fxTitle", fxTitle);
								i.putExtra("fxImgUrl", fxImgUrl + "_180");
								startActivity(i);
								break;
							case 4:
								i = new Intent(ProductDetailsWebActivity.this, WXEntryActivity.class);
								Constant.WXTYPE = 3;
								i.putExtra("type", 3);
								i.putExtra("fxUrl", fxUrl);
								i.putExtra("fxImgUrl", fxImgUrl + "_120");
								i.putExtra("shareText", fxTitle);
								startActivity(i);
								break;
							default:
								break;
							}
						}
					});
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after each page load finishes, including links loaded within the view, so
				// the loading dialog is closed every time.
				dismissLoadingDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				HashMap<String, String> map = urlParser(url);
				Intent intent;
				if ("productDetails".equals(map.get("viewtype"))) {
					intent = new Intent(ProductDetailsWebActivity.this, ProductDetailsActivity.class);
					intent.putExtra("pcid", map.get("pcid"));
					// Link values arrive percent-encoded, so titles and keywords are decoded
					// before they are shown.
					intent.putExtra("title", URLDecoder.decode(map.get("title")));
					startActivity(intent);
				} else if ("productList".equals(map.get("viewtype"))) {
					// Starts as null so an unknown type value leaves nothing to start.
					intent = null;
					if ("0".equals(map.get("type"))) {
						intent = new Intent(ProductDetailsWebActivity.this, ProductListActivity.class);
						intent.putExtra("pcid", map.get("pcid"));
						intent.putExtra("bid", map.get("bid"));
						intent.putExtra("titleName", URLDecoder.decode(map.get("title")));
					} else if ("1".equals(map.get("type"))) {
						intent = new Intent(ProductDetailsWebActivity.this, ProductListActivity.class);
						intent.putExtra("keywords", URLDecoder.decode(map.get("keyword")));
						intent.putExtra("viewType", 1);
						intent.putExtra("titleName", URLDecoder.decode(map.get("title")));
					} else if ("2".equals(map.get("type"))) {
						intent = new Intent(ProductDetailsWebActivity.this, IdProductListActivity.class);
						intent.putExtra("id", map.get("pids"));
						intent.putExtra("titleName", URLDecoder.decode(map.get("title")));
					}
					if (intent != null) {
						startActivity(intent);
					}
				} else if ("login".equals(map.get("viewtype"))) {
					intent = new Intent(ProductDetailsWebActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Returning true stops the WebView from loading the link itself; ordinary links
				// are loaded explicitly by the loadUrl above.
				return true;
			}
		});
	}

	/**
	 * Splits the url into a view type and query pairs. Keys without '=' map to an empty string, a
	 * repeated key keeps its last value, and for "a=b=c" only "b" is kept. Empty or null input
	 * gives an empty map.
	 */
	public HashMap<String, String> urlParser(String url) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (SolnonexUtils.hasValue(url)) {
			String[] parts = url.split("[//]");
			if (parts != null && parts.length > 2) {
				String[] pathAndQuery = parts[2].split("[?]");
				if (pathAndQuery != null && pathAndQuery.length > 1) {
					map.put("viewtype", pathAndQuery[0]);
					String[] pairs = pathAndQuery[1].split("[&]");
					if (pairs != null && pairs.length > 0) {
						for (int i = 0; i < pairs.length; i++) {
							String[] keyValue = pairs[i].split("[=]");
							if (keyValue.length > 1) {
								map.put(keyValue[0], keyValue[1]);
							} else {
								map.put(keyValue[0], "");
							}
						}
						return map;
					}
				}
			}
		}
		return map;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_web;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
			type = getIntent().getIntExtra("type", 0);
			title = getIntent().getStringExtra("title");
			fxUrl = getIntent().getStringExtra("fxUrl");
			fxImgUrl = getIntent().getStringExtra("fxImgUrl");
			fxTitle = getIntent().getStringExtra("fxTitle");
		}
		((TextView) findViewById(R.id.title_text)).setText(title);
		if (type == 0) {
			((ImageView) findViewById(R.id.right_img)).setBackgroundResource(R.drawable.topbar_home);
		} else if (1 == type) {
			((ImageView) findViewById(R.id.right_img)).setBackgroundResource(R.drawable.html_share_btn);
		}
		if (url.contains("?")) {
			url += "&sk=" + LoginState.getSessionKey(this) + "&f=app";
		} else {
			url += "?sk=" + LoginState.getSessionKey(this) + "&f=app";
		}
		// A missing share url is left null; otherwise it gets f=wap with '&' or '?' depending on
		// whether it already has a query.
		if (fxUrl != null && fxUrl.contains("?")) {
			fxUrl += "&f=wap";
		} else if (fxUrl != null) {
			fxUrl += "?f=wap";
		}
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		ykLog.e(fxUrl);
	}
}
