/*
 * Fills one list row for each product in the array given through setProductlist, which must be
 * called before the list asks for its count. getView reuses a recycled row when one is passed in
 * and finds its children through ViewHolder. It loads the picture with the activity's bitmapUtils
 * and shows the HTML-formatted name, the plain description and two ¥ prices. The badge image and
 * the text colours are chosen from the product's qgState string.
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
 * @ClassName: ActProductListAdapter
 * @Description: 活动专场商品ListView
 */
public class ActProductListAdapter extends SolnonexBaseAdapter {

	/**
	 * getCount and getView index this array directly, so it must be set before the adapter is
	 * attached.
	 */
	private ActProductListBean.Listproducrs[] productlist;

	public ActProductListAdapter(SolnonexBaseActivity actvity) {
		super(actvity);
	}

	@Override
	public int getCount() {
		return productlist.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_productlist, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		TextView prdname_text = ViewHolder.get(convertView, R.id.prdname_text);
		TextView prddetails_text = ViewHolder.get(convertView,
				R.id.prddetails_text);
		TextView omprice_text = ViewHolder.get(convertView, R.id.omprice_text);
		// omprice_text gets the activity price and carries the state colour; price_text gets the
		// original price and is struck through.
		TextView price_text = ViewHolder.get(convertView, R.id.price_text);
		// The picture address gets Constant.PRODUCTLIST_LIST_SIZE appended. setFlags replaces all
		// of the paint's flags, leaving only strike-through and anti-aliasing on the original
		// price.
		ImageView qgstate_img = ViewHolder
				.get(convertView, R.id.qgstate_img);

		// 商品图片
		activity.bitmapUtils.display(product_img,
				productlist[position].getPanicPic() + Constant.PRODUCTLIST_LIST_SIZE);
		// 商品名称
		prdname_text
				.setText(Html.fromHtml(productlist[position].getChildTitle()));
		// 商品介绍
		prddetails_text.setText(productlist[position].getDescribes());
		// 专场售货价格
		omprice_text.setText("¥"
				+ SolnonexUtils.numberFormat(productlist[position].getSolnonexPrice()));
		// 市场售货价格
		price_text.setText("¥"
				+ SolnonexUtils.numberFormat(productlist[position].getOriginalPrice()));
		// 划线
		price_text.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// 抢购状态
		if ("1".equals(productlist[position].getQgState())) {
			// State "1" shows the icon_qg_start badge and greys only the price.
			qgstate_img.setVisibility(View.VISIBLE);
			prdname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			qgstate_img.setBackgroundResource(R.drawable.icon_qg_start);
			omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
		} else if ("2".equals(productlist[position].getQgState())) {
			// State "2" hides the badge and uses the normal colours, the same look as the final
			// else.
			qgstate_img.setVisibility(View.GONE);
			prdname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			omprice_text.setTextColor(activity.getResources().getColor(R.color.product_price));
		} else if ("3".equals(productlist[position].getQgState())) {
			// State "3" shows the sold-out badge and greys both the name and the activity price.
			qgstate_img.setVisibility(View.VISIBLE);
			qgstate_img.setBackgroundResource(R.drawable.icon_sold_out);
			prdname_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
			omprice_text.setTextColor(activity.getResources().getColor(R.color.lightgray));
		} else {
			// Any other value, including null, since equals is called on the literal, gets the
			// normal look.
			qgstate_img.setVisibility(View.GONE);
			prdname_text.setTextColor(activity.getResources().getColor(R.color.product_text));
			omprice_text.setTextColor(activity.getResources().getColor(R.color.product_price));
		}

		return convertView;
	}

	public void setProductlist(ActProductListBean.Listproducrs[] productlist) {
		this.productlist = productlist;
	}
}
