/*
 * Shows the user's share list. process calls getSharesData, which posts an empty parameter map to
 * shareslist_url. responseData appends the returned entries to sharelist, creates the adapter on
 * the first non-empty batch or refreshes it afterwards, and then shows either the list or an
 * empty-state message. It reuses the activity_mycollect layout.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.ShareListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ShareListBean;
import com.solnonex.android.nethelper.CommonNetHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: ShareListActivity
 * @Description: 我的分享列表
 */
public class ShareListActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.collect_listview)
	private ListView collect_listview;
	@ViewInject(R.id.nullMsg_text)
	private TextView nullMsg_text;
	
	private ShareListAdapter shareAdapter;
	
	/**
	 * Entries pile up across responses and are never cleared here, so a second response is added
	 * after the first.
	 */
	private ArrayList<ShareListBean.ListShares> sharelist=new ArrayList<ShareListBean.ListShares>();
	@Override
	protected void initPageView() {
		ImageView left_img = ((ImageView) findViewById(R.id.left_img));
		left_img.setBackgroundResource(R.drawable.topbar_back);
		TextView title_text = ((TextView) findViewById(R.id.title_text));
		title_text.setText("我的分享");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mycollect;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		getSharesData();
	}
	
	/**
	 * 接收我的分享返回的数据
	 * @param shareListBean
	 */
	public void responseData(ShareListBean shareListBean){
		// A result other than "0" shows the server message. A successful response with null data
		// leaves the views as they were.
		if(!"0".equals(shareListBean.getResult())){
			showSimpleAlertDialog(shareListBean.getMsg());
		} else {
			if(shareListBean.getData()!=null){
				if (shareListBean.getData().getListShares()!=null&&shareListBean.getData().getListShares().length>0) {
					for(int i=0;i<shareListBean.getData().getListShares().length;i++){
						sharelist.add(shareListBean.getData().getListShares()[i]);
					}
					// The adapter is built only once a batch has entries. Later batches reuse it
					// and tell it the data changed.
					if (shareAdapter == null) {
						shareAdapter = new ShareListAdapter(this);
						shareAdapter.setSharelist(sharelist);
						collect_listview.setAdapter(shareAdapter);
					} else {
						shareAdapter.setSharelist(sharelist);
						shareAdapter.notifyDataSetChanged();
					}
				}
				// Visibility follows the total gathered so far, not the latest batch. If 5 entries
				// were already loaded, an empty response still shows the list.
				if (sharelist.size() > 0) {
					nullMsg_text.setVisibility(View.GONE);
					collect_listview.setVisibility(View.VISIBLE);
				} else {
					nullMsg_text.setVisibility(View.VISIBLE);
					nullMsg_text.setText("暂无分享记录");
					collect_listview.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 获取我的分享数据
	 */
	public void getSharesData(){
		// The request sends no parameters. Its failure callback takes no action, so a failed load
		// leaves the screen unchanged.
		HashMap<String, String> map = new HashMap<String, String>();
		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.shareslist_url), map,new ShareListBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object result) {
						responseData((ShareListBean) result);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorinfo) {

					}
				}, true);
		requestNetData(netHelper);
	}

}
