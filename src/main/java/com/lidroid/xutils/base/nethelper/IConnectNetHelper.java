/*
 * Contract for a request helper: it supplies headers, parameters, a URL and a parser instance, and
 * it receives the success or failure callback. simulationData, together with useSimulationData,
 * lets a helper provide canned response text.
 */
package com.lidroid.xutils.base.nethelper;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

public interface IConnectNetHelper {
	// 包含Header的RequestParams对象,用来封装请求头的内容
	public RequestParams getHeaders();

	/**
	 * 返回请求的参数
	 * @return
	 */
	public HashMap<String, String> initParameter();


	/**
	 * 返回请求的URL
	 * @return
	 */
	public String initServerUrl();

	// 返回解析类的实例
	public Object initParser();

	// 请求成功时的回调
	public void requestSuccess(Object ob);
	       
	// 请求失败时的回调
	public void requestNetDataFail(ErrorInfo errorInfo);

	/**
	 * 返回测试数据
	 * @return
	 */
	public String simulationData();

	/**
	 * 如果需要填入测试数据，返回true
	 * 如果不用，就返回false
	 * @return
	 */
	public boolean useSimulationData();
	
	
}
