/*
 * Lists every cart line of a settlement, grouped by store, from the SettlementBean.Data that the
 * checkout screen passes as the Serializable extra "data". process reads that extra, and
 * addProductItem inflates one row per cart line, showing a store header only on the first row of
 * each store.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.SettlementBean;
import com.solnonex.android.utils.SolnonexUtils;

/**
 * 
 * @ClassName: SettlementProDetailsActivity
 * @Description: 结算的商品详情列表
 */
public class SettlementProDetailsActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.car_product_ll)
	private LinearLayout car_product_ll;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.left_img)
	private ImageView left_img;
	
	/**
	 * Settlement data from the intent. When it is null, nothing is listed.
	 */
	private SettlementBean.Data data;
	@Override
	protected void initPageView() {
		TextView title_text = ((TextView) findViewById(R.id.title_text));
		title_text.setText("商品详细信息");
		ImageView left_img = ((ImageView) findViewById(R.id.left_img));
		left_img.setBackgroundResource(R.drawable.topbar_back);
	}
	
	/**
	 * The back icon itself closes the screen.
	 */
	@Override
	protected void initPageViewListener() {
		((ImageView) findViewById(R.id.left_img)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_settlementprodetails;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// 添加获取从结算界面传递过来的数据data
		if (getIntent() != null) {
			data = (SettlementBean.Data) getIntent().getSerializableExtra("data");
		}
		if (data != null) {
			addProductItem(data.getStoreInfos());
		}
	}

	/**
	 * 为商品清单模块添加子View
	 */
	public void addProductItem(SettlementBean.StoreInfos[] storeInfos) {
		// Clears the container, then inflates one row for each cart line of each store. Stores
		// with no cart lines add nothing.
		if (storeInfos != null && storeInfos.length > 0) {
			car_product_ll.removeAllViews();
			SettlementBean.ShoppingCarts[] shoppingCarts;
			for (int i = 0; i < storeInfos.length; i++) {
				shoppingCarts = storeInfos[i].getShoppingCarts();
				
				if (shoppingCarts != null && shoppingCarts.length > 0) {
					for (int j = 0; j < shoppingCarts.length; j++) {
						View view = getLayoutInflater().inflate(R.layout.item_settlement_prodetails, null);
						LinearLayout product_title_ll = view.findViewById(R.id.product_title_ll);
						ImageView icon_img = view.findViewById(R.id.icon_img);
						TextView icon_text = view.findViewById(R.id.icon_text);
						ImageView productimg_imgview = view.findViewById(R.id.productimg_imgview);
						TextView productname_text = view.findViewById(R.id.productname_text);
						TextView number_text = view.findViewById(R.id.number_text);
						TextView product_subtotal_text = view.findViewById(R.id.product_subtotal_text);
						
						// Product images get the "_160" suffix. The quantity text is shown exactly
						// as received.
						bitmapUtils.display(productimg_imgview, shoppingCarts[j].getPic()+"_160");
						productname_text.setText(shoppingCarts[j].getChildTitle());
						number_text.setText(shoppingCarts[j].getNum());
						// An empty price counts as 0 and an empty quantity as 1, so a line with no
						// price shows a subtotal of 0.
						double price = 0;
						if (!TextUtils.isEmpty(shoppingCarts[j].getSolnonexPrice())) {
							price = Double.parseDouble(shoppingCarts[j].getSolnonexPrice());
						}
						int num = 1;
						if (!TextUtils.isEmpty(shoppingCarts[j].getNum())) {
							num = Integer.parseInt(shoppingCarts[j].getNum());
						}
						// The subtotal is a money value: num 3 and price 19.9 show "小计 : ¥59.70元".
						product_subtotal_text.setText("小计 : ¥" + SolnonexUtils.numberFormat(num*price + "") + "元");
						
						// Only the first line of a store shows the header. sotreID "1", "2" and
						// "3" choose the icon, label and colour. Any other id still shows the
						// header with the layout's defaults.
						if (j > 0) {
							product_title_ll.setVisibility(View.GONE);
						} else {
							if ("1".equals(storeInfos[i].getSotreID())) {
								icon_img.setBackgroundResource(R.drawable.cart_domestic);
								icon_text.setText("国内自发");
								icon_text.setTextColor(getResources().getColor(R.color.orange));
							} else if ("2".equals(storeInfos[i].getSotreID())) {
								icon_img.setBackgroundResource(R.drawable.cart_freetrade);
								icon_text.setText("保税区代发");
								icon_text.setTextColor(getResources().getColor(R.color.lightblue));
							} else if ("3".equals(storeInfos[i].getSotreID())) {
								icon_img.setBackgroundResource(R.drawable.cart_abroard);
								icon_text.setText("海外直销");
								icon_text.setTextColor(getResources().getColor(R.color.blue));
							}
							product_title_ll.setVisibility(View.VISIBLE);
						}
						car_product_ll.addView(view);
					}
				}
			}
		}
	}
	
}
