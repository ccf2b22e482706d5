/*
 * Fills adapter_businessarea rows from a list of BusinessAreaBean.Pager members, showing avatar,
 * nickname, contributed amount and join date. The list comes only through setListData, which must
 * be called before the list view asks for getCount.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BusinessAreaBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

/**
 * 类说明:   商圈适配器
 */
public class BusinessareaAdapter extends SolnonexBaseAdapter {
	
	private ArrayList<BusinessAreaBean.Pager> listData;

	public BusinessareaAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}
	
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is passed in; otherwise the old row's views are
			// overwritten below.
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_businessarea, null);
		}
		ImageView head_img = ViewHolder.get(convertView, R.id.head_img);
		TextView nick_text = ViewHolder.get(convertView, R.id.nick_text);
		TextView contrCoins_text = ViewHolder.get(convertView, R.id.contrCoins_text);
		TextView joinTime_text = ViewHolder.get(convertView, R.id.joinTime_text);
		
		// The avatar URL gets the suffix "_120" appended before loading.
		activity.bitmapUtils.display(head_img, listData.get(position).getAvatar()+"_120");
		nick_text.setText(listData.get(position).getNick());
		// The label reads "contribution : N fertilizer", where N is getContrCoins.
		contrCoins_text.setText("贡献 : "+listData.get(position).getContrCoins()+"肥料");
		// The join time is passed to SolnonexUtils.formatTime with the pattern yyyy-MM-dd, so only
		// the date part is shown.
		joinTime_text.setText("加入时间 : "+SolnonexUtils.formatTime(listData.get(position).getJoinTime(), "yyyy-MM-dd"));
		return convertView;
	}

	public void setListData(ArrayList<BusinessAreaBean.Pager> listData) {
		this.listData = listData;
	}
}
