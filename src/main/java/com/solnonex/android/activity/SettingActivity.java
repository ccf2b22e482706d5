/*
 * Handles the settings screen: back, about, a customer-service call, a version check, a push
 * on/off switch and logout. process shows the logout row only when logged in and reads the push
 * SDK's stopped state into pushOnOff and the switch image. The version check posts unitType "1".
 * getApkSuccess picks a forced or optional update dialog from the reply, and either dialog's
 * upgrade button leads to toStartService. That method starts the download service only for an http
 * or https update URL.
 */
package com.solnonex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.model.VersionBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SoftwareService;

import java.util.HashMap;

/**
 * 名称： 设置
 */
public class SettingActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.push_img)
	private ImageView push_img;
	@ViewInject(R.id.pushout_rl)
	private RelativeLayout pushout_rl;
	@ViewInject(R.id.ver_text)
	private TextView ver_text;
	/**
	 * Mirrors whether push is running. process sets it from JPushInterface.isPushStopped, and each
	 * tap flips both the flag and the SDK state together.
	 */
	public boolean pushOnOff = true;

	@OnClick({ R.id.left_btn, R.id.about_btn, R.id.service_btn,
			R.id.update_btn, R.id.push_btn, R.id.pushout_btn })
	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.about_btn:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.service_btn:
			DialogUtils.showDialogNoClick(SettingActivity.this, "拨打欧美淘客服电话",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_CALL places the call directly rather than opening the dialer,
							// which requires the CALL_PHONE permission.
							Intent intent_h = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + "400-0123-456"));
							startActivity(intent_h);
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case R.id.update_btn:
			// 版本检测
			verCheck();
			break;
		case R.id.push_btn:
			// 推送开关
			if (pushOnOff) {
				// Turning push off and on uses stopPush and resumePush on the application context,
				// and the image is swapped to match.
				pushOnOff = false;
				push_img.setBackgroundResource(R.drawable.user_settings_pushoff);
				JPushInterface.stopPush(getApplicationContext());
			} else {
				pushOnOff = true;
				push_img.setBackgroundResource(R.drawable.user_settings_pushon);
				JPushInterface.resumePush(getApplicationContext());
			}
			break;
		case R.id.pushout_btn:
			// 退出登录
			LoginState.logOut(this);
			// Besides clearing the login, the stored cart count is reset to 0. The login screen is
			// then opened and this screen closes.
			ShoppingCarState.saveProductNum(this, 0);
			startActivity(new Intent(this, LoginActivity.class));
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("设置");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		ver_text.setText("欧美淘版本号: 1.4.3");
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_setting;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The logout row is hidden for guests, so logout can only be triggered while logged in.
		if (LoginState.isLogin(this)) {
			pushout_rl.setVisibility(View.VISIBLE);
		} else {
			pushout_rl.setVisibility(View.GONE);
		}
		pushOnOff = !JPushInterface.isPushStopped(this);
		if (pushOnOff) {
			push_img.setBackgroundResource(R.drawable.user_settings_pushon);
		} else {
			push_img.setBackgroundResource(R.drawable.user_settings_pushoff);
		}
	}

	public void getApkSuccess(final VersionBean bean) {

		// A null bean shows nothing. isNeedUpdate "1" means an update exists; any other value
		// shows a "latest version" toast.
		if (bean != null) {
			if ("1".equals(bean.getData().getVersionInfo().getIsNeedUpdate())) {// 判断是否进行升级
				/*
				 * 0：可忽略，用户可点击立即升级或点击狠心放弃 1：强制性，用户只能点击立即升级
				 */
				if ("1".equals(bean.getData().getVersionInfo().getUpdateType())) {
					// Forced update (updateType "1"): with storage mounted, a dialog offers only
					// the upgrade button; otherwise showDialogFinish reports that the SD card is
					// missing.
					if (Environment.MEDIA_MOUNTED.equals(Environment
							.getExternalStorageState())) {// 确认手机存储卡有效
						DialogUtils.showDialogNoConfirmClick(this, bean
								.getData().getVersionInfo().getUpdateMessage(),
								"立即升级", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										toStartService(bean);

									}
								});
					} else {
						DialogUtils.showDialogFinish(this, "SDCard不存在，无法下载新版本");
					}

				} else {
					// Optional update: with storage mounted, a dialog offers upgrade or dismiss;
					// without mounted storage no dialog is shown at all.
					if (Environment.MEDIA_MOUNTED.equals(Environment
							.getExternalStorageState())) {// 确认手机存储卡有效
						DialogUtils.showDialogNoClick(this, bean.getData()
								.getVersionInfo().getUpdateMessage(), "立即升级",
								"狠心放弃", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										toStartService(bean);

									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
					}
				}

			} else {
				Toast.makeText(this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 版本检测
	 */
	public void verCheck() {
		HashMap<String, String> map = new HashMap<String, String>();
		// unitType "1" is the only parameter sent with the version check.
		map.put("unitType", "1");

		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.vercheck_url), map, new VersionBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						getApkSuccess((VersionBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
					}
				}, true);
		requestNetData(netHelper);
	}

	private void toStartService(VersionBean bean) {
		// isNetworkUrl accepts only http and https URLs. Anything else, including a null or empty
		// URL, shows an error dialog instead of starting SoftwareService with the "url" extra.
		if (URLUtil.isNetworkUrl(bean.getData().getVersionInfo()
				.getUpdateUrl())) {// 网络路径是否有效
			Intent intent = new Intent();
			intent.setClass(this, SoftwareService.class);
			intent.putExtra("url", bean.getData().getVersionInfo()
					.getUpdateUrl());
			startService(intent);

		} else {
			DialogUtils.showDialogNoConfirmClick(this, "网络路径不正确",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
	}
}
