/*
 * Shows a flash-sale screen: one request fills a banner, up to three time slots, a featured
 * activity with its own countdown, a paged strip of votable top products, a two-column grid with a
 * running and an upcoming tab, discount rows and a rotating purchase record. responseData turns
 * each answer of getSeckillData into view state and stores the lists, page totals and page
 * indexes. Pull-up paging in getSeckillPagingData then extends the list of the tab that type
 * selects. A Handler on the main thread ties the pieces together: message 1000 reloads after a
 * pull-down, -1 reloads when a featured countdown ends, and 1001 comes from a three-second
 * runnable started in onResume and removed in onPause. Countdown timers held by the grid adapter,
 * and actTimer, are cancelled before reloads, on tab changes and in onDestroy.
 */
package com.solnonex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.SeckillListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.model.BaseBean;
import com.solnonex.android.model.SeckillBean;
import com.solnonex.android.model.SeckillPagingBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.nethelper.CommonNetHelper.DataFailListener;
import com.solnonex.android.nethelper.CommonNetHelper.SuccessListener;
import com.solnonex.android.utils.DateDistance;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.utils.UtilsView;
import com.solnonex.android.view.InsideViewPager;
import com.solnonex.android.view.MyScrollView;
import com.solnonex.android.view.refreshscrollview.PullToRefreshBase;
import com.solnonex.android.view.refreshscrollview.PullToRefreshBase.OnRefreshListener;
import com.solnonex.android.view.refreshscrollview.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements OnClickListener so that one switch in onClick serves the bottom bar, the two tab
 * buttons, the featured product and the top-list pictures and titles.
 */
public class SeckillActivity extends SolnonexBaseActivity implements OnClickListener{

	/**
	 * Built in code in initPageView rather than taken from the layout. Pull-down reloads the page
	 * and pull-up loads the next page of the current tab; pull-up starts disabled until
	 * responseData sees more than one page.
	 */
	PullToRefreshScrollView mPullScrollView;
	@ViewInject(R.id.search_edit)
	private EditText search_edit;
	private MyScrollView scrollview;// 滚动
	private LinearLayout actdetails_btn;

	@ViewInject(R.id.content_ll)
	private LinearLayout content_ll;// 根布局
	@ViewInject(R.id.anewload_btn)
	private LinearLayout anewload_btn;// 重新加载
	private ImageView head_img;
	private TextView starttime_text;
	private TextView timeAxis1_text;
	private TextView timeAxis2_text;
	private TextView timeAxis3_text;
	private ImageView panicPic_img;
	private TextView childTitle_text;
	private ImageView point_img;
	private InsideViewPager viewpager;
	private ImageView avatar_img;
	private TextView top_text;
	private TextView bottom_text;
	private GridView qg_gridview;
	private TextView jjks_btn;//即将开始
	private TextView qg_btn;//抢购中
	private TextView describes_text;
	private TextView discount_text;
	private TextView act_price_text;
	private TextView price_text;
	private ImageView qgState_img;
	private LinearLayout discounts1_ll;
	private LinearLayout discounts2_ll;
	
	/**
	 * Activity id from the launching Intent's "id" extra, sent as the only parameter of every full
	 * load; null when the extra is absent.
	 */
	private String id;
	/**
	 * Pages of the top-product pager, two products per page; replaced by a new list on each load
	 * and read live by GuideAdapter.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Top products of the last load; the click tags and vote handlers of the pager pages are
	 * indexes into this array.
	 */
	private SeckillBean.ListProductVoutherRelation[] toplist;
	/**
	 * Featured activity of the last load; its countdown and onClick read its dates, pcid and
	 * title.
	 */
	private SeckillBean.ProductsActivityInfo actInfo;
	/** 顶部活动的倒计时; 每次加载先停掉上一个, 页面销毁时停止 */
	private CountDownTimer actTimer;
	/**
	 * Running-tab items: cleared and refilled by a full load whose answer has any, and appended to
	 * by pull-up pages.
	 */
	private ArrayList<SeckillBean.List_ks> listks = new ArrayList<SeckillBean.List_ks>();
	/**
	 * Upcoming-tab items, kept the same way as listks but shown only after jjks_btn is pressed.
	 */
	private ArrayList<SeckillBean.List_jjks> listjjks = new ArrayList<SeckillBean.List_jjks>();
	/**
	 * Purchase records of the last load, cycled through by handler message 1001.
	 */
	private SeckillBean.ListOrderChildGmJl[] listOrderGmJl;
	/**
	 * Index of the next purchase record to show; it starts at 1 because responseData already shows
	 * record 0.
	 */
	private int gmjlCount = 1;
	private SeckillListAdapter ksListAdapter;//抢购列表适配器
	private int type = 2;//标记正在抢购还是即将开始   2 抢购中  1即将开始
	/**
	 * Page totals from the last full load that carried them; they stay 0 before that, which makes
	 * every pull-up close without a request.
	 */
	private int totalPage_ks;
	private int totalPage_jjks;
	/**
	 * Last page loaded per tab: reset to 1 by each full load, raised before a pull-up request and
	 * lowered again when that request fails.
	 */
	private int pageIndex_ks = 1;
	private int pageIndex_jjks = 1;
	
	/**
	 * Builds the pull-to-refresh scroll view, inflates the scroll content into it and binds every
	 * content view from that inflated tree. content_ll must already be bound, because the whole
	 * control is added to it.
	 */
	@Override
	protected void initPageView() {
		mPullScrollView = new PullToRefreshScrollView(this);
		mPullScrollView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		mPullScrollView.setPullLoadEnabled(false);
		// The inflated layout goes inside the control's own ScrollView, so the pull header sits
		// above all of the content.
		ScrollView mScrollView = mPullScrollView.getRefreshableView();
		View content_view = getLayoutInflater().inflate(R.layout.seckill_layout, null);
		mScrollView.addView(content_view);
		// Needs mPullScrollView, so it has to follow its creation above.
		setLastUpdateTime();
		content_ll.addView(mPullScrollView);
		scrollview = content_view.findViewById(R.id.scrollview);
		head_img = content_view.findViewById(R.id.head_img);
		starttime_text = content_view.findViewById(R.id.starttime_text);
		timeAxis1_text = content_view.findViewById(R.id.timeAxis1_text);
		timeAxis2_text = content_view.findViewById(R.id.timeAxis2_text);
		timeAxis3_text = content_view.findViewById(R.id.timeAxis3_text);
		panicPic_img = content_view.findViewById(R.id.panicPic_img);
		childTitle_text = content_view.findViewById(R.id.childTitle_text);
		point_img = content_view.findViewById(R.id.point_img);
		viewpager = content_view.findViewById(R.id.viewpager);
		qg_gridview = content_view.findViewById(R.id.qg_gridview);
		jjks_btn = content_view.findViewById(R.id.jjks_btn);
		qg_btn = content_view.findViewById(R.id.qg_btn);
		describes_text = content_view.findViewById(R.id.describes_text);
		discount_text = content_view.findViewById(R.id.discount_text);
		act_price_text = content_view.findViewById(R.id.act_price_text);
		price_text = content_view.findViewById(R.id.price_text);
		qgState_img = content_view.findViewById(R.id.qgState_img);
		avatar_img = content_view.findViewById(R.id.avatar_img);
		top_text = content_view.findViewById(R.id.top_text);
		bottom_text = content_view.findViewById(R.id.bottom_text);
		discounts1_ll =  content_view.findViewById(R.id.discounts1_ll);
		discounts2_ll =  content_view.findViewById(R.id.discounts2_ll);
		actdetails_btn = content_view.findViewById(R.id.actdetails_btn);
	}

	/**
	 * Wires clicks to onClick and hooks up the pull callbacks, the pager dots, the grid and the
	 * search key; it relies on initPageView having bound those views first.
	 */
	@Override
	protected void initPageViewListener() {
		actdetails_btn.setOnClickListener(this);
		qgState_img.setOnClickListener(this);
		qg_btn.setOnClickListener(this);
		jjks_btn.setOnClickListener(this);
		// The four bottom-bar entries share onClick, and each opens FragmentControlActivity with a
		// different page index.
		findViewById(R.id.homeLin).setOnClickListener(this);
		findViewById(R.id.classifyLin).setOnClickListener(this);
		findViewById(R.id.shoppingBasketLin).setOnClickListener(this);
		findViewById(R.id.myLin).setOnClickListener(this);
		mPullScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			// Pull-down does not reload here: GetDataTask waits about a second off the main
			// thread, then posts message 1000, which cancels the grid timers and reloads.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 下拉
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉加载
				if(2 == type){//正在抢购
					// Example: on the running tab with pageIndex_ks 1 and totalPage_ks 3, two
					// pulls request pages 2 and 3; the third pull finds 3 < 3 false and just
					// closes.
					if(pageIndex_ks < totalPage_ks){
						pageIndex_ks++;
						getSeckillPagingData(pageIndex_ks);
						return;
					}						
				}else{//即将开始
					if(pageIndex_jjks < totalPage_jjks){
						pageIndex_jjks++;
						getSeckillPagingData(pageIndex_jjks);
						return;
					}
				}
				// Nothing more on this tab: the pull is closed at once, so the control stays usable.
				mPullScrollView.onPullUpRefreshComplete();
			}
		});
		
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {// 焦点跟着一起滑动

			// Redraws the dot strip with the selected page highlighted; views.size() gives the
			// number of dots.
			@Override
			public void onPageSelected(int position) {
				// viewpager中的页面切换后调用
				drawPoint(views.size(), position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// viewpager中的页面滚动时调用
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// viewpager中的页面状态发生改变时调用
			}
		});
		
		qg_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SeckillActivity.this,ProductDetailsActivity.class);
				// position indexes the list of the tab being shown, as chosen by type; the details
				// screen receives that item's pcid and title.
				if(2 == type){//正在抢购
					intent.putExtra("pcid", listks.get(position).getPcid());
					intent.putExtra("title", listks.get(position).getChildTitle());
				}else{//即将开始
					intent.putExtra("pcid", listjjks.get(position).getPcid());
					intent.putExtra("title", listjjks.get(position).getChildTitle());
				}						
				startActivity(intent);						
			}
		});
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action acts; an empty keyword shows a toast and stays
				// on this screen.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyWord = search_edit.getText().toString();
					if (TextUtils.isEmpty(keyWord)) {
						showToast("请输入关键字");
					} else {
						SolnonexUtils.hideSoftKeyboard(SeckillActivity.this, search_edit);
						Intent intent = new Intent(SeckillActivity.this, ProductListActivity.class);
						intent.putExtra("keywords", keyWord);
						// ProductListActivity receives viewType 1, with the keyword used both as
						// the search term and as the title.
						intent.putExtra("viewType", 1);
						intent.putExtra("titleName", keyWord);
						startActivity(intent);
					}
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Activity layout that holds content_ll and search_edit; the scroll content is inflated
	 * separately in initPageView.
	 */
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_seckill;
	}

	/**
	 * Reads the activity id, then starts the first full load with a progress dialog.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
		}
		getSeckillData(true);
	}

	/**
	 * Applies one answer of the full load. It first closes any pull-down, then on result "0"
	 * rebuilds each section from bean.getData(). Sections whose data are null or empty mostly keep
	 * what an earlier load put there. The scroll content becomes visible once data are present.
	 */
	public void responseData(SeckillBean bean) {
		mPullScrollView.onPullDownRefreshComplete();
		if ("0".equals(bean.getResult())) {
			if (bean.getData() != null) {
				SeckillBean.ListTimeAxis[] timeAxis = bean.getData().getListTimeAxis();
				// The banner is hidden when the answer has none; its URL gets Constant.BANNER_SIZE
				// appended.
				if (bean.getData().getTommyBanner2Image() != null) {
					head_img.setVisibility(View.VISIBLE);
					bitmapUtils.display(head_img, bean.getData().getTommyBanner2Image().getImageurl() + Constant.BANNER_SIZE);
				} else {
					head_img.setVisibility(View.GONE);
				}
				// Up to three time slots are drawn, one text view each: extra entries are ignored,
				// and slots beyond the array length keep their earlier text and style. States "2"
				// and "3" each get their own color and background, and any other value is drawn as
				// ended.
				if(timeAxis != null){
					if(timeAxis.length > 0){
						timeAxis1_text.setText(timeAxis[0].getTaxis());
						if("2".equals(timeAxis[0].getState())){//进行中
							timeAxis1_text.setTextColor(getResources().getColor(R.color.white));
							timeAxis1_text.setBackgroundResource(R.drawable.miao_time_started);
						}else if("3".equals(timeAxis[0].getState())){//将开始
							timeAxis1_text.setTextColor(getResources().getColor(R.color.lightgray));
							timeAxis1_text.setBackgroundResource(R.drawable.qiang_waiting1);
						}else{//已结束
							timeAxis1_text.setTextColor(getResources().getColor(R.color.black));
							timeAxis1_text.setBackgroundResource(R.drawable.qiang_ended);
						}
					}
					if(timeAxis.length > 1){
						timeAxis2_text.setText(timeAxis[1].getTaxis());	
						if("2".equals(timeAxis[1].getState())){//进行中
							timeAxis2_text.setTextColor(getResources().getColor(R.color.white));
							timeAxis2_text.setBackgroundResource(R.drawable.miao_time_started);
						}else if("3".equals(timeAxis[1].getState())){//将开始
							timeAxis2_text.setTextColor(getResources().getColor(R.color.lightgray));
							timeAxis2_text.setBackgroundResource(R.drawable.qiang_waiting1);
						}else{//已结束
							timeAxis2_text.setTextColor(getResources().getColor(R.color.black));
							timeAxis2_text.setBackgroundResource(R.drawable.qiang_ended);
						}
					}
					if(timeAxis.length > 2){
						timeAxis3_text.setText(timeAxis[2].getTaxis());
						if("2".equals(timeAxis[2].getState())){//进行中
							timeAxis3_text.setTextColor(getResources().getColor(R.color.white));
							timeAxis3_text.setBackgroundResource(R.drawable.miao_time_started);
						}else if("3".equals(timeAxis[2].getState())){//将开始
							timeAxis3_text.setTextColor(getResources().getColor(R.color.lightgray));
							timeAxis3_text.setBackgroundResource(R.drawable.qiang_waiting1);
						}else{//已结束
							timeAxis3_text.setTextColor(getResources().getColor(R.color.black));
							timeAxis3_text.setBackgroundResource(R.drawable.qiang_ended);
						}
					}
				}
				// The previous featured countdown is stopped before a new one may start, so a
				// reload does not leave two timers writing starttime_text.
				if(actTimer != null){
					actTimer.cancel();
				}
				actInfo = bean.getData().getProductsActivityInfo();
				if(actInfo != null){
					// A dayFactor other than "0" shows the fixed label and starts no timer. A
					// countdown is started only when dayFactor is "0" and qgState is "1" or "2".
					if(!"0".equals(actInfo.getDayFactor())){//下期预告
						starttime_text.setText("下期预告");
					}else{
						if("1".equals(actInfo.getQgState())){//即将开始
							// startDate is parsed as epoch milliseconds, since it is compared with
							// Date.getTime; a non-numeric value throws NumberFormatException.
							// Example: a start 90000 ms away gives a 90000 ms timer ticking every
							// 1000 ms.
							long startTime = Long.parseLong(actInfo.getStartDate());
							long currentTimeMillis = new Date().getTime();
							if((startTime - currentTimeMillis) > 0){
								actTimer = new CountDownTimer(startTime - currentTimeMillis, 1000)
					            {
					                @Override 
					                public void onTick(long millisUntilFinished)
					                {			                    	
					                	// The text is recomputed from the current clock, not from
					                	// millisUntilFinished; a "-1" from getDistanceClock posts
					                	// -1 to reload the page instead of drawing.
					                	String t = DateDistance.getDistanceClock(new Date().getTime()+"",startTime+"");
					                	if("-1".equals(t)){
					                		handler.sendEmptyMessage(-1);
					                	}else{
					                		starttime_text.setText(Html.fromHtml("距离秒杀开始<font color=#000000>" + t + "</font>"));
					                	}
					                }
					            	@Override 
					                public void onFinish() {
					            		// When the timer runs out, message -1 reloads the page
					            		// with a dialog so the activity's new state is fetched.
					            		handler.sendEmptyMessage(-1);
					            		cancel();
					                }
					            }.start();
							}else{
								// A start time already past shows the fixed label instead of a
								// countdown.
								starttime_text.setText("下期预告");
							}
						}else if("2".equals(actInfo.getQgState())){
							// The running state counts down to endDate the same way. Its ticks
							// read actInfo.getEndDate() from the field, so they use whichever
							// activity is stored at the time of the tick.
							long endTime = Long.parseLong(actInfo.getEndDate());
							long currentTimeMillis = new Date().getTime();
							if((endTime - currentTimeMillis) > 0){
								actTimer = new CountDownTimer(endTime - currentTimeMillis, 1000)
					            {
					                @Override 
					                public void onTick(long millisUntilFinished)
					                {		                    	
					                	String t = DateDistance.getDistanceClock(new Date().getTime()+"",actInfo.getEndDate());
					                	if("-1".equals(t)){
					                		handler.sendEmptyMessage(-1);
					                	}else{
					                		starttime_text.setText(Html.fromHtml("距离秒杀结束<font color=#000000>" + t + "</font>"));
					                	}	
					                }
					            	@Override 
					                public void onFinish() {
					            		handler.sendEmptyMessage(-1);
					            		cancel();
					                }
					            }.start();
							}else{
								starttime_text.setText("下期预告");
							}
						}
					}
					bitmapUtils.display(panicPic_img, actInfo.getPanicPic() + "_120");
					childTitle_text.setText(actInfo.getChildTitle());
					describes_text.setText(actInfo.getDescribes());
					// Discount and price show "？" while the activity has not started. States "2"
					// and "3" show the discount text and activity price and differ only in the
					// state image.
					if("1".equals(actInfo.getQgState())){//即将开始
						discount_text.setText("？");
						act_price_text.setText(Html.fromHtml("¥<font color=#FF5033>？</font>"));
						qgState_img.setBackgroundResource(R.drawable.miao_await);
					}else if("2".equals(actInfo.getQgState()) || "3".equals(actInfo.getQgState())){//正在抢购  已结束
						discount_text.setText(actInfo.getDescition());
						act_price_text.setText(Html.fromHtml("¥<font color=#FF5033>" + actInfo.getActivityPrice() + "</font>"));
						if("2".equals(actInfo.getQgState())){
							qgState_img.setBackgroundResource(R.drawable.miao_goingon);
						}else if("3".equals(actInfo.getQgState())){
							qgState_img.setBackgroundResource(R.drawable.miao_done);
						}
					}
					// The original price is struck through; setFlags replaces the paint's flags
					// with strike-through plus anti-aliasing.
					price_text.setText("原价 ："+actInfo.getSolnonexPrice());
					price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				}
				toplist = bean.getData().getListProductVoutherRelation();
				// Everything from here down to the paging totals is applied only inside this
				// branch, so an answer without a top list also skips the grid lists, discounts,
				// purchase records and totals.
				if(toplist != null){
					int num = 0;
					// Two products per pager page, rounded up: 5 products give num 3, with indexes
					// 0 and 1, 2 and 3, and 4 on the three pages.
					if(toplist.length%2 == 0){
						num = toplist.length/2;
					}else{
						num = toplist.length/2 + 1;
					}
					// count starts at -1 and moves twice per page, so page i shows toplist[2i] on
					// the left and toplist[2i+1] on the right. A missing right item leaves that
					// half of the inflated layout untouched.
					int count = -1;
					// A fresh list replaces the old pages; because the adapter reads this field, a
					// new adapter is set on the pager below.
					views = new ArrayList<View>();
					for (int i = 0; i < num; i++) {
						View view = getLayoutInflater().inflate(R.layout.item_seckilltoplist, null);
						ImageView pic_img = view.findViewById(R.id.pic_img);
						TextView protitle_text = view.findViewById(R.id.protitle_text);
						TextView actprice_text = view.findViewById(R.id.actprice_text);
						TextView price_text = view.findViewById(R.id.price_text);
						final TextView percount_text = view.findViewById(R.id.percount_text);
						final ImageView vote_btn = view.findViewById(R.id.vote_btn);
						ImageView pic1_img = view.findViewById(R.id.pic1_img);
						TextView protitle1_text = view.findViewById(R.id.protitle1_text);
						TextView actprice1_text = view.findViewById(R.id.actprice1_text);
						TextView price1_text = view.findViewById(R.id.price1_text);
						final TextView percount1_text = view.findViewById(R.id.percount1_text);
						final ImageView vote1_btn = view.findViewById(R.id.vote1_btn);
						count++;
						if(count < toplist.length){
							bitmapUtils.display(pic_img, toplist[count].getProImg1() + Constant.MIAO_TOP_SIZE);
							protitle_text.setText(toplist[count].getTitle());
							actprice_text.setText("¥"+SolnonexUtils.numberFormat(toplist[count].getSolnonexPrice()));
							price_text.setText("¥"+SolnonexUtils.numberFormat(toplist[count].getOriginalPrice()));
							price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
							percount_text.setText(Html.fromHtml(toplist[count].getCount()+"<font color=#666666>人</font>"));
							// The index is kept as a tag so that onClick and the vote handler can
							// find the product again from the clicked view.
							pic_img.setTag(count);
							protitle_text.setTag(count);
							vote_btn.setTag(count);
							// Voting needs a login; otherwise LoginActivity opens. The voted image
							// and toplist's count plus one are shown before the request is sent,
							// without waiting for its result, and getCount must be an integer
							// string for parseInt.
							vote_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(LoginState.isLogin(SeckillActivity.this)){
										int p = Integer.parseInt(v.getTag().toString());
										vote_btn.setBackgroundResource(R.drawable.qiang_voted);
										int c = Integer.parseInt(toplist[p].getCount());
										percount_text.setText(Html.fromHtml((c+1)+"<font color=#666666>人</font>"));
										vote(toplist[p].getPid());
									}else{
										Intent intent = new Intent(SeckillActivity.this,LoginActivity.class);
										startActivity(intent);
									}
									
								}
							});
							// this is the activity here, so clicks on the picture and title reach
							// onClick, which opens the product found by the tag.
							pic_img.setOnClickListener(this);
							protitle_text.setOnClickListener(this);
						}
						count++;
						if(count < toplist.length){
							bitmapUtils.display(pic1_img, toplist[count].getProImg1() + Constant.MIAO_TOP_SIZE);
							protitle1_text.setText(toplist[count].getTitle());
							actprice1_text.setText("¥"+SolnonexUtils.numberFormat(toplist[count].getSolnonexPrice()));
							price1_text.setText("¥"+SolnonexUtils.numberFormat(toplist[count].getOriginalPrice()));
							price1_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
							percount1_text.setText(Html.fromHtml(toplist[count].getCount()+"<font color=#666666>人</font>"));
							pic1_img.setTag(count);
							protitle1_text.setTag(count);
							vote1_btn.setTag(count);
							// Same vote handling for the right-hand product, using its own
							// captured views.
							vote1_btn.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(LoginState.isLogin(SeckillActivity.this)){
										int p = Integer.parseInt(v.getTag().toString());
										vote1_btn.setBackgroundResource(R.drawable.qiang_voted);
										int c = Integer.parseInt(toplist[p].getCount());
										percount1_text.setText(Html.fromHtml((c+1)+"<font color=#666666>人</font>"));
										vote(toplist[p].getPid());
									}else{
										Intent intent = new Intent(SeckillActivity.this,LoginActivity.class);
										startActivity(intent);
									}
									
								}
							});
							pic1_img.setOnClickListener(this);
							protitle1_text.setOnClickListener(this);
						}
						views.add(view);
					}
					
					// With at least one page, a new adapter is set and the dots start at page 0.
					if (views.size() > 0) {
						GuideAdapter adapter = new GuideAdapter();
						viewpager.setAdapter(adapter);
						drawPoint(views.size(), 0);
					} else {
						// An empty top list empties the pager too.
						viewpager.setAdapter(new GuideAdapter());
					}
					// A non-empty running list switches the tab back to running, copies the items
					// and rebinds the grid; setType(2) tells the adapter which list to draw.
					if(bean.getData().getList_ks() != null && bean.getData().getList_ks().length > 0){//正在抢购
						type = 2;
						qg_btn.setTextColor(getResources().getColor(R.color.white));
						jjks_btn.setTextColor(getResources().getColor(R.color.darkgray));
						qg_btn.setBackgroundResource(R.drawable.qiang_goingon);
						jjks_btn.setBackgroundResource(R.drawable.qiang_waiting);
						listks.clear();
						for(int i = 0; i < bean.getData().getList_ks().length;i++){
							listks.add(bean.getData().getList_ks()[i]);
						}
						if(ksListAdapter == null){
							ksListAdapter = new SeckillListAdapter(this);
						}
						ksListAdapter.setListks(listks);
						ksListAdapter.setType(2);
						qg_gridview.setAdapter(ksListAdapter);
						// The grid's height is set from its children after each rebind; 5 dp are
						// turned into pixels with the screen density.
						UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
					}
					// Upcoming items are only stored here; the grid shows them when jjks_btn is
					// pressed.
					if(bean.getData().getList_jjks() != null && bean.getData().getList_jjks().length > 0){
						listjjks.clear();
						for(int i = 0; i < bean.getData().getList_jjks().length;i++){
							listjjks.add(bean.getData().getList_jjks()[i]);
						}
					}
					SeckillBean.ListDiscounts[] discounts = bean.getData().getListDiscounts();
					if(discounts != null && discounts.length > 0){
						discounts1_ll.removeAllViews();
						discounts2_ll.removeAllViews();
						// The first four discounts go into discounts1_ll and the rest into
						// discounts2_ll with the separator line shown, so 6 discounts give 4 and
						// 2. Both rows are emptied only when the new list is non-empty, and a
						// state outside "1" to "3" leaves the item's texts as inflated.
						for(int i = 0; i < discounts.length; i++){
							if(i < 4){
								View v = getLayoutInflater().inflate(R.layout.item_discountsgrid, null);
								TextView discounts_text = v.findViewById(R.id.discounts_text);
								TextView state_text = v.findViewById(R.id.state_text);
								if("1".equals(discounts[i].getState())){//未参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.black));
									state_text.setVisibility(View.GONE);
								}else if("2".equals(discounts[i].getState())){//已参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.red));
									state_text.setTextColor(getResources().getColor(R.color.red));
									state_text.setText(discounts[i].getMsg());
									state_text.setVisibility(View.VISIBLE);
								}else if("3".equals(discounts[i].getState())){//不可参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.lightgray));
									state_text.setTextColor(getResources().getColor(R.color.lightgray));
									state_text.setText(discounts[i].getMsg());
									state_text.setVisibility(View.VISIBLE);
								}
								discounts1_ll.addView(v);
							}else{
								View v = getLayoutInflater().inflate(R.layout.item_discountsgrid, null);
								TextView discounts_text = v.findViewById(R.id.discounts_text);
								TextView state_text = v.findViewById(R.id.state_text);
								ImageView line_img = v.findViewById(R.id.line_img);
								line_img.setVisibility(View.VISIBLE);
								if("1".equals(discounts[i].getState())){//未参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.black));
									state_text.setVisibility(View.GONE);
								}else if("2".equals(discounts[i].getState())){//已参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.red));
									state_text.setTextColor(getResources().getColor(R.color.red));
									state_text.setText(discounts[i].getMsg());
									state_text.setVisibility(View.VISIBLE);
								}else if("3".equals(discounts[i].getState())){//不可参与
									discounts_text.setText(discounts[i].getDescition());
									discounts_text.setTextColor(getResources().getColor(R.color.lightgray));
									state_text.setTextColor(getResources().getColor(R.color.lightgray));
									state_text.setText(discounts[i].getMsg());
									state_text.setVisibility(View.VISIBLE);
								}
								discounts2_ll.addView(v);
							}
						}
					}
					// Record 0 is shown at once; message 1001 cycles through the rest.
					if(bean.getData().getListOrderChildGmJl() != null && bean.getData().getListOrderChildGmJl().length > 0){
						SeckillBean.ListOrderChildGmJl listOrder = bean.getData().getListOrderChildGmJl()[0];
						// When hasValue returns true, the avatar URL is loaded with the "_40"
						// suffix; otherwise the default icon is used.
						if(SolnonexUtils.hasValue(listOrder.getAvatar())){
							bitmapUtils.display(avatar_img, listOrder.getAvatar() + "_40");
						}else{
							avatar_img.setImageResource(R.drawable.item_icon);
						}
						// The time from payTime to now, formatted by DateDistance, is shown in
						// front of the buyer's name.
						String t = DateDistance.getDistanceLargestUnit(listOrder.getPayTime(),new Date().getTime()+"");
						// The name falls back to mid when nick is empty. A discount of exactly
						// "10" shows the original price with 元; any other value shows the discount
						// with 折.
						String n ;
						if(SolnonexUtils.hasValue(listOrder.getNick())){
							n = listOrder.getNick();
						}else{
							n = listOrder.getMid();
						}
						String p ;
						if("10".equals(listOrder.getDiscount())){
							p = listOrder.getOriginalPrice()+"元";
						}else{
							p = listOrder.getDiscount()+"折";
						}
						top_text.setText(Html.fromHtml("<font color=#989898>"+t+"</font>" +"<font color=#FE0000>" + n+"</font>"+ "<font color=#666666>"+p+"拍下</font>"));
						bottom_text.setText(listOrder.getTitle());
					}
					listOrderGmJl = bean.getData().getListOrderChildGmJl();
					int length = listOrderGmJl == null ? 0 : listOrderGmJl.length;
					// Totals are replaced only when the answer carries them, so missing values
					// keep the earlier totals. Both page indexes restart at 1 with each full load.
					if (SolnonexUtils.hasValue(bean.getData().getTotalPage_ks())) {
						totalPage_ks = Integer.parseInt(bean.getData().getTotalPage_ks());
					}
					if (SolnonexUtils.hasValue(bean.getData().getTotalPage_jjks())) {
						totalPage_jjks = Integer.parseInt(bean.getData().getTotalPage_jjks());
					}
					pageIndex_ks = 1;
					pageIndex_jjks = 1;
					// Pull-up loading is switched on when either tab's list has more than one page.
					if (totalPage_ks > 1 || totalPage_jjks > 1) {
						mPullScrollView.setPullLoadEnabled(true);
					}
				}
				scrollview.setVisibility(View.VISIBLE);
			}
		} else {
			// Any result other than "0" shows the server message in a dialog and leaves the page
			// as it was.
			showSimpleAlertDialog(bean.getMsg());
		}
		
	}
	
	
	
	// 获取数据
	public void getSeckillData(boolean isShowDialog) {
		// Posts the activity id to the doProductsActivity URL and hands the parsed SeckillBean to
		// responseData; a failure only closes a pending pull-down. isShowDialog is passed to
		// CommonNetHelper: true for the first load and state changes, false for pull-down.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.doProductsActivity_url), map, new SeckillBean(), new SuccessListener() {

			@Override
			public void success(Object obj) {
				responseData((SeckillBean) obj);
			}
		}, new DataFailListener() {

			@Override
			public void datafail(ErrorInfo errorInfo) {
				mPullScrollView.onPullDownRefreshComplete();
			}
		}, isShowDialog);
		requestNetData(netHelper);
	}
	
	// 获取数据
	public void getSeckillPagingData(int pageIndex) {
		// Requests one page of 20 items for the tab in type, sending type as qgState (2 running, 1
		// upcoming). The page number comes from the caller, which has already raised pageIndex_ks
		// or pageIndex_jjks.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("qgState", type +"");
		map.put("pageSize", "20");
		map.put("pageIndex", pageIndex+"");
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.doProductsActivityList_url), map, new SeckillPagingBean(), new SuccessListener() {
			@Override
			public void success(Object obj) {
				mPullScrollView.onPullUpRefreshComplete();
				SeckillPagingBean bean = (SeckillPagingBean) obj;
				if ("0".equals(bean.getResult())) {
					if(bean.getData() != null && bean.getData().length > 0){
						for(int i = 0; i < bean.getData().length; i++){
							// Each row is copied field by field into the model type of the current
							// tab; type is read when the answer arrives, not when the request was
							// made.
							if(2 == type){//正在抢购
								SeckillBean.List_ks ks = new SeckillBean.List_ks();
								ks.setPid(bean.getData()[i].getPid());
								ks.setPcid(bean.getData()[i].getPcid());
								ks.setPanicPic(bean.getData()[i].getPanicPic());
								ks.setPanicCount(bean.getData()[i].getPanicCount());
								ks.setChildTitle(bean.getData()[i].getChildTitle());
								ks.setActivityPrice(bean.getData()[i].getActivityPrice());
								ks.setEndDate(bean.getData()[i].getEndDate());
								ks.setSolnonexPrice(bean.getData()[i].getSolnonexPrice());
								ks.setOriginalPrice(bean.getData()[i].getOriginalPrice());
								ks.setQgState(bean.getData()[i].getQgState());
								ks.setStartDate(bean.getData()[i].getStartDate());
								listks.add(ks);
							}else{//即将开始
								SeckillBean.List_jjks jjks = new SeckillBean.List_jjks();
								jjks.setPid(bean.getData()[i].getPid());
								jjks.setPcid(bean.getData()[i].getPcid());
								jjks.setPanicPic(bean.getData()[i].getPanicPic());
								jjks.setPanicCount(bean.getData()[i].getPanicCount());
								jjks.setChildTitle(bean.getData()[i].getChildTitle());
								jjks.setActivityPrice(bean.getData()[i].getActivityPrice());
								jjks.setEndDate(bean.getData()[i].getEndDate());
								jjks.setSolnonexPrice(bean.getData()[i].getSolnonexPrice());
								jjks.setOriginalPrice(bean.getData()[i].getOriginalPrice());
								jjks.setQgState(bean.getData()[i].getQgState());
								jjks.setStartDate(bean.getData()[i].getStartDate());
								listjjks.add(jjks);
							}
						}
						// The adapter receives the grown list and redraws, and the grid is resized
						// to the new row count.
						if(2 == type){//正在抢购
							ksListAdapter.setListks(listks);
							ksListAdapter.setType(type);
							ksListAdapter.notifyDataSetChanged();
							UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
							// Once the last pages of both tabs are in, pull-up is switched off. An
							// empty page result leaves it on.
							if (pageIndex_ks >= totalPage_ks && pageIndex_jjks >= totalPage_jjks) {// 总页数加载完
								mPullScrollView.setPullLoadEnabled(false);
							}
						}else{//即将开始
							ksListAdapter.setListjjks(listjjks);
							ksListAdapter.setType(type);
							ksListAdapter.notifyDataSetChanged();
							UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
							if (pageIndex_ks >= totalPage_ks && pageIndex_jjks >= totalPage_jjks) {// 总页数加载完
								mPullScrollView.setPullLoadEnabled(false);
							}
						}						
					}
				}				
			}
		}, new DataFailListener() {
			@Override
			public void datafail(ErrorInfo errorInfo) {
				// The page that failed is asked for again by the next pull.
				mPullScrollView.onPullUpRefreshComplete();
				if(2 == type){
					pageIndex_ks--;
				}else{
					pageIndex_jjks--;
				}
			}
		}, false);
		requestNetData(netHelper);
	}

	/*
	 * 投票接口
	 */
	public void vote(String pid) {
		// Sends the product pid to the vote URL with a dialog. Result "0" gives a toast and
		// failures do nothing, so the count raised by the click stays either way.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pid",pid);
		CommonNetHelper netHelper = new CommonNetHelper(this, getString(R.string.doProducVote_url), map, new BaseBean(), new SuccessListener() {
			@Override
			public void success(Object obj) {
				if ("0".equals(((BaseBean) obj).getResult())) {
					showToast("投票成功！");
				}
			}
		}, new DataFailListener() {
			@Override
			public void datafail(ErrorInfo errorInfo) {

			}
		}, true);
		requestNetData(netHelper);
	}
	/**
	 * Pull-down reload: waits about a second off the main thread, then sends 1000 to handler.
	 * handler was created on the main thread, so that message is handled there.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The pause keeps the pull header on screen before the reload begins; an interrupt
				// only cuts the wait short.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 下拉刷新
			handler.sendEmptyMessage(1000);
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the main thread once the wait is over and stamps the pull header with the
			// current time.
			setLastUpdateTime();// 下拉刷新表头时间
			super.onPostExecute(result);
		}
	}
	
	// 设置下拉刷新时间
	private void setLastUpdateTime() {
		// Writes the current time, as formatted by formatDateTime, into the pull header's label.
		String text = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(text);
	}

	/**
	 * Draws num dots, with position highlighted, into one bitmap for point_img. Dot size is 10 dp
	 * in pixels, for example 20 px at density 2.
	 */
	private void drawPoint(int num, int position) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float density = metrics.density;
		int pointSize = (int) (10 * density);// 点的大小
		Bitmap bitmap = SolnonexUtils.drawPoint(num, position, this, R.drawable.productpic_unselected, R.drawable.productpic_selected, pointSize);
		point_img.setImageBitmap(bitmap);
	}

	/**
	 * Pager adapter over the views field. It reads the field on every call, so after views is
	 * replaced a newly set adapter makes the pager show the new pages.
	 */
	class GuideAdapter extends PagerAdapter{
		@Override
		public void destroyItem(View container, int position, Object object) {
			// The page itself is removed: views may already hold the pages of a newer answer.
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * The page is attached to the pager, and the page view itself serves as the item key,
		 * matched by identity in isViewFromObject.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * Keeps PagerAdapter's default answer, which tells the pager that existing items keep
		 * their positions.
		 */
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		/**
		 * No pager state is saved or restored; the pages are rebuilt from each load instead.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
	/**
	 * One dispatcher for every click registered with the activity. Top-list pictures and titles
	 * carry their toplist index as a tag, parsed back with parseInt.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic1_img:
		case R.id.pic_img:
		case R.id.protitle_text:
		case R.id.protitle1_text:
			int p = Integer.parseInt(v.getTag().toString());
			Intent intent = new Intent(SeckillActivity.this,ProductDetailsActivity.class);
			intent.putExtra("pcid", toplist[p].getPcid());
			intent.putExtra("title", toplist[p].getTitle());
			startActivity(intent);
			break;
		case R.id.homeLin :
			// Each bottom-bar entry writes its index, 0 to 3, into
			// FragmentControlActivity.PAGETAG, starts that activity and finishes this one.
			FragmentControlActivity.PAGETAG = 0;
			startActivity(new Intent(this, FragmentControlActivity.class));
			finish();
			break;
		case R.id.classifyLin :
			FragmentControlActivity.PAGETAG = 1;
			startActivity(new Intent(this, FragmentControlActivity.class));
			finish();
			break;
		case R.id.shoppingBasketLin :
			FragmentControlActivity.PAGETAG = 2;
			startActivity(new Intent(this, FragmentControlActivity.class));
			finish();
			break;
		case R.id.myLin :
			FragmentControlActivity.PAGETAG = 3;
			startActivity(new Intent(this, FragmentControlActivity.class));
			finish();
			break;
		case R.id.actdetails_btn:
		case R.id.qgState_img://进入详情页面
			// Opens the featured product using actInfo, which is set by responseData.
			Intent intentd = new Intent(SeckillActivity.this,ProductDetailsActivity.class);
			intentd.putExtra("pcid",actInfo.getPcid());
			intentd.putExtra("title", actInfo.getChildTitle());
			startActivity(intentd);
			break;
		case R.id.qg_btn://抢购中
			// Running tab: type becomes 2, so paging and grid clicks use listks.
			type = 2;
			qg_btn.setTextColor(getResources().getColor(R.color.white));
			jjks_btn.setTextColor(getResources().getColor(R.color.darkgray));
			qg_btn.setBackgroundResource(R.drawable.qiang_goingon);
			jjks_btn.setBackgroundResource(R.drawable.qiang_waiting);
			// Switching to the running tab cancels and clears countdowntimerList_jjks before the grid
			// is rebound. setAdapter is called again even with the same adapter, so every cell is
			// rebuilt for the new type.
			if(ksListAdapter != null){
				for(int i = 0 ; i < ksListAdapter.countdowntimerList_jjks.size();i++){
					if(ksListAdapter.countdowntimerList_jjks.get(i) != null){
						ksListAdapter.countdowntimerList_jjks.get(i).cancel();//停止到计时器
					}
				}
				ksListAdapter.countdowntimerList_jjks.clear();
			}
			
			// With running items, the adapter, new or reused, gets listks and type 2 and is set on
			// the grid again; with none, the grid is hidden.
			if(listks != null && listks.size() > 0 ){
				if(ksListAdapter == null){
					ksListAdapter = new SeckillListAdapter(SeckillActivity.this);
					ksListAdapter.setListks(listks);
					ksListAdapter.setType(type);
					qg_gridview.setAdapter(ksListAdapter);
					UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
				}else{
					ksListAdapter.setListks(listks);
					ksListAdapter.setType(type);
					qg_gridview.setAdapter(ksListAdapter);
					UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
				}
				qg_gridview.setVisibility(View.VISIBLE);
			}else{
				qg_gridview.setVisibility(View.GONE);
			}
			break;
		case R.id.jjks_btn://即将开始
			// Upcoming tab: type becomes 1, so paging and grid clicks use listjjks.
			type = 1;
			qg_btn.setTextColor(getResources().getColor(R.color.darkgray));
			jjks_btn.setTextColor(getResources().getColor(R.color.white));
			qg_btn.setBackgroundResource(R.drawable.qiang_waiting);
			jjks_btn.setBackgroundResource(R.drawable.qiang_goingon);
			// The upcoming tab does the same with countdowntimerList_ks. An empty upcoming list hides
			// the grid.
			if(ksListAdapter != null){
				for(int i = 0 ; i < ksListAdapter.countdowntimerList_ks.size();i++){
					if(ksListAdapter.countdowntimerList_ks.get(i) != null){
						ksListAdapter.countdowntimerList_ks.get(i).cancel();//停止到计时器
					}
				}
				ksListAdapter.countdowntimerList_ks.clear();
			}
			if(listjjks != null && listjjks.size() > 0){
				qg_gridview.setVisibility(View.VISIBLE);
				if(ksListAdapter == null){
					ksListAdapter = new SeckillListAdapter(SeckillActivity.this);
					ksListAdapter.setListjjks(listjjks);
					ksListAdapter.setType(type);
					qg_gridview.setAdapter(ksListAdapter);
					UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
				}else{
					ksListAdapter.setListjjks(listjjks);
					ksListAdapter.setType(type);
					qg_gridview.setAdapter(ksListAdapter);
					UtilsView.setGridViewHeightBasedOnChildren(qg_gridview, (int) (mDisplayMetrics.density * 5), 2);
				}		
			}else{
				qg_gridview.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Handles three messages on the main thread. 1000 cancels and forgets every countdown held by
	 * the grid adapter, then reloads without a dialog. -1 reloads with a dialog, and 1001 shows
	 * the next purchase record.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1000){
				if(ksListAdapter != null){
					for(int i = 0 ; i < ksListAdapter.countdowntimerList_ks.size();i++){
						if(ksListAdapter.countdowntimerList_ks.get(i) != null){
							ksListAdapter.countdowntimerList_ks.get(i).cancel();//停止到计时器
						}
					}
					for(int i = 0 ; i < ksListAdapter.countdowntimerList_jjks.size();i++){
						if(ksListAdapter.countdowntimerList_jjks.get(i) != null){
							ksListAdapter.countdowntimerList_jjks.get(i).cancel();//停止到计时器
						}
					}
					ksListAdapter.countdowntimerList_ks.clear();
					ksListAdapter.countdowntimerList_jjks.clear();
				}
				getSeckillData(false);
			}else if(msg.what == -1){//秒杀状态改变，刷新页面
				getSeckillData(true);
			}else if(msg.what == 1001){
				// 购买记录尚未加载
				if(listOrderGmJl == null){
					return;
				}
				// Records advance one per message. Past the end the index drops to 0 and nothing
				// changes for that message; with 3 records, messages show 1, 2, nothing, then 0,
				// 1, 2 again.
				if(gmjlCount < listOrderGmJl.length){
					if(SolnonexUtils.hasValue(listOrderGmJl[gmjlCount].getAvatar())){
						bitmapUtils.display(avatar_img, listOrderGmJl[gmjlCount].getAvatar() + "_40");
					}else{
						avatar_img.setImageResource(R.drawable.item_icon);
					}
					String t = DateDistance.getDistanceLargestUnit(listOrderGmJl[gmjlCount].getPayTime(),new Date().getTime()+"");
					// Builds the same text as responseData does for record 0.
					String n = null;
					if(SolnonexUtils.hasValue(listOrderGmJl[gmjlCount].getNick())){
						n = listOrderGmJl[gmjlCount].getNick();
					}else{
						n = listOrderGmJl[gmjlCount].getMid();
					}
					String p ;
					if("10".equals(listOrderGmJl[gmjlCount].getDiscount())){
						p = listOrderGmJl[gmjlCount].getOriginalPrice()+"元";
					}else{
						p = listOrderGmJl[gmjlCount].getDiscount()+"折";
					}
					top_text.setText(Html.fromHtml("<font color=#989898>"+t+"</font>" +"<font color=#FE0000>" + n+"</font>"+ "<font color=#666666>"+p+"拍下</font>"));
					bottom_text.setText(listOrderGmJl[gmjlCount].getTitle());
					gmjlCount++;
				}else{
					gmjlCount = 0;
				}
			}
		};
	};
	
	/**
	 * Sends 1001, then schedules itself again, so purchase records rotate every three seconds
	 * until stopTime removes the pending post.
	 */
	private Runnable	runnable	= new Runnable()
	{
		@Override
		public void run()
		{
			handler.sendEmptyMessage(1001);
			startTime();
		}
	};
	/**
	 * Posts the runnable after 3000 ms; it is called from onResume and by the runnable itself.
	 */
	public void startTime()
	{
		handler.postDelayed(runnable, 3000);
	}
	
	/**
	 * Removes the pending runnable; since each run reposts itself, this ends the chain.
	 */
	public void stopTime()
	{
		handler.removeCallbacks(runnable);
	}
	/**
	 * Starts the three-second record rotation each time the screen comes to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startTime();
	}
	/**
	 * Stops the rotation and closes the keyboard when the screen leaves the front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopTime();
		SolnonexUtils.hideSoftKeyboard(this, search_edit);
	}
	/**
	 * Cancels every countdown the grid adapter holds, then the featured countdown, so no tick
	 * reaches this activity's views after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ksListAdapter != null){
			for(int i = 0 ; i < ksListAdapter.countdowntimerList_ks.size();i++){
				if(ksListAdapter.countdowntimerList_ks.get(i) != null){
					ksListAdapter.countdowntimerList_ks.get(i).cancel();//停止到计时器
				}
			}
			for(int i = 0 ; i < ksListAdapter.countdowntimerList_jjks.size();i++){
				if(ksListAdapter.countdowntimerList_jjks.get(i) != null){
					ksListAdapter.countdowntimerList_jjks.get(i).cancel();//停止到计时器
				}
			}
			ksListAdapter.countdowntimerList_ks.clear();
			ksListAdapter.countdowntimerList_jjks.clear();
		}
		if(actTimer != null){
			actTimer.cancel();
		}
	}

}
