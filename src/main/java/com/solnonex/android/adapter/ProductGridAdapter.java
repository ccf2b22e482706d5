/*
 * Fills a product grid cell with a picture, an HTML-rendered title, a sales price and a
 * struck-through original price. viewType chooses which getters on the product bean supply these:
 * 1 uses the lower-case ones (getProimgone, getOmtaoprice and so on), and any other value uses the
 * camel-case ones (getProImg1, getSolnonexPrice and so on). setProductlist must be called before
 * the grid asks for its count.
 */
package com.solnonex.android.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.ProductListBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

public class ProductGridAdapter extends SolnonexBaseAdapter {

	private ArrayList<ProductListBean.Listproducrs> productlist;
	/**
	 * Defaults to 0, which takes the camel-case branch in getView; only the value 1 switches to
	 * the other getters.
	 */
	private int viewType;
	
	public ProductGridAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return productlist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_productgrid, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView, R.id.productname_text);
		TextView sales_price_text = ViewHolder.get(convertView, R.id.sales_price_text);
		TextView market_price_text = ViewHolder.get(convertView, R.id.market_price_text);
		if (1 == viewType) {
			// Only the exact string "1" selects the first image; null or any other value shows the
			// second. Both get the grid size suffix.
			if ("1".equals(productlist.get(position).getLinkmainpicstate())) {
				activity.bitmapUtils.display(product_img, productlist.get(position).getProimgone()+Constant.PRODUCTLIST_GRID_SIZE);
			} else {
				activity.bitmapUtils.display(product_img, productlist.get(position).getProimgtwo()+Constant.PRODUCTLIST_GRID_SIZE);
			}
			productname_text.setText(Html.fromHtml(productlist.get(position).getChildtitle()));
			// Prices go through numberFormat and get the ¥ sign as a prefix.
			sales_price_text.setText("¥"+SolnonexUtils.numberFormat(productlist.get(position).getOmtaoprice()));
			market_price_text.setText("¥"+SolnonexUtils.numberFormat(productlist.get(position).getOriginalprice()));
			// setFlags replaces the paint's existing flags with anti-alias plus strike-through, so
			// the original price is drawn crossed out.
			market_price_text.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			if ("1".equals(productlist.get(position).getLinkMainPicState())) {
				activity.bitmapUtils.display(product_img, productlist.get(position).getProImg1()+Constant.PRODUCTLIST_GRID_SIZE);
			} else {
				activity.bitmapUtils.display(product_img, productlist.get(position).getProImg2()+Constant.PRODUCTLIST_GRID_SIZE);
			}
			productname_text.setText(Html.fromHtml(productlist.get(position).getChildTitle()));
			sales_price_text.setText("¥"+SolnonexUtils.numberFormat(productlist.get(position).getSolnonexPrice()));
			market_price_text.setText("¥"+SolnonexUtils.numberFormat(productlist.get(position).getOriginalPrice()));
			market_price_text.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return convertView;
	}

	public void setProductlist(ArrayList<ProductListBean.Listproducrs> productlist) {
		this.productlist = productlist;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	
}
