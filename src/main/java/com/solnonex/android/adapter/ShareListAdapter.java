/*
 * Binds each share entry to one row of the share list. A row view is inflated only when no
 * recycled one is passed in, and its child views are looked up through ViewHolder.get. Each bind
 * then fills in the entry's picture, title, two prices and two counts. The list comes from
 * setSharelist and is read by position on every call.
 */
package com.solnonex.android.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ShareListBean;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

public class ShareListAdapter extends SolnonexBaseAdapter {
	private ArrayList<ShareListBean.ListShares> sharelist;
	public ShareListAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}
	@Override
	public int getCount() {
		// The list starts unset, so setSharelist must run before the list view asks for the count
		// or a row.
		return sharelist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout, so inflation happens only for new rows.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_sharelist, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView, R.id.productname_text);
		TextView price_text = ViewHolder.get(convertView, R.id.price_text);
		TextView marketprice_text = ViewHolder.get(convertView, R.id.marketprice_text);
		TextView shuiyuan_text = ViewHolder.get(convertView, R.id.shuiyuan_text);
		TextView fensi_text = ViewHolder.get(convertView, R.id.fensi_text);
		activity.bitmapUtils.display(product_img, sharelist.get(position).getSharePic() );
		productname_text.setText(sharelist.get(position).getChildTitle());
		price_text.setText("¥"+sharelist.get(position).getSolnonexPrice());
		marketprice_text.setText("¥"+sharelist.get(position).getOriginalPrice());
		// setFlags replaces all paint flags with strike-through plus anti-aliasing. Running it on
		// every bind keeps recycled rows struck through as well.
		marketprice_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);

		shuiyuan_text.setText("水源 : "+sharelist.get(position).getShuiyuan());
		fensi_text.setText("粉丝 : "+sharelist.get(position).getFensi());
		return convertView;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setSharelist(ArrayList<ShareListBean.ListShares> sharelist) {
		this.sharelist = sharelist;
	}

}
