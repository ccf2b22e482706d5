/*
 * Shows a two-pane product category browser. One request fetches every category: the left list
 * holds the top level, and the right side shows the children of the selected entry, either as
 * titled sections of grids or as a single grid, plus an optional banner. responseData keeps the
 * parsed reply in bean and draws entry 0. The list click listener redraws the right side from that
 * same bean, and the grid listeners map taps back into it to open ProductListActivity with a
 * category id. A keyword search box, a retry button that repeats the request, and TCAgent page
 * events on resume and pause complete the screen.
 */
package com.solnonex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.activity.ProductDetailsWebActivity;
import com.solnonex.android.activity.ProductListActivity;
import com.solnonex.android.adapter.ClassifyListAdapter;
import com.solnonex.android.adapter.SecondLevelAdapter;
import com.solnonex.android.base.BaseFragment;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.ClassifyBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.UtilsView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类列表
 */
public class ClassifyFragment extends BaseFragment {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.content_ll)
	private RelativeLayout content_ll;
	@ViewInject(R.id.left_btn)
	private RelativeLayout left_btn;
	@ViewInject(R.id.classify_listview)
	private ListView classify_listview;
	/**
	 * Created only in responseData, so the list has no rows to tap until a reply with result "0"
	 * and a non-empty data array arrives.
	 */
	private ClassifyListAdapter classifyListAdapter; 
	@ViewInject(R.id.search_edit)
	private EditText search_edit;
	private String keyWord;
	@ViewInject(R.id.classify_ll)
	private LinearLayout classify_ll;
	@ViewInject(R.id.search_ll)
	private LinearLayout search_ll;
	/**
	 * Last successful reply; every click listener indexes into its data array, so it must match
	 * what the list and grids currently show.
	 */
	private ClassifyBean bean;
	@ViewInject(R.id.secclassify_gridview)
	private GridView secclassify_gridview;
	/**
	 * Rebuilt with a new instance for each selection that uses the flat grid, rather than
	 * refilled.
	 */
	private SecondLevelAdapter secclassifyAdapter;
	private SecondLevelAdapter secondAdapter;
	@ViewInject(R.id.anewload_btn)
	private LinearLayout anewload_btn;
	@ViewInject(R.id.act_img)
	private ImageView act_img;
	/**
	 * Target and title for a banner tap, taken from the most recent category that had a banner;
	 * when the banner is hidden they keep their old values, but the hidden image cannot be tapped.
	 */
	private String actUrl;
	private String actName;
	@Override
	protected View loadTopLayout() {
		return null;
	}
	@Override
	protected View loadContentLayout() {
		return getActivity().getLayoutInflater().inflate(R.layout.fragment_classify, null);
	}
	@Override
	protected void initPageView() {
		// The back arrow image is looked up in baseMainView rather than injected like the other
		// views.
		ImageView left_img=baseMainView.findViewById(R.id.left_img);
		left_img.setBackgroundResource(R.drawable.topbar_back);
	}
	@Override
	protected void initPageViewListener() {
		classify_listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row is stored in the adapter and the list redrawn so its rows can
				// reflect the new selection.
				classifyListAdapter.setPos(position);
				classifyListAdapter.notifyDataSetChanged();
				
				// A banner shows only when the category has a type record with a non-empty image
				// URL; otherwise it is hidden.
				if(bean.getData()[position].getAppCategoryType()!=null && !TextUtils.isEmpty(bean.getData()[position].getAppCategoryType().getUrl())){
					act_img.setVisibility(View.VISIBLE);
					activity.bitmapUtils.display(act_img, bean.getData()[position].getAppCategoryType().getUrl()+Constant.PIC_SIZE);
					actUrl=bean.getData()[position].getAppCategoryType().getToUrl();
					actName=bean.getData()[position].getAppCategoryType().getTname();
				}else{
					act_img.setVisibility(View.GONE);
				}
				
				// Only the first child's isParent flag picks the layout for the whole entry: "1"
				// gives titled sections through addClassifyView, anything else gives one flat
				// grid. An entry with no children changes nothing, so the right side keeps what
				// the previous selection drew.
				if(bean.getData()[position].getList()!=null && bean.getData()[position].getList().length>0){
				if("1".equals(bean.getData()[position].getList()[0].getIsParent())){
					classify_ll.setVisibility(View.VISIBLE);
					secclassify_gridview.setVisibility(View.GONE);
					addClassifyView(bean.getData()[position].getList());
				}else{
					classify_ll.setVisibility(View.GONE);
					secclassify_gridview.setVisibility(View.VISIBLE);
					secclassifyAdapter=new SecondLevelAdapter(activity);
					secclassifyAdapter.setList(bean.getData()[position].getList());
					secclassify_gridview.setAdapter(secclassifyAdapter);
					// The tag records which top-level entry fed this grid. For example, after
					// selecting row 4, tapping grid cell 2 opens bean.getData()[4].getList()[2].
					secclassify_gridview.setTag(position);
					UtilsView.setGridViewHeightBasedOnChildren(secclassify_gridview, 0, 3);
				}
			}
				
				
			}
			
		});
		search_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// An empty box shows a toast and starts nothing; otherwise the keyboard is
					// hidden and the product list opens with the keyword as both search term and
					// title.
					keyWord=search_edit.getText().toString();
					if(TextUtils.isEmpty(keyWord)){
						activity.showToast("请输入关键字");
					}else{
						SolnonexUtils.hideSoftKeyboard(activity, search_edit);
						Intent intent3 =new Intent(activity,ProductListActivity.class);
						intent3.putExtra("keywords", keyWord);
						intent3.putExtra("viewType", 1);
						intent3.putExtra("titleName", keyWord);
						startActivity(intent3);
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
		
		// Visible only after a failed request; tapping it repeats the same fetch.
		anewload_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getClassifyData();
			}
		});
		
		secclassify_gridview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads back the entry index stored with setTag; the tag holds an Integer, so
				// toString followed by parseInt restores it.
				int pos =Integer.parseInt(secclassify_gridview.getTag().toString());
				Intent intent = new Intent(activity,ProductListActivity.class);
				intent.putExtra("pcid",bean.getData()[pos].getList()[position].getPcid());
				intent.putExtra("titleName", bean.getData()[pos].getList()[position].getNames());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResumePage() {
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		// The first fetch starts here; later fetches come only from the retry button.
		getClassifyData();
	}
	/**
	 * xUtils binds this handler to act_img through the annotation; it opens the saved banner
	 * target in ProductDetailsWebActivity.
	 */
	@OnClick({R.id.act_img})
	public void buttonOnclick(View v) {
		switch (v.getId()) {
		case R.id.act_img:
			Intent intent =new Intent(activity,ProductDetailsWebActivity.class);
			intent.putExtra("type",0);
			intent.putExtra("url",actUrl);
			intent.putExtra("title", actName);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Rebuilds the section layout for one top-level entry: each child becomes an inflated row
	 * showing its name and, if it has children of its own, a grid of them. Existing rows are
	 * removed first so repeated selections don't stack up.
	 */
	public void addClassifyView(final ClassifyBean.List[] list){
		classify_ll.removeAllViews();
		if(list.length>0){
			for(int i=0;i<list.length;i++){
				// Copy of the loop index captured by this section's grid listener, so each
				// section's taps resolve against its own child list.
				final int pos=i;
				View view=this.activity.getLayoutInflater().inflate(R.layout.item_classify,null);
				
				TextView name_text=view.findViewById(R.id.name_text);
				GridView classify_gridview =view.findViewById(R.id.classify_gridview);
				
			name_text.setText(list[i].getNames());
			// A child with no children of its own still gets its title row, but its grid has no
			// adapter.
			if(list[i].getList()!=null && list[i].getList().length>0){
				// secondAdapter is overwritten on every pass, so afterwards it refers only to the
				// adapter of the last section that has children.
				secondAdapter=new SecondLevelAdapter(this.activity);
				secondAdapter.setList(list[i].getList());
				classify_gridview.setAdapter(secondAdapter);
				classify_gridview.setOnItemClickListener(new OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(activity,ProductListActivity.class);
						intent.putExtra("pcid",list[pos].getList()[position].getPcid());
						intent.putExtra("titleName", list[pos].getList()[position].getNames());
						startActivity(intent);
					}
				});
					UtilsView.setGridViewHeightBasedOnChildren(classify_gridview, 0, 3);
				}
			classify_ll.addView(view);
		}
		}
	}
	
	/**
	 * On result "0", stores the reply in bean and draws the first entry the way a tap on row 0
	 * would, except setPos is not called and the grid is tagged 0. Any other result shows the
	 * server's msg in an alert. A "0" reply with a null or empty data array is stored but changes
	 * no views.
	 */
	public void responseData(ClassifyBean bean) {
		if("0".equals(bean.getResult())){
			this.bean=bean;
			if(bean.getData()!=null && bean.getData().length>0){
				
				if(bean.getData()[0].getAppCategoryType()!=null && !TextUtils.isEmpty(bean.getData()[0].getAppCategoryType().getUrl())){
					act_img.setVisibility(View.VISIBLE);
					// Constant.PIC_SIZE is appended to the banner URL, here and on a tap alike.
					activity.bitmapUtils.display(act_img, bean.getData()[0].getAppCategoryType().getUrl()+Constant.PIC_SIZE);
					actUrl=bean.getData()[0].getAppCategoryType().getToUrl();
					actName=bean.getData()[0].getAppCategoryType().getTname();
				}else{
					act_img.setVisibility(View.GONE);
				}
				
				classifyListAdapter=new ClassifyListAdapter(activity);
				classifyListAdapter.setData(bean.getData());
				classify_listview.setAdapter(classifyListAdapter);
				
				if(bean.getData()[0].getList()!=null && bean.getData()[0].getList().length>0){
				if("1".equals(bean.getData()[0].getList()[0].getIsParent())){
					classify_ll.setVisibility(View.VISIBLE);
					secclassify_gridview.setVisibility(View.GONE);
					addClassifyView(bean.getData()[0].getList());
				}else{
					classify_ll.setVisibility(View.GONE);
					secclassify_gridview.setVisibility(View.VISIBLE);
					secclassifyAdapter=new SecondLevelAdapter(activity);
					secclassifyAdapter.setList(bean.getData()[0].getList());
					secclassify_gridview.setAdapter(secclassifyAdapter);
					secclassify_gridview.setTag(0);
					UtilsView.setGridViewHeightBasedOnChildren(secclassify_gridview, 0, 3);
				}
				
			}
		}
	}else{
		activity.showSimpleAlertDialog(bean.getMsg());
	}
	}
	
	/**
	 * Sends a request with an empty parameter map to the URL in R.string.classify_url, parsed into
	 * a ClassifyBean. Success shows the content area, hides retry and passes the bean on, even
	 * before its result code is checked. Failure does the reverse and leaves bean unchanged. The
	 * request itself is handed to the hosting activity's requestNetData.
	 */
	public void getClassifyData(){
		HashMap<String,String> params = new HashMap<String,String>();
		CommonNetHelper netHelper =new CommonNetHelper(activity,
				getString(R.string.classify_url), params,new ClassifyBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object obj) {
						content_ll.setVisibility(View.VISIBLE);
						anewload_btn.setVisibility(View.GONE);
						responseData((ClassifyBean)obj);
					}
				}, new CommonNetHelper.DataFailListener() {
					@Override
					public void datafail(ErrorInfo errorInfo) {
						content_ll.setVisibility(View.GONE);
						anewload_btn.setVisibility(View.VISIBLE);
					}
				}, true);
		activity.requestNetData(netHelper);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Start and end page events are paired by resume and pause, both keyed by this class's
		// full name.
		TCAgent.onPageStart(activity, this.getClass().getName());
	}
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(activity, this.getClass().getName());
	}
}
