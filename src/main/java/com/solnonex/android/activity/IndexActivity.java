/*
 * Runs the splash screen and decides which screen follows it. When the base activity calls
 * process, it stores device header values, records a start time, starts the version-check and
 * welcome-picture requests, and loads any cached welcome.png into PublicityActivity.bitmap. The
 * version result either shows an update dialog or goes to RunnableTime. RunnableTime keeps the
 * splash up for at least about two seconds, then posts message 1 to the handler. The handler calls
 * toStartActivity, which opens the publicity, guide or main screen and finishes this one.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.base.AbsInitApplication;
import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.util.GetPhoneState;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.VersionBean;
import com.solnonex.android.model.WelComePicBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.nethelper.CommonNetHelper.DataFailListener;
import com.solnonex.android.nethelper.CommonNetHelper.SuccessListener;
import com.solnonex.android.nethelper.HeaderCommonHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.SoftwareService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;

public class IndexActivity extends SolnonexBaseActivity {
	/**
	 * Filled on a background thread in getLoadPic and written to the cache as welcome.png, so it
	 * only affects the next launch.
	 */
	private Bitmap bitmap;
	/**
	 * Stays empty unless getLoadPic gets a successful picture response; an empty value means
	 * nothing is downloaded.
	 */
	String imgUrl="";
	/**
	 * Set in onDestroy so a delayed message from RunnableTime does not start another screen after
	 * this one is gone.
	 */
	boolean isDestroy = false;
	/**
	 * Becomes true once a picture URL arrives. toStartActivity requires it together with a cached
	 * bitmap.
	 */
	private boolean isDisplay = false;
	/**
	 * Start time, set in process and compared against the time of the version result in
	 * RunnableTime.
	 */
	private long time1=-100;

	@ViewInject(R.id.start_img)
	private ImageView start_img;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Only what == 1 is handled, and RunnableTime is its only sender.
		public void handleMessage(Message msg) {
			if (!isDestroy) {
				switch (msg.what) {
				case 1:
					toStartActivity();
					break;
				}
			}
			
		}
	};

	public void toStartActivity() {
		// The publicity screen needs a URL from this launch and an image loaded from disk in
		// process. A picture downloaded now is therefore first shown on a later launch.
		if(isDisplay && PublicityActivity.bitmap!=null){
			Intent intent = new Intent(this, PublicityActivity.class);
			startActivity(intent);
			finish();
		}else{
			SharedPreferences preferences = getSharedPreferences("isFirstLand",Activity.MODE_PRIVATE);
			// The key defaults to true, so a fresh install goes to the guide. This class only
			// reads the flag.
			boolean isFirstLand = preferences.getBoolean("ver100",true);
			if(isFirstLand){
				Intent intent = new Intent(this, GuideActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this, FragmentControlActivity.class);
				startActivity(intent);
				finish();
			}				
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	// 初始化操作
	@SuppressWarnings("deprecation")
	@Override
	protected void initPageView() {
		// Global debug flag and cache path are set before the analytics and push SDKs are
		// initialised.
		AbsInitApplication.isDebug = Constant.isDebug;
		AbsInitApplication.CACHE_PATH = Constant.cachePath;

		TCAgent.LOG_ON=false;

		TCAgent.init(this);

		JPushInterface.init(getApplicationContext());
		// Image-size suffixes are chosen by screen width. For example, 720 px selects the "_720"
		// set, and 1080 px selects "_1080". Widths from 801 to 999 match no branch, so Constant
		// keeps whatever values it already had.
		if (mDisplayMetrics.widthPixels <= 480) {
			Constant.TOPBANNER_SIZE = "_480";
			Constant.BANNER_SIZE = "_480";
			Constant.MIAO_TOP_SIZE = "_160";
			Constant.MIAO_QG_SIZE = "_160";
			Constant.PRODUCTLIST_GRID_SIZE = "_160";
			Constant.PRODUCTDETAILS_SIZE = "_360";
			Constant.MYCOUPON_SIZE = "_160";
		} else if (mDisplayMetrics.widthPixels <= 800) {
			Constant.TOPBANNER_SIZE = "_720";
			Constant.BANNER_SIZE = "_720";
			Constant.MIAO_TOP_SIZE = "_200";
			Constant.MIAO_QG_SIZE = "_200";
			Constant.PRODUCTLIST_GRID_SIZE = "_200";
			Constant.PRODUCTDETAILS_SIZE = "_430";
			Constant.MYCOUPON_SIZE = "_220";
		} else if (mDisplayMetrics.widthPixels >= 1000) {
			Constant.TOPBANNER_SIZE = "_1080";
			Constant.BANNER_SIZE = "_1080";
			Constant.MIAO_TOP_SIZE = "_240";
			Constant.MIAO_QG_SIZE = "_240";
			Constant.PRODUCTLIST_GRID_SIZE = "_240";
			Constant.PRODUCTDETAILS_SIZE = "_640";
			Constant.MYCOUPON_SIZE = "_260";
		}
	}

	// 相应的事件监听操作
	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_index;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initConfig();
		
		// Recorded before either request starts, so RunnableTime measures from this point.
		time1=System.currentTimeMillis();
		verCheck();
		getPic();
		
		// Read synchronously now, before getPic's thread can overwrite welcome.png with a newer
		// picture.
		PublicityActivity.bitmap = SolnonexUtils.loadSDImage("welcome.png", Constant.cachePath);
	}

	// 初始化配置项
	private void initConfig() {
		// Stores device details through HeaderCommonHelper, with the screen as "width*height",
		// e.g. "1080*1920".
		HeaderCommonHelper.setScreenSize(this,
				mDisplayMetrics.widthPixels + "*" + mDisplayMetrics.heightPixels);
		HeaderCommonHelper.setUdid(this,
				GetPhoneState.readTelephoneSerialNum(this));
		HeaderCommonHelper.setMacAddress(this,
				GetPhoneState.getLocalMacAddress(this));
		HeaderCommonHelper.setCarrier(this, GetPhoneState.getCarrier(this));
		HeaderCommonHelper.setModel(this, GetPhoneState.getModel());

		// The cache directory is created only when external storage is mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File f = new File(AbsInitApplication.CACHE_PATH);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
	}

	/**
	 * A null bean, null data or isNeedUpdate other than "1" goes straight to RunnableTime.
	 */
	public void getApkSuccess(final VersionBean bean) {
		if(bean!=null){
			if (bean.getData() !=null) {
				if("1".equals(bean.getData().getVersionInfo().getIsNeedUpdate())){//是否需要更新 1表是
					// For a forced update, the dialog offers only the upgrade button. Without
					// mounted storage, showDialogFinish is shown and RunnableTime is not called
					// here.
					if ("1".equals(bean.getData().getVersionInfo().getUpdateType())) {//更新类型（1表示必须更新）				 
						if ("mounted".equals(Environment.getExternalStorageState())) {
							DialogUtils.showDialogNoConfirmClick(this, bean.getData().getVersionInfo().getUpdateMessage(), "立即升级" , new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									toStartService(bean);
								}
							});
						} else {
							DialogUtils.showDialogFinish(this, "SDCard不存在，无法下载新版本");
						}
					} else if ("mounted".equals(Environment.getExternalStorageState())) {
						DialogUtils.showDialogNoClick(this, bean.getData().getVersionInfo().getUpdateMessage(),
								  "立即升级","狠心放弃" , new OnClickListener() {
						          
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										toStartService(bean);
									}

								}, new OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										RunnableTime();
									}
								});						
					} else {
						// An optional update with no mounted storage is skipped without a dialog.
						RunnableTime();
					}					
				}else {
					RunnableTime();
				}
			}else {
				RunnableTime();
			}	
		}else {
			RunnableTime();
		}			
	}

	
	public void verCheck() {
		HashMap<String, String> datas = new HashMap<String, String>();
		datas.put("unitType", "2");
		// A failed check also leads to RunnableTime, so the splash still moves on. Error dialogs
		// are turned off for this request.
		CommonNetHelper netHelper = new CommonNetHelper(this,getString(R.string.vercheck_url), datas,new VersionBean(),
				new SuccessListener() {	public void success(Object inData) {getApkSuccess((VersionBean) inData);}},
				new DataFailListener(){	public void datafail(ErrorInfo error) {RunnableTime();}}, false);
		netHelper.setShowErrDialog(false);
		requestNetData(netHelper);
	}

	
	public void getPic() {
		HashMap<String, String> datas = new HashMap<String, String>();
		CommonNetHelper netHelper = new CommonNetHelper(this,getString(R.string.welcomePic_url), datas,new WelComePicBean(),
				new SuccessListener() {	public void success(Object inData) {getLoadPic((WelComePicBean) inData);}},
				new DataFailListener(){	public void datafail(ErrorInfo error) {}}, false);
		netHelper.setShowErrDialog(false);
		requestNetData(netHelper);
	}
	
	public void getLoadPic(WelComePicBean bean) {
		if("0".equals(bean.getResult()) && bean.getData()!=null){
			// Picks a picture size by screen. For example, 480x800 gives size800, 480x854 gives
			// size854, 720x1280 gives size1280, any width over 720 gives size1920, and 720x1440
			// falls through to size960.
			if(mDisplayMetrics.widthPixels <=480 && mDisplayMetrics.heightPixels<= 800){
				imgUrl=bean.getData().getSize800();
			}else if(mDisplayMetrics.widthPixels <=480 && mDisplayMetrics.heightPixels<= 854){
				imgUrl=bean.getData().getSize854();
			}else if(mDisplayMetrics.widthPixels <=720 && mDisplayMetrics.heightPixels<= 1280){
				imgUrl=bean.getData().getSize1280();
			}else if(mDisplayMetrics.widthPixels > 720){
				imgUrl=bean.getData().getSize1920();
			}else{
				imgUrl=bean.getData().getSize960();
			}
		}
		// The check is on the field, so a result other than "0" leaves it empty and skips the
		// download.
		if(imgUrl !=null && !"".equals(imgUrl)){
			isDisplay = true;
			new Thread(new Runnable() {
				public void run() {
					try {
						bitmap = SolnonexUtils.getBitmapFromUrl(imgUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					SolnonexUtils.saveImageToSD(bitmap, Constant.cachePath, "welcome.png");
				}
			}).start();
		}
	}
	
	private void toStartService(VersionBean bean){
		// Only http or https URLs start the download service, which receives the address as the
		// "url" extra.
		if (URLUtil.isNetworkUrl(bean.getData().getVersionInfo().getUpdateUrl())) { 
			Intent buyNowintent = new Intent();
			buyNowintent.setClass(this, SoftwareService.class);
			buyNowintent.putExtra("url", bean.getData().getVersionInfo().getUpdateUrl());
			startService(buyNowintent);
			// The splash continues while the service downloads.
			RunnableTime();
		} else {
			DialogUtils.showDialogNoConfirmClick(this, "网络路径不正确", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					RunnableTime();
				}
			});
		}		
	}
	
	/**
	 * If the result came within 2000 ms of time1, the thread sleeps a full 2000 ms rather than the
	 * remainder. A result at 500 ms navigates about 2500 ms after start; one at 3000 ms navigates
	 * at once.
	 */
	private void RunnableTime(){
		final long time2 = System.currentTimeMillis();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if(Math.abs(time2-time1)<2000){
						Thread.sleep(2000);
					}					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Sent from the worker thread. The handler was created with the activity, so
				// handleMessage runs on that thread.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so a pending message is ignored.
		isDestroy = true;
		super.onDestroy();
	}

	
}
