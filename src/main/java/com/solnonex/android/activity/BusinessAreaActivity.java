/*
 * Shows the user's business circle: a header of fan and fertiliser counts plus a list of members
 * loaded page by page. `getData` posts the current `pageIndex` with a page size of 20.
 * `responseData` fills the header from the first count entry, appends the page to `listData` and
 * records `totalPage`. The scroll listener asks for the next page once the last row is visible.
 * `isRefresh` is cleared by each request and set again after a successful response, so only one
 * page load runs at a time.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.BusinessareaAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BusinessAreaBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessAreaActivity extends SolnonexBaseActivity {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.nullMsg_text)
	private TextView nullMsg_text;
	/**
	 * Header statistics fields, set from the first element of the response's count list.
	 */
	private TextView fensi_text, newfensi_text, feiliao_text,
			newfeiliao_text;
	private BusinessareaAdapter adapter;
	private View headView;
	/**
	 * Accumulates rows across pages. It is never cleared, so each new page is added after the
	 * earlier ones.
	 */
	private ArrayList<BusinessAreaBean.Pager> listData = new ArrayList<BusinessAreaBean.Pager>();
	private int pageIndex = 1;
	/**
	 * Stays 0 until a response supplies a total, so scroll loading cannot start before the first
	 * page arrives.
	 */
	private int totalPage = 0;
	/**
	 * Guard for scroll paging. It is false while a request is in flight and true after a
	 * successful response with data.
	 */
	private boolean isRefresh = false;

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		((TextView) findViewById(R.id.title_text)).setText("我的商圈");
		// Inflated without a parent, since the `ListView` becomes its parent through
		// `addHeaderView`.
		headView = getLayoutInflater().inflate(R.layout.headview_businessarea,
				null);
		fensi_text = headView.findViewById(R.id.fensi_text);
		newfensi_text = headView.findViewById(R.id.newfensi_text);
		feiliao_text = headView.findViewById(R.id.feiliao_text);
		newfeiliao_text = headView.findViewById(R.id.newfeiliao_text);
		// Added here, before `responseData` sets the adapter, because older Android versions
		// reject `addHeaderView` after `setAdapter`.
		listView.addHeaderView(headView);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// `totalItemCount` includes the header row, so the test fires when the last data
				// row is on screen. For example, with `pageIndex` 1 and `totalPage` 3, pages 2 and
				// 3 load on later scrolls and then loading stops.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& isRefresh&&pageIndex<totalPage) {
					pageIndex++;
					getData();
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_businessarea;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		getData();
	}

	public void responseData(BusinessAreaBean bean) {
		if("0".equals(bean.getResult())){
			if(bean.getData()!=null){
				// totalPage is only parsed when SolnonexUtils.hasValue returns true. Otherwise the
				// earlier value is kept. parseInt throws on a value that is not an integer.
				if(SolnonexUtils.hasValue(bean.getData().getTotalPage())){
					totalPage = Integer.parseInt(bean.getData().getTotalPage());
				}
				// Only the first entry of the count array is shown. If the array is missing or
				// empty, the header keeps its earlier text.
				if(bean.getData().getListCount()!=null&&bean.getData().getListCount().length>0){
					fensi_text.setText("商圈粉丝 : "+bean.getData().getListCount()[0].getFensiCount());
					newfensi_text.setText("今日新增 : "+bean.getData().getListCount()[0].getRenshuCount());
					feiliao_text.setText("共获得贡献肥料 : "+bean.getData().getListCount()[0].getFeiliaoCount());
					newfeiliao_text.setText("今日获得贡献肥料 : "+bean.getData().getListCount()[0].getFieliaoSumCount());
				}
				if(bean.getData().getPager()!=null&&bean.getData().getPager().length>0){
					for(int i=0;i<bean.getData().getPager().length;i++){
						listData.add(bean.getData().getPager()[i]);
					}
					if(adapter == null){
						adapter = new BusinessareaAdapter(this);
						adapter.setListData(listData);
						listView.setAdapter(adapter);
					}else{
						adapter.setListData(listData);
						adapter.notifyDataSetChanged();
					}
				}
				// Visibility is set on every successful response, so the empty message shows only
				// when no page so far has brought rows.
				if(listData.size()>0){
					listView.setVisibility(View.VISIBLE);
					nullMsg_text.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.GONE);
					nullMsg_text.setVisibility(View.VISIBLE);
				}
				// Paging re-enabled only here. A failed request or a non-`"0"` result leaves
				// `isRefresh` false, so scrolling asks for no further pages.
				isRefresh = true;
			}
		}else{
			showSimpleAlertDialog(bean.getMsg());
		}
	}

	public void getData() {
		// Cleared before the request so the repeated `onScroll` calls made while it runs do not
		// start duplicate loads.
		isRefresh = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", pageIndex+"");
		map.put("pageSize", "20");
		CommonNetHelper netHelper = new CommonNetHelper(this,getString(R.string.circlelist_url), map,
				new BusinessAreaBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						responseData((BusinessAreaBean)obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}
		},true);
		
		super.requestNetData(netHelper);
	}
}
