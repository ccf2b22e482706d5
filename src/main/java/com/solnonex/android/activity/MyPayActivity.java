/*
 * Shows the payment page for one order, whose price, displayed order number and order id arrive as
 * Intent extras. On start it asks the server for the order's payment deadline and either shows the
 * time left or hides both pay buttons. The Alipay button fetches pay info from the server and runs
 * PayTask on a worker thread, which posts its result to mHandler. The UnionPay button fetches a
 * transaction number and posts it to mHandler, which launches the UnionPay control; that control's
 * result returns through onActivityResult. A successful payment on either path swaps pay_ll for
 * pay_success_ll.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.util.ykLog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.PaymentBean;
import com.solnonex.android.model.SubmitOrderBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.Result;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Date;
import java.util.HashMap;

public class MyPayActivity extends SolnonexBaseActivity {
	
	/** 支付宝交易 */
	private static final int SDK_PAY_FLAG = 1;
	
	/** 支付宝查询 */
	private static final int SDK_CHECK_FLAG = 2;
	
	/** 银联支付交易 */
	private static final int UPPAY_FLAG = 3;
	
	/** 支付宝公钥 */
	public static final String RSA_PUBLIC = "";
	
	/***************银联支付***************/
	private final String mMode = "00";

	@ViewInject(R.id.orderprice_text)
	private TextView orderprice_text;
	@ViewInject(R.id.orderid_text)
	private TextView orderid_text;
	@ViewInject(R.id.alipay_btn)
	private LinearLayout alipay_btn;
	@ViewInject(R.id.upcash_btn)
	private LinearLayout upcash_btn;
	@ViewInject(R.id.surplustime_text)
	private TextView surplustime_text;
	
	@ViewInject(R.id.pay_ll)
	private LinearLayout pay_ll;
	@ViewInject(R.id.pay_success_ll)
	private LinearLayout pay_success_ll;
	
	/**
	 * Filled from Intent extras in process. oid keys every server request and is passed on to
	 * OrderDetailsActivity, orderid is only displayed, and price decides which panel is shown.
	 */
	private String price, orderid, oid;
		
	@Override
	protected void initPageView() {
		((ImageView)findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		((TextView)findViewById(R.id.title_text)).setText("支付");
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_pay;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() != null){
			price = getIntent().getStringExtra("price");
			orderid = getIntent().getStringExtra("orderid");
			oid = getIntent().getStringExtra("oid");
		}
		
		// A price of exactly "0" means there is nothing to pay, so the success panel is shown
		// directly. If SolnonexUtils.hasValue rejects price, neither branch runs and the layout's
		// own visibility stands.
		if("0".equals(price)){
			pay_ll.setVisibility(View.GONE);
			pay_success_ll.setVisibility(View.VISIBLE);
		}else if(SolnonexUtils.hasValue(price)){
			pay_ll.setVisibility(View.VISIBLE);
			pay_success_ll.setVisibility(View.GONE);
			
			orderprice_text.setText("订单金额 : " + SolnonexUtils.numberFormat(price)+"元");
			orderid_text.setText("订单号 : " + orderid);
		}
		// The deadline is requested in every case, including the zero-price one.
		getTimeout();
	}
	
	@OnClick({ R.id.left_btn, R.id.alipay_btn, R.id.upcash_btn, R.id.wechat_btn, R.id.pay_left_btn, R.id.pay_right_btn })
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.alipay_btn:
			//******** 调用支付宝SDK支付业务接口 **********
			getAlipayInfo();
			break;
		case R.id.upcash_btn:
			//******** 调用银联SDK支付业务接口 **********
			getTn("unionPay");
			break;
		case R.id.pay_left_btn:
			// The page to show is chosen through the static FragmentControlActivity.PAGETAG, set
			// before the start call, rather than through an Intent extra.
			FragmentControlActivity.PAGETAG = 0;
			Intent intent = new Intent(MyPayActivity.this, FragmentControlActivity.class);
			startActivity(intent);
			
			MyPayActivity.this.finish();
			break;
		case R.id.pay_right_btn:
			// Details are opened by oid, not by the displayed orderid, and this page then closes.
			Intent i = new Intent(MyPayActivity.this, OrderDetailsActivity.class); 
			i.putExtra("oid", oid);
			startActivity(i);
			MyPayActivity.this.finish();
			break;
		case R.id.left_btn:
			MyPayActivity.this.finish();
			break;
		}
	}
	
	/**
	 * ***************银联支付********************************
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/*************************************************
		 * 处理银联手机支付控件返回的支付结果
		 ************************************************/
		if (data == null) {
			// Without a result Intent there is nothing to report, so no dialog appears.
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String payResult = data.getExtras().getString("pay_result");
		// Only "success" swaps the panels. "fail" and "cancel" leave the pay panel visible so the
		// user can try again.
		if (payResult.equalsIgnoreCase("success")) {
			msg = "支付成功！";
			pay_ll.setVisibility(View.GONE);
			pay_success_ll.setVisibility(View.VISIBLE);
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** 响应数据(倒计时) */
	public void responseTimeout(SubmitOrderBean bean) {
		
		 // Compares the current time in milliseconds, passed as a string, with the server's
		 // timeout string. Index 1 is shown as hours and index 2 as minutes.
		 long[] time = DateDistance.getDistanceTimes(new Date().getTime() + "", bean.getData().getTimeout());
		 
		 // Treated as expired only when hours and minutes are both zero or below. For example, 0
		 // hours and 5 minutes still shows the countdown, while 0 and 0 hides both pay buttons.
		 if(time[1] <= 0 && time[2] <=0){
			surplustime_text.setText(Html.fromHtml("<font color=#FF5033>您已超过付款时间，订单已经取消，请重新下单</font>"));
			
			upcash_btn.setVisibility(View.GONE);
			alipay_btn.setVisibility(View.GONE);
		 }else{
			surplustime_text.setText(
					Html.fromHtml("请在<font color=#FF5033>" + time[1] +"小时" + time[2] + "分</font>内完成支付,超时后将取消订单。"));
		 }
	}
	
	/** 倒计时 */
	public void getTimeout() {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("oid", oid);

		// Sends oid to the toPay path; the reply is parsed into SubmitOrderBean and passed to
		// responseTimeout. The failure listener does nothing, so the remaining-time text keeps its
		// layout value.
		CommonNetHelper netHelper = new CommonNetHelper(this,"/app/orders/toPay.html", map,new SubmitOrderBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						responseTimeout((SubmitOrderBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}
				}, true);

		requestNetData(netHelper);
	}
	
	/** 处理支付宝与银联支付的消息 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Result parses the raw string that PayTask.pay returned in openPay.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MyPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					
					pay_ll.setVisibility(View.GONE);
					pay_success_ll.setVisibility(View.VISIBLE);
					
				} else {
					// "8000"代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(MyPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(MyPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case UPPAY_FLAG: {
				// A null or empty transaction number is reported as a connection failure, and the
				// UnionPay control is not started.
				if (msg.obj == null || ((String) msg.obj).length() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MyPayActivity.this);
					builder.setTitle("错误提示");
					builder.setMessage("网络连接失败,请重试!");
					builder.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				} else {
					String tn = (String) msg.obj;
					// Starts the UnionPay control with the server's transaction number; its
					// outcome arrives later in onActivityResult.
					UPPayAssistEx.startPayByJAR(MyPayActivity.this, PayActivity.class, null, null, tn, mMode);
				}
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * Asks the payment endpoint for a UnionPay transaction number, sending oid and the given
	 * channel type.
	 */
	public void getTn(String type) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("oid", oid);
		map.put("type", type);
		
		CommonNetHelper netHelper = new CommonNetHelper(MyPayActivity.this, getString(R.string.getpayment_url),
				map, new PaymentBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						PaymentBean bean = (PaymentBean) obj;
						// Result "0" with data posts pay_info to mHandler as UPPAY_FLAG. Result
						// "0" without data does nothing, and any other result shows the server
						// message.
						if("0".equals(bean.getResult())){
							
							if(bean.getData() != null){
								Message msg = mHandler.obtainMessage();
								msg.obj = bean.getData().getPay_info();
								msg.what = UPPAY_FLAG;
								mHandler.sendMessage(msg);
							}
						}else{
							showToast(bean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}
				}, true);

		requestNetData(netHelper);
	}

	/*******************支付宝*************************/
	public void getAlipayInfo() {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("oid", oid);
		map.put("type", "alipay");
		
		CommonNetHelper netHelper = new CommonNetHelper(MyPayActivity.this, getString(R.string.getpayment_url),
				map, new PaymentBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						PaymentBean bean = (PaymentBean) obj;

						if("0".equals(bean.getResult())){
							if(bean.getData() != null){
								//******** 调用支付宝SDK支付业务接口 **********
								openPay(bean.getData().getPay_info());
							}
						}
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}
				}, true);

		requestNetData(netHelper);
	}
	
	/**
	 * 支付宝支付业务
	 */
	public void openPay(final String payInfo) {

		// PayTask.pay runs on a new thread because it blocks until the Alipay flow ends. The
		// result string is posted to mHandler rather than touching views from this thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MyPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				ykLog.e("支付宝参数" + payInfo);
				ykLog.e("支付宝返回" + result);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
