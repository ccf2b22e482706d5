/*
 * Supplies a base Activity that runs a fixed startup sequence and leaves page setup to subclasses.
 * onCreate applies window flags and then calls init, which in turn calls the four abstract hooks
 * in order: layout, views, listeners, process. The activity is then registered with
 * ActivityManagerTool, and that registration is undone in onDestroy. The shared mIsActive flag
 * gates every dialog show method. It is true from onCreate, onResume and onActivityResult, and
 * false from onStop. requestNetData either POSTs or reads an asset, depending on
 * AbsInitApplication.SAMULATION, and sends the text to processRespons. processRespons parses that
 * text and reports the result to the ConnectNetHelper.
 */
package com.lidroid.xutils.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.base.nethelper.ConnectNetHelper;
import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.parse.ParserFactory;
import com.lidroid.xutils.parse.ParserFactoryInterface;
import com.lidroid.xutils.parse.ParserInterface;
import com.lidroid.xutils.util.FileUtil;
import com.lidroid.xutils.util.GetPhoneState;
import com.lidroid.xutils.util.ykLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {
	/** 是否为应用的底层Activity */
	public boolean mIsTop = false;
	/** Activity是否处于活动状态 */
	public boolean mIsActive = false;
	/** 屏幕DisplayMetrics */
	public DisplayMetrics mDisplayMetrics = null;
	/** 加载中的对话框. 提供了默认实现:有个圈圈在转 */
	protected Dialog mLoadingDialog = null;
	/** 简单的提示信息的对话框. */
	protected AlertDialog mSimpleAlertDialog = null;
	/**
	 * Created in onCreate and used by requestNetData for its POST requests, so requests only work
	 * after onCreate has run.
	 */
	public HttpUtils httpUtils;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 httpUtils = new HttpUtils();
		// Set before init() so that dialogs shown from the subclass's process() hook are not
		// skipped.
		mIsActive = true;

		//0.处理应用消息
		if(!AbsInitApplication.isDebug) //发布版本或测试版本
		{
		    // Runs only when isDebug is false, and installs a handler on the thread running
		    // onCreate, so an uncaught exception on that thread exits the whole app.
		    errorProcess();
		}

		//1.处理标题显示
		if (IsNoActivityTitle())
		{
			// Android requires window features to be requested before setContentView, which init()
			// calls further down, so this step has to come first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		//2.处理全屏显示(包含设置全屏的同时，标题不可见 的情况)
		if (setIsFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		//4.获取屏幕信息
		mDisplayMetrics = new DisplayMetrics();
		// Filled before init() so that subclass hooks can already read the screen size.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		//5.初始化 视图
		init(savedInstanceState);

		// 加入 已启动的Activity 集合
		ActivityManagerTool.getActivityManager().add(this);

		// 界面是否显示在应用程序最底端的Activity
		if(mIsTop)
		{
			// mIsTop is read only after init() returns, so a subclass can set it in a field
			// initializer or in any of the init hooks.
			ActivityManagerTool.bottomActivities.add(this.getClass());
		}
	}

	/**
	 * 初始化 视图
	 */
	public void init(Bundle savedInstanceState) {
		//1.导入布局
		setContentView(initPageLayoutID());

		//2.用ViewUtils框架扩展findViewById()
		ViewUtils.inject(this);

		//3.初始化 视图
		initPageView();

		//4.设置视图监听器
		initPageViewListener();

		//5.其他业务实现
		process(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mIsActive = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Once this is false, show calls are ignored until onResume or onActivityResult sets it
		// true again.
		mIsActive = false;
		dismissLoadingDialog();
		dismissSimpleAlertDialog();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 从 已启动的Activity 集合中移除
		ActivityManagerTool.getActivityManager().removeActivity(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// onActivityResult runs before onResume, so this re-enables the dialog methods for result
		// handling, including the fragments that super dispatches to.
		mIsActive = true;
		super.onActivityResult(requestCode, resultCode, data);
	}



	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////接口/////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @return true-是全屏显示. false-不是全屏显示. 默认false.
	 */
	public boolean setIsFullScreen() {
		// Checked in onCreate before the layout is set; an override must return a fixed value,
		// since later changes have no effect.
		return false;
	}

	/**
	 * @return true-没有标题显示. false-有标题显示. 默认true.
	 */
	public boolean IsNoActivityTitle() {
		// Same timing as setIsFullScreen: only the value returned during onCreate counts.
		return true;
	}

	/**
	 * 初始化页面布局视图id 返回值为R.layout.xxxx
	 */
	protected abstract int initPageLayoutID();

	/**
	 * 初始化页面View,用ViewUtils框架扩展findViewById()后,可用@ViewInject(R.id.xxx)标记view
	 */
	protected abstract void initPageView();

	/**
	 * 初始化页面的View的监听器(控件点击事件)
	 */
	protected abstract void initPageViewListener();

	/**
	 * 获取Activity传递过来的值，并进行相关的业务处理
	 */
	protected abstract void process(Bundle savedInstanceState);

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////处理错误并退出应用程序/////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 统一处理错误并退出应用程序
	 */
	public final void errorProcess() {
		// 为当前线程设置未捕获异常处理器
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				// Every uncaught exception on the thread is swallowed here; the process is ended
				// through exitApp() and the error is not logged.
				exitApp();
			}
		});
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////加载中的对话框. 提供了默认实现/////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 显示"加载中"的对话框. 对话框信息:"努力加载中..." </br> 可定制 <br>
	 * 提供了默认实现:有个圈圈在转
	 */
	public void showLoadingDialog() {
		showLoadingDialog("努力加载中...");
	}

	/**
	 * 显示"加载中"的对话框. 对话框信息可自定义. </br> 可定制 <br>
	 * 提供了默认实现:有个圈圈在转
	 * 
	 * @param msg 信息
	 */
	public void showLoadingDialog(String msg) {
		// When the activity is stopped the call does nothing, and no dialog is created for later
		// display.
		if (mIsActive) {
			// A new dialog is built only if none is showing, so a second call while one is visible
			// keeps the first dialog and its message.
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = customLoadingDialog(msg);
				// Repeated here so that an overridden customLoadingDialog also ignores outside
				// touches; the Back key still dismisses it through onKeyDown.
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.show();
			}
		}
	}

	/**
	 * 销毁"加载中"的对话框 <br>
	 */
	public void dismissLoadingDialog() {
		// The reference is kept after dismissal, and showLoadingDialog's isShowing check then
		// allows a fresh dialog to be built.
		if (null != mLoadingDialog)
			mLoadingDialog.dismiss();
	}

	/**
	 * 自定义"加载中"的对话框. <br>
	 * 提供了默认实现:有个圈圈在转
	 * 
	 * @param msg 信息
	 * 
	 * @return Dialog.
	 */
	public Dialog customLoadingDialog(String msg) {
		// Override this to change the dialog's look; showLoadingDialog calls it each time it needs
		// a new dialog.
		ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(msg);
		return pd;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////简单的提示信息的对话框. 提供了默认实现/////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 简单的提示信息对话框显示.<br>
	 * 提供了默认实现：标题:"温馨提示",信息:msg
	 * 
	 * @param msg 信息
	 */
	public void showSimpleAlertDialog(String msg) {
		if (mIsActive) {
			// Each call builds a new dialog and overwrites the field, so an older dialog still on
			// screen stays open, and only the newest one is closed by dismissSimpleAlertDialog.
			// The null listener means the button simply closes the dialog.
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(msg)
					.setPositiveButton("确定", null).create();
			mSimpleAlertDialog.setCanceledOnTouchOutside(false);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 对话框显示
	 * 
	 * @param title
	 * @param msg 信息
	 */
	public void showSimpleAlertDialog(String title, String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
					.setPositiveButton("确定", null).create();
			mSimpleAlertDialog.setCanceledOnTouchOutside(false);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 对话框显示
	 * 
	 * @param title
	 * @param msg 信息
	 * @param btnName 按钮名称
	 */
	public void showSimpleAlertDialog(String title, String msg, String btnName) {
		if (mIsActive) {
			mSimpleAlertDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
					.setPositiveButton(btnName, null).create();
			mSimpleAlertDialog.setCanceledOnTouchOutside(false);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 简单的提示信息对话框销毁
	 */
	public void dismissSimpleAlertDialog() {
		if (null != mSimpleAlertDialog) {
			mSimpleAlertDialog.dismiss();
		}
	}

	/**
	 * Scheduled by onKeyDown to clear the shared Back counter, which closes the window for a
	 * second press.
	 */
	public class MyTask extends TimerTask {
		@Override
		public void run() {
			AbsInitApplication.BackKeyCount = 0;
		}
	}

	/**
	 * 在主界面 按两次退出程序，在其他界面 点击返回 回退到主界面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back path for an activity that is neither the index nor a bottom activity
		// reaches super; every other key, and any repeated Back event, returns false without
		// calling super.
		boolean b=false;
		int repeatCount = event.getRepeatCount();
		if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
			// A visible loading dialog takes the first Back press, so pressing Back cancels the
			// loading dialog instead of leaving the page.
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				dismissLoadingDialog();
			} else {
				// The comparison is by class, so each instance of the index activity class counts
				// as the main screen.
				if (this.getClass() != ActivityManagerTool.indexActivity) {// 不是主界面
					// A bottom activity goes back to the index through backIndex instead of
					// finishing normally.
					if (ActivityManagerTool.getActivityManager().isBottomActivity(this)) {
						ActivityManagerTool.getActivityManager().backIndex(this);
					} else {
						b = super.onKeyDown(keyCode, event);
					}
				} else {// 点击了返回，在主页面。实现提示用户再点击一次退出的效果。
					// Example: the first press raises the counter from 0 to 1 and shows the toast,
					// and MyTask sets it back to 0 after 2000 ms. A second press within that time
					// raises it to 2 and exits.
					AbsInitApplication.BackKeyCount++;
					if (AbsInitApplication.BackKeyCount >= 2) { //计数大于等于2,直接退出
						ActivityManagerTool.getActivityManager().exit();
						finish();
					} else { //计数小于等于1, 提示 "再按一次退出程序"
						Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
						// The thread exists only to create the Timer; the Timer's own thread runs
						// MyTask after 2000 ms.
						new Thread(new Runnable() {

							@Override
							public void run() {
								Timer timer = new Timer();
								timer.schedule(new MyTask(), 2000);
							}

						}).start();
					}
				}
			}
		}
		return b;
	}

	/**
	 * Called by the uncaught-exception handler and by the exit dialog. The manager's exit() runs
	 * first, and then the process is killed.
	 */
	public void exitApp() {
		ActivityManagerTool.getActivityManager().exit();
		Process.killProcess(Process.myPid());
		finish();
		System.exit(0);
	}

	/**
	 * 显示退出dialog
	 */
	public void showExitDialog() {
		// The dialog is not stored in a field and is not checked against mIsActive, so onStop does
		// not dismiss it.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否退出应用？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitApp();
					}
				}).setNegativeButton("取消", null).show();
	}



	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////写入本地日志文件/////////////////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 写入本地日志文件
	 */
	public void saveLog(String fileName, String isException) {
		// Null or empty text writes nothing. Otherwise the path is CACHE_PATH + fileName + ".txt";
		// for example, "crash" gives CACHE_PATH + "crash.txt".
		if (!TextUtils.isEmpty(isException)) {
			// 将日志内容保存到缓存目录
			ByteArrayInputStream baisLog = new ByteArrayInputStream(isException.getBytes());
			FileUtil.saveStreamAsFile(baisLog, new File(AbsInitApplication.CACHE_PATH + fileName + ".txt"));
		}
	}

	/**
	 * 发起网络请求(或读取模拟数据)，并处理返回的数据
	 */
	public void requestNetData(final ConnectNetHelper helper) {

		if (helper != null) {
			// With no network this reports ERROR_CODE_NET at once, so no loading dialog is shown and
			// no request is sent.
			if (!GetPhoneState.isNetworkAvailable(this)) {
				// The failure callback is the only outcome here, and the helper must handle it
				// without any dialog having been shown.
				helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_NET));
				return;
			}
			// Each parameter is added as a body parameter to the RequestParams object that
			// getHeaders() returns.
			RequestParams params = helper.getHeaders();
			StringBuffer parameter = new StringBuffer();
			if (helper.getParameters() != null && helper.getParameters().size() > 0) {
				parameter.append("?");
				for (String key : helper.getParameters().keySet()) {
					params.addBodyParameter(key, helper.getParameters().get(key));
					// This string is used only for the log. For example, parameters a=1 and b=2
					// produce "?a:1&b:2&", in keySet order.
					parameter.append(key + ":" + helper.getParameters().get(key) + "&");
				}
			}
			ykLog.e("url",helper.initServerUrl()); 
			ykLog.e("parameters",parameter.toString());
			
			if (helper.isShowDialog()) {
				showLoadingDialog("努力加载中...");
			}
			// With SAMULATION false a real POST is sent. With it true, the asset named by
			// simulationData() is read, and only if useSimulationData() is true.
			if (!AbsInitApplication.SAMULATION) {
				httpUtils.send(HttpRequest.HttpMethod.POST, helper.initServerUrl(), params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only in debug mode, and only when headers are present, are they passed
						// to the helper through setResponseHeader.
						if (AbsInitApplication.isDebug) {// debug模式下将Header的所有值组合起来
							Header headers[] = responseInfo.getAllHeaders();
							if (headers != null && headers.length > 0) {
								StringBuffer allHeader = new StringBuffer();
								allHeader.append("{");
								for (Header header : headers) {
									allHeader.append(header.getName() + ":" + header.getValue() + ";");
								}
								allHeader.append("}");
								helper.setResponseHeader(responseInfo.getAllHeaders());
							}
						}
						ykLog.e("response",responseInfo.result);
						// From here processRespons handles parsing, the callbacks and dismissing
						// the dialog.
						processRespons(helper, responseInfo.result);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Here and in the simulation failures the dialog is dismissed before the
						// failure callback; on the processRespons path it is dismissed after the
						// callback.
						if (helper.isShowDialog()) {
							dismissLoadingDialog();
						}
						// A transport failure reports ERROR_CODE_OTHER, the same code used when
						// parsing fails in processRespons.
						helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, ""));
					}

				});
			} else {
				if (helper.useSimulationData()) {
					try {
						// The asset name is relative to the app's assets folder; an IOException
						// falls through to the failure branch below.
						InputStream open = getAssets().open(helper.simulationData());
						String inputStreamToString = FileUtil.InputStreamToString(open);
						processRespons(helper, inputStreamToString);
					} catch (IOException e) {
						e.printStackTrace();
						// A missing asset fails like a failed request.
						if (helper.isShowDialog()) {
							dismissLoadingDialog();
						}
						helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, ""));
					}
				} else {
					// No simulation data for this request: it fails the same way.
					if (helper.isShowDialog()) {
						dismissLoadingDialog();
					}
					helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, ""));
				}
			}
		}
	}

	/**
	 * Parses the text, saves the raw text to a file if asked, and calls exactly one of the success
	 * or failure callbacks. Only then does it dismiss the dialog, so callbacks run while the
	 * dialog is still visible.
	 */
	public void processRespons(ConnectNetHelper helper, String response) {
		ParserFactoryInterface parserFactory = new ParserFactory();
		ParserInterface parse = null;
		Object parseData;
		// Without a model the parser comes from getParseType() and uses initParser(). With a model
		// the fixed parser type PARSE_AUTO_JSON parses into it.
		if (helper.getModel() == null) {
			parse = parserFactory.createParser(helper.getParseType());
			parseData = parse.parse(response, helper.initParser());
		} else {
			parse = parserFactory.createParser(ParserFactory.PARSE_AUTO_JSON);
			parseData = parse.parse(response, helper.getModel());

		}

		// The raw response is saved even when parsing fails, at CACHE_PATH + helper.path, with no
		// extension added.
		if (helper.isSaveXmlOrJson) {// 混合型，从网络请求数据后，便将响应的json(xml)内容保存到本地。

			// 响应的json(xml)保存成文件
			ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes());
			FileUtil.saveStreamAsFile(bais, new File(AbsInitApplication.CACHE_PATH + helper.path));

		}

		// A null parse result is the only signal of a parse error, and it is reported as
		// ERROR_CODE_OTHER with an empty message.
		if (parseData == null) {// 解析错误
			helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, ""));
		} else {// 解析无错
			helper.requestSuccess(parseData);
		}
		// Checked against isShowDialog() again, so a dialog opened elsewhere stays up when the
		// helper did not ask for one.
		if (helper.isShowDialog()) {
			dismissLoadingDialog();
		}
	}
}
