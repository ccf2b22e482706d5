/*
 * Shows a paged list of browsing-history records and lets the user delete some or all of them.
 * `getData` posts a page request, and `responseData` appends the returned records to
 * `browseRecordList`, which the adapter draws from. The right title button toggles an edit mode
 * that shows the bottom bar. In that mode, per-row and select-all ticks set each record's `selPos`
 * flag. Clearing goes through a confirm dialog that joins the ticked ids into `pcid` and calls
 * `delRecord`. A successful delete empties the list and calls `getData` again.
 */
package com.solnonex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.BrowseRecordAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.BrowseRecordBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BrowseRecordActivity extends SolnonexBaseActivity implements View.OnClickListener {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.nullmsg_text)
	private TextView nullmsg_text;
	// 清除
	@ViewInject(R.id.clear_btn)
	private TextView clear_btn;
	@ViewInject(R.id.checkbox_img)
	private ImageView checkbox_img;
	@ViewInject(R.id.checkbox_btn)
	private LinearLayout checkbox_btn;
	@ViewInject(R.id.bottom_rl)
	private RelativeLayout bottom_rl;

	/**
	 * Created on the first non-empty response. Before that it is null, so the click handlers check
	 * it before refreshing.
	 */
	private BrowseRecordAdapter adapter;
	private int pageIndex = 1;

	/**
	 * Holds every record received so far, because each response is appended rather than replacing
	 * the list. Each item's `selPos` flag is the only record of whether that row is ticked.
	 */
	private ArrayList<BrowseRecordBean.Data> browseRecordList = new ArrayList<BrowseRecordBean.Data>();
	/**
	 * Edit mode: true while the bottom bar with clear and select-all is visible and the title
	 * button reads "取消".
	 */
	private boolean isDel = false;
	/**
	 * Rebuilt in the confirm dialog on every clear, and read by `delRecord` only when select-all
	 * is off.
	 */
	private StringBuffer pcid;
	/**
	 * 是否全选
	 */
	private boolean isAllSel = false;

	/**
	 * Marks the first ticked id while `pcid` is built, so no comma is written before it.
	 */
	private boolean isFirst = true;

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		((TextView) findViewById(R.id.title_text)).setText("浏览足迹");
		((TextView) findViewById(R.id.right_text)).setText("删除");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		clear_btn.setOnClickListener(this);
		checkbox_btn.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BrowseRecordActivity.this, ProductDetailsActivity.class);
				// The list has no header view, so the clicked position indexes `browseRecordList`
				// directly.
				intent.putExtra("pcid", browseRecordList.get(position).getPcid());
				startActivity(intent);
			}

		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_browserecord;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清空浏览记录
			case R.id.clear_btn:
				DialogUtils.showDialogNoClick(BrowseRecordActivity.this, "是否清除选中的浏览记录？",
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// A fresh buffer per confirm, so ids from an earlier clear are not sent
						// again.
						pcid = new StringBuffer();
						isFirst = true;
						// Joins the pcids of ticked rows with commas, in list order. For example,
						// rows 0 and 2 ticked with pcids 12 and 15 give "12,15".
						for (int i = 0; i < browseRecordList.size(); i++) {
							if (browseRecordList.get(i).isSelPos()) {
								if (isFirst) {
									isFirst = false;
									pcid.append(browseRecordList.get(i).getPcid());
								} else {
									pcid.append(",");
									pcid.append(browseRecordList.get(i).getPcid());
								}
							}
						}
						// `"no"` applies only when select-all is off. With select-all on,
						// `delRecord` sends `isAllDel` "yes" instead.
						delRecord("no");
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
				break;
			// 全选
			case R.id.checkbox_btn:
				if (isAllSel) {
					isAllSel = false;
					checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
				} else {
					isAllSel = true;
					checkbox_img.setBackgroundResource(R.drawable.checkbox_checked);
				}
				// Every record's flag is forced to match the new select-all state, overriding any
				// ticks made row by row.
				for (int i = 0; i < browseRecordList.size(); i++) {
					if (isAllSel) {
						browseRecordList.get(i).setSelPos(true);
					} else {
						browseRecordList.get(i).setSelPos(false);
					}
				}
				if (adapter != null) {
					adapter.setBrowseRecordList(browseRecordList);
					adapter.notifyDataSetChanged();
				}
				break;
			// 切换单条记录的选中状态
			case R.id.selCheckbox_btn:
				// The row's tag must hold its list position as text. `parseInt` throws
				// `NumberFormatException` on anything else.
				int pos = Integer.parseInt(v.getTag().toString());
				if (browseRecordList.get(pos).isSelPos()) {
					browseRecordList.get(pos).setSelPos(false);
					// A row unticked by hand ends select-all, so clearing sends the ticked ids only.
					isAllSel = false;
					checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
				} else {
					browseRecordList.get(pos).setSelPos(true);
				}
				adapter.setBrowseRecordList(browseRecordList);
				adapter.notifyDataSetChanged();
				break;
			case R.id.left_btn:
				finish();
				break;

			case R.id.right_btn:
				// Toggles edit mode and passes it to the adapter through `setDel`.
				if (isDel) {
					isDel = false;
					((TextView) findViewById(R.id.right_text)).setText("删除");
					bottom_rl.setVisibility(View.GONE);
				} else {
					isDel = true;
					((TextView) findViewById(R.id.right_text)).setText("取消");
					bottom_rl.setVisibility(View.VISIBLE);
				}
				if (adapter != null) {
					adapter.setDel(isDel);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	public void responseData(BrowseRecordBean bean) {
		// A result of `"0"` is taken as success. Any other result shows the server's message and
		// leaves the list unchanged.
		if ("0".equals(bean.getResult())) {
			if (bean.getData() != null && bean.getData().length > 0) {
				for (int i = 0; i < bean.getData().length; i++) {
					browseRecordList.add(bean.getData()[i]);
				}
				if (adapter == null) {
					adapter = new BrowseRecordAdapter(this);
					adapter.setBrowseRecordList(browseRecordList);
					listView.setAdapter(adapter);
				} else {
					adapter.setBrowseRecordList(browseRecordList);
					adapter.notifyDataSetChanged();
				}
			} else {
				// An empty page also leaves edit mode, restoring the "删除" title text, the unticked
				// select-all box and the hidden bottom bar.
				listView.setVisibility(View.GONE);
				nullmsg_text.setVisibility(View.VISIBLE);
				isDel = false;
				((TextView) findViewById(R.id.right_text)).setText("删除");
				checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
				bottom_rl.setVisibility(View.GONE);
			}
		} else {
			showSimpleAlertDialog(bean.getMsg());
		}

	}

	public void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Asks for 20 records at `pageIndex`. Nothing in this class changes `pageIndex` from 1.
		map.put("pageSize", "20");
		map.put("pageIndex", pageIndex + "");
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.viewHistory_url), map,
				new BrowseRecordBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						responseData((BrowseRecordBean) obj);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {

					}
				}, true);

		super.requestNetData(netHelper);
	}

	public void delRecord(String isDelAll) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Select-all sends no ids and `isAllDel` "yes", whatever `pcid` holds.
		if (isAllSel) {
			map.put("pcid", "");
			map.put("isAllDel", "yes");
		} else {
			map.put("pcid", pcid.toString());
			map.put("isAllDel", isDelAll);
		}
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.delrecord_url), map,
				new BaseBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object obj) {
						BaseBean bean = (BaseBean) obj;
						if ("0".equals(bean.getResult())) {
							// Cleared before `getData` because `responseData` appends. Without
							// this, the old records would stay ahead of the fresh page.
							browseRecordList.clear();
							getData();
							showToast("清空成功");
							// Edit mode is left only after a select-all delete. After a partial
							// delete the bar stays open.
							if (isAllSel) {
								isDel = false;
								((TextView) findViewById(R.id.right_text)).setText("删除");
								checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
								bottom_rl.setVisibility(View.GONE);
							}
						} else {
							showSimpleAlertDialog(bean.getMsg());
						}
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
					}
				}, true);
		super.requestNetData(netHelper);
	}
}
