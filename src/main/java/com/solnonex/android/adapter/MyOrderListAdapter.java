/*
 * Binds orders into adapter_myorderlist rows and decides for each order which status label and
 * which action buttons (cancel, pay, logistics, confirm receipt, comment) to show. Each bind first
 * hides the button bar and all five buttons, and the state checks then turn on only those that
 * apply, so a recycled row never keeps another order's buttons. Every button carries the row
 * position as its tag and reports taps to the MyOrderListActivity captured in the constructor,
 * which finds the order by that position. The status label is built in the stateStr field and
 * written to the row at the end of getView.
 */
package com.solnonex.android.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.MyOrderListActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.OrderListBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

/**
 * 类说明:   订单列表适配器
 */
public class MyOrderListAdapter extends SolnonexBaseAdapter {
	
	private ArrayList<OrderListBean.Data> orderlist;
	private MyOrderListActivity myOrderActivity;
	/**
	 * Scratch value that is reset on each getView call and means something only within one bind.
	 */
	private String stateStr;

	public MyOrderListAdapter(SolnonexBaseActivity activity) {
		super(activity);
		// The cast throws ClassCastException unless the adapter is built with a
		// MyOrderListActivity; the typed field lets it be passed directly as the click listener.
		myOrderActivity = (MyOrderListActivity) activity;
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_myorderlist, null);
		}
		TextView ordercode_text = ViewHolder.get(convertView, R.id.ordercode_text);
		TextView orderstate_text = ViewHolder.get(convertView, R.id.orderstate_text);
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView, R.id.productname_text);
		TextView quantity_text = ViewHolder.get(convertView, R.id.quantity_text);
		TextView price_text = ViewHolder.get(convertView, R.id.price_text);
		TextView productNum_text = ViewHolder.get(convertView, R.id.productNum_text);
		TextView countPrice_text = ViewHolder.get(convertView, R.id.countPrice_text);
		TextView cencalorder_btn = ViewHolder.get(convertView, R.id.cencalorder_btn);
		TextView pay_btn = ViewHolder.get(convertView, R.id.pay_btn);
		TextView comment_btn = ViewHolder.get(convertView, R.id.comment_btn);
		TextView logistics_btn = ViewHolder.get(convertView, R.id.logistics_btn);
		RelativeLayout btn_rl = ViewHolder.get(convertView, R.id.btn_rl);
		TextView receive_btn = ViewHolder.get(convertView, R.id.receive_btn);
		
		// 先隐藏所有button
		btn_rl.setVisibility(View.GONE);
		cencalorder_btn.setVisibility(View.GONE);
		pay_btn.setVisibility(View.GONE);
		comment_btn.setVisibility(View.GONE);
		logistics_btn.setVisibility(View.GONE);
		receive_btn.setVisibility(View.GONE);
		// 设置点击监听事件
		cencalorder_btn.setTag(position);
		pay_btn.setTag(position);
		comment_btn.setTag(position);
		logistics_btn.setTag(position);
		receive_btn.setTag(position);
		
		cencalorder_btn.setOnClickListener(myOrderActivity);
		pay_btn.setOnClickListener(myOrderActivity);
		comment_btn.setOnClickListener(myOrderActivity);
		logistics_btn.setOnClickListener(myOrderActivity);
		receive_btn.setOnClickListener(myOrderActivity);
		
		ordercode_text.setText(orderlist.get(position).getOmtoid());
		// The product image URL gets "_160" appended before loading.
		activity.bitmapUtils.display(product_img, orderlist.get(position).getPicPath()+"_160");
		productname_text.setText(orderlist.get(position).getTitle());
		price_text.setText("¥"+SolnonexUtils.numberFormat(orderlist.get(position).getTotalFee()));
		quantity_text.setText("数量 : "+orderlist.get(position).getCounts());
		// Html.fromHtml colors only the count; for example, 3 items renders as "共 3 件商品" with the
		// 3 in #FF5033.
		productNum_text.setText(Html.fromHtml("共 <font color=#FF5033>"+orderlist.get(position).getNumbers()+"</font> 件商品"));
		// Shows getShouldPay as the row total, separate from the getTotalFee price shown above.
		countPrice_text.setText("¥"+SolnonexUtils.numberFormat(orderlist.get(position).getShouldPay()));
		
		
		// The empty default leaves the label blank for any combination the branches below do not
		// cover, for example state "active" with payStatus "3".
		stateStr = "";
		// The checks nest state, then payStatus, then backStatus, then shipStatus. Trace: active,
		// payStatus 2, backStatus 1, shipStatus 3 gives the label "已发货" with the logistics and
		// receive buttons and the bar visible.
		if ("active".equals(orderlist.get(position).getState())) {
			if ("1".equals(orderlist.get(position).getPayStatus())) {//未支付
				stateStr = "未支付";
				cencalorder_btn.setVisibility(View.VISIBLE);
				pay_btn.setVisibility(View.VISIBLE);
				// The bar has to be made visible along with its buttons, because it was hidden at
				// the start of the bind.
				btn_rl.setVisibility(View.VISIBLE);
			} else if ("2".equals(orderlist.get(position).getPayStatus())) {//已支付
				if ("1".equals(orderlist.get(position).getBackStatus())) {//未退货
					if ("1".equals(orderlist.get(position).getShipStatus())) {//未出库
						stateStr = "未出库";
					} else if ("2".equals(orderlist.get(position).getShipStatus())) {//已出库
						stateStr = "已出库";
					} else if ("3".equals(orderlist.get(position).getShipStatus())) {//已发货
						stateStr = "已发货";
						logistics_btn.setVisibility(View.VISIBLE);
						receive_btn.setVisibility(View.VISIBLE);
						btn_rl.setVisibility(View.VISIBLE);
					} else if ("4".equals(orderlist.get(position).getShipStatus())) {//已收货
						stateStr = "已收货";
						logistics_btn.setVisibility(View.VISIBLE);
						btn_rl.setVisibility(View.VISIBLE);
						// The comment button appears unless canEvalCount is exactly "0", so a null
						// count also shows it.
						if (!"0".equals(orderlist.get(position).getCanEvalCount())) {
							comment_btn.setVisibility(View.VISIBLE);
						}
					}
				} else if ("2".equals(orderlist.get(position).getBackStatus()) || "2".equals(orderlist.get(position).getBackStatus())) {//退货
					stateStr = "退货";
					
				} else if ("4".equals(orderlist.get(position).getBackStatus())) {//退货受理中
					stateStr = "退货受理中";
				}
			}
		} else if ("cancel".equals(orderlist.get(position).getState())) {//取消
			stateStr = "已取消";
			// Cancelled orders get no buttons, so the bar stays hidden.
			btn_rl.setVisibility(View.GONE);
		} else if ("finish".equals(orderlist.get(position).getState())) {//完成
			stateStr = "已完成";
			logistics_btn.setVisibility(View.VISIBLE);
			btn_rl.setVisibility(View.VISIBLE);
			// Uses the same rule as for received orders: the comment button is shown unless
			// canEvalCount is "0".
			if (!"0".equals(orderlist.get(position).getCanEvalCount())) {//如果True可以评价
				comment_btn.setVisibility(View.VISIBLE);
			} else{
				comment_btn.setVisibility(View.GONE);
			}
		}
		// The label is written once, after every branch has had its chance to set stateStr.
		orderstate_text.setText(stateStr);
		return convertView;
	}

	public void setOrderlist(ArrayList<OrderListBean.Data> orderlist) {
		this.orderlist = orderlist;
	}

}
