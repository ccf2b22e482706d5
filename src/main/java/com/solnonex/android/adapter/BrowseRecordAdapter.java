/*
 * Binds a list of browse-record items into rows of the adapter_mycollect layout, showing image,
 * title, current price and a struck-through original price. The owning screen hands in the list
 * through setBrowseRecordList and switches delete mode through setDel. getView reads both each
 * time it binds a row, so a change shows only after the list view rebinds its rows. In delete mode
 * each row shows a selection box whose check image follows the item's isSelPos flag, and taps on
 * that box go to the activity, which must be a BrowseRecordActivity.
 */
package com.solnonex.android.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.BrowseRecordActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BrowseRecordBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

public class BrowseRecordAdapter extends SolnonexBaseAdapter {
	
	/**
	 * Stored by reference from setBrowseRecordList and must be non-null before the list view calls
	 * getCount, which dereferences it.
	 */
	private ArrayList<BrowseRecordBean.Data> browseRecordList;
	private boolean isDel = false;//是否删除
	
	public BrowseRecordAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}
	
	@Override
	public int getCount() {
		return browseRecordList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list view passes no recycled row; a reused row still
			// shows the previous item, so every field below is set again.
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_mycollect, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView, R.id.productname_text);
		TextView price_text = ViewHolder.get(convertView, R.id.price_text);
		TextView marketprice_text = ViewHolder.get(convertView, R.id.marketprice_text);
		LinearLayout selCheckbox_btn = ViewHolder.get(convertView, R.id.selCheckbox_btn);
		ImageView checkbox_img = ViewHolder.get(convertView, R.id.checkbox_img);
		
		// The image URL gets the suffix "_160" appended before loading.
		activity.bitmapUtils.display(product_img, browseRecordList.get(position).getImgurl()+"_160");
		productname_text.setText(browseRecordList.get(position).getChildTitle());
		price_text.setText("¥" + SolnonexUtils.numberFormat(browseRecordList.get(position).getSolnonexPrice()));
		marketprice_text.setText("¥" + SolnonexUtils.numberFormat(browseRecordList.get(position).getOriginalPrice()));
		// setFlags replaces all paint flags, so anti-aliasing is passed together with
		// strike-through to keep it on.
		marketprice_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The position is stored as the tag so the one shared click listener can tell which row's
		// box was tapped.
		selCheckbox_btn.setTag(position);
		// Both branches set visibility, so a recycled row never keeps the box from the other mode.
		if (isDel == true) {
			selCheckbox_btn.setVisibility(View.VISIBLE);
			if (browseRecordList.get(position).isSelPos()) {
				checkbox_img.setBackgroundResource(R.drawable.checkbox_checked);
			} else{
				checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
			}
		} else{
			selCheckbox_btn.setVisibility(View.GONE);
		}
		// The cast throws ClassCastException unless the adapter was built with a
		// BrowseRecordActivity.
		selCheckbox_btn.setOnClickListener((BrowseRecordActivity)activity);
		return convertView;
	}

	public void setBrowseRecordList(ArrayList<BrowseRecordBean.Data> browseRecordList) {
		this.browseRecordList = browseRecordList;
	}

	public void setDel(boolean isDel) {
		this.isDel = isDel;
	}
}
