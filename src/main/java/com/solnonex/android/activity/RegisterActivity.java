/*
 * Runs the phone-number registration screen: the user enters a phone number, requests an SMS
 * verification code, sets and confirms a password, and submits everything to the register URL. A
 * code request starts a 60-second countdown on the resend button. A java.util.Timer ticks off the
 * UI thread, and timeHandler applies each tick on the UI thread. isGetVcode, timer, task and
 * countDownInt are shared by the click handler, the network callbacks, the handler and cancelTime,
 * so the resend button can be used again only once the countdown ends or is cancelled. A
 * successful registration stores the returned session key and finishes with result 1001.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.model.LoginBean;
import com.solnonex.android.model.VCodeBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends SolnonexBaseActivity {

	/**
	 * 0 means the password field is masked and 1 means it shows plain text; unmaskType1 tracks the
	 * confirm-password field the same way.
	 */
	private int unmaskType = 0;
	private int unmaskType1 = 0;
	@ViewInject(R.id.left_btn)
	private RelativeLayout left_btn;
	@ViewInject(R.id.username_edit)
	private EditText username_edit;
	@ViewInject(R.id.password_edit)
	private EditText password_edit;
	@ViewInject(R.id.affirmPassword_edit)
	private EditText affirmPassword_edit;
	@ViewInject(R.id.verificationCode_edit)
	private EditText verificationCode_edit;
	@ViewInject(R.id.passsword_unmask_img)
	private ImageView passsword_unmask_img;
	@ViewInject(R.id.passsword_unmask_img1)
	private ImageView passsword_unmask_img1;
	@ViewInject(R.id.resend_btn)
	private TextView resend_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.register_ll)
	private LinearLayout register_ll;
	private String phone;
	private String username;
	private String password;
	private String affirmPassword;// 确认密码
	private String ver_code;// 验证码
	/**
	 * True while the resend button may send a request. It is cleared when a request goes out and
	 * set again when that request fails, the server rejects it, the countdown reaches zero or
	 * cancelTime runs.
	 */
	private boolean isGetVcode = true;// 是否可以获取验证码

	@OnClick({R.id.left_btn, R.id.register_btn, R.id.resend_btn,
			R.id.passsword_unmask_btn, R.id.passsword_unmask_btn1 })
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			SolnonexUtils.hideSoftKeyboard(this, v);
			finish();
			break;
		case R.id.resend_btn:// 发送验证码
			if (isGetVcode) {
				phone = username_edit.getText().toString();
				if (SolnonexUtils.checkPhoneNumber(phone)) {
					getVcode();
					// Cleared as soon as the request is issued, before any reply, so further taps
					// send nothing while the first request is still in flight.
					isGetVcode = false;
				}else {
					showToast("手机号格式错误,请重新输入");
				}
			}
			break;
		case R.id.register_btn:
			SolnonexUtils.hideSoftKeyboard(this, v);
			registerCheck();
			break;
		case R.id.passsword_unmask_btn:
			if (unmaskType == 0) {
				unmaskType = 1;
				// Switching to the visible-password variation shows the text as typed, and the eye
				// icon is swapped to match, so icon and field stay in step on every tap.
				password_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passsword_unmask_img
						.setBackgroundResource(R.drawable.passsword_unmask);
			} else {
				unmaskType = 0;
				password_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passsword_unmask_img
						.setBackgroundResource(R.drawable.password_mask);
			}
			break;
		// Same toggle as above, applied to the confirm-password field with its own state flag and
		// icon.
		case R.id.passsword_unmask_btn1:
			if (unmaskType1 == 0) {
				unmaskType1 = 1;
				affirmPassword_edit
						.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passsword_unmask_img1
						.setBackgroundResource(R.drawable.passsword_unmask);
			} else {
				unmaskType1 = 0;
				affirmPassword_edit
						.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passsword_unmask_img1
						.setBackgroundResource(R.drawable.password_mask);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initPageView() {
		title_text.setText("注册");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_register;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * 注册数据检测
	 */
	public void registerCheck() {
		// Checks run in order and only the first failure is reported. For example, a 5-character
		// password passes the empty check, fails the length check, and the confirm field is not
		// looked at; lengths 6 to 20 pass.
		username = username_edit.getText().toString();
		password = password_edit.getText().toString();
		affirmPassword = affirmPassword_edit.getText().toString();
		ver_code = verificationCode_edit.getText().toString();
		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else if (password.length() < 6 || password.length() > 20) {
			showToast("密码必须大于6位小于20位");
		} else if (TextUtils.isEmpty(affirmPassword)) {
			showToast("请输入确认密码！");
		} else if (!password.equals(affirmPassword)) {
			showToast("两次密码不一致，请重新输入！");
		} else if (TextUtils.isEmpty(ver_code)) {
			showToast("请输入验证码！");
		} else {
			// 验证码由服务器在注册时核对
			cancelTime();
			// The countdown has just been stopped and the resend button re-enabled; the server
			// checks the code as part of this request.
			registerRequest();

		}
	}

	/**
	 * 注册回调
	 */
	public void responseRegisterData(LoginBean bean) {
		// Result "0" with null data does nothing: no toast and no finish. Any other result shows
		// the server message in a dialog.
		if ("0".equals(bean.getResult())) {
			if (bean.getData() != null) {
				// 注册成功,将sessionKey保存到本地
				LoginState.setSessionKey(this,
						bean.getData().getSessionKey());
				showToast("注册成功!");
				setResult(1001);
				finish();
			}
		} else {
			showSimpleAlertDialog(bean.getMsg());
		}
	}
	
	/**
	 * 注册请求
	 */
	public void registerRequest() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", username);
		map.put("password", password);
		map.put("vcode", ver_code);

		// The empty bean tells the helper what type to parse the reply into; requestNetData sends
		// it. The failure listener is empty, so the user simply stays on the form and can submit
		// again.
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.register), map, new LoginBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						responseRegisterData((LoginBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
					}
				}, true);
		requestNetData(netHelper);
	}
	
	/**
	 * 获取验证码
	 */
	public void getVcode() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);

		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.phoneCodeSent_url), map, new VCodeBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						getVcodeSuccess((VCodeBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
						// A failed request re-enables the resend button. No countdown has started
						// at this point.
						isGetVcode = true;
					}
				}, true);
		requestNetData(netHelper);
	}

	/**
	 * 获取验证码回调
	 */
	public void getVcodeSuccess(VCodeBean bean) {
		if ("0".equals(bean.getResult())) {
			isGetVcode = false;// 开始计时
			// Any earlier timer is cancelled first, so only one task ever ticks and the countdown
			// cannot run down twice as fast.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			// The first tick comes after one second and then one every second. Each tick only
			// posts a message, because the TimerTask runs on the timer's own thread.
			timer.schedule(task, 1000, 1000);
		} else {
			showSimpleAlertDialog(bean.getMsg());
			isGetVcode = true;
		}
	}

	private int countDownInt = 60;// 倒计时
	/**
	 * The timer created here has nothing scheduled, but because it is non-null, the first
	 * cancelTime (for example in onPause) still resets the button text and isGetVcode.
	 */
	private Timer timer = new Timer();
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ticks arriving after the countdown was reset are ignored. Otherwise each tick shows
			// one less second: 60 becomes 59 after the first second, and after the 60th tick it
			// reaches 0, re-enables the button, restores 60 and stops the timer.
			if (!isGetVcode) {
				countDownInt--;
				resend_btn.setText("" + countDownInt);
				if (countDownInt <= 0) {
					isGetVcode = true;
					countDownInt = 60;
					timer.cancel();
					timer = null;
					task = null;
					resend_btn.setText("获取验证码");
				}
			}
		}
	};

	/**
	 * Does nothing once the timer is null, for example after the countdown ended by itself.
	 * Otherwise it stops the countdown and puts the button back to its idle state.
	 */
	public void cancelTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			countDownInt = 60;
			resend_btn.setText("获取验证码");
			isGetVcode = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the countdown, so coming back shows an enabled resend button
		// and the count starts again from 60.
		cancelTime();
	}
}
