/*
 * Runs the home screen: a search box with a scan/cancel button, an auto-scrolling top banner
 * gallery, and rows of bottom banners, all inside a pull-to-refresh scroll view. process starts
 * the first load through getHomeData, whose success callback hands the parsed HomeBean to
 * responseData, which fills the gallery and rebuilds the bottom rows. Banner taps read the stored
 * homeBean and turn each item's type code into an Intent, through the click listener for the top
 * gallery or toActivity for the bottom rows. A pull-down goes through GetDataTask and the handler
 * back into getHomeData. Window resizes reach the handler as messages that switch the scan button
 * between scanning and hiding the keyboard.
 */
package com.solnonex.android.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.activity.ActProductListActivity;
import com.solnonex.android.activity.CaptureActivity;
import com.solnonex.android.activity.IdProductListActivity;
import com.solnonex.android.activity.OrderDetailsActivity;
import com.solnonex.android.activity.ProductDetailsActivity;
import com.solnonex.android.activity.ProductDetailsWebActivity;
import com.solnonex.android.activity.ProductListActivity;
import com.solnonex.android.activity.SeckillActivity;
import com.solnonex.android.adapter.HomeGalleryAdapter;
import com.solnonex.android.base.BaseFragment;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.HomeBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.nethelper.HeaderCommonHelper;
import com.solnonex.android.utils.DialogUtils;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.CustomGallery;
import com.solnonex.android.view.ResizeLayout;
import com.solnonex.android.view.refreshscrollview.PullToRefreshBase;
import com.solnonex.android.view.refreshscrollview.PullToRefreshScrollView;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
	/**
	 * Holds the pull-to-refresh view built in initPageView. getHomeData hides it after a failed
	 * load when no data has ever arrived, and shows it again on the next success.
	 */
	@ViewInject(R.id.content_ll)
	private LinearLayout content_ll;
	/**
	 * Reload button shown in place of the content while no home data has loaded; a tap reloads
	 * with the progress dialog.
	 */
	@ViewInject(R.id.anewload_btn)
	private LinearLayout anewload_btn;
	/**
	 * Source of the resize events that drive the scan/cancel switch through the handler.
	 */
	@ViewInject(R.id.root_layout)
	private ResizeLayout root_layout;
	
	/**
	 * Search box in the top layout; the IME search action on it opens the keyword product list.
	 */
	private EditText  search_edit;
	
	/**
	 * Serves two roles, chosen by isCancel at tap time: opening the scanner or hiding the
	 * keyboard.
	 */
	private RelativeLayout scan_btn;
	private TextView cancel_text;
	private ImageView scan_img;

	/**
	 * Set only from a successful answer that carries data, and stays null until one arrives. The
	 * tap handlers index into it, and the failure callback uses null to decide whether to show the
	 * reload button.
	 */
	private HomeBean homeBean; // 首页数据
	public CustomGallery gallery; // banner图片
	private HomeGalleryAdapter galleryAdapter; // banner适配器
	private ImageView dot_img; // banner点
	private LinearLayout bannerother_ll; //底部banner

	private String keyWord; // 搜索关键词
	private RelativeLayout top_layout;// 首页banner布局

	/**
	 * Paired with a width of 320 in initPageView, so the top banner keeps this height-to-width
	 * ratio at full screen width.
	 */
	private int banner_height = 118; // 首页顶部banner高度
	public ScrollView mScrollView;
	/**
	 * Created in code rather than inflated, and must exist before setLastUpdateTime or any refresh
	 * callback runs.
	 */
	PullToRefreshScrollView mPullScrollView;

	float startX = 0, startY = 0;
	float MIN_MOVE_H = 20;
	float MIN_MOVE_V = 50;
	/**
	 * Row index into the bottom banner list and image index within that row, written by each
	 * bottom image's click listener right before it calls toActivity.
	 */
	int firstPos = 0;
	int secondPos = 0;

	/**
	 * True while the window is in its shrunken state. The scan button then hides the keyboard
	 * instead of opening the scanner.
	 */
	public boolean isCancel=false;
	
	/**
	 * Values carried in arg1 of message 1: BIGGER when the new height is equal or larger, SMALLER
	 * when it dropped.
	 */
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;
	private boolean t = false;
	/**
	 * Runs on the thread that created the fragment, so work posted from GetDataTask's background
	 * thread and from resize callbacks reaches the views here.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Message 1000 comes from GetDataTask after its one-second wait, and reloads without
			// the progress dialog because the pull header already shows activity.
			if (msg.what == 1000) {
				getHomeData(false);
			} else if (msg.what == 1) { // 键盘弹出/收起时切换扫描按钮与取消文字
				// SMALLER shows the cancel text and sets isCancel; anything else restores the scan
				// icon and clears it. The two views are always toggled together.
				int mark = msg.arg1;
				if (mark == BIGGER) {
					scan_img.setVisibility(View.VISIBLE);
					cancel_text.setVisibility(View.GONE);
					isCancel=false;
				} else {
					scan_img.setVisibility(View.GONE);
					cancel_text.setVisibility(View.VISIBLE);
					isCancel=true;
				}
			}
		}
	};

	@Override
	protected View loadTopLayout() {
		// Inflated with a null parent, so the root element's layout_ attributes are not applied at
		// inflate time.
		return getActivity().getLayoutInflater().inflate(
				R.layout.title_home_layout, null);
	}

	@Override
	protected View loadContentLayout() {
		return getActivity().getLayoutInflater().inflate(
				R.layout.fragment_home, null);
	}

	@Override
	public void onResumePage() {

	}

	@Override
	protected void initPageView() {
		// Passes the push registration ID to HeaderCommonHelper before any request is made, so the
		// first getHomeData call already has it.
		HeaderCommonHelper.setPushId(activity,
				JPushInterface.getRegistrationID(activity));
		// top
		search_edit = (EditText) topFragmentLayout
				.findViewById(R.id.search_edit);
		
		scan_btn=topFragmentLayout.findViewById(R.id.scan_btn);
		scan_img=topFragmentLayout.findViewById(R.id.scan_img);
		cancel_text=topFragmentLayout.findViewById(R.id.cancel_text);
		
		// The scroll view is built here with full width and height, and homeview_layout goes
		// inside its refreshable ScrollView. The banner views below are therefore looked up in
		// content_view, not in the fragment layout.
		mPullScrollView = new PullToRefreshScrollView(activity);
		mPullScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		mScrollView = mPullScrollView.getRefreshableView();

		View content_view=activity.getLayoutInflater().inflate(R.layout.homeview_layout, null);
		top_layout = content_view.findViewById(R.id.top_layout);
		
		mScrollView.addView(content_view);
		// Needs mPullScrollView to exist, so it must stay after the construction above; it seeds
		// the label before the first pull.
		setLastUpdateTime();
		content_ll.addView(mPullScrollView);

		gallery = content_view.findViewById(R.id.banner_gallery);
		dot_img = content_view.findViewById(R.id.dot_img);
		bannerother_ll = content_view.findViewById(R.id.bannerother_ll);

		// banner图片一直设置宽度为屏幕宽
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) Math.ceil(banner_height * activity.mDisplayMetrics.widthPixels / 320));
		// Height is banner_height times screen width over 320, computed in int arithmetic. For a
		// 1080 px wide screen, 118 * 1080 = 127440, and 127440 / 320 = 398, so the banner is 398
		// px tall.
		top_layout.setLayoutParams(layoutParams);
	}

	@Override
	protected void initPageViewListener() {
		// Only the pull-down direction does anything. It starts GetDataTask, which later triggers
		// a dialog-less reload and updates the last-refresh label.
		mPullScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						new GetDataTask().execute();
					}

					// Pull-up is left empty, so pulling from the bottom loads nothing.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});

		// Position indexes the image list of the first banner group, the same list responseData
		// gives the gallery adapter. Taps therefore map one-to-one onto homeBean as long as
		// homeBean comes from the same answer that filled the adapter.
		gallery.setOnItemClick(new CustomGallery.OnItemClick() {

			@Override
			public void click(int position) {
				// Logs a tap event with the tapped image's URL as its value before navigating.
				TCAgent.onEvent(activity, "首页点击", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImageurl());
				
				Intent intent = null;
				// The gotype string picks the target screen: 1 product details, 2 list by id, 3
				// keyword search, 4 category list, 5 list by bid, 6 web page, 7 the seckill
				// screen, 8 the activity product list. Any other value leaves intent null, so the
				// tap only logs the event.
				if("1".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, ProductDetailsActivity.class);
					intent.putExtra("pcid", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getPcid());
					intent.putExtra("title",
							homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
				}else if("2".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, IdProductListActivity.class);
					intent.putExtra("id", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getId());
					intent.putExtra("titleName",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
					intent.putExtra("imgurl", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImageurl());
				}else if("3".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, ProductListActivity.class);
					intent.putExtra("keywords", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getKeywords());
					intent.putExtra("viewType", 1);
					intent.putExtra("titleName",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getKeywords());
				}else if("4".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, ProductListActivity.class);
					intent.putExtra("pcid", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getCategory());
					intent.putExtra("titleName",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
				}else if("5".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, ProductListActivity.class);
					intent.putExtra("bid", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getBid());
					intent.putExtra("titleName",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
				}else if("6".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					// Type 1 plus the share URL, image and text are passed here. The bottom banner
					// version of this case in toActivity sends type 2 and no share fields.
					intent = new Intent(activity, ProductDetailsWebActivity.class);
					intent.putExtra("url", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getPageurl());
					intent.putExtra("title", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
					intent.putExtra("type", 1);
					intent.putExtra("fxUrl", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getPageurl());
					intent.putExtra("fxImgUrl", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getShareimg());
					intent.putExtra("fxTitle", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getSharecon());
				}else if("7".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity, SeckillActivity.class);
					intent.putExtra("id", homeBean.getData().getBannerList()[0].getBannerImageList()[position].getId());
				}else if("8".equals(homeBean.getData().getBannerList()[0].getBannerImageList()[position].getGotype())){
					intent = new Intent(activity,ActProductListActivity.class);
					intent.putExtra("id",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getId());
					intent.putExtra("title",homeBean.getData().getBannerList()[0].getBannerImageList()[position].getImagetitle());
				}

				if (intent != null) {
					startActivity(intent);
				}
			}
		});

		// 改变点位置
		gallery.setOnItemChanged(new CustomGallery.ItemChange() {
			@Override
			public void change(int position) {
				// Redraws the dot strip with the total image count and the newly shown index, so
				// the highlighted dot follows the gallery.
				drawPoint(homeBean.getData().getBannerList()[0].getBannerImageList().length, position);
			}
		});

		search_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is handled. An empty box shows a toast and leaves
						// the keyboard up; otherwise the keyboard is hidden before the keyword
						// list opens, with the keyword also used as its title.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyWord = search_edit.getText().toString();
							if (TextUtils.isEmpty(keyWord)) {
								activity.showToast("请输入关键字");
							} else {
								SolnonexUtils
										.hideSoftKeyboard(activity, search_edit);
								Intent intent = new Intent(activity,
										ProductListActivity.class);
								intent.putExtra("keywords", keyWord);
								intent.putExtra("viewType", 1);
								intent.putExtra("titleName",keyWord);
								startActivity(intent);
							}
						}
						// Returning false leaves the event unconsumed, so the editor's default
						// handling for the action still runs.
						return false;
					}

				});

		anewload_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry after a failed first load, with the progress dialog because the content
				// area is hidden at that point.
				getHomeData(true);
			}
		});

			
		scan_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads isCancel at tap time. While the window is shrunken the button only hides
				// the keyboard; otherwise it opens CaptureActivity.
				if(isCancel)
					SolnonexUtils.hideSoftKeyboard(activity, scan_btn);
				else{
					Intent intent=new Intent(activity, CaptureActivity.class);
					startActivity(intent);
				}
			}
		});
		
		root_layout.setOnResizeListener(new ResizeLayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// Any height that is not smaller, including an unchanged one, counts as BIGGER.
				// For example, 1200 to 700 gives SMALLER, and 700 back to 1200 gives BIGGER.
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}
				// Posted rather than applied directly, so the visibility switch runs after this
				// resize callback returns.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = change;
				handler.sendMessage(msg);
			}
		});

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// First load of the page, with the progress dialog.
		getHomeData(true);
	}

	public void responseData(HomeBean msg) {
		// Called before any result check, so the pull header closes on error answers too.
		mPullScrollView.onPullDownRefreshComplete();
		// Only a successful answer with data replaces homeBean, so the banner taps read the data
		// of the banners on screen. The failure callback in getHomeData only shows the reload
		// button while homeBean is null, meaning no such answer has ever arrived.
		if ("0".equals(msg.getResult()) && msg.getData() != null) {
			homeBean = msg;
		}
		// A result of "0" is the success case. A "0" answer without data changes nothing on
		// screen, and any other result shows the server's message in an alert.
		if ("0".equals(msg.getResult())) {
			// 首页数据
			if (msg.getData() != null) {

				// 设置顶部banner
				if (msg.getData().getBannerList() != null && msg.getData().getBannerList().length > 0
						&& msg.getData().getBannerList()[0].getBannerImageList() != null
						&& msg.getData().getBannerList()[0].getBannerImageList().length > 0) {
					// A fresh adapter is built for every answer, and the dots restart at index 0
					// to match the gallery's new first item.
					galleryAdapter = new HomeGalleryAdapter(activity);
					galleryAdapter.setBannerList(msg.getData().getBannerList()[0].getBannerImageList());
					gallery.setAutoMove(true);
					gallery.setAdapter(galleryAdapter);
					drawPoint(msg.getData().getBannerList()[0].getBannerImageList().length, 0);
					top_layout.setVisibility(View.VISIBLE);
				} else {
					// No top banners now: the old ones go too, so no tap or turn reads a banner
					// that this answer no longer has.
					gallery.setAdapter(null);
					top_layout.setVisibility(View.GONE);
				}

				// 添加底部Banner
				if (msg.getData().getBannerOtherList() != null && msg.getData().getBannerOtherList().length > 0) {
					// Rows are rebuilt only when the list has entries. When it is missing or
					// empty, bannerother_ll is not touched, so rows from an earlier answer stay on
					// screen.
					bannerother_ll.setVisibility(View.VISIBLE);
					addBannerBottomView(msg.getData().getBannerOtherList());
				}
			
				//弹窗
				if("1".equals(msg.getData().getFlag())){
					// The popup appears only when flag is "1" and a message object is present. Its
					// first listener dismisses and then routes through goTypeActivity with the
					// message's own type, parameter and URL; the second only dismisses.
					final HomeBean.AppGroupMessage appmsg=msg.getData().getAppGroupMessage();
					if(appmsg!=null){
						DialogUtils.showDialogNoClick(activity,appmsg.getMessages(),
								new DialogInterface.OnClickListener() {
			
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										goTypeActivity(appmsg.getGotype(),appmsg.getGotypeParam(),appmsg.getGotypeUrl());
								}
						}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();							
									}
								});
					}
				}
			}

		} else {
			// Shows the message text from the answer itself for any result other than "0".
			activity.showSimpleAlertDialog(msg.getMsg());
		}
	}

	public void getHomeData(boolean isShowDialog) {
		// The request sends no parameters; the endpoint comes from the home_url string resource
		// and the answer is parsed into a new HomeBean.
		HashMap<String, String> map = new HashMap<String, String>();
		CommonNetHelper netHelper = new CommonNetHelper(activity,
				getString(R.string.home_url),
				map, new HomeBean(),
				new CommonNetHelper.SuccessListener() {
					@Override
					public void success(Object data) {
						// On success the content is shown and the reload button hidden before
						// responseData runs, so even a non-"0" answer clears the failure state.
						content_ll.setVisibility(View.VISIBLE);
						anewload_btn.setVisibility(View.GONE);
						responseData((HomeBean) data);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
						// Closes the pull header on failure too, so a failed pull-down does not
						// leave it spinning.
						mPullScrollView
								.onPullDownRefreshComplete();
						// **获取首页数据 失败处理//
						if (homeBean == null) {
							// Content is swapped for the reload button only when nothing has ever
							// loaded. After one good answer, later failures leave the old content
							// on screen.
							content_ll.setVisibility(View.GONE);
							anewload_btn.setVisibility(View.VISIBLE);
						}
					}
				}, isShowDialog);
		// The helper is handed to the activity, which runs the request; the callbacks above fire
		// when it completes.
		activity.requestNetData(netHelper);
	}

	public void toActivity(int firstPos, int secondPos) {
		// Both indices come from the tags of the tapped view, set in addBannerBottomView, so they
		// always name a row and image that existed when the rows were built.
		TCAgent.onEvent(activity, "首页点击", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImageurl());
		Intent intent = null;
		// Uses the same type codes as the top banner click listener. Codes outside 1 to 8 produce
		// no intent, so only the event is logged.
		String type = homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getGotype();
		if ("1".equals(type)) {
			intent = new Intent(activity, ProductDetailsActivity.class);
			intent.putExtra("pcid", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getPcid());
			intent.putExtra("title", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
		} else if ("2".equals(type)) {
			intent = new Intent(activity, IdProductListActivity.class);
			intent.putExtra("id", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getId());
			intent.putExtra("titleName", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
			intent.putExtra("imgurl", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImageurl());
		} else if ("3".equals(type)) {
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("keywords", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getKeywords());
			intent.putExtra("viewType", 1);
			intent.putExtra("titleName", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getKeywords());
		} else if ("4".equals(type)) {
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("pcid", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getCategory());
			intent.putExtra("titleName", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
		} else if ("5".equals(type)) {
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("bid", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getBid());
			intent.putExtra("titleName", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
		} else if ("6".equals(type)) {
			intent = new Intent(activity, ProductDetailsWebActivity.class);
			intent.putExtra("url", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getPageurl());
			intent.putExtra("title", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
			// Unlike the top banner, type 2 is passed and no share fields are added.
			intent.putExtra("type", 2);
		} else if ("7".equals(type)) {
			intent = new Intent(activity, SeckillActivity.class);
			intent.putExtra("id", homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getId());
		}else if("8".equals(type)){
			intent = new Intent(activity,ActProductListActivity.class);
			intent.putExtra("id",homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getId());
			intent.putExtra("title",homeBean.getData().getBannerOtherList()[firstPos].getBannerImageList()[secondPos].getImagetitle());
		}
		
		if (intent != null) {
			startActivity(intent);
		}
	}

	public void goTypeActivity(String type,String id,String url){
		Intent intent=null;
		// The popup uses its own numbering, separate from the banner codes. Type 1 does nothing
		// and types 2 to 9 open order details, product details, id list, keyword search, category
		// list, bid list, web page and seckill. Type 10 switches the host activity's page instead
		// of starting an activity.
		if ("1".equals(type)) {
			
		} else if("2".equals(type)){
			intent=new Intent(activity,OrderDetailsActivity.class);
			intent.putExtra("oid", id);
		}else if("3".equals(type)){
			intent=new Intent(activity,ProductDetailsActivity.class);
			// id carries the product ID here and is reused as keyword, category or bid in the
			// cases below; titles are left empty except for the keyword search.
			intent.putExtra("pcid", id); 
			intent.putExtra("title", "");
		}else if("4".equals(type)){
			intent=new Intent(activity,IdProductListActivity.class);
			intent.putExtra("id", id);
			intent.putExtra("titleName", "");
		}else if("5".equals(type)){
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("keywords", id);
			intent.putExtra("viewType", 1);
			intent.putExtra("titleName", id);
		}else if("6".equals(type)){
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("pcid", id);
			intent.putExtra("titleName", "");
		}else if("7".equals(type)){
			intent = new Intent(activity, ProductListActivity.class);
			intent.putExtra("bid", id);
			intent.putExtra("titleName", "");
		}else if("8".equals(type)){
			intent = new Intent(activity, ProductDetailsWebActivity.class);
			intent.putExtra("url",url);
			intent.putExtra("title","活动页");
			intent.putExtra("type", 1);
		}else if ("9".equals(type)) {
			intent=new Intent(activity,SeckillActivity.class);
			intent.putExtra("id", id);
		}else if("10".equals(type)){
			// No intent is built for this case; the page switch is done by the activity, and the
			// null check below skips startActivity.
			activity.pageTo(3);
		}
		
		if(intent!=null)
			startActivity(intent);
			
	}
	
	// 添加首页底部banner
	public void addBannerBottomView(HomeBean.BannerOtherList[] bannerOtherlist) {

		// Clearing first means each call rebuilds the rows from scratch, so repeated answers do
		// not stack duplicate rows.
		bannerother_ll.removeAllViews();
		View v = null;
		for (int i = 0; i < bannerOtherlist.length; i++) {
			v = null;
			// The layout code picks the row template: 1 is a single image with title, price and
			// optional time text, and 2 to 6 hold 2, 3, 3, 3 and 4 image slots. Slot k shows image
			// k of that row.
			if ("1".equals(bannerOtherlist[i].getLayout())) {
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner1, null);
				ImageView imgview = v.findViewById(R.id.imgview);
				TextView title_text = v.findViewById(R.id.title_text);
				TextView bprice_text = v.findViewById(R.id.bprice_text);
				TextView times_text = v.findViewById(R.id.times_text);
				title_text.setText(bannerOtherlist[i].getTitle());
				bprice_text.setText(bannerOtherlist[i].getBprice());
				// The time text is shown, filled from getDays, only when showTime is "1"; any
				// other value hides it.
				if("1".equals(bannerOtherlist[i].getShowTime())){
					times_text.setVisibility(View.VISIBLE);
					times_text.setText(bannerOtherlist[i].getDays());
				}else 
					times_text.setVisibility(View.GONE);
				
				// The tap setup sits inside this length check. If a row has no images, the view
				// has no listener and never reaches toActivity.
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[0].getImageurl()))
						activity.bitmapUtils.display(imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
					// The row index and image index are stored as tags on the view. The listener
					// reads them back at tap time instead of capturing the loop variable.
					imgview.setTag(R.id.shopping_tag_first, i);
					imgview.setTag(R.id.shopping_tag_second, 0);
					imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tags are Integers, so toString followed by parseInt returns the
							// same numbers, e.g. row 2 and image 0.
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
			} else if ("2".equals(bannerOtherlist[i].getLayout())) {
				// Each slot is filled only when the list is long enough. With one image, the right
				// view stays blank and has no listener.
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner2, null);
				ImageView left_imgview = v.findViewById(R.id.left_imgview);
				ImageView right_imgview = v.findViewById(R.id.right_imgview);
				
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[0].getImageurl()))
						activity.bitmapUtils.display(left_imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
						left_imgview.setTag(R.id.shopping_tag_first, i);
						left_imgview.setTag(R.id.shopping_tag_second, 0);
						left_imgview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
								secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
								toActivity(firstPos, secondPos);
							}
						});
				}

				// The right slot takes image index 1, so a tap on it calls toActivity(i, 1).
				if (bannerOtherlist[i].getBannerImageList().length > 1) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[1].getImageurl()))
						activity.bitmapUtils.display(right_imgview,
							bannerOtherlist[i].getBannerImageList()[1].getImageurl()+Constant.BANNER_SIZE);
					right_imgview.setTag(R.id.shopping_tag_first, i);
					right_imgview.setTag(R.id.shopping_tag_second, 1);
					right_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				
			} else if ("3".equals(bannerOtherlist[i].getLayout())) {
				// Slots fill in the order left-top, left-bottom, right. For example, a list of 2
				// images fills the two left views and leaves the right one blank and untappable.
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner3, null);
				ImageView left_top_imgview = v.findViewById(R.id.left_top_imgview);
				ImageView left_bottom_imgview = v.findViewById(R.id.left_bottom_imgview);
				ImageView right_imgview = v.findViewById(R.id.right_imgview);
				// In layouts 1 to 3 the image is loaded only when its URL is not empty, while the
				// tag and listener are set whenever the image exists.
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[0].getImageurl()))
						activity.bitmapUtils.display(left_top_imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
						left_top_imgview.setTag(R.id.shopping_tag_first, i);
						left_top_imgview.setTag(R.id.shopping_tag_second, 0);
						left_top_imgview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
								secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
								toActivity(firstPos, secondPos);
							}
						});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 1) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[1].getImageurl()))
						activity.bitmapUtils.display(left_bottom_imgview,
							bannerOtherlist[i].getBannerImageList()[1].getImageurl()+Constant.BANNER_SIZE);
					left_bottom_imgview.setTag(R.id.shopping_tag_first, i);
					left_bottom_imgview.setTag(R.id.shopping_tag_second, 1);
					left_bottom_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 2) {
					if(!TextUtils.isEmpty(bannerOtherlist[i].getBannerImageList()[2].getImageurl()))
						activity.bitmapUtils.display(right_imgview,
							bannerOtherlist[i].getBannerImageList()[2].getImageurl()+Constant.BANNER_SIZE);
					right_imgview.setTag(R.id.shopping_tag_first, i);
					right_imgview.setTag(R.id.shopping_tag_second, 2);
					right_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				
			} else if ("4".equals(bannerOtherlist[i].getLayout())) {
				// Layouts 4 to 6 load each image without checking its URL for emptiness;
				// Constant.BANNER_SIZE is appended to every image URL.
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner4, null);
				ImageView left_imgview = (ImageView) v
						.findViewById(R.id.left_imgview);
				ImageView right_top_imgview = (ImageView) v
						.findViewById(R.id.right_top_imgview);
				ImageView right_bottom_imgview = (ImageView) v
						.findViewById(R.id.right_bottom_imgview);
				// Slots fill as left, right-top, right-bottom, taking image indices 0, 1 and 2.
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					activity.bitmapUtils.display(left_imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
					left_imgview.setTag(R.id.shopping_tag_first, i);
					left_imgview.setTag(R.id.shopping_tag_second, 0);
					left_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 1) {
					activity.bitmapUtils.display(right_top_imgview,
							bannerOtherlist[i].getBannerImageList()[1].getImageurl()+Constant.BANNER_SIZE);
					right_top_imgview.setTag(R.id.shopping_tag_first, i);
					right_top_imgview.setTag(R.id.shopping_tag_second, 1);
					right_top_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 2) {
					activity.bitmapUtils.display(right_bottom_imgview,
							bannerOtherlist[i].getBannerImageList()[2].getImageurl()+Constant.BANNER_SIZE);
					right_bottom_imgview.setTag(R.id.shopping_tag_first, i);
					right_bottom_imgview.setTag(R.id.shopping_tag_second, 2);
					right_bottom_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				
			} else if ("5".equals(bannerOtherlist[i].getLayout())) {
				// Three slots, left, center and right, taking image indices 0, 1 and 2 in that
				// order.
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner5, null);
				ImageView left_imgview = (ImageView) v
						.findViewById(R.id.left_imgview);
				ImageView center_imgview = (ImageView) v
						.findViewById(R.id.center_imgview);
				ImageView right_imgview = (ImageView) v
						.findViewById(R.id.right_imgview);
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					activity.bitmapUtils.display(left_imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
					left_imgview.setTag(R.id.shopping_tag_first, i);
					left_imgview.setTag(R.id.shopping_tag_second, 0);
					left_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 1) {
					activity.bitmapUtils.display(center_imgview,
							bannerOtherlist[i].getBannerImageList()[1].getImageurl()+Constant.BANNER_SIZE);
					center_imgview.setTag(R.id.shopping_tag_first, i);
					center_imgview.setTag(R.id.shopping_tag_second, 1);
					center_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 2) {
					activity.bitmapUtils.display(right_imgview,
							bannerOtherlist[i].getBannerImageList()[2].getImageurl()+Constant.BANNER_SIZE);
					right_imgview.setTag(R.id.shopping_tag_first, i);
					right_imgview.setTag(R.id.shopping_tag_second, 2);
					right_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
			} else if ("6".equals(bannerOtherlist[i].getLayout())) {
				// Four slots in the order left, center, center1, right; center1 takes image 2 and
				// right takes image 3.
				v = activity.getLayoutInflater().inflate(R.layout.item_homebanner6,null);
				ImageView left_imgview = (ImageView) v
						.findViewById(R.id.left_imgview);
				ImageView center_imgview = (ImageView) v
						.findViewById(R.id.center_imgview);
				ImageView center1_imgview = (ImageView) v
						.findViewById(R.id.center1_imgview);
				ImageView right_imgview = (ImageView) v
						.findViewById(R.id.right_imgview);
				if (bannerOtherlist[i].getBannerImageList().length > 0) {
					activity.bitmapUtils.display(left_imgview,
							bannerOtherlist[i].getBannerImageList()[0].getImageurl()+Constant.BANNER_SIZE);
					left_imgview.setTag(R.id.shopping_tag_first, i);
					left_imgview.setTag(R.id.shopping_tag_second, 0);
					left_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 1) {
					activity.bitmapUtils.display(center_imgview,
							bannerOtherlist[i].getBannerImageList()[1].getImageurl()+Constant.BANNER_SIZE);
					center_imgview.setTag(R.id.shopping_tag_first, i);
					center_imgview.setTag(R.id.shopping_tag_second, 1);
					center_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				if (bannerOtherlist[i].getBannerImageList().length > 2) {
					activity.bitmapUtils.display(center1_imgview,
							bannerOtherlist[i].getBannerImageList()[2].getImageurl()+Constant.BANNER_SIZE);
					center1_imgview.setTag(R.id.shopping_tag_first, i);
					center1_imgview.setTag(R.id.shopping_tag_second, 2);
					center1_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
				// Only a row with at least four images fills the rightmost slot.
				if (bannerOtherlist[i].getBannerImageList().length > 3) {
					activity.bitmapUtils.display(right_imgview,
							bannerOtherlist[i].getBannerImageList()[3].getImageurl()+Constant.BANNER_SIZE);
					right_imgview.setTag(R.id.shopping_tag_first, i);
					right_imgview.setTag(R.id.shopping_tag_second, 3);
					right_imgview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							firstPos = Integer.parseInt(v.getTag(R.id.shopping_tag_first).toString());
							secondPos = Integer.parseInt(v.getTag(R.id.shopping_tag_second).toString());
							toActivity(firstPos, secondPos);
						}
					});
				}
			}
			// v is cleared for each row, so a row with an unknown layout code adds nothing.
			if (v != null)
				bannerother_ll.addView(v);
		}
	}
	
	/**
	 * Drives the pull-down refresh: waits, then asks the handler to reload. The result type is
	 * unused and always null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The one-second wait happens on the background thread, so the pull header stays
				// open during it without blocking the UI.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The reload itself is sent to the handler, so getHomeData runs on the handler's
			// thread rather than this worker thread.
			handler.sendEmptyMessage(1000);
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Runs on the UI thread after the wait, so the label shows the time of the pull, not
			// the time the data arrives.
			setLastUpdateTime();
			super.onPostExecute(result);
		}
	}

	private void setLastUpdateTime() {
		// Formats the current time with formatDateTime and sets it as the pull header's
		// last-updated label.
		String text = formatDateTime(System.currentTimeMillis());
		mPullScrollView.setLastUpdatedLabel(text);
	}

	private void drawPoint(int num, int position) {
		DisplayMetrics mdismetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mdismetrics);
		float density = mdismetrics.density;
		// Size of one dot scaled by screen density; at density 3.0 this is 60 px.
		int pointSize = (int) (20 * density);
		// The helper draws num dots with the dot at position in the selected drawable, and the
		// result replaces the previous strip.
		Bitmap bitmap = SolnonexUtils.drawPoint(num, position, activity,
				R.drawable.carousel_indecator,
				R.drawable.carousel_indecator_selected, pointSize);
		dot_img.setImageBitmap(bitmap);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period is logged as one page view.
		TCAgent.onPageStart(activity, this.getClass().getName());
		// Autoplay follows the fragment's visibility: it starts here and stops in onPause.
		gallery.setAutoMove(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(activity, this.getClass().getName());
		// Stopping autoplay here keeps the gallery from advancing while the page is not visible.
		gallery.setAutoMove(false);
	}
}
