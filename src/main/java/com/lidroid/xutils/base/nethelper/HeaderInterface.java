/*
 * Builds the request-header RequestParams for an activity; ConnectNetHelper calls it once in its
 * constructor.
 */
package com.lidroid.xutils.base.nethelper;

import android.app.Activity;

import com.lidroid.xutils.http.RequestParams;

public interface HeaderInterface {
	// 包含Header的RequestParams对象,用来封装请求头的内容
	public RequestParams initHeader(Activity activity);
}
