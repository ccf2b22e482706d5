/*
 * Lists coupons in adapter_mycoupon rows in one of two modes chosen by setPageSource. In mode 0 a
 * tag image is shown for states 2 and 3; in mode 1 the tag is hidden and a check box is shown,
 * checked only on the row whose index equals selPos. Each row shows the coupon image (URL plus
 * Constant.MYCOUPON_SIZE), the remark text and, for states 1 to 3, the expiry date as yyyy-MM-dd.
 * getCouponlist returns the stored list so the caller can look up the coupon at the chosen
 * position.
 */
package com.solnonex.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.CouponBean;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

/**
 * 类说明:   优惠卷适配器
 */
public class MyCouponAdapter extends SolnonexBaseAdapter {
	
	private ArrayList<CouponBean.Data> couponlist;
	/**
	 * Defaults to 0, so tag mode applies until setPageSource(1) is called.
	 */
	private int  pageSource = 0;
	/**
	 * The start value -1 matches no position, so every box starts unchecked; for example,
	 * setSelPos(2) checks only the third row once the list rebinds.
	 */
	private int selPos = -1;
	
	public MyCouponAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return couponlist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_mycoupon, null);
		}
		ImageView coupon_img = ViewHolder.get(convertView, R.id.coupon_img);
		TextView source_text = ViewHolder.get(convertView, R.id.source_text);
		TextView validity_text = ViewHolder.get(convertView, R.id.validity_text);
		ImageView checkbox_img = ViewHolder.get(convertView, R.id.checkbox_img);
		LinearLayout checkbox_btn = ViewHolder.get(convertView, R.id.checkbox_btn);
		ImageView tag_icon = ViewHolder.get(convertView, R.id.tag_icon);
		
		// In mode 1 the tag is hidden here, and the state branches below show it again only when
		// pageSource is 0, so it stays hidden.
		if (1 == pageSource) {
			tag_icon.setVisibility(View.GONE);
			checkbox_btn.setVisibility(View.VISIBLE);
			if (selPos == position) {
				checkbox_img.setBackgroundResource(R.drawable.checkbox_checked);
			} else{
				checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
			}
		}
		// An empty or null picture URL skips the image load.
		if (!TextUtils.isEmpty(couponlist.get(position).getPicUrl())) {
			activity.bitmapUtils.display(coupon_img, couponlist.get(position).getPicUrl()+Constant.MYCOUPON_SIZE);
		}
		source_text.setText(couponlist.get(position).getRemark());
		// The literal is the receiver of equals, so a null state matches no branch and no expiry
		// text is set.
		if ("1".equals(couponlist.get(position).getState())) {
			validity_text.setText("有效期至"+DateDistance.formatDate(couponlist.get(position).getExpriseTime(), "yyyy-MM-dd"));
			// State 1 hides the tag in both modes.
			tag_icon.setVisibility(View.GONE);
		} else if("2".equals(couponlist.get(position).getState())){
			validity_text.setText("有效期至"+DateDistance.formatDate(couponlist.get(position).getExpriseTime(), "yyyy-MM-dd"));
			if (0 == pageSource) {
				tag_icon.setVisibility(View.VISIBLE);
				tag_icon.setBackgroundResource(R.drawable.tag_coupon_use);
			}
		} else if("3".equals(couponlist.get(position).getState())){
			validity_text.setText("有效期至"+DateDistance.formatDate(couponlist.get(position).getExpriseTime(), "yyyy-MM-dd"));
			if (0 == pageSource) {
				tag_icon.setVisibility(View.VISIBLE);
				tag_icon.setBackgroundResource(R.drawable.tag_coupon_nouse);
			}
		}
		return convertView;
	}

	public void setCouponlist(ArrayList<CouponBean.Data> couponlist) {
		this.couponlist = couponlist;
	}

	/**
	 * 设置调用页面来源( 0:显示状态标签 1:显示选择框)
	 * @param pageSource
	 */
	public void setPageSource(int pageSource) {
		this.pageSource = pageSource;
	}

	/**
	 * Returns the same list reference that setCouponlist stored.
	 */
	public ArrayList<CouponBean.Data> getCouponlist() {
		return couponlist;
	}

	public void setSelPos(int selPos) {
		this.selPos = selPos;
	}
	
}
