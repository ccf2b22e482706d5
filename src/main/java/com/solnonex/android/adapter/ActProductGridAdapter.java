/*
 * Fills one grid cell for each product in the array given through setProductlist, which must be
 * called before the grid asks for its count. getView reuses a recycled cell when one is passed in
 * and finds its children through ViewHolder. It loads the picture with the activity's bitmapUtils,
 * shows the HTML-formatted name and two ¥ prices, and strikes through the original price. The
 * badge image and the text colours are chosen from the product's qgState string.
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
import com.solnonex.android.model.ActProductListBean;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

/**
 * @ClassName: ActProductGridAdapter
 * @Description: 活动专场商品GridView
 */
public class ActProductGridAdapter extends SolnonexBaseAdapter {
	/**
	 * getCount and getView index this array directly, so it must be set before the adapter is
	 * attached.
	 */
	private ActProductListBean.Listproducrs[] productlist;

	public ActProductGridAdapter(SolnonexBaseActivity actvity) {
		super(actvity);
	}

	@Override
	public int getCount() {
		return productlist.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps the look of its last product, so each state branch below sets the
		// badge visibility and both colours again.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_productgrid, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView productname_text = ViewHolder.get(convertView,
				R.id.productname_text);
		TextView sales_price_text = ViewHolder.get(convertView,
				R.id.sales_price_text);
		TextView market_price_text = ViewHolder.get(convertView,
				R.id.market_price_text);
		// The picture address gets Constant.PRODUCTLIST_GRID_SIZE appended. Both prices go through
		// numberFormat with a "¥" prefix. setFlags replaces all of the paint's flags, so the
		// original price ends up with only strike-through and anti-aliasing.
		ImageView qgstate_img = ViewHolder
				.get(convertView, R.id.qgstate_img);

		// 商品图片
		activity.bitmapUtils.display(product_img,
				productlist[position].getPanicPic() + Constant.PRODUCTLIST_GRID_SIZE);
		// 商品名称
		productname_text.setText(Html.fromHtml(productlist[position]
				.getChildTitle()));
		// 专场售货价格¥
		sales_price_text.setText("¥"
				+ SolnonexUtils.numberFormat(productlist[position].getSolnonexPrice()));
		// 市场售货价格
		market_price_text.setText("¥"
				+ SolnonexUtils.numberFormat(productlist[position]
						.getOriginalPrice()));
		// 划线
		market_price_text.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// 抢购状态
		if ("1".equals(productlist[position].getQgState())) {
			// State "1" shows the icon_qg_start badge and a grey price.
			qgstate_img.setVisibility(View.VISIBLE);
			productname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			qgstate_img.setBackgroundResource(R.drawable.icon_qg_start);
			sales_price_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
		} else if ("2".equals(productlist[position].getQgState())) {
			// State "2" hides the badge and uses the normal name and price colours, the same look
			// as the final else.
			qgstate_img.setVisibility(View.GONE);
			productname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			sales_price_text.setTextColor(activity.getResources().getColor(R.color.product_price));
		} else if ("3".equals(productlist[position].getQgState())) {
			// State "3" shows the sold-out badge and greys both the name and the price.
			qgstate_img.setVisibility(View.VISIBLE);
			qgstate_img.setBackgroundResource(R.drawable.icon_sold_out);
			productname_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
			sales_price_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
		} else {
			// Any other value, including null, since equals is called on the literal, gets the
			// same look as state "2".
			qgstate_img.setVisibility(View.GONE);
			productname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			sales_price_text.setTextColor(activity.getResources().getColor(R.color.product_price));
		}

		return convertView;
	}

	public void setProductlist(ActProductListBean.Listproducrs[] productlist) {
		this.productlist = productlist;
	}

}
