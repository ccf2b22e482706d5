/*
 * Lists the products of one category, fetched by the id passed in the intent. The user can switch
 * between a grid inside a scroll view and a list with a header row. Both views share the single
 * productlist filled by responseData. The grid adapter is built when data first arrives and the
 * list adapter on the first switch to list mode, while type records which view is showing. Tapping
 * an item in either view opens ProductDetailsActivity with that product's pcid and title.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.ProductGridAdapter;
import com.solnonex.android.adapter.ProductListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.ProductListBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.UtilsView;

import java.util.ArrayList;
import java.util.HashMap;

public class IdProductListActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.product_gridview)
	private GridView product_gridview;
	@ViewInject(R.id.product_listview)
	private ListView product_listview;
	@ViewInject(R.id.right_img)
	private ImageView right_img;
	@ViewInject(R.id.gridview_scroll)
	private ScrollView gridview_scroll;
	@ViewInject(R.id.ghead_img)
	private ImageView ghead_img;

	/**
	 * Header row of the list view, holding lheadImg, the list's copy of the banner that ghead_img
	 * shows for the grid.
	 */
	private View lheadView;
	private ImageView lheadImg;

	/**
	 * 0 means grid mode and 1 list mode, as buttonOnclick treats them.
	 */
	private int type = 0;
	private ProductGridAdapter gridAdapter;
	private ProductListAdapter listAdapter;

	private String titleName;
	private String id;
	/**
	 * Backing list for both adapters; responseData only appends to it, and nothing here clears it.
	 */
	private ArrayList<ProductListBean.Listproducrs> productlist = new ArrayList<ProductListBean.Listproducrs>();


	Handler mHandler = new Handler();

	@Override
	protected void initPageView() {
		ImageView left_img = findViewById(R.id.left_img);
		left_img.setBackgroundResource(R.drawable.topbar_back);
		right_img.setBackgroundResource(R.drawable.pro_listing_selected);
		lheadView = getLayoutInflater().inflate(R.layout.item_headlist, null);
		lheadImg = lheadView.findViewById(R.id.head_img);
		// The header is added before the list ever gets an adapter, which older ListView versions
		// require. It also shifts every list position by one.
		product_listview.addHeaderView(lheadView);
	}

	@Override
	protected void initPageViewListener() {
		product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Position 0 is the header and opens nothing; position 1 maps to productlist index
				// 0, position 2 to index 1, and so on.
				if (i > 0) {
					Intent intent = new Intent(IdProductListActivity.this, ProductDetailsActivity.class);
					intent.putExtra("pcid", productlist.get(i - 1).getPcid());
					intent.putExtra("title", productlist.get(i - 1).getChildTitle());
					startActivity(intent);

				}
			}
		});
		product_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The grid has no header, so its position indexes productlist directly.
				Intent intent = new Intent(IdProductListActivity.this, ProductDetailsActivity.class);
				intent.putExtra("pcid", productlist.get(i).getPcid());
				intent.putExtra("title", productlist.get(i).getChildTitle());
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_idproductlist;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			titleName = getIntent().getStringExtra("titleName");
			id = getIntent().getStringExtra("id");
		}
		// Falls back to the default title when the extra is missing or hasValue rejects it.
		if (SolnonexUtils.hasValue(titleName)) {
			((TextView) findViewById(R.id.title_text)).setText(titleName);
		} else {
			((TextView) findViewById(R.id.title_text)).setText("商品列表");
		}
		getProductListData(true);

	}

	@OnClick({R.id.left_btn, R.id.right_btn})
	public void buttonOnclick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// Switching to list mode: the list adapter is created on the first switch and only
			// refreshed with the shared list afterwards.
			if (type == 0) {
				type = 1;
				right_img.setBackgroundResource(R.drawable.pro_tiling_selected);
				gridview_scroll.setVisibility(View.GONE);
				product_listview.setVisibility(View.VISIBLE);
				if (listAdapter == null) {
					listAdapter = new ProductListAdapter(this);
					listAdapter.setProductlist(productlist);
					product_listview.setAdapter(listAdapter);
				} else {
					listAdapter.setProductlist(productlist);
					listAdapter.notifyDataSetChanged();
				}
			} else {
				// Switching back to grid mode, mirroring the branch above.
				type = 0;
				right_img.setBackgroundResource(R.drawable.pro_listing_selected);
				product_listview.setVisibility(View.GONE);
				gridview_scroll.setVisibility(View.VISIBLE);
				if (gridAdapter == null) {
					gridAdapter = new ProductGridAdapter(this);
					gridAdapter.setProductlist(productlist);
					product_gridview.setAdapter(gridAdapter);
					// The density is truncated to an int before multiplying, so spacing is 5 × 1 =
					// 5 on a 1.5-density screen and 15 on a 3.0 screen.
					UtilsView.setGridViewHeightBasedOnChildren(product_gridview, 5 * (int) mDisplayMetrics.density, 2);
				} else {
					gridAdapter.setProductlist(productlist);
					gridAdapter.notifyDataSetChanged();
				}

				// Posted rather than called here, so the jump to the top runs on a later turn of
				// the main looper, after the visibility and adapter changes above.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						gridview_scroll.fullScroll(View.FOCUS_UP);
					}
				});
			}
			break;
		default:
			break;
		}
	}

	public void responseData(ProductListBean productListBean) {
		// Any result other than "0" shows the server message and changes nothing else.
		if (!"0".equals(productListBean.getResult())) {// 错误码判断
			showSimpleAlertDialog(productListBean.getMsg());
		} else {
			if (productListBean.getData() != null) {
				// With no banner object or no usable url, both banner copies are hidden. Otherwise
				// both load the url with Constant.BANNER_SIZE appended.
				if (productListBean.getData().getTommyBanner2Image() == null || !SolnonexUtils.hasValue(productListBean.getData().getTommyBanner2Image().getImageurl())) {
					ghead_img.setVisibility(View.GONE);
					lheadImg.setVisibility(View.GONE);
				} else {
					bitmapUtils.display(ghead_img, productListBean.getData().getTommyBanner2Image().getImageurl() + Constant.BANNER_SIZE);
					bitmapUtils.display(lheadImg, productListBean.getData().getTommyBanner2Image().getImageurl() + Constant.BANNER_SIZE);
				}
				// An absent or empty product array leaves the list, adapters and scroll position
				// untouched. Items are appended in server order, so a second successful reply
				// would add to the products already held.
				if (productListBean.getData().getListproducrs() != null) {
					if (productListBean.getData().getListproducrs().length > 0) {
						for (int i = 0; i < productListBean.getData().getListproducrs().length; i++) {
							productlist.add(productListBean.getData().getListproducrs()[i]);
						}
						// Only the grid adapter is updated here; the list adapter receives the
						// shared list on the next switch to list mode.
						if (gridAdapter == null) {
							gridAdapter = new ProductGridAdapter(this);
							gridAdapter.setProductlist(productlist);
							product_gridview.setAdapter(gridAdapter);
							UtilsView.setGridViewHeightBasedOnChildren(product_gridview, 5 * (int) mDisplayMetrics.density, 2);
						} else {
							gridAdapter.setProductlist(productlist);
							gridAdapter.notifyDataSetChanged();
						}

						mHandler.post(new Runnable() {
							@Override
							public void run() {
								gridview_scroll.fullScroll(View.FOCUS_UP);
							}
						});
					}
				}
			}
		}

	}

	/**
	 * The intent's id is sent as the only parameter, even when null. The reply goes to
	 * responseData, and a failed request ends in the empty datafail callback with no message to
	 * the user.
	 */
	public void getProductListData(boolean isDialog) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.dopidsList_url), map, new ProductListBean(), new CommonNetHelper.SuccessListener() {
			@Override
			public void success(Object object) {
				ProductListBean productListBean = (ProductListBean) object;
				responseData(productListBean);
			}
		}, new CommonNetHelper.DataFailListener() {
			@Override
			public void datafail(ErrorInfo ei) {

			}
		}, isDialog);
		// isDialog is passed unchanged to CommonNetHelper; process uses true for the first load.
		requestNetData(netHelper);
	}
}
