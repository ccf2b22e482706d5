/*
 * Shows one order's details, fetched from the server by the order id passed in the launching
 * intent, and drives the actions allowed for that order. Each time the screen resumes,
 * getOrderDetailsData posts the id and hands the parsed reply to responseData. That method fills
 * the summary fields, picks a status label and the bottom buttons from the state, pay, return and
 * shipping codes, and rebuilds the product rows grouped by type. Button clicks read the label
 * currently shown to decide whether to cancel, pay, review or track, so the labels written in
 * responseData and the strings tested in btnOnclick must stay identical. Cancelling reloads the
 * details, and confirming receipt opens the review page.
 */
package com.solnonex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.OrderDetailsBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for a single order. The layout, title bar and intent handling come through the base
 * activity's hook methods below, and the order itself is loaded from onResume.
 */
public class OrderDetailsActivity extends SolnonexBaseActivity {

	/**
	 * Fields with ViewInject are bound by xUtils from the ids given, so every id here must exist
	 * in the activity_orderdetails layout.
	 */
	@ViewInject(R.id.omtoid_text)
	private TextView omtoid_text;// 订单号

	@ViewInject(R.id.adddate_text)
	private TextView adddate_text;// 时间

	@ViewInject(R.id.name_text)
	private TextView name_text;// 收货人

	@ViewInject(R.id.address_text)
	private TextView address_text;// 地址

	@ViewInject(R.id.delivery_time_text)
	private TextView delivery_time_text;// 送货时间

	@ViewInject(R.id.productlist_ll)
	private LinearLayout productlist_ll;// 商品列表

	@ViewInject(R.id.price_total_text)
	private TextView price_total_text;// 商品总价

	@ViewInject(R.id.freight_price_text)
	private TextView freight_price_text;// 运费

	@ViewInject(R.id.discount_price_text)
	private TextView discount_price_text;// 费用优惠

	@ViewInject(R.id.taxrate_text)
	private TextView taxrate_text;// 税费

	@ViewInject(R.id.coupon_text)
	private TextView coupon_text;// 优惠券

	@ViewInject(R.id.gold_balance_text)
	private TextView gold_balance_text;// 要金币

	@ViewInject(R.id.pay_totalprice_text)
	private TextView pay_totalprice_text;// 实付款

	@ViewInject(R.id.state_text)
	private TextView state_text;// 状态

	/**
	 * Container for the bottom action buttons. It is hidden for cancelled orders and shown for the
	 * other handled states, and states that responseData does not touch leave its visibility as it
	 * was.
	 */
	@ViewInject(R.id.bottom_ll)
	private LinearLayout bottom_ll;

	/**
	 * Hidden at the start of every rendered reply and shown again only for the shipped state
	 * (shipStatus 3).
	 */
	@ViewInject(R.id.bot_receive_btn_btn)
	private TextView bot_receive_btn_btn;// 确认收货

	/**
	 * Its text decides the click action: "取消订单" asks before cancelling, "查看物流" opens logistics,
	 * and any other text does nothing.
	 */
	@ViewInject(R.id.bot_left_btn)
	private TextView bot_left_btn;// 底部左边btn

	/**
	 * Opens logistics whatever its text is.
	 */
	@ViewInject(R.id.bot_center_btn)
	private TextView bot_center_btn;// 底部中间btn

	/**
	 * Its text decides between opening payment ("立即支付") and opening the review page ("商品评价").
	 */
	@ViewInject(R.id.bot_right_btn)
	private TextView bot_right_btn;// 底部右边btn

	/**
	 * Last order data from a reply whose result was "0". It is null until then, and the pay action
	 * reads the amount, order number and id from it.
	 */
	OrderDetailsBean.Data data;

	/**
	 * Read from the intent extra "oid" in process. It is the only request parameter for the
	 * details, cancel and receipt calls, and it is forwarded to the logistics, review and
	 * after-sales screens.
	 */
	private String oid;

	/**
	 * Children of types "1", "2" and "3", refilled on each reply. Row listeners look items up here
	 * by tag, so a row's tag is its position within its own group, not within the whole order.
	 */
	private ArrayList<OrderDetailsBean.OrderChildList> productlist1 = new ArrayList<OrderDetailsBean.OrderChildList>();
	private ArrayList<OrderDetailsBean.OrderChildList> productlist2 = new ArrayList<OrderDetailsBean.OrderChildList>();
	private ArrayList<OrderDetailsBean.OrderChildList> productlist3 = new ArrayList<OrderDetailsBean.OrderChildList>();

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("订单详情");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		// The layout that the injected views above are looked up in.
		return R.layout.activity_orderdetails;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		// Without an intent, oid stays null and every request is built with a null id.
		if (getIntent() != null) {
			this.oid = getIntent().getStringExtra("oid");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume covers the first display, because process only stores the id.
		// It also refreshes the status after returning from the payment, review, logistics or
		// after-sales screens.
		getOrderDetailsData();
	}

	/**
	 * One handler serves the back button and all four bottom buttons, matched by view id.
	 */
	@OnClick({ R.id.left_btn, R.id.bot_receive_btn_btn, R.id.bot_left_btn,
			R.id.bot_center_btn, R.id.bot_right_btn })
	public void btnOnclick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:// 返回
			finish();
			break;
		case R.id.bot_receive_btn_btn:// 确认收货
			// The first listener dismisses the dialog and calls affirmReceive, and the second only
			// dismisses it, so receipt is sent only after the user agrees.
			DialogUtils.showDialogNoClick(this, "请确保订单中的所有商品都已收到",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							affirmReceive();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			break;
		case R.id.bot_left_btn:// 底部左边按钮点击事件
			// The label was set by responseData for the current state, so comparing text is how
			// the state-specific action is chosen.
			if ("取消订单".equals(this.bot_left_btn.getText().toString())) {
				DialogUtils.showDialogNoClick(this, "确定要取消订单吗",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								cancelOrder();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			} else if ("查看物流".equals(this.bot_left_btn.getText().toString())) {
				Intent logisticsIntent = new Intent(this,
						LogisticsActivity.class);
				logisticsIntent.putExtra("oid", oid);
				startActivity(logisticsIntent);
			}
			break;
		case R.id.bot_center_btn:// 底部中间按钮点击事件
			// The center button is only made visible in states where tracking is the single action
			// offered.
			Intent logisticsIntent = new Intent(this, LogisticsActivity.class);
			logisticsIntent.putExtra("oid", oid);
			startActivity(logisticsIntent);
			break;
		case R.id.bot_right_btn:// 底部右边按钮点击事件
			// The payment page receives the amount to pay, the order number and the order id, all
			// read from the last loaded data.
			if ("立即支付".equals(this.bot_right_btn.getText().toString())) {

				Intent payIntent = new Intent(this, MyPayActivity.class);
				payIntent.putExtra("price", data.getShouldPay());
				payIntent.putExtra("orderid", data.getOmtoid());
				payIntent.putExtra("oid", data.getOid());
				startActivity(payIntent);

			} else if ("商品评价".equals(this.bot_right_btn.getText().toString())) {
				Intent commentIntent = new Intent(this,
						ProAddCommentActivity.class);
				commentIntent.putExtra("oid", oid);
				startActivity(commentIntent);
			}
			break;

		default:
			break;
		}

	}
	/**
	 * Scratch values reused for each product row's subtotal. Each row resets both to 0 before
	 * parsing.
	 */
	private int numTemp;
	private double priceTemp;
	/**
	 * Set to true when the order state is "finish", and nothing here sets it back to false. It
	 * must be decided before the rows are built below, because each row reads it to show or hide
	 * its after-sales button.
	 */
	private boolean isApplyService = false;// 是否显示申请服务按钮

	public void responseData(OrderDetailsBean orderDetailsBean) {
		// "0" is the success code. Any other result only shows the server message and leaves the
		// current views as they were.
		if ("0".equals(orderDetailsBean.getResult())) {
			this.data = orderDetailsBean.getData();
			if (data != null) {
				omtoid_text.setText(data.getOmtoid());
				adddate_text.setText(DateDistance.formatTime(data.getAddDate()));
				// Receiver name and mobile are joined with two spaces. The address parts below are
				// joined with no separator, from the largest region to the street.
				name_text.setText(data.getReceiverName() + "  "
						+ data.getReceiverMobile());
				address_text.setText(data.getReceiverState()
						+ data.getReceiverCity() + data.getReceiverDistrict()
						+ data.getReceiverAddress());
				delivery_time_text.setText(data.getDiliveryMemo());
				// Every money field is prefixed with "¥" and passed through
				// SolnonexUtils.numberFormat as returned by the bean.
				price_total_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getTotalFee()));
				pay_totalprice_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getShouldPay()));
				freight_price_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getPostFee()));
				discount_price_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getFeeMoney()));
				taxrate_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getTaxAmount()));
				coupon_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getDenomination()));
				gold_balance_text.setText("¥"
						+ SolnonexUtils.numberFormat(data.getYaojinbi()));
				String stateStr = "";
				// Hiding this first means only the shipped branch below can leave the receive
				// button visible.
				bot_receive_btn_btn.setVisibility(View.GONE);

				// 订单状态 state: active / cancel / finish
				// payStatus=1 未支付, 2 已支付
				// backStatus=1 正常, 2 退货, 4 退货受理中
				// shipStatus=1 未出库, 2 已出库, 3 已发货, 4 已收货

				if ("active".equals(orderDetailsBean.getData().getState())) {
					// Unpaid active order: the bottom bar offers cancel on the left and pay on the
					// right, and those exact labels are what btnOnclick tests.
					if ("1".equals(orderDetailsBean.getData().getPayStatus())) {

						stateStr = "未支付";
						bottom_ll.setVisibility(View.VISIBLE);
						bot_left_btn.setText("取消订单");
						bot_right_btn.setText("立即支付");
					} else if ("2".equals(orderDetailsBean.getData()
							.getPayStatus())) {
						// Paid with no return in progress: the shipping code picks the label and
						// buttons.
						if ("1".equals(orderDetailsBean.getData()
								.getBackStatus())) {

							if ("1".equals(orderDetailsBean.getData()
									.getShipStatus())) {
								// Not yet out of the warehouse: only the center logistics button
								// is left visible.
								stateStr = "未出库";
								bottom_ll.setVisibility(View.VISIBLE);
								bot_center_btn.setVisibility(View.VISIBLE);

								bot_left_btn.setVisibility(View.GONE);
								bot_right_btn.setVisibility(View.GONE);
							} else if ("2".equals(orderDetailsBean.getData()
									.getShipStatus())) {
								// Out of the warehouse: only the label changes, and the buttons
								// keep their earlier visibility.
								stateStr = "已出库";
							} else if ("3".equals(orderDetailsBean.getData()
									.getShipStatus())) {
								// Shipped: the left button and the receive button are shown. The
								// left button's text is not set here, so it keeps whatever text it
								// already had.
								stateStr = "已发货";
								bottom_ll.setVisibility(View.VISIBLE);
								bot_center_btn.setVisibility(View.GONE);

								bot_left_btn.setVisibility(View.VISIBLE);
								bot_right_btn.setVisibility(View.GONE);
								bot_receive_btn_btn.setVisibility(View.VISIBLE);

							} else if ("4".equals(orderDetailsBean.getData()
									.getShipStatus())) {
								stateStr = "已收货";
								bottom_ll.setVisibility(View.VISIBLE);

								// A canEvalCount other than "0" shows review on the right and
								// logistics on the left. A count of "0" leaves only the center
								// logistics button.
								if (!"0".equals(orderDetailsBean.getData()
										.getCanEvalCount())) {

									bot_right_btn.setText("商品评价");
									bot_right_btn.setVisibility(View.VISIBLE);
									bot_left_btn.setText("查看物流");
								} else {
									bot_center_btn.setVisibility(View.VISIBLE);

									bot_left_btn.setVisibility(View.GONE);
									bot_right_btn.setVisibility(View.GONE);
								}

							}

						} else if ("2".equals(orderDetailsBean.getData()
								.getBackStatus())
								|| "2".equals(orderDetailsBean.getData()
										.getBackStatus())) {
							// Return states only change the status label, and the buttons are left
							// as they were.
							stateStr = "退货";
						} else if ("4".equals(orderDetailsBean.getData()
								.getBackStatus())) {
							stateStr = "退货受理中";
						}
					}
				} else if ("cancel".equals(orderDetailsBean.getData()
						.getState())) {
					// A cancelled order offers no actions, so the whole bottom bar is hidden.
					stateStr = "已取消";
					bottom_ll.setVisibility(View.GONE);
				} else if ("finish".equals(orderDetailsBean.getData()
						.getState())) {
					// Finished orders use the same review or logistics choice as received ones,
					// and they also turn on the per-row after-sales buttons.
					stateStr = "已完成";
					bottom_ll.setVisibility(View.VISIBLE);
					isApplyService = true;
					if (!"0".equals(orderDetailsBean.getData()
							.getCanEvalCount())) {

						bot_right_btn.setText("商品评价");
						bot_right_btn.setVisibility(View.VISIBLE);
						bot_left_btn.setText("查看物流");
					} else {
						bot_center_btn.setVisibility(View.VISIBLE);

						bot_left_btn.setVisibility(View.GONE);
						bot_right_btn.setVisibility(View.GONE);
					}
				}
				state_text.setText(stateStr);
				// Rows are rebuilt only when the order has children. With a null or empty array,
				// the lists and rows from the previous reply stay on screen.
				if (data.getOrderChildList() != null
						&& data.getOrderChildList().length > 0) {
					productlist1.clear();
					productlist2.clear();
					productlist3.clear();
					// 初始化productlist1、productlist2、productlist3 分别保存 国内自发 海外直邮
					// 保税区代发
					for (int i = 0; i < data.getOrderChildList().length; i++) {
						// Children whose types is not "1", "2" or "3" go into no list and get no
						// row.
						if ("1".equals(data.getOrderChildList()[i].getTypes())) {
							productlist1.add(data.getOrderChildList()[i]);
						} else if ("2".equals(data.getOrderChildList()[i]
								.getTypes())) {
							productlist2.add(data.getOrderChildList()[i]);
						} else if ("3".equals(data.getOrderChildList()[i]
								.getTypes())) {
							productlist3.add(data.getOrderChildList()[i]);
						}
					}

					// Clearing first keeps repeated loads from onResume from stacking duplicate
					// rows.
					productlist_ll.removeAllViews();
					if (productlist1.size() > 0) {
						for (int i = 0; i < productlist1.size(); i++) {
							View view = getLayoutInflater().inflate(
									R.layout.item_orderdetails_product, null);
							LinearLayout product_title_ll = (LinearLayout) view
									.findViewById(R.id.product_title_ll);
							ImageView icon_img = (ImageView) view
									.findViewById(R.id.icon_img);
							TextView icon_text = (TextView) view
									.findViewById(R.id.icon_text);
							ImageView productimg_imgview = (ImageView) view
									.findViewById(R.id.productimg_imgview);

							TextView productname_text = (TextView) view
									.findViewById(R.id.productname_text);

							TextView number_text = (TextView) view
									.findViewById(R.id.number_text);
							TextView product_subtotal_text = (TextView) view
									.findViewById(R.id.product_subtotal_text);
							TextView serve_apply_btn = (TextView) view
									.findViewById(R.id.serve_apply_btn);
							RelativeLayout product_ll = (RelativeLayout) view
									.findViewById(R.id.product_ll);

							// The group header with icon and name is shown only above the first
							// row of each group.
							if (i == 0) {
								product_title_ll.setVisibility(View.VISIBLE);
								icon_img.setBackgroundResource(R.drawable.cart_domestic);
								icon_text.setText("国内自发");
								icon_text.setTextColor(this.getResources()
										.getColor(R.color.orange));
							} else {
								product_title_ll.setVisibility(View.GONE);
							}

							// This group appends the "_160" suffix to the picture path before
							// loading, while the other two groups load the path unchanged.
							bitmapUtils
									.display(productimg_imgview,
											productlist1.get(i).getPicPath()
													+ "_160");// 加载图片

							productname_text.setText(productlist1.get(i)
									.getTitle());
							// Subtotal is quantity times unit price, with a missing value counting
							// as 0. For example, nums "3" and price "12.5" give 37.5, which is
							// passed on as the string "37.5". An empty nums gives a subtotal of 0.
							numTemp = 0;
							priceTemp = 0;
							if (SolnonexUtils.hasValue(productlist1.get(i).getNums())) {
								numTemp = Integer.parseInt(productlist1.get(i)
										.getNums());
							}
							if (SolnonexUtils.hasValue(productlist1.get(i)
									.getPrice())) {
								priceTemp = Double.parseDouble(productlist1.get(
										i).getPrice());
							}
							number_text.setText(productlist1.get(i).getNums());
							product_subtotal_text.setText("¥"
									+ SolnonexUtils.numberFormat(numTemp * priceTemp
											+ ""));
							// The after-sales button appears on every row only when the order
							// state was "finish".
							if (isApplyService) {
								serve_apply_btn.setVisibility(View.VISIBLE);
							} else {
								serve_apply_btn.setVisibility(View.GONE);
							}

							// Both clickable views carry the row's index within productlist1, so
							// the listeners can recover the item.
							product_ll.setTag(i);
							serve_apply_btn.setTag(i);

							serve_apply_btn
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// The tag is turned back into the group index to look
											// up the child's ocid, which is sent with the order id
											// to the after-sales screen.
											int position = Integer.parseInt(v
													.getTag().toString());
											Intent applyIntent = new Intent(
													OrderDetailsActivity.this,
													ApplyServiceActivity.class);
											applyIntent
													.putExtra("oid", oid);
											applyIntent.putExtra("ocid",
													productlist1.get(position)
															.getOcid());
											startActivity(applyIntent);
										}
									});
							product_ll
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											// Tapping the product area opens its details page
											// using the child's pcid.
											int position = Integer.parseInt(v
													.getTag().toString());
											Intent productIntent = new Intent(
													OrderDetailsActivity.this,
													ProductDetailsActivity.class);
											productIntent
													.putExtra("pcid",
															productlist1
																	.get(position)
																	.getPcid());
											startActivity(productIntent);

										}
									});

							// Rows are appended in group order, so domestic items come first, then
							// overseas, then bonded.
							productlist_ll.addView(view);
						}
					}

					// Same row building for the overseas group, with a blue header and the raw
					// picture path.
					if (productlist2.size() > 0) {

						for (int i = 0; i < productlist2.size(); i++) {
							View view = getLayoutInflater().inflate(
									R.layout.item_orderdetails_product, null);
							LinearLayout product_title_ll = (LinearLayout) view
									.findViewById(R.id.product_title_ll);
							ImageView icon_img = (ImageView) view
									.findViewById(R.id.icon_img);
							TextView icon_text = (TextView) view
									.findViewById(R.id.icon_text);
							ImageView productimg_imgview = (ImageView) view
									.findViewById(R.id.productimg_imgview);
							TextView productname_text = (TextView) view
									.findViewById(R.id.productname_text);
							TextView number_text = (TextView) view
									.findViewById(R.id.number_text);
							TextView product_subtotal_text = (TextView) view
									.findViewById(R.id.product_subtotal_text);

							TextView serve_apply_btn = (TextView) view
									.findViewById(R.id.serve_apply_btn);

							RelativeLayout product_ll = (RelativeLayout) view
									.findViewById(R.id.product_ll);

							if (i == 0) {
								product_title_ll.setVisibility(View.VISIBLE);
								icon_img.setBackgroundResource(R.drawable.cart_abroard);
								icon_text.setText("海外直邮");
								icon_text.setTextColor(this.getResources()
										.getColor(R.color.blue));
							} else {
								product_title_ll.setVisibility(View.GONE);
							}

							bitmapUtils.display(productimg_imgview,
									productlist2.get(i).getPicPath());// 加载图片
							productname_text.setText(productlist2.get(i)
									.getTitle());
							numTemp = 0;
							priceTemp = 0;
							if (SolnonexUtils.hasValue(productlist2.get(i).getNums())) {
								numTemp = Integer.parseInt(productlist2.get(i)
										.getNums());
							}
							if (SolnonexUtils.hasValue(productlist2.get(i)
									.getPrice())) {
								priceTemp = Double.parseDouble(productlist2.get(
										i).getPrice());
							}
							number_text.setText(productlist2.get(i).getNums());
							product_subtotal_text.setText("¥"
									+ SolnonexUtils.numberFormat(numTemp * priceTemp
											+ ""));

							if (isApplyService) {
								serve_apply_btn.setVisibility(View.VISIBLE);
							} else {
								serve_apply_btn.setVisibility(View.GONE);
							}

							product_ll.setTag(i);
							serve_apply_btn.setTag(i);

							serve_apply_btn
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											int position = Integer.parseInt(v
													.getTag().toString());
											Intent applyIntent = new Intent(
													OrderDetailsActivity.this,
													ApplyServiceActivity.class);
											applyIntent
													.putExtra("oid", oid);
											applyIntent.putExtra("ocid",
													productlist2.get(position)
															.getOcid());
											startActivity(applyIntent);
										}
									});
							product_ll
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											int position = Integer.parseInt(v
													.getTag().toString());
											Intent productIntent = new Intent(
													OrderDetailsActivity.this,
													ProductDetailsActivity.class);
											productIntent
													.putExtra("pcid",
															productlist2
																	.get(position)
																	.getPcid());
											startActivity(productIntent);

										}
									});

							productlist_ll.addView(view);
						}
					}
					// Same row building for the bonded group, with a light blue header.
					if (productlist3.size() > 0) {
						for (int i = 0; i < productlist3.size(); i++) {
							View view = getLayoutInflater().inflate(
									R.layout.item_orderdetails_product, null);
							LinearLayout product_title_ll = (LinearLayout) view
									.findViewById(R.id.product_title_ll);
							ImageView icon_img = (ImageView) view
									.findViewById(R.id.icon_img);
							TextView icon_text = (TextView) view
									.findViewById(R.id.icon_text);
							ImageView productimg_imgview = (ImageView) view
									.findViewById(R.id.productimg_imgview);
							TextView productname_text = (TextView) view
									.findViewById(R.id.productname_text);
							TextView number_text = (TextView) view
									.findViewById(R.id.number_text);
							TextView product_subtotal_text = (TextView) view
									.findViewById(R.id.product_subtotal_text);

							TextView serve_apply_btn = (TextView) view
									.findViewById(R.id.serve_apply_btn);

							RelativeLayout product_ll = (RelativeLayout) view
									.findViewById(R.id.product_ll);

							if (i == 0) {
								product_title_ll.setVisibility(View.VISIBLE);
								icon_img.setBackgroundResource(R.drawable.cart_freetrade);
								icon_text.setText("保税区代发");
								icon_text.setTextColor(this.getResources()
										.getColor(R.color.lightblue));
							} else {
								product_title_ll.setVisibility(View.GONE);
							}

							bitmapUtils.display(productimg_imgview,
									productlist3.get(i).getPicPath());// 加载图片
							productname_text.setText(productlist3.get(i)
									.getTitle());
							numTemp = 0;
							priceTemp = 0;
							if (SolnonexUtils.hasValue(productlist3.get(i).getNums())) {
								numTemp = Integer.parseInt(productlist3.get(i)
										.getNums());
							}
							if (SolnonexUtils.hasValue(productlist3.get(i)
									.getPrice())) {
								priceTemp = Double.parseDouble(productlist3.get(
										i).getPrice());
							}
							number_text.setText(productlist3.get(i).getNums());
							product_subtotal_text.setText("¥"
									+ SolnonexUtils.numberFormat(numTemp * priceTemp
											+ ""));

							if (isApplyService) {
								serve_apply_btn.setVisibility(View.VISIBLE);
							} else {
								serve_apply_btn.setVisibility(View.GONE);
							}

							product_ll.setTag(i);
							serve_apply_btn.setTag(i);

							serve_apply_btn
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											int position = Integer.parseInt(v
													.getTag().toString());
											Intent applyIntent = new Intent(
													OrderDetailsActivity.this,
													ApplyServiceActivity.class);
											applyIntent
													.putExtra("oid", oid);
											applyIntent.putExtra("ocid",
													productlist3.get(position)
															.getOcid());
											startActivity(applyIntent);
										}
									});
							product_ll
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											int position = Integer.parseInt(v
													.getTag().toString());
											Intent productIntent = new Intent(
													OrderDetailsActivity.this,
													ProductDetailsActivity.class);
											productIntent
													.putExtra("pcid",
															productlist3
																	.get(position)
																	.getPcid());
											startActivity(productIntent);

										}
									});

							productlist_ll.addView(view);
						}
					}

				}

			}
		} else {
			// Failure reply from the details call: the server's message is shown in an alert.
			showSimpleAlertDialog(orderDetailsBean.getMsg());
		}

	}

	// 订单详情
	public void getOrderDetailsData() {
		// The order id is the only parameter for the details request.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("oid", this.oid);
		CommonNetHelper netHelper = new CommonNetHelper(
				this,
				getString(R.string.orderdetails_url),
				requestParams,
				new OrderDetailsBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object responseBean) {
						// The reply was parsed into the OrderDetailsBean given as the prototype
						// above, so the cast matches.
						OrderDetailsBean orderDetailsDataBean = (OrderDetailsBean) responseBean;
						responseData(orderDetailsDataBean);
					}
				}, new CommonNetHelper.DataFailListener() {

					// This listener does nothing, so a failed details request leaves the screen
					// unchanged.
					@Override
					public void datafail(ErrorInfo info) {
					}
				}, true);

		// The request is handed to the base activity's requestNetData, and the success listener
		// then runs responseData.
		requestNetData(netHelper);
	}

	// 取消订单
	public void cancelOrder() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("oid", this.oid);
		CommonNetHelper netHelper = new CommonNetHelper(
				this,
				getString(R.string.orderCancel_url),
				requestParams,
				new BaseBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object responseBean) {
						BaseBean baseBean = (BaseBean) responseBean;

						// After a successful cancel, the details are reloaded so the status shows
						// cancelled and the bottom bar is hidden.
						if ("0".equals(baseBean.getResult())) {
							showToast("取消订单成功");
							getOrderDetailsData();
						} else {
							showSimpleAlertDialog(baseBean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					// This listener does nothing, so a failed cancel request shows nothing here.
					@Override
					public void datafail(ErrorInfo info) {
					}
				}, true);

		requestNetData(netHelper);
	}

	// 确认收货
	public void affirmReceive() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("oid", this.oid);
		CommonNetHelper netHelper = new CommonNetHelper(
				this,
				getString(R.string.doReceipt_url),
				requestParams,
				new BaseBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object responseBean) {
						BaseBean baseBean = (BaseBean) responseBean;

						// A successful receipt goes straight to the review page. The details
						// reload when this screen resumes afterwards.
						if ("0".equals(baseBean.getResult())) {
							Intent commentIntent = new Intent(
									OrderDetailsActivity.this,
									ProAddCommentActivity.class);
							commentIntent.putExtra("oid", oid);
							startActivity(commentIntent);
						} else {
							showSimpleAlertDialog(baseBean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					// This listener does nothing, so a failed receipt request shows nothing here.
					@Override
					public void datafail(ErrorInfo info) {
					}
				}, true);

		requestNetData(netHelper);
	}

}
