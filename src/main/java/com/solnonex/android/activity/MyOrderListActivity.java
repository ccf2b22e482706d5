/*
 * Lists the user's orders under four tabs (全部, 待付款, 待收货, 待评价) and loads them 20 at a time as the
 * list scrolls to its end. Every load goes through getOrderListData, and responseData appends each
 * answer to two lists. orderlist is handed to the adapter and indexed by the row handlers;
 * orderlist1 counts every row received, for the paging check against total. onResume, each tab
 * switch and a successful cancel all reset to page 1, empty both lists and reload. Row buttons
 * report to onClick, which reads the row index from the button's tag, then opens the matching
 * screen or confirms and sends a cancel or receipt request.
 */
package com.solnonex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.MyOrderListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.OrderListBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyOrderListActivity extends SolnonexBaseActivity implements View.OnClickListener {

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title_text)).setText("我的订单");
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);

	}

	@Override
	protected void initPageViewListener() {
		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes orderlist, the possibly filtered list given to the adapter, not
				// orderlist1.
				Intent it = new Intent(MyOrderListActivity.this, OrderDetailsActivity.class);
				it.putExtra("oid", orderlist.get(position).getOid());
				startActivity(it);

			}
		});
		order_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Paging fires when the last row is visible. isRefresh is false from the moment a
				// request is sent until a successful answer arrives, so repeated scroll callbacks
				// while waiting cannot raise pageIndex twice.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {// 是否为底部
					if (isRefresh) {
						// orderlist1 is compared because on the 待评价 tab orderlist skips rows. With
						// total 45, pages of 20 give 20, 40 and then 45 rows, and loading stops
						// once 45 is no longer below 45.
						if (orderlist1.size() < total) {
							pageIndex++;
							getOrderListData();
						}
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_myorderlist;
	}

	/**
	 * Loading is left to onResume, which also runs after the first start, so the list is rebuilt
	 * each time the screen comes back to the foreground.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 1;
		// Both lists are emptied and the adapter told before the request, since responseData only
		// appends.
		orderlist.clear();
		orderlist1.clear();
		if (myOrderListAdapter != null) {
			myOrderListAdapter.notifyDataSetChanged();
		}
		getOrderListData();
	}

	/** 全部文字和箭头 */
	@ViewInject(R.id.all_text)
	private TextView all_text;
	@ViewInject(R.id.all_line)
	private ImageView all_line;

	/** 待付款文字和箭头 */
	@ViewInject(R.id.waitpay_text)
	private TextView waitpay_text;
	@ViewInject(R.id.waitpay_line)
	private ImageView waitpay_line;

	/** 待收货文字和箭头 */
	@ViewInject(R.id.waitsend_text)
	private TextView waitsend_text;
	@ViewInject(R.id.waitsend_line)
	private ImageView waitsend_line;

	/** 待评价文字和箭头 */
	@ViewInject(R.id.waitcomment_text)
	private TextView waitcomment_text;
	@ViewInject(R.id.waitcomment_line)
	private ImageView waitcomment_line;

	/** 缺省页显示的文字 */
	@ViewInject(R.id.nullmsg_text)
	private TextView nullmsg_text;

	/** 订单列表 */
	@ViewInject(R.id.order_listview)
	private ListView order_listview;

	@OnClick({ R.id.all_btn, R.id.waitpay_btn, R.id.waitsend_btn,R.id.waitcomment_btn, R.id.left_btn })
	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.all_btn:
			changeState(0);
			break;
		case R.id.waitpay_btn:
			changeState(1);
			break;
		case R.id.waitsend_btn:
			changeState(2);
			break;
		case R.id.waitcomment_btn:
			changeState(3);
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @param pos
	 *            0-全部，1-待付款，2-待收货,3-待评价，
	 */
	public void changeState(int pos) {
		// state is the tab index itself (0 to 3) and is sent to the server unchanged; pageIndex
		// goes back to 1 so the new tab starts at its first page.
		state = pos;
		pageIndex = 1;
		all_text.setTextColor(getResources().getColor(R.color.product_text));
		waitpay_text.setTextColor(getResources().getColor(R.color.product_text));
		waitsend_text.setTextColor(getResources().getColor(R.color.product_text));
		waitcomment_text.setTextColor(getResources().getColor(R.color.product_text));
		all_line.setVisibility(View.GONE);
		waitpay_line.setVisibility(View.GONE);
		waitsend_line.setVisibility(View.GONE);
		waitcomment_line.setVisibility(View.GONE);
		switch (pos) {
		case 0:
			all_text.setTextColor(getResources().getColor(R.color.orange));
			all_line.setVisibility(View.VISIBLE);
			break;
		case 1:
			waitpay_text.setTextColor(getResources().getColor(R.color.orange));
			waitpay_line.setVisibility(View.VISIBLE);
			break;
		case 2:
			waitsend_text.setTextColor(getResources().getColor(R.color.orange));
			waitsend_line.setVisibility(View.VISIBLE);
			break;
		case 3:
			waitcomment_text.setTextColor(getResources().getColor(R.color.orange));
			waitcomment_line.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		orderlist.clear();
		orderlist1.clear();
		if (myOrderListAdapter != null) {
			myOrderListAdapter.notifyDataSetChanged();
		}
		getOrderListData();
	}

	private int state = 0;// 0-全部，1-待付款，2-待收货,3-待评价
	private int pageIndex = 1;
	private ArrayList<OrderListBean.Data> orderlist = new ArrayList<OrderListBean.Data>();
	/**
	 * Holds every row received, including rows hidden on the 待评价 tab, and is used only to count
	 * against total.
	 */
	private ArrayList<OrderListBean.Data> orderlist1 = new ArrayList<OrderListBean.Data>();
	private MyOrderListAdapter myOrderListAdapter;
	/**
	 * The server's order count; it keeps its last value when an answer carries no total.
	 */
	private int total = 0;
	private boolean isRefresh = false;// 是否可以加载下一页

	public void getOrderListData() {
		// Set true again only by a successful responseData, so a failed or non-"0" answer leaves
		// paging off until the next reset.
		isRefresh = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("state", state + "");
		params.put("pageIndex", pageIndex + "");
		params.put("pageSize", "20");
		CommonNetHelper mCommonNetHelper = new CommonNetHelper(MyOrderListActivity.this,
				getString(R.string.orderlist_url), params, new OrderListBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						responseData((OrderListBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {
					}
				}, true);
		requestNetData(mCommonNetHelper);
	}

	public void responseData(OrderListBean orderListBean) {
		if ("0".equals(orderListBean.getResult())) {
			if (SolnonexUtils.hasValue(orderListBean.getTotal())) {
				total = Integer.parseInt(orderListBean.getTotal());
			}
			if (orderListBean.getData() != null && orderListBean.getData().length > 0) {
				for (int i = 0; i < orderListBean.getData().length; i++) {
					if (state == 3) {//如果是待评价界面则过滤掉不可评价的
						// A row is shown unless canEvalCount is exactly "0", but it is counted in
						// orderlist1 either way.
						if (!"0".equals(orderListBean.getData()[i].getCanEvalCount())) {
							orderlist.add(orderListBean.getData()[i]);
						}
						orderlist1.add(orderListBean.getData()[i]);
					} else {
						orderlist.add(orderListBean.getData()[i]);
						orderlist1.add(orderListBean.getData()[i]);
					}
				}
				// If the data array was empty, or every row on the 待评价 tab was filtered out, the
				// empty-page text replaces the list.
				if (orderlist.size() > 0) {
					if (myOrderListAdapter == null) {
						myOrderListAdapter = new MyOrderListAdapter(this);
						myOrderListAdapter.setOrderlist(orderlist);
						order_listview.setAdapter(myOrderListAdapter);
					} else {
						myOrderListAdapter.setOrderlist(orderlist);
						myOrderListAdapter.notifyDataSetChanged();
					}
					nullmsg_text.setVisibility(View.GONE);
					order_listview.setVisibility(View.VISIBLE);
				} else {
					nullmsg_text.setVisibility(View.VISIBLE);
					order_listview.setVisibility(View.GONE);
				}
			} else {
				nullmsg_text.setVisibility(View.VISIBLE);
				order_listview.setVisibility(View.GONE);
			}
			// Any "0" answer re-enables paging, even one with no rows; the total check in onScroll
			// then decides whether another page is asked for.
			isRefresh = true;
		} else {
			showSimpleAlertDialog(orderListBean.getMsg());
		}
	}

	/** 点击的位置 */
	int pos = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logistics_btn:// 查看物流
			// The button's tag must carry the row index as text, which is parsed here to index
			// orderlist; a null tag throws NullPointerException.
			pos = Integer.parseInt(v.getTag().toString());
			Intent it1 = new Intent(this, LogisticsActivity.class);
			it1.putExtra("oid", orderlist.get(pos).getOid());
			startActivity(it1);
			break;
		case R.id.pay_btn:// 支付
			pos = Integer.parseInt(v.getTag().toString());
			Intent it = new Intent(this, MyPayActivity.class);
			// The pay screen gets the amount from shouldPay, omtoid under the key "orderid", and
			// the order's oid.
			it.putExtra("price", orderlist.get(pos).getShouldPay());
			it.putExtra("orderid", orderlist.get(pos).getOmtoid());
			it.putExtra("oid", orderlist.get(pos).getOid());
			startActivity(it);
			break;
		case R.id.cencalorder_btn:// 取消订单
			pos = Integer.parseInt(v.getTag().toString());
			// pos is a field so the dialog callbacks can read it; they read it when the user
			// confirms, not when the button was tapped.
			DialogUtils.showDialogNoClick(MyOrderListActivity.this, "确定要取消订单吗", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					cancelOrder(orderlist.get(pos).getOid());
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.receive_btn:// 确认收货
			pos = Integer.parseInt(v.getTag().toString());
			DialogUtils.showDialogNoClick(MyOrderListActivity.this, "请确保订单中的所有商品都已收到", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					affirmReceive(orderlist.get(pos).getOid());
				}
			}, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			break;
		case R.id.comment_btn:// 评论
			pos = Integer.parseInt(v.getTag().toString());
			Intent it5 = new Intent(this, ProAddCommentActivity.class);
			it5.putExtra("oid", orderlist.get(pos).getOid());
			// Request code 1000 is not handled in onActivityResult; the list is reloaded by
			// onResume when this screen returns.
			startActivityForResult(it5, 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder(String oid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oid", oid);
		CommonNetHelper mCommonNetHelper = new CommonNetHelper(MyOrderListActivity.this,
				getString(R.string.orderCancel_url), params, new BaseBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						BaseBean bb = (BaseBean) obj;
						if ("0".equals(bb.getResult())) {
							// A successful cancel reloads from page 1 so the cancelled order shows
							// its new state; any other result only shows the server's msg.
							pageIndex = 1;
							orderlist.clear();
							orderlist1.clear();
							if (myOrderListAdapter != null) {
								myOrderListAdapter.notifyDataSetChanged();
							}
							getOrderListData();
						} else {
							showSimpleAlertDialog(bb.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {
					}
				}, true);
		requestNetData(mCommonNetHelper);

	}

	/**
	 * 确认收货
	 */
	public void affirmReceive(final String oid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oid", oid);
		CommonNetHelper mCommonNetHelper = new CommonNetHelper(MyOrderListActivity.this,
				getString(R.string.doReceipt_url), params, new BaseBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						BaseBean bb = (BaseBean) obj;
						if ("0".equals(bb.getResult())) {
							Intent it5 = new Intent(MyOrderListActivity.this, ProAddCommentActivity.class);
							it5.putExtra("oid", oid);
							startActivityForResult(it5, 1000);
						} else {
							showSimpleAlertDialog(bb.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo error) {
					}
				}, true);
		requestNetData(mCommonNetHelper);
	}

}
