/*
 * Binds favorites into adapter_mycollect rows, the same layout used for browse records, with
 * image, title, current price and struck-through original price. Each row also shows add-to-cart
 * and delete buttons. Both buttons carry the row position as their tag and send taps to the owning
 * activity, which must be a MyCollectActivity, so the activity maps a tap back to favoriteslist by
 * position. The list is supplied through setFavoriteslist before the first getCount.
 */
package com.solnonex.android.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.MyCollectActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.FavoritesBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

/**
 * 类说明:   我的收藏适配器
 */
public class MyCollectAdapter extends SolnonexBaseAdapter {

	private ArrayList<FavoritesBean.FavoritesList> favoriteslist;
	
	public MyCollectAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return favoriteslist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_mycollect, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView, R.id.productname_text);
		TextView price_text = ViewHolder.get(convertView, R.id.price_text);
		TextView marketprice_text = ViewHolder.get(convertView, R.id.marketprice_text);
		ImageView addcart_btn = ViewHolder.get(convertView, R.id.addcart_btn);
		ImageView delete_btn = ViewHolder.get(convertView, R.id.delete_btn);
		
		// Both buttons are made visible on each bind, because this adapter always offers them.
		addcart_btn.setVisibility(View.VISIBLE);
		delete_btn.setVisibility(View.VISIBLE);
		// The image is loaded, with "_200" appended to the URL, only when hasValue accepts the
		// picture URL; otherwise the load is skipped.
		if (SolnonexUtils.hasValue(favoriteslist.get(position).getFavPic())) {
			activity.bitmapUtils.display(product_img, favoriteslist.get(position).getFavPic()+"_200");
		}
		productname_text.setText(favoriteslist.get(position).getTitle());
		price_text.setText("¥" + SolnonexUtils.numberFormat(favoriteslist.get(position).getSolnonexPrice()));
		marketprice_text.setText("¥" + SolnonexUtils.numberFormat(favoriteslist.get(position).getOriginalPrice()));
		marketprice_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Tags are set on every bind, so a recycled row reports its current position and not the
		// one it was created for.
		addcart_btn.setTag(position);
		delete_btn.setTag(position);
		
		// The cast throws ClassCastException for any activity other than a MyCollectActivity.
		addcart_btn.setOnClickListener((MyCollectActivity)activity);
		delete_btn.setOnClickListener((MyCollectActivity)activity);
		return convertView;
	}

	public void setFavoriteslist(ArrayList<FavoritesBean.FavoritesList> favoriteslist) {
		this.favoriteslist = favoriteslist;
	}

}
