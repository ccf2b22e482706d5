/*
 * Provides account/password login and QQ, Weibo and WeChat sign-in. process must run first because
 * it creates the SDK clients that the click handlers use. Every route ends in a request whose
 * LoginBean reaches responseData, which stores the user id and session key, flags MyFragment to
 * reload user info, sets result 1001 and finishes. QQ goes from login to user info to
 * oauthLoginRequest. Weibo goes through web authorisation, then a user lookup whose reply passes
 * through the handler as message 1002. WeChat is started in WXEntryActivity; onResume sends the
 * request once L_ISWXLOGIN is set.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.util.GetPhoneState;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.AccessTokenKeeper;
import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.fragment.MyFragment;
import com.solnonex.android.model.LoginBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.nethelper.CommonNetHelper.DataFailListener;
import com.solnonex.android.nethelper.CommonNetHelper.SuccessListener;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends SolnonexBaseActivity {

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.left_btn)
	private RelativeLayout left_btn;
	@ViewInject(R.id.right_btn)
	private RelativeLayout right_btn;
	@ViewInject(R.id.passsword_unmask_img)
	private ImageView passsword_unmask_img;
	@ViewInject(R.id.username_edit)
	private EditText username_edit;
	@ViewInject(R.id.password_edit)
	private EditText password_edit;
	@ViewInject(R.id.forgetPassword_btn)
	private TextView forgetPassword_btn;
	
	/**
	 * Created in process, used by qqLogin, and fed activity results so its login callback can
	 * fire.
	 */
	private Tencent mTencent;
	/**
	 * Captured by loginCheck and read by loginRequest, so loginRequest relies on loginCheck
	 * running first.
	 */
	private String username,password;
	private Oauth2AccessToken mAccessToken;  
	private AuthInfo mAuthInfo;  
	private SsoHandler mSsoHandler;
	private IWXAPI api;
	
	/**
	 * This class only reads and clears the flag and its fields. onResume consumes them once.
	 */
	public static boolean L_ISWXLOGIN = false;
	public static String L_NICKNAME,L_HEADIMGURL,L_OPENID;
	/**
	 * 0 means the password is masked and 1 means it is shown. Each tap on the unmask button flips
	 * it.
	 */
	private int unmaskType=0;
	
	@Override
	protected void initPageView() {
		title_text.setText("登录");		
		// These views are looked up directly, since they have no injected fields.
		ImageView left_img = findViewById(R.id.left_img);
		left_img.setBackgroundResource(R.drawable.topbar_back);
		TextView right_text = findViewById(R.id.right_text);
		right_text.setText("注册");
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_login;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// All three SDK clients must exist before any third-party button is tapped.
		mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		// Built with the app key, a redirect URL and an empty scope. mSsoHandler then uses it for
		// web authorisation.
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://203.0.113.10:9998", "");
		mSsoHandler = new SsoHandler(this, mAuthInfo);
	}

	@OnClick(value = { R.id.passsword_unmask_btn,R.id.login_btn,R.id.forgetPassword_btn,R.id.loginwith_sina_btn,R.id.loginwith_qq_btn,R.id.loginwith_wechat_btn,R.id.left_btn,R.id.right_btn })
	public void btnOnClick(View v) {
		switch (v.getId()) {
		case R.id.passsword_unmask_btn://密码开关
			// Switching the input type between visible-password and password variations shows or
			// hides the text, and the icon is swapped to match.
			if(unmaskType==0){
				unmaskType =1;
				password_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passsword_unmask_img.setBackgroundResource(R.drawable.passsword_unmask);
			}else{
				unmaskType =0;				
				password_edit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passsword_unmask_img.setBackgroundResource(R.drawable.password_mask);				
			}
			break;
		case R.id.login_btn://登录
			SolnonexUtils.hideSoftKeyboard(this, v);
			loginCheck();
			break;
		case R.id.forgetPassword_btn://忘记密码
			Intent forgetintent = new Intent(this,FindPasswordActivity.class);
			startActivity(forgetintent);
			break;
		case R.id.loginwith_sina_btn://新浪
			mSsoHandler.authorizeWeb(new AuthListener());
			break;
		case R.id.loginwith_qq_btn://QQ
			qqLogin();
			break;
		case R.id.loginwith_wechat_btn://微信
			// WeChat login starts only if the client app is installed. The type value 1 is passed
			// both in Constant.WXTYPE and as an extra.
			if(api.isWXAppInstalled()){
				Intent wxintent = new Intent(this,WXEntryActivity.class);
				Constant.WXTYPE = 1;
				wxintent.putExtra("type",1);
				startActivity(wxintent);
			}else{
				showToast("您尚未安装微信客户端，请先安装");
			}
			break;
		case R.id.left_btn://返回
			SolnonexUtils.hideSoftKeyboard(this, v);
			finish();
			break;
		case R.id.right_btn://注册
			Intent registerintent = new Intent(this,RegisterActivity.class);
			startActivity(registerintent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward, the QQ SDK would not deliver the login result to the listener in
		// qqLogin.
		mTencent.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 登录校验
	 */
	public void loginCheck(){
		 // Only emptiness is checked, so a value of spaces still reaches the server.
		 username = username_edit.getText().toString();
		 password = password_edit.getText().toString();
		 if(TextUtils.isEmpty(username)){
			 showToast("请输入账号！");
		 }else if(TextUtils.isEmpty(password)){
			 showToast("请输入密码！");
		 }else{
			 loginRequest();
		 }
	}
		
	
	/**
	 * 登录
	 */
	public void loginRequest(){
		HashMap<String, String> datas = new HashMap<String, String>();
		datas.put("username", username);
		datas.put("password", password);
		// The failure callback does nothing here. Success always goes to responseData.
		CommonNetHelper netHelper = new CommonNetHelper(this,getString(R.string.login_url),datas,new LoginBean(),new SuccessListener() {
			public void success(Object inData) {responseData((LoginBean) inData);}},
		new DataFailListener() {public void datafail(ErrorInfo error) {}},true);
		requestNetData(netHelper);
	}
	
	public void responseData(LoginBean loginBean){
		// Result "0" means success. Any other result shows the server message, and the screen
		// stays open.
		if("0".equals(loginBean.getResult())){
			LoginState.setUserid(this, loginBean.getData().getOmtid());
			LoginState.setSessionKey(this, loginBean.getData().getSessionKey());
			showToast("登录成功!");
			MyFragment.isRequestUInfo = true;
			// Result code 1001 tells the caller that login succeeded.
			setResult(1001);
			finish();
		}else {
			showSimpleAlertDialog(loginBean.getMsg());
		}
	}
	
	
	/**第三方登录**/
	public void oauthLoginRequest(String nick,String avatar,String openid,String way){
		HashMap<String, String> datas = new HashMap<String, String>();
		datas.put("nick", nick);
		datas.put("avatar", avatar);
		datas.put("openid", openid);
		datas.put("way", way);
		datas.put("ip", GetPhoneState.getLocalIpAddress());
		CommonNetHelper netHelper = new CommonNetHelper(this,getString(R.string.oauthLogin_url),datas,new LoginBean(),new SuccessListener() {
			public void success(Object inData) {responseData((LoginBean) inData);}},
		new DataFailListener() {public void datafail(ErrorInfo error) {}},true);
		requestNetData(netHelper);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the request so a later resume does not send it again.
		if (L_ISWXLOGIN) {
			L_ISWXLOGIN = false;
			oauthLoginRequest(L_NICKNAME, L_HEADIMGURL, L_OPENID, "weChat");
		}
	}

	
	
	/**QQ**/
	public void qqLogin(){
		// If a QQ session is already valid, tapping the button does nothing.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", new IUiListener() {
				@Override
				public void onError(UiError arg0) {}		
				@Override
				public void onComplete(Object response) {
					try {
						JSONObject jObj = new JSONObject(response
								.toString());
						String access_token = jObj
								.getString("access_token");
						String expires_in = jObj.getString("expires_in");
						String openid = jObj.getString("openid");
						// The token and openid are stored only when all three values are
						// non-empty, but user info is fetched either way. A missing key throws
						// JSONException, which ends the attempt.
						if (!TextUtils.isEmpty(access_token)
								&& !TextUtils.isEmpty(expires_in)
								&& !TextUtils.isEmpty(openid)) {
							mTencent.setAccessToken(access_token,
									expires_in);
							mTencent.setOpenId(openid);
						}
						getUserInfoInThread(openid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onCancel() {}
			});
		}
	}
	
	/**
	 * Keeps the openid from the login response so it can be sent with the nickname and avatar.
	 */
	public class BaseUIListener implements IUiListener {

		private String openId;
		public BaseUIListener(String object){
			openId = object;
		}
		@Override
		public void onCancel() {}
		@Override
		public void onComplete(Object response) {
			try {
				JSONObject object = new JSONObject(response.toString());
				// optString returns an empty string for a missing key, so the request is sent even
				// with partial data.
				String nickname = object.optString("nickname");
				String figureurl_qq_2 = object.optString("figureurl_qq_2");
				oauthLoginRequest(nickname, figureurl_qq_2, openId, "qq");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onError(UiError arg0) {}
	}
	
	public void getUserInfoInThread(String openId) {
		UserInfo mInfo = new UserInfo(this, mTencent.getQQToken());
		mInfo.getUserInfo(new BaseUIListener(openId));
	}
	
	/**sina**/
	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// Only a valid token is saved and used for the user lookup. An invalid one ends the
			// attempt silently.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(LoginActivity.this,
						mAccessToken);
				UsersAPI mUsersAPI;
				mUsersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY",
						mAccessToken);
				showLoadingDialog();
				// The uid from the authorisation bundle is parsed as a long. The reply is passed
				// to the handler as message 1002, so sinaResponse runs on the handler's thread.
				mUsersAPI.show(Long.parseLong(values.getString("uid")),
						new RequestListener() {
							@Override
							public void onComplete(String response) {
								Message msg = new Message();
								msg.what = 1002;
								msg.obj = response;
								handler.sendMessage(msg);
							}

							@Override
							public void onWeiboException(WeiboException arg0) {

							}
						});
			}
		}

		@Override
		public void onCancel() {
			showToast("取消授权");
		}

		@SuppressLint("ShowToast")
		@Override
		public void onWeiboException(WeiboException e) {
			showToast("授权失败");
		}
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
	
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 1002 is the only message handled; the Weibo lookup callback is its only sender.
			if(msg.what ==1002){
				sinaResponse(msg.obj.toString());
			}
		}	
	};
	
	
	public void sinaResponse(String response){
		// Ignores empty responses. screen_name, profile_image_url and idstr become the nick,
		// avatar and openid.
		if(SolnonexUtils.hasValue(response)){
			try {
				JSONObject object = new JSONObject(response);
				String nick = object.optString("screen_name");
				String avatar = object.optString("profile_image_url");
				String openid = object.optString("idstr");
				oauthLoginRequest(nick, avatar, openid, "sina");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
