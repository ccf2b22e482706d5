/*
 * Shows the products of one sale session, whose id and title arrive as intent extras, either in a
 * two-column grid inside a scroll view or in a list with a banner header. process reads the
 * extras, sets the title and sends a single network request. Its success callback, responseData,
 * stores the product array in listproduct and feeds the grid adapter, plus the list adapter if one
 * exists. The right button flips type between grid (0) and list (1), swaps which view is visible,
 * and builds the missing adapter from the current array. A tap in either view opens
 * ProductDetailsActivity with that product's pcid, end date and child title.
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
import com.solnonex.android.R;
import com.solnonex.android.adapter.ActProductGridAdapter;
import com.solnonex.android.adapter.ActProductListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.ActProductListBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.UtilsView;
import com.solnonex.android.view.MyScrollView;

import java.util.HashMap;

public class ActProductListActivity extends SolnonexBaseActivity {
	
	@ViewInject(value = R.id.listview)
	private ListView listview;
	@ViewInject(value = R.id.product_gridview)
	private GridView product_gridview;
	/**
	 * Looked up by hand in initPageView from the inflated header layout rather than injected,
	 * because it lives in the list header and not in the activity layout.
	 */
	private ImageView lheadImg;
	@ViewInject(value = R.id.ghead_img)
	private ImageView ghead_img;
	private View lheadView;
	@ViewInject(value = R.id.right_img)
	private ImageView right_img;
	
	/**
	 * Both adapters are built lazily. The grid adapter comes from the first successful answer or
	 * the first switch back to grid mode, and the list adapter only from the first switch to list
	 * mode.
	 */
	private ActProductListAdapter listAdapter;
	private ActProductGridAdapter gridAdapter;
	Handler mHandler = new Handler();
	@ViewInject(value = R.id.gridview_scroll)
	private MyScrollView gridview_scroll;
	
	/**
	 * Shared by both adapters and both item-click listeners. It stays null until the first
	 * successful answer, and each later answer replaces it.
	 */
	private ActProductListBean.Listproducrs[] listproduct;

	private String id;
	private String title;
	private int type = 0;// 0平铺，1列表
	
	
	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		
		right_img.setBackgroundResource(R.drawable.pro_listing_selected);
		
		// Inflated with no parent and added before any adapter is set on the list, because older
		// ListView versions reject a header added after setAdapter.
		lheadView = getLayoutInflater().inflate(R.layout.item_headlist, null);
		lheadImg = lheadView.findViewById(R.id.head_img);
		listview.addHeaderView(lheadView); 
		
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// From grid mode (0) the tap moves to list mode (1); from any other value it
				// returns to grid mode.
				if(type==0){
					type=1;
					right_img.setBackgroundResource(R.drawable.pro_tiling_selected);
					gridview_scroll.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);

					// The list adapter is built only on the first switch to list mode. It takes
					// whatever listproduct holds then; responseData refreshes it with each answer.
					if(listAdapter==null){
						listAdapter = new ActProductListAdapter(ActProductListActivity.this);
						listAdapter.setProductlist(listproduct);
						listview.setAdapter(listAdapter);
					}

				}else{
					type=0;
					right_img.setBackgroundResource(R.drawable.pro_listing_selected);
					listview.setVisibility(View.GONE);
					gridview_scroll.setVisibility(View.VISIBLE);
					
					if(gridAdapter==null){
						gridAdapter = new ActProductGridAdapter(ActProductListActivity.this);
						gridAdapter.setProductlist(listproduct);
						product_gridview.setAdapter(gridAdapter);
						// The spacing is 10 dp in pixels: 15 at density 1.5. The grid height is set
						// from its children in two columns because it sits inside a scroll view.
						UtilsView.setGridViewHeightBasedOnChildren(product_gridview, (int)(mDisplayMetrics.density*10), 2);
					}
					
					// Posted through the handler instead of called directly, so the scroll to the
					// top runs after this click handler returns.
					mHandler.post(new Runnable() {  
				        public void run() 
				        {  
				            gridview_scroll.fullScroll(ScrollView.FOCUS_UP); 
				        } 
				    }); 
				}
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list has a header view at position 0, so product rows start at 1 and map to
				// listproduct[position-1]. Taps on the header are ignored.
				if(position>0){
					Intent intent = new Intent(ActProductListActivity.this,ProductDetailsActivity.class);
					intent.putExtra("pcid", listproduct[position-1].getPcid());
					intent.putExtra("endTime", listproduct[position-1].getEndDate());
					intent.putExtra("title", listproduct[position-1].getChildTitle());
					startActivity(intent);
				}
			}
		});
		
		product_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid has no header view, so its positions map directly onto listproduct
				// indexes.
				Intent intent = new Intent(ActProductListActivity.this,ProductDetailsActivity.class);
				intent.putExtra("pcid", listproduct[position].getPcid());
				intent.putExtra("endTime", listproduct[position].getEndDate());
				intent.putExtra("title", listproduct[position].getChildTitle());
				startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_actproductlist;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Either extra may be null. A null id still goes into the request map, which HashMap
		// allows.
		if(getIntent()!=null){
			id = getIntent().getStringExtra("id");
			title = getIntent().getStringExtra("title");
		}
		// A fixed default heading is used whenever hasValue rejects the passed title.
		if(SolnonexUtils.hasValue(title)){
			((TextView) findViewById(R.id.title_text)).setText(title);
		}else{
			((TextView) findViewById(R.id.title_text)).setText("限时抢购专场");
		}
		getActProductData();
	}

	public void responseData(ActProductListBean obj) {
		ActProductListBean bean = (ActProductListBean) obj;
		
		// Only a result of "0" counts as success. Any other value, null included, shows the
		// server's message and leaves the views as they are.
		if (!"0".equals(bean.getResult())) {
			showSimpleAlertDialog(bean.getMsg());
		} else {
			if(bean.getData()!=null){
				if(SolnonexUtils.hasValue(bean.getData().getTommyBanner2Image().getImageurl())){
					// The same banner URL, with Constant.BANNER_SIZE appended, goes to both the
					// list header and the grid header so that either mode shows it. With no URL,
					// both are hidden.
					bitmapUtils.display(lheadImg, bean.getData().getTommyBanner2Image().getImageurl()+ Constant.BANNER_SIZE);
					bitmapUtils.display(ghead_img, bean.getData().getTommyBanner2Image().getImageurl()+ Constant.BANNER_SIZE);
				}else{
					lheadImg.setVisibility(View.GONE);
					ghead_img.setVisibility(View.GONE);
				}
				listproduct = bean.getData().getListproducrs();
				if(gridAdapter == null){
					gridAdapter = new ActProductGridAdapter(this);
					gridAdapter.setProductlist(listproduct);
					product_gridview.setAdapter(gridAdapter);
					UtilsView.setGridViewHeightBasedOnChildren(product_gridview, (int)(mDisplayMetrics.density*10), 2);
				}else{
					gridAdapter.setProductlist(listproduct);
					gridAdapter.notifyDataSetChanged();
					// A grid made by the toggle before the answer was sized for no products.
					UtilsView.setGridViewHeightBasedOnChildren(product_gridview, (int)(mDisplayMetrics.density*10), 2);
				}
				// The list adapter is refreshed only if a switch to list mode has already built
				// it. Otherwise that switch will read listproduct when it happens.
				if(listAdapter != null){
					listAdapter.setProductlist(listproduct);
					listAdapter.notifyDataSetChanged();
				}
				
				// The scroll to the top is deferred through the handler so it runs after this
				// method, and the grid resize above, have finished.
				mHandler.post(new Runnable() {  
			        public void run() 
			        {  
			            gridview_scroll.fullScroll(ScrollView.FOCUS_UP); 
			        } 
			    }); 
				
			}
		}
	}

	public void getActProductData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		// The helper carries the URL, the id map, a fresh bean to fill and two listeners. On
		// success the filled bean goes to responseData; failures go to a listener whose body is
		// empty.
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.doActivityList_url), map,
				new ActProductListBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						responseData((ActProductListBean) obj);
					}
				}, new CommonNetHelper.DataFailListener(){

					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}}, true);
		requestNetData(netHelper);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
