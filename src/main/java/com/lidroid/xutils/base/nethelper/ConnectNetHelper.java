/*
 * Abstract base for one network request: it holds the request settings (HTTP method code, default
 * POST; parser type, default JSON; save flag, path, target model and timeout) and builds the
 * request headers once in the constructor. getParameters and getRequestUrl forward to the
 * subclass's initParameter and initServerUrl, and response headers are stored through
 * setResponseHeader. requestNetDataFail turns an ErrorInfo code into an AlertDialog on the
 * activity, and that dialog can finish the activity when confirmed. Subclasses supply the parser,
 * the success callback and optionally simulated data.
 */
package com.lidroid.xutils.base.nethelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.parse.ParserFactory;

import java.util.Map;

import org.apache.http.Header;

public abstract class ConnectNetHelper implements IConnectNetHelper {
	 /**
	  * Response headers, filled through setResponseHeader; request headers live separately in
	  * mHeaders.
	  */
	 protected Header[] headers;
	/** 请求头部分 **/
	protected RequestParams mHeaders = null;
	
	// 使用的是get请求
	public static final int HTTP_TYPE_GET = 0;
	/**
	 * Codes stored in mHttpType; setHttpType accepts any int without checking it against these.
	 */
	public static final int HTTP_TYPE_POST = 1;
	public static final int HTTP_TYPE_PUT = 2;
	public static final int HTTP_TYPE_DELETE = 3;
	public static final int HTTP_TYPE_GET_OR_POST = -1;

	/** 请求方式：默认POST **/
	private int mHttpType = HTTP_TYPE_POST;

	/** 解析类型：默认JSON **/
	private int mParseType = ParserFactory.PARSER_TYPE_JSON;
	/** 是否通过解析把数据 存在本地：默认是否 **/
	public boolean isSaveXmlOrJson = false;

	/** 需解析到手机上的文件路径 **/
	public String path = "";
	protected Object model;

	/**
	 * Error codes matched by requestNetDataFail; NO_ERROR has no case there, so a code of 0 gets
	 * the default dialog.
	 */
	public static final int ERROR_CODE_IO = 1;
	public static final int ERROR_CODE_JSON = 2;
	public static final int ERROR_CODE_NET = 3;
	public static final int ERROR_CODE_COMMAND = 4;
	public static final int ERROR_CODE_OTHER = 5;
	
	public static final int NO_ERROR = 0;

	protected Activity activity;
	/** 网络请求出错时，点击对话框后是否关闭当前activity **/
	boolean isFinishActivity = false;

	 /**
	  * 30 * 1000 = 30000; public and changeable per instance.
	  */
	 public int TIMEOUT = 30 * 1000;
	
	public ConnectNetHelper(HeaderInterface hi,Activity activity) {
		// initHeader runs only here, so the headers stay fixed for this helper's life; a null
		// HeaderInterface throws at this call.
		mHeaders = hi.initHeader(activity);
		this.activity = activity;
	}
	
	public ConnectNetHelper(HeaderInterface hi,Activity activity,Object model) {
		mHeaders = hi.initHeader(activity);
		this.activity = activity;
		this.model = model;
	}
	
	@Override
	public RequestParams getHeaders() {
		// Both branches return mHeaders, so the result is null when initHeader returned null.
		if (mHeaders != null) {
			return mHeaders;
		} else {
			return null;
		}
	}

	public int getHttpType() {
		return mHttpType;
	}

	public void setHttpType(int httpType) {
		this.mHttpType = httpType;
	}

	public int getParseType() {
		return mParseType;
	}

	public void setParseType(int parseType) {
		this.mParseType = parseType;
	}

	public boolean getIsSaveXmlOrJson() {
		return isSaveXmlOrJson;
	}

	public void setSaveXmlOrJson(boolean isSaveXmlOrJson) {
		this.isSaveXmlOrJson = isSaveXmlOrJson;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Subclasses override this to return false, which makes requestNetDataFail do nothing.
	 */
	public boolean isShowErrDialog() {
		return true;
		
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		if (isShowErrDialog()) {
			// ERROR_CODE_IO and ERROR_CODE_NET each get their own message. JSON, COMMAND, OTHER
			// and any unknown code share the generic retry text, so a code of 0 or 99 shows the
			// same dialog as ERROR_CODE_JSON.
			switch (errorInfo.errorCode) {
			case ERROR_CODE_IO:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络不稳定，请检查您的网络设置")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// isFinishActivity is read when the button is clicked, not when
								// the dialog is built, so calling setIsFinishActivity while the
								// dialog is open still takes effect.
								if(isFinishActivity) {
									activity.finish();
								}
							}
						}).show();
				
				break;
			case ERROR_CODE_JSON:
			case ERROR_CODE_COMMAND:
			case ERROR_CODE_OTHER:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络异常，请稍候再试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(isFinishActivity) {
									activity.finish();
								}
							}
						}).show();
				
				break;
			case ERROR_CODE_NET:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("当前网络不可用,请检查您的网络设置后再重试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(isFinishActivity) {
									activity.finish();
								}
							}
						}).show();
				break;
			default:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络异常，请稍候再试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if(isFinishActivity) {
											activity.finish();
										}
									}
								}).show();
				break;
			}
		}

	}

	public Header[] getResponseHeader() {
		return headers;
	}

	public void setResponseHeader(Header[] headers) {
		this.headers = headers;
	}


	public void saveHeaders() {

	}

	@Override
	public String simulationData() {
		return null;
	}

	@Override
	public boolean useSimulationData() {
		return false;
	}

	public boolean isShowDialog() {
		return true;
	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public void setIsFinishActivity(boolean isFinish) {
		this.isFinishActivity = isFinish;
	}
	
	/**
	 * 获取请求的参数
	 * @return
	 */
	public Map<String, String> getParameters() {
		// initParameter is called again on every call, so the subclass decides whether each call
		// gets a fresh map.
		return initParameter();
	}
	
	/**
	 * 获取请求的URL
	 * @return
	 */
	public String getRequestUrl() {
		return initServerUrl();
	}
	
}
