/*
 * Shows one icon and caption per row, taken from two parallel arrays supplied through setters, and
 * a red dot that can appear only on the first row, when the new-order count is above zero.
 * setIconImg and setIcon_name must both be called before the list asks for rows: getCount reads
 * the icon array's length, and getView indexes the name array at the same position, so the name
 * array must be at least as long.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.view.ViewHolder;

public class MylistAdapter extends SolnonexBaseAdapter {

	private int[] iconImg;//图片资源
	private String[] icon_name;
	/**
	 * Drives the dot on row 0 only; zero or a negative value hides it.
	 */
	private int newOrder = 0;
	
	public MylistAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return iconImg.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_mylist, null);
		}
		ImageView icon_img = ViewHolder.get(convertView, R.id.icon_img);
		TextView iconname_text = ViewHolder.get(convertView, R.id.iconname_text);
		ImageView reddot_img = ViewHolder.get(convertView, R.id.reddot_img);
		// Every branch sets the dot's visibility, so a dot shown at position 0 does not stay on a
		// view that is recycled for another row.
		if (position == 0) {
			if (newOrder > 0) {
				reddot_img.setVisibility(View.VISIBLE);
			} else {
				reddot_img.setVisibility(View.GONE);
			}
		} else {
			reddot_img.setVisibility(View.GONE);
		}
		icon_img.setBackgroundResource(iconImg[position]);
		iconname_text.setText(icon_name[position]);
		return convertView;
	}

	public void setIconImg(int[] iconImg) {
		this.iconImg = iconImg;
	}

	public void setIcon_name(String[] icon_name) {
		this.icon_name = icon_name;
	}

	public void setNewOrder(int newOrder) {
		this.newOrder = newOrder;
	}
	
}
