/*
 * Shows a paged product list fetched from a server, in a grid or a list, with three sort buttons,
 * a keyword search box in search mode and a right-hand brand panel that slides over the page.
 * process reads the intent extras, picks the request URL and calls getProductListData, whose
 * answer reaches responseData; that method appends each page to productlist, which both adapters
 * share, and the scroll listeners ask for the next page. The brand panel is moved by changing the
 * left margins of layout_left and layout_right, through touch gestures in doScrolling and stepped
 * animation in AsynMove. These moves depend on window_width and MAX_WIDTH, which the pre-draw
 * listener from getMAX_WIDTH fills in on the first draw.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.BrandListAdapter;
import com.solnonex.android.adapter.ProductGridAdapter;
import com.solnonex.android.adapter.ProductListAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.BrandListBean;
import com.solnonex.android.model.ProductListBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductListActivity extends SolnonexBaseActivity implements View.OnTouchListener,
		GestureDetector.OnGestureListener, AdapterView.OnItemClickListener {
	/**
	 * Custom layout whose scroll and release callbacks drive doScrolling and the snap in doLoosen.
	 */
	private MyLinearLayout mylaout;
	/**
	 * layout_left holds the product page and layout_right the brand panel; their left margins are
	 * moved together, the right one sitting at window_width plus the left one.
	 */
	private LinearLayout layout_left, layout_right;
	private ListView lv_set;
	/**
	 * Screen width, read once in onPreDraw; stays 0 until the first draw.
	 */
	private int window_width;
	/**
	 * Horizontal distance summed over the current drag; onDown sets it back to 0.
	 */
	private float mScrollX;
	private GestureDetector mGestureDetector;
	/**
	 * Makes the pre-draw setup run once although the listener fires on every draw.
	 */
	private boolean hasMeasured = false;
	/**
	 * Width of the brand panel, so the left margin ranges from 0 (panel closed) to -MAX_WIDTH
	 * (panel fully open).
	 */
	private int MAX_WIDTH = 0;
	/**
	 * True while a drag is moving the panel between its bounds; onTouch snaps the panel on
	 * finger-up only when this is set.
	 */
	private boolean isScrolling = false;
	/**
	 * Last view touched, read by onSingleTapUp to tell a tap on right_btn from a tap on the page.
	 */
	private View view = null;
	/**
	 * Pixels per animation step; a positive step moves toward the closed position, a negative step
	 * toward the open one.
	 */
	private static final int SPEED = 30;
	/**
	 * Milliseconds AsynMove sleeps between steps.
	 */
	private static final int sleep_time = 5;

	@ViewInject(R.id.product_listview)
	private ListView product_listview;
	@ViewInject(R.id.girdview_img)
	private ImageView girdview_img;
	@ViewInject(R.id.listview_img)
	private ImageView listview_img;
	@ViewInject(R.id.product_gridview)
	private GridView product_gridview;
	@ViewInject(R.id.right_btn)
	private RelativeLayout right_btn;
	@ViewInject(R.id.hot_text)
	private TextView hot_text;
	@ViewInject(R.id.price_text)
	private TextView price_text;
	@ViewInject(R.id.sales_text)
	private TextView sales_text;
	@ViewInject(R.id.hot_line_img)
	private ImageView hot_line_img;
	@ViewInject(R.id.price_line_img)
	private ImageView price_line_img;
	@ViewInject(R.id.sales_line_img)
	private ImageView sales_line_img;
	@ViewInject(R.id.search_ll)
	private LinearLayout search_ll;
	@ViewInject(R.id.sort_ll)
	private LinearLayout sort_ll;
	@ViewInject(R.id.search_edit)
	private EditText search_edit;

	/**
	 * pcid and bid come from the intent; bid is replaced when a brand is picked in the panel.
	 */
	private String pcid;
	private String bid;
	/**
	 * Request URL chosen in process from viewType.
	 */
	private String url;
	private String titleName;
	/**
	 * Search text from the intent or the search box; sent only when viewType is 1.
	 */
	private String keyword;
	/**
	 * Sent as "id" when viewType is 2, the only parameter in that mode.
	 */
	private String bannerId;

	private int type = 0;// 展示方式 0 表格布局 1 列表布局
	private int pageIndex = 1;// 分页从 1开始
	private String sort = "";// 排序字段
	private String desc = "";// 升序/降序 asc 升序 desc 降序

	/**
	 * Starts false and is set true after each answer or failure, so the scroll listeners cannot
	 * ask for page 2 before page 1 has come back.
	 */
	private boolean isRefresh = false;// 属否允许刷新
	/**
	 * Parsed from each answer; while it is 0 the check pageIndex < totalPage blocks paging.
	 */
	private int totalPage = 0;// 总页数
	/**
	 * Last sort button used, as passed to initSortbtn; tapping the same one again flips the order.
	 */
	private int sortPos = -1;// 排序按钮位置
	/**
	 * The one list both adapters are given, so switching views keeps the loaded pages; new pages
	 * are appended and a new sort, search or brand clears it, and item clicks index into it by
	 * position.
	 */
	private ArrayList<ProductListBean.Listproducrs> productlist = new ArrayList<ProductListBean.Listproducrs>();

	/**
	 * From the intent: 0 loads a category with brand filtering, 1 is keyword search, 2 loads by
	 * bannerId; it selects the URL, the parameters, the sort field for price and which title
	 * getter is used.
	 */
	private int viewType = 0;

	/**
	 * Each adapter is created on the first answer or switch that needs it and reused after that.
	 */
	private ProductGridAdapter gridAdapter;
	private ProductListAdapter listAdapter;
	private BrandListAdapter brandAdapter;
	private BrandListBean brandListBean;

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img))
				.setBackgroundResource(R.drawable.topbar_back);
		// Builds the sliding brand panel and its gesture handling.
		InitView();
	}

	@Override
	protected void initPageViewListener() {
		// Opens the detail page with the product's pcid and title; search results use
		// getChildtitle and other modes getChildTitle.
		product_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(ProductListActivity.this,
								ProductDetailsActivity.class);
						i.putExtra("pcid", productlist.get(position).getPcid());

						if (1 == viewType) {
							i.putExtra("title",
									productlist.get(position).getChildtitle());
						} else {
							i.putExtra("title",
									productlist.get(position).getChildTitle());
						}
						startActivity(i);
					}
				});

		product_gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent i = new Intent(ProductListActivity.this,
								ProductDetailsActivity.class);
						i.putExtra("pcid", productlist.get(position).getPcid());
						if (1 == viewType) {
							i.putExtra("title",
									productlist.get(position).getChildtitle());
						} else {
							i.putExtra("title",
									productlist.get(position).getChildTitle());
						}
						startActivity(i);
					}
				});

		product_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads the next page only when the last item is visible, no request is pending,
				// and pages remain. isRefresh is set back to true by the answer or the failure, so
				// at most one page request is in flight.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& isRefresh && pageIndex < totalPage) {
					isRefresh = false;
					pageIndex++;
					getProductListData(false);
				}
			}
		});
		// Same paging as the list view, but skipped when viewType is 2, where the request sends no
		// page index.
		product_gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (2 != viewType) {
					if (firstVisibleItem + visibleItemCount == totalItemCount
							&& isRefresh && pageIndex < totalPage) {
						isRefresh = false;
						pageIndex++;
						getProductListData(false);
					}
				}
			}
		});

		// On the keyboard's search action an empty keyword only shows a toast; returning false
		// leaves the action unconsumed.
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					keyword = search_edit.getText().toString();
					if (TextUtils.isEmpty(keyword)) {
						showToast("请输入关键字");
					} else {
						SolnonexUtils.hideSoftKeyboard(ProductListActivity.this,
								search_edit);
						// Starting over at page 1 with an emptied list makes the answer replace
						// the old results instead of adding to them.
						pageIndex = 1;
						productlist.clear();
						getProductListData(true);
					}
				}
				return false;
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_productlist;
	}

	/**
	 * Reads the extras, with viewType defaulting to 0 when absent; search mode swaps the title for
	 * the search box, shows the passed title as its hint and clears the sort. The first page is
	 * then requested, and brand data is fetched only in mode 0.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			pcid = getIntent().getStringExtra("pcid");
			bid = getIntent().getStringExtra("bid");
			titleName = getIntent().getStringExtra("titleName");
			viewType = getIntent().getIntExtra("viewType", 0);
			keyword = getIntent().getStringExtra("keywords");
			bannerId = getIntent().getStringExtra("bannerId");
		}
		if (viewType == 0) {
			url = getString(R.string.doProductList_url);
		} else if (1 == viewType) {
			url = getString(R.string.doProductSearch_url);
			((TextView) findViewById(R.id.title_text))
					.setVisibility(View.GONE);
			search_ll.setVisibility(View.VISIBLE);
			search_edit.setHint(titleName);
			desc = "";
			sort = "";
		}
		getProductListData(true);

		if (viewType == 0) {// 产品列表分类搜索
			getBrandData();
		}

	}

	/**
	 * Each sort button sets the server sort field and hands over to initSortbtn, which restarts
	 * the query; the sales button passes 3, matching the cases in initSortbtn. The two view
	 * buttons act only when the view actually changes, swapping icons and visibility and binding
	 * the shared productlist.
	 */
	@OnClick(value = { R.id.left_btn, R.id.sort_hot_btn, R.id.sort_price_btn,
			R.id.sort_sales_btn, R.id.girdview_btn, R.id.listview_btn,
			R.id.right_btn })
	public void buttonOnclick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.sort_hot_btn:
			sort = "collection";
			initSortbtn(0);
			break;
		case R.id.sort_price_btn:
			// The price sort field differs between search results and category lists.
			if (1 == viewType) {
				sort = "omtaoprice";
			} else {
				sort = "solnonex_price";
			}

			initSortbtn(1);
			break;
		case R.id.sort_sales_btn:
			sort = "volume";
			initSortbtn(3);
			break;
		case R.id.girdview_btn:
			if (1 == type) {
				type = 0;
				girdview_img
						.setBackgroundResource(R.drawable.pruducts_tiling_selected);
				listview_img.setBackgroundResource(R.drawable.productes_listing);
				product_listview.setVisibility(View.GONE);
				product_gridview.setVisibility(View.VISIBLE);
				// First switch to this view creates its adapter; later switches refresh it with
				// the same list.
				if (null == gridAdapter) {
					gridAdapter = new ProductGridAdapter(this);
					gridAdapter.setProductlist(productlist);
					gridAdapter.setViewType(viewType);
					product_gridview.setAdapter(gridAdapter);
				} else {
					gridAdapter.setProductlist(productlist);
					gridAdapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.listview_btn:
			if (0 == type) {
				type = 1;
				girdview_img.setBackgroundResource(R.drawable.pruducts_tiling);
				listview_img
						.setBackgroundResource(R.drawable.productes_listing_selected);
				product_gridview.setVisibility(View.GONE);
				product_listview.setVisibility(View.VISIBLE);
				if (null == listAdapter) {
					listAdapter = new ProductListAdapter(this);
					listAdapter.setProductlist(productlist);
					listAdapter.setViewType(viewType);
					product_listview.setAdapter(listAdapter);
				} else {
					listAdapter.setProductlist(productlist);
					listAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	/**
	 * Keeps the bean because onItemClick reads brand ids from it; only a "0" result with at least
	 * one brand labels the right button and fills the panel list, otherwise the panel stays empty.
	 */
	public void responseBrandData(BrandListBean brandListBean) {
		this.brandListBean = brandListBean;
		if ("0".equals(brandListBean.getResult())) {
			if (null != brandListBean.getData()
					&& brandListBean.getData().length > 0) {
				((TextView) findViewById(R.id.right_text)).setText("品牌筛选");
				brandAdapter = new BrandListAdapter(this);
				brandAdapter.setItem(brandListBean.getData());
				lv_set.setAdapter(brandAdapter);
			}
		}
	}

	/**
	 * Asks for the brands of the current category and brand; failures are ignored, and false is
	 * passed as the last argument.
	 */
	public void getBrandData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pcid", pcid);
		map.put("bid", bid);

		CommonNetHelper netHelper = new CommonNetHelper(this,
				getString(R.string.categoryBrand_url), map, new BrandListBean(),
				new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object data) {
						responseBrandData((BrandListBean) data);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {

					}
				}, false);
		requestNetData(netHelper);

	}

	/**
	 * A "0" result counts as success: totalPage is read when present (Integer.parseInt throws on
	 * non-numeric text), mode 0 takes its title from the answer's keyword, and the page's products
	 * are appended. For example with totalPage 3, pages 1 to 3 load while scrolling, then
	 * pageIndex 3 is no longer below 3 and paging stops.
	 */
	public void responseData(ProductListBean productListBean) {
		if ("0".equals(productListBean.getResult())) {
			if (null != productListBean.getData()) {
				if (!TextUtils.isEmpty(productListBean.getData().getTotalPage())) {
					totalPage = Integer.parseInt(productListBean.getData()
							.getTotalPage());
				}
				if (viewType == 0) {
					((TextView) findViewById(R.id.title_text))
					.setText(productListBean.getData().getKeyword());
				}
				// Each product is appended in order, so list positions match adapter positions.
				if (null != productListBean.getData().getListproducrs()
						&& productListBean.getData().getListproducrs().length > 0) {
					for (int i = 0; i < productListBean.getData()
							.getListproducrs().length; i++) {
						productlist.add(productListBean.getData()
								.getListproducrs()[i]);
					}

					// Only the adapter of the visible view is refreshed; the other is refreshed
					// from the same list when the user switches.
					if (type == 0) {// 显示gridView
						if (null == gridAdapter) {
							gridAdapter = new ProductGridAdapter(this);
							gridAdapter.setViewType(viewType);
							gridAdapter.setProductlist(productlist);
							product_gridview.setAdapter(gridAdapter);
						} else {
							gridAdapter.setProductlist(productlist);
							gridAdapter.notifyDataSetChanged();
						}
					} else {// 显示listView
						if (null == listAdapter) {
							listAdapter = new ProductListAdapter(this);
							listAdapter.setProductlist(productlist);
							listAdapter.setViewType(viewType);
							product_listview.setAdapter(listAdapter);
						} else {
							listAdapter.setProductlist(productlist);
							listAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// No products for a new sort, search or brand: the emptied list is shown.
					if (null != gridAdapter) {
						gridAdapter.notifyDataSetChanged();
					}
					if (null != listAdapter) {
						listAdapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			// Any other result shows the server's message.
			showSimpleAlertDialog(productListBean.getMsg());
		}
		// Reached on success and on server error, so a new page can be asked for in either case.
		isRefresh = true;
	}

	/**
	 * Builds the parameters for the current mode, with a fixed page size of 20 and the category
	 * sent as "flid" in mode 0, then sends the request to url with the dialog flag passed as the
	 * last argument.
	 */
	public void getProductListData(boolean isShowDialog) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (viewType == 0) {
			map.put("bid", bid);
			map.put("flid", pcid);
			map.put("pageIndex", pageIndex + "");
			map.put("pageSize", "20");// 分页大小按默认20条
			map.put("sort", sort);
			map.put("desc", desc);// 升序/降序
		} else if (1 == viewType) {
			map.put("keyword", keyword);
			map.put("pageSize", "20");
			map.put("sort", sort);
			map.put("desc", desc);// 升序/降序
			map.put("pageIndex", pageIndex + "");
		} else if (2 == viewType) {
			map.put("id", bannerId);
		}
		CommonNetHelper netHelper = new CommonNetHelper(this, url, map,
				new ProductListBean(), new CommonNetHelper.SuccessListener() {

					@Override
					public void success(Object data) {
						responseData((ProductListBean) data);
					}
				}, new CommonNetHelper.DataFailListener() {

					@Override
					public void datafail(ErrorInfo errorInfo) {
						// A failed page is asked for again by the next scroll.
						if (!isRefresh && pageIndex > 1) {
							pageIndex--;
						}
						isRefresh = true;
					}
				}, isShowDialog);
		requestNetData(netHelper);
	}

	/**
	 * Greys all three labels and hides their underlines, then highlights the one for pos (0, 1 or
	 * 3; any other value highlights none). The same button again flips between asc and desc, a
	 * different one starts at desc; for example price tapped three times sends desc, asc, desc.
	 * The query then restarts at page 1.
	 */
	public void initSortbtn(int pos) {
		hot_text.setTextColor(getResources().getColor(R.color.product_text));
		price_text.setTextColor(getResources()
				.getColor(R.color.product_text));
		sales_text.setTextColor(getResources().getColor(R.color.product_text));
		hot_line_img.setVisibility(View.INVISIBLE);
		price_line_img.setVisibility(View.INVISIBLE);
		sales_line_img.setVisibility(View.INVISIBLE);
		switch (pos) {
		case 0:
			hot_text.setTextColor(getResources().getColor(R.color.orange));
			hot_line_img.setVisibility(View.VISIBLE);
			break;
		case 1:
			price_text.setTextColor(getResources().getColor(R.color.orange));
			price_line_img.setVisibility(View.VISIBLE);
			break;
		case 3:
			sales_text.setTextColor(getResources().getColor(R.color.orange));
			sales_line_img.setVisibility(View.VISIBLE);
			break;
		}

		if (sortPos == pos) {
			if ("asc".equals(desc)) {
				desc = "desc";
			} else {
				desc = "asc";
			}
		} else {
			sortPos = pos;
			desc = "desc";
		}

		pageIndex = 1;
		productlist.clear();
		getProductListData(true);

	}

	/**
	 * The panel views are looked up directly. Touches on right_btn and both layouts go to this
	 * activity, which feeds them to the gesture detector with long-press turned off.
	 */
	void InitView() {
		layout_left = findViewById(R.id.layout_left);
		layout_right = findViewById(R.id.layout_right);
		lv_set = findViewById(R.id.lv_set);
		mylaout = findViewById(R.id.mylaout);
		mylaout.setOnScrollListener(new MyLinearLayout.OnScrollListener() {
			@Override
			public void doScroll(float distanceX) {
				doScrolling(distanceX);
			}

			@Override
			public void doLoosen() {
				RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
						.getLayoutParams();
				// Snaps to the nearer side on release: with window_width 1080 and MAX_WIDTH 800, a
				// margin of -600 is past -540, so the panel opens fully; at -400 it closes.
				if (left_params.leftMargin < -window_width / 2) {
					new AsynMove().execute(-SPEED);
				} else {
					new AsynMove().execute(SPEED);
				}
			}
		});
		lv_set.setOnItemClickListener(this);
		right_btn.setOnTouchListener(this);
		layout_right.setOnTouchListener(this);
		layout_left.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);
		// Registers the one-time measurement that gives the panel its size.
		getMAX_WIDTH();
	}

	/**
	 * The running total since onDown, not only this call's distance, is subtracted each time:
	 * distances of 10 and 10 move the margin by 10 and then 20. A positive distance (finger moving
	 * left) opens the panel. At either bound the margin is clamped and isScrolling cleared, so
	 * finger-up does not snap again.
	 */
	void doScrolling(float distanceX) {
		isScrolling = true;
		mScrollX += distanceX;
		RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		RelativeLayout.LayoutParams right_params = (RelativeLayout.LayoutParams) layout_right
				.getLayoutParams();
		left_params.leftMargin -= mScrollX;
		right_params.leftMargin = window_width + left_params.leftMargin;
		if (left_params.leftMargin >= 0) {
			isScrolling = false;
			left_params.leftMargin = 0;
			right_params.leftMargin = window_width;
		} else if (left_params.leftMargin <= -MAX_WIDTH) {
			isScrolling = false;
			left_params.leftMargin = -MAX_WIDTH;
			right_params.leftMargin = window_width - MAX_WIDTH;
		}
		layout_left.setLayoutParams(left_params);
		layout_right.setLayoutParams(right_params);
	}

	/**
	 * On the first pre-draw, when sizes are known, the page is made screen-wide, the panel is
	 * parked just off the right edge and mylaout is made as wide as the panel; returning true lets
	 * each draw go ahead.
	 */
	void getMAX_WIDTH() {
		ViewTreeObserver vto = layout_left.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					window_width = getWindowManager().getDefaultDisplay()
							.getWidth();
					MAX_WIDTH = layout_right.getWidth();
					RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
							.getLayoutParams();
					RelativeLayout.LayoutParams right_params = (RelativeLayout.LayoutParams) layout_right
							.getLayoutParams();
					ViewGroup.LayoutParams mylaout_params = mylaout
							.getLayoutParams();
					left_params.width = window_width;
					layout_left.setLayoutParams(left_params);
					right_params.leftMargin = window_width;
					layout_right.setLayoutParams(right_params);
					mylaout_params.width = MAX_WIDTH;
					mylaout.setLayoutParams(mylaout_params);
					hasMeasured = true;
				}
				return true;
			}
		});
	}

	/**
	 * Back with the panel open (margin below 0) closes the panel instead of leaving; repeat count
	 * 0 means a held key acts once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (left_params.leftMargin < 0) {
				new AsynMove().execute(SPEED);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs the slide off the UI thread: it posts the same step ceil(MAX_WIDTH / |step|) times with
	 * a pause between, and onProgressUpdate moves the views on the UI thread. For example
	 * MAX_WIDTH 250 and SPEED 30 give 9 steps (270 pixels), enough to cross the whole range from
	 * any start, and clamping absorbs the surplus; with MAX_WIDTH still 0 no steps run.
	 */
	class AsynMove extends AsyncTask<Integer, Integer, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int times;
			if (MAX_WIDTH % Math.abs(params[0]) == 0)
				times = MAX_WIDTH / Math.abs(params[0]);
			else
				times = MAX_WIDTH / Math.abs(params[0]) + 1;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0]);
				try {
					Thread.sleep(sleep_time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			RelativeLayout.LayoutParams right_params = (RelativeLayout.LayoutParams) layout_right
					.getLayoutParams();
			// Each margin is clamped to its own bound, so both stop exactly at the closed (0,
			// window_width) or open (-MAX_WIDTH, window_width - MAX_WIDTH) position.
			if (values[0] > 0) {
				left_params.leftMargin = Math.min(left_params.leftMargin
						+ values[0], 0);
				right_params.leftMargin = Math.min(right_params.leftMargin
						+ values[0], window_width);
			} else {
				left_params.leftMargin = Math.max(left_params.leftMargin
						+ values[0], -MAX_WIDTH);
				right_params.leftMargin = Math.max(right_params.leftMargin
						+ values[0], window_width - MAX_WIDTH);
			}
			layout_right.setLayoutParams(right_params);
			layout_left.setLayoutParams(left_params);
		}
	}

	/**
	 * Remembers the touched view for onSingleTapUp, snaps to the nearer side when a drag ends, and
	 * returns the gesture detector's result for every event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view = v;
		if (event.getAction() == MotionEvent.ACTION_UP && isScrolling) {
			RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (left_params.leftMargin < -window_width / 2) {
				new AsynMove().execute(-SPEED);
			} else {
				new AsynMove().execute(SPEED);
			}
		}
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Marks the brand row under the touch point as pressed, then starts a new gesture by resetting
	 * the drag total; returning true keeps the detector reporting the rest of the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		int position = lv_set.pointToPosition((int) e.getX(), (int) e.getY());
		if (position != ListView.INVALID_POSITION) {
			// Only visible rows are children, so the adapter position is offset by the first
			// visible position.
			View itemView = lv_set.getChildAt(position
					- lv_set.getFirstVisiblePosition());
			if (itemView != null) {
				itemView.setPressed(true);
			}
		}
		mScrollX = 0;
		isScrolling = false;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * A tap on right_btn toggles the panel, scrolling the brand list to its top when opening; a
	 * tap on the page only closes an open panel.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view != null && view == right_btn) {
			RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (left_params.leftMargin >= 0) {
				new AsynMove().execute(-SPEED);
				lv_set.setSelection(0);
			} else {
				new AsynMove().execute(SPEED);
			}
		} else if (view != null && view == layout_left) {
			RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
					.getLayoutParams();
			if (left_params.leftMargin < 0) {
				new AsynMove().execute(SPEED);
			}
		}
		return true;
	}

	/**
	 * Horizontal drag moves the panel; vertical distance is ignored.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		doScrolling(distanceX);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Acts only when the panel is fully open: the picked brand's bid becomes the filter, the row
	 * is marked, the panel closes and the list reloads from page 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RelativeLayout.LayoutParams left_params = (RelativeLayout.LayoutParams) layout_left
				.getLayoutParams();
		if (left_params.leftMargin == -MAX_WIDTH) {
			bid = brandListBean.getData()[position].getBid();
			brandAdapter.setCurPos(position);
			brandAdapter.notifyDataSetChanged();
			new AsynMove().execute(SPEED);
			pageIndex = 1;
			productlist.clear();
			getProductListData(true);
		}
	}

}
