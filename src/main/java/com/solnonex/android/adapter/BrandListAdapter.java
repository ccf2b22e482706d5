/*
 * Shows brand names as selectable filter chips from the array given through setItem. The row at
 * curPos, set through setCurPos, gets the selected background and white text; every other row gets
 * the plain background and dark grey text.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BrandListBean;
import com.solnonex.android.view.ViewHolder;

/**
 * @ClassName: BrandListAdapter
 * @Description: 品牌列表适配器
 */
public class BrandListAdapter extends SolnonexBaseAdapter {
	/**
	 * -1 matches no position, so no chip is selected until setCurPos is called.
	 */
	private int curPos = -1;
	private BrandListBean.Data[] item;

	public BrandListAdapter(SolnonexBaseActivity actvity) {
		super(actvity);
	}

	@Override
	public int getCount() {
		return item.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_brand, null);
		}
		RelativeLayout brand_rl = ViewHolder.get(convertView, R.id.brand_rl);
		TextView brand_text = ViewHolder.get(convertView, R.id.brand_text);
		
		// Both branches set the background and the colour, so a recycled view never keeps another
		// row's selected look.
		if(curPos == position){			
			brand_rl.setBackgroundResource(R.drawable.filter_bg_selected);
			brand_text.setTextColor(activity.getResources().getColor(R.color.white));
		}else{
			brand_rl.setBackgroundResource(R.drawable.filter_bg);
			brand_text.setTextColor(activity.getResources().getColor(R.color.darkgray));
		}
		brand_text.setText(item[position].getBrandName());

		return convertView;
	}

	public void setItem(BrandListBean.Data[] item) {
		this.item = item;
	}

	/**
	 * Nothing is redrawn here; a new selection shows only after the list next rebuilds its rows.
	 */
	public void setCurPos(int curPos) {
		this.curPos = curPos;
	}

}
