/*
 * Shows the products that match a scanned bar code. process reads the "barId" extra and getData
 * posts it to the product-by-bar-code URL. responseData appends the returned products to
 * productlist and binds them to the list, or shows a message view when none come back. Tapping a
 * row opens the product details for the item at that position in productlist.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.ProductListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ProductListBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 名称：扫描结果
 */
public class ScanResultActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.product_listview)
	private ListView product_listview;
	@ViewInject(R.id.msg_text)
	private TextView msg_text;
	private String barId;
    /**
     * The adapter gets this same list, so list positions in the click listener index directly into
     * it.
     */
    private ArrayList<ProductListBean. Listproducrs> productlist = new ArrayList<ProductListBean. Listproducrs>();
    private ProductListAdapter listAdapter;
	
	@Override
	protected void initPageView() {
		findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_text)).setText("欧美淘");
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				  Intent i = new Intent(ScanResultActivity.this, ProductDetailsActivity.class);
				  // The details screen receives the product's pcid and title as extras.
				  i.putExtra("pcid", productlist.get(position).getPcid());
				  i.putExtra("title", productlist.get(position).getChildTitle());
				  startActivity(i);
				
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_scanresult;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// If the extra is missing, barId stays null and is still sent as the barId value.
		if (getIntent() != null) {
			barId = getIntent().getStringExtra("barId");
		}
		getData();
	}
	 public void responseData(ProductListBean bean) {
			// Result "0" with null data changes nothing on screen; any other result shows the
			// server message in a dialog.
			if ("0".equals(bean.getResult())) {
				if (bean.getData() != null) {
					// A null or zero-length product array shows msg_text and hides the list
					// instead.
					if(bean.getData().getListproducrs()!=null&&bean.getData().getListproducrs().length>0){
						 // Products are appended after any already held in productlist, and a new
						 // adapter is bound to the combined list each time.
						 for ( int i = 0; i < bean.getData().getListproducrs().length;i++ ) {
							 productlist.add(bean.getData().getListproducrs()[i]);
			                }
						 listAdapter = new ProductListAdapter(this);
						 listAdapter.setProductlist(productlist);
						 product_listview.setAdapter(listAdapter);
						 product_listview.setVisibility(View.VISIBLE);
					}else{
						
						msg_text.setVisibility(View.VISIBLE);
						product_listview.setVisibility(View.GONE);
					}
					
				}
			} else {
				showSimpleAlertDialog(bean.getMsg());
			}
		}
	 public  void getData(){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("barId", barId);
			CommonNetHelper netHelper = new CommonNetHelper(this,
					getString(R.string.doProductsListBarId_url), map, new ProductListBean(),
					new CommonNetHelper.SuccessListener() {

						@Override
						public void success(Object obj) {
							responseData((ProductListBean) obj);
						}
					}, new CommonNetHelper.DataFailListener() {

						// Request failures are ignored here, so the screen keeps its initial
						// views.
						@Override
						public void datafail(ErrorInfo errorInfo) {
						}
					}, true);
			requestNetData(netHelper);
		}
}
