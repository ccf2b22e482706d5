/*
 * Runs a two-step password reset on one screen. First the user requests an SMS code for a phone
 * number and submits it to the server for checking. Then the screen swaps to a new-password form
 * and sends the reset. The type field picks which step the confirm button handles. Requests go
 * through CommonNetHelper with success and failure listeners. Requesting a code starts a
 * one-second Timer whose task posts to timeHandler, which counts countDownInt down on the main
 * thread. isGetVcode is shared by the click handler, the network callbacks and the countdown so
 * that a new code request cannot start while one is pending.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.RetrievePasswordBean;
import com.solnonex.android.model.VCodeBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 重设密码类
 */
public class FindPasswordActivity extends SolnonexBaseActivity {
	/** 密码可见控制btn */
	@ViewInject(R.id.passsword_unmask_img)
	private ImageView passsword_unmask_img;

	/** 密码可见控制btn1 */
	@ViewInject(R.id.passsword_unmask_img1)
	private ImageView passsword_unmask_img1;

	/** 手机号码输入框 */
	@ViewInject(R.id.phone_edit)
	private EditText phone_edit;

	/** 重新获取验证码 */
	@ViewInject(R.id.resend_btn)
	private TextView resend_btn;
	/**
	 * Gate for the code button. It is cleared as soon as a request is sent. It is set back on
	 * request failure, a non-"0" result, the end of the countdown or cancelTime. timeHandler also
	 * reads it and counts down only while it is false.
	 */
	private boolean isGetVcode = true; // 判断获取验证码按钮状态的变量

	/** 验证码输入框 */
	@ViewInject(R.id.verificationCode_edit)
	private EditText verificationCode_edit;

	/** 密码输入框 */
	@ViewInject(R.id.password_edit)
	private EditText password_edit;

	/** 确认密码输入框 */
	@ViewInject(R.id.affirmPassword_edit)
	private EditText affirmPassword_edit;

	/** 确定 */
	@ViewInject(R.id.affirm_btn)
	private Button affirm_btn;

	/** 验证码输入部分 */
	@ViewInject(R.id.verification_code_ll)
	private LinearLayout verification_code_ll;

	/** 密码输入部分 */
	@ViewInject(R.id.input_passwd_ll)
	private LinearLayout input_passwd_ll;

	/**
	 * Flipped on each tap of passsword_unmask_btn; unmaskType1 does the same for the confirm
	 * field.
	 */
	private int unmaskType = 0; // 控制是用户显示还是隐藏密码，0隐藏，1显示
	private int unmaskType1 = 0; // 控制是用户显示还是隐藏密码，0隐藏，1显示

	/**
	 * Seconds left before a new code can be requested. It drops by one per timer tick and goes
	 * back to 60 when it reaches 0 or in cancelTime.
	 */
	private int countDownInt = 60; // 验证码计时变量
	private String phone; // 用户手机号
	private String password; // 新密码
	private String passwrod1; // 确认密码
	private String ver_code; // 用户输入的验证码
	/**
	 * Only verifyVCodeSuccess assigns this, setting it to 1. Once the password form is shown, the
	 * button stays on the reset step.
	 */
	private int type = 0; // 控制确定按钮的类型，0：验证码输入时的确定，1：设置密码输入时的确定

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_findpassword;
	}

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		((TextView) findViewById(R.id.title_text)).setText("找回密码");
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	/**
	 * button的监听事件
	 */
	@OnClick({ R.id.resend_btn, R.id.passsword_unmask_btn,
			R.id.passsword_unmask_btn1, R.id.affirm_btn, R.id.left_btn })
	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.left_btn: // 点击左边back返回button
			finish();
			break;
		case R.id.resend_btn:// 重新获取验证码/获取验证码
			// Taps while a request or countdown is active are ignored. The flag is cleared right
			// after sending, before any reply, so a double tap cannot send two requests.
			if (isGetVcode) {
				phone = phone_edit.getText().toString();
				if (SolnonexUtils.checkPhoneNumber(phone)) {
					getVcodeNet();
					isGetVcode = false;
				} else {
					showToast("手机号格式错误,请重新输入");
				}
			}
			break;
		case R.id.passsword_unmask_btn:// 设置密码是用户可见
			if (unmaskType == 0) {
				unmaskType = 1;
				// Switching between the visible-password and password variations shows or masks
				// the text. The icon is swapped in the same branch so that the image matches
				// unmaskType.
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
		case R.id.passsword_unmask_btn1:// 设置确认密码是用户可见
			if (unmaskType1 == 0) {
				unmaskType1 = 1;
				affirmPassword_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passsword_unmask_img1
						.setBackgroundResource(R.drawable.passsword_unmask);
			} else {
				unmaskType1 = 0;
				affirmPassword_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passsword_unmask_img1
						.setBackgroundResource(R.drawable.password_mask);
			}
			break;
		case R.id.affirm_btn:// 点击确定按钮
			if (type == 0) {
				phone = phone_edit.getText().toString();
				ver_code = verificationCode_edit.getText().toString();
				// Only the phone format and a non-empty code are checked here; the code itself is
				// checked by the server.
				if (!SolnonexUtils.checkPhoneNumber(phone)) {
					// 验证输入手机号
					showToast("手机号格式错误,请重新输入");
				} else if (TextUtils.isEmpty(ver_code)) {
					// 验证码由服务器在 verifyVCodeNet 中核对
					showToast("验证码错误,请重新输入");
				} else {
					// Stops the countdown and re-enables the code button before the verify request
					// goes out.
					cancelTime();
					verifyVCodeNet();
				}
			} else {
				password = password_edit.getText().toString();
				passwrod1 = affirmPassword_edit.getText().toString();
				if (TextUtils.isEmpty(password)) {
					showToast("请输入密码");
				} else if (password.length() < 6 || password.length() > 20) {
					showToast("密码必须大于6位小于20位");
				} else if (TextUtils.isEmpty(passwrod1)) {
					showToast("请输入确认密码");
				} else if (!password.equals(passwrod1)) {
					showToast("两个密码不一致，请重新输入");
				} else {
					SolnonexUtils.hideSoftKeyboard(FindPasswordActivity.this, v);
					modiPasswordNet();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	public void modiPasswordNet() {
		// Sends the new password with phone, which by now holds the number returned by the server
		// in verifyVCodeSuccess. On result "0" the screen shows success and closes. Any other
		// result or a failure leaves the form as it is, with no message from here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("password", password);
		map.put("phone", phone);
		// 请求网络
		CommonNetHelper netHelper = new CommonNetHelper(
				FindPasswordActivity.this,
				getString(R.string.resetPassword_url), map, new BaseBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						BaseBean bean = (BaseBean) result;
						if ("0".equals(bean.getResult())) {
							showToast("密码修改成功");
							finish();
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}
				}, true);

		requestNetData(netHelper);
	}

	/**
	 * 验证手机号和验证码
	 */
	public void verifyVCodeNet() {
		// The reply is handled by verifyVCodeSuccess. The failure listener does nothing, so the
		// user stays on the code step and can press confirm again.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("vcode", ver_code);
		// 请求网络
		CommonNetHelper netHelper = new CommonNetHelper(
				FindPasswordActivity.this,
				getString(R.string.retrievePassword_url), map,
				new RetrievePasswordBean(), new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						verifyVCodeSuccess((RetrievePasswordBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {

					}
				}, true);

		requestNetData(netHelper);
	}

	/**
	 * 验证手机号和验证码成功,显示重新设置密码部分
	 */
	public void verifyVCodeSuccess(RetrievePasswordBean bean) {
		if ("0".equals(bean.getResult())) {
			// Replaces the typed number with the server's, so modiPasswordNet sends the number
			// that was verified.
			phone = bean.getData().getPhone();
			verification_code_ll.setVisibility(View.GONE);
			input_passwd_ll.setVisibility(View.VISIBLE);
			affirm_btn.setText("确认");
			type = 1;
		} else {
			showSimpleAlertDialog(bean.getMsg());
		}
	}

	/**
	 * 发送验证码到用户
	 */
	public void getVcodeNet() {
		// A failed request sets isGetVcode back so the user can retry. A successful reply goes to
		// getVcodeSuccess, which starts the countdown only on result "0".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		// 请求网络
		CommonNetHelper netHelper = new CommonNetHelper(
				FindPasswordActivity.this,
				getString(R.string.tovalidationCode_url), map, new VCodeBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						getVcodeSuccess((VCodeBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {
						isGetVcode = true;
					}
				}, true);

		requestNetData(netHelper);
	}

	/**
	 * 请求发送验证码成功返回
	 */
	public void getVcodeSuccess(VCodeBean bean) {
		if ("0".equals(bean.getResult())) {
			isGetVcode = false;
			// Any earlier timer is cancelled so only one task drives the countdown. A cancelled
			// java.util.Timer cannot schedule again, so a new Timer and TimerTask are built each
			// time.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();// 每秒发送一次倒计时消息
			task = new TimerTask() {
				@Override
				public void run() {
					timeHandler.sendEmptyMessage(1001);
				}
			};
			// The first tick comes after 1 s and then one every second. Sixty ticks take
			// countDownInt from 60 to 0, about one minute.
			timer.schedule(task, 1000, 1000);

		} else {
			showSimpleAlertDialog(bean.getMsg());
			isGetVcode = true;
		}
	}

	/** 定义个定时器 */
	private Timer timer = new Timer();
	/** 声明一个任务 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			timeHandler.sendEmptyMessage(1001);
		}
	};

	/**
	 * TimerTask.run runs on the Timer's background thread, so it only posts message 1001. This
	 * Handler was created with the activity on the main thread, so the label changes happen on
	 * that thread. The message code is not checked.
	 */
	@SuppressLint("HandlerLeak")
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isGetVcode) {
				countDownInt--;
				resend_btn.setText("" + countDownInt);
				// Starting from 60, the label shows 59, 58 … 1, then 0 is replaced at once by the
				// get-code text. Nulling timer makes a later cancelTime do nothing.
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
	 * 取消验证码计时的相关方法
	 */
	public void cancelTime() {
		// Does nothing when timer is null, which happens after the countdown ended by itself or
		// after an earlier cancel. In both cases the flag and label were already reset.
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
		// Leaving the screen stops the countdown, so the code button is enabled on return.
		cancelTime();
	}
}
