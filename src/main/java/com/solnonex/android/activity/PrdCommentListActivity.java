/*
 * Shows paged reviews for the product whose pid arrives in the Intent. process requests page 1,
 * and responseData fills the header counts, records totalPage and appends each page's reviews to
 * commentlist, which backs the adapter. The scroll listener asks for the next page when the list
 * reaches its end. isRefresh gates that request: it is cleared before each request and set again
 * only after a successful response with data, so one page is loaded at a time.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.PrdCommentListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.CommentListBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PrdCommentListActivity extends SolnonexBaseActivity{
	
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.nullmsg_ll)
	private LinearLayout nullmsg_ll;
	@ViewInject(R.id.content_ll)
	private LinearLayout content_ll;

	@ViewInject(R.id.start5_num_text)
	private TextView start5_num_text;
	@ViewInject(R.id.comment_num_text)
	private TextView comment_num_text;
	
	private PrdCommentListAdapter adapter;
	
	private String pid;
	/**
	 * One-based page number, advanced before each next-page request.
	 */
	private int pageIndex = 1;
	/**
	 * Stays 0 until the server reports a page count, so no next page is requested before the first
	 * response.
	 */
	private int totalPage = 0;
	private boolean isRefresh = false;

	private ArrayList<CommentListBean.ListEvaluation> commentlist = new ArrayList<CommentListBean.ListEvaluation>();
	
	@Override
	protected void initPageView() {
		((ImageView)findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		((ImageView)findViewById(R.id.right_img)).setBackgroundResource(R.drawable.topbar_home);
		
		((TextView)findViewById(R.id.title_text)).setText("商品评价");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrdCommentListActivity.this.finish();
			}
		});
		
		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrdCommentListActivity.this, FragmentControlActivity.class);
				// Unlike the back button, the home button also opens FragmentControlActivity with
				// a pageTag extra of 0 before closing.
				intent.putExtra("pageTag", 0);
				startActivity(intent);
				PrdCommentListActivity.this.finish();
			}
		});
		
	
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滑到底部时加载下一页
				if(firstVisibleItem + visibleItemCount == totalItemCount && isRefresh){
					
					if(pageIndex < totalPage){
						pageIndex++;
						// Cleared first so further scroll events at the bottom don't request the
						// same page again while the request is in flight.
						isRefresh = false;
						
						getCommentData();
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_prdcommentlist;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			pid = getIntent().getStringExtra("pid");
		}
		
		getCommentData();
	}
	
	/** 响应数据 */
	@SuppressWarnings("deprecation")
	public void responseData(CommentListBean bean) {
		
		if ("0".equals(bean.getResult())) {// 成功

			if (bean.getData() != null) {
				nullmsg_ll.setVisibility(View.GONE);
				content_ll.setVisibility(View.VISIBLE);
				
				if(bean.getData().getEvaluationInfo() != null){
					comment_num_text.setText("全部评价(" + bean.getData().getEvaluationInfo().getShares() + ")");
					start5_num_text.setText(Html.fromHtml("五星评价(<font color=#FF5033>" + bean.getData().getEvaluationInfo().getTheStar() +"</font>)"));
				}
				
				if(SolnonexUtils.hasValue(bean.getData().getTotalPage())){
					totalPage = Integer.parseInt(bean.getData().getTotalPage());
				}
				
				// Each page is appended. commentlist is never cleared, so it holds all pages loaded
				// so far.
				if(bean.getData().getListEvaluation() != null && bean.getData().getListEvaluation().length > 0){
					for (int i = 0; i < bean.getData().getListEvaluation().length; i++) {
						commentlist.add(bean.getData().getListEvaluation()[i]);
					}
					
					// The adapter is created on the first non-empty page; later pages reuse it and
					// only refresh it.
					if(adapter == null){
						adapter = new PrdCommentListAdapter(this);
						adapter.setCommentlist(commentlist);
						listView.setAdapter(adapter);
					}else{
						adapter.setCommentlist(commentlist);
						adapter.notifyDataSetChanged();
					}
				}
				
				// Set even when a page brought no reviews. A result of "1", any other non-"0"
				// result, or a failed request leaves it false, which stops further paging.
				isRefresh = true;
			}
		} else if("1".equals(bean.getResult())){
			nullmsg_ll.setVisibility(View.VISIBLE);
			content_ll.setVisibility(View.GONE);
		}else{
			showSimpleAlertDialog(bean.getMsg());
		}
	}
	
	/** 评价 */
	public void getCommentData() {
		
		HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("pid", pid);
		map.put("pageIndex", "" + pageIndex);
		// Fixed page size; totalPage from the server is counted in pages of this size.
		map.put("pageSize", "20");

		CommonNetHelper netHelper = new CommonNetHelper(PrdCommentListActivity.this,
				getString(R.string.doEvaluation_url), map,
				new CommentListBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						responseData((CommentListBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						
					}
				}, true);

		// The simulation flag and the commentlist.json file name are set on the helper before
		// requestNetData hands the request over.
		netHelper.setUseSimulationData(Constant.UseSimulationData);
		netHelper.setFileName("commentlist.json");
		requestNetData(netHelper);
	}
}
