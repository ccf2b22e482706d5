/*
 * Shows the user's coupons in one of two modes, chosen by the pageSource intent extra. Browsing
 * mode has 未使用/已使用/已过期 tabs. Picking mode (pageSource 1) hides the tabs, uses its own endpoint and
 * lets a row tap select a coupon. process starts the first load, and each tab switch sets state,
 * empties couponlist and requests again. reponseData appends the server rows to couponlist and
 * hands that list to the adapter, and in picking mode 完成 returns the chosen mvrid through
 * selCoupon.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.base.nethelper.ErrorInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solnonex.android.R;
import com.solnonex.android.adapter.MyCouponAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.CouponBean;
import com.solnonex.android.nethelper.CommonNetHelper;
import com.solnonex.android.utils.SolnonexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponActivity extends SolnonexBaseActivity {

	/**
	 * 我的优惠券页面 pageSource 0-我的优惠券,1-选择优惠券
	 */
	private int pageSource = 0;

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		((TextView) findViewById(R.id.title_text)).setText("我的欧美券");
		// Extras are read before url is chosen because pageSource decides both the endpoint and
		// whether the tab bar is shown; a missing extra leaves pageSource at 0, which is browsing
		// mode.
		if (getIntent() != null) {
			pageSource = getIntent().getIntExtra("pageSource", 0);
			// selCoupons keeps the caller's original pick and drives the preselection in
			// reponseData, while coupons is overwritten by each row tap.
			selCoupons = getIntent().getStringExtra("coupons");
			coupons = selCoupons;// 未点选时回传调用方已选的券
			// pcids is only forwarded unchanged as a request parameter in getCouponDataNet, and is
			// null when the extra is absent.
			pcids = getIntent().getStringExtra("pcids");
		}
		if (1 == pageSource) {
			((TextView) findViewById(R.id.right_text)).setText("完成");
			top_ll.setVisibility(View.GONE);
			url = "/app/vouchersRecord/get.html";
		} else {
			url = getString(R.string.couponlist_url);
		}
	}

	@Override
	protected void initPageViewListener() {
		coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps do nothing in browsing mode. In picking mode the last tapped row wins, and
				// the adapter is redrawn so its selection mark moves to that row.
				if (pageSource == 1) {
					coupons = couponlist.get(position).getMvrid();
					myCouponAdapter.setSelPos(position);
					myCouponAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mycoupon;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		getCouponDataNet();// 获取优惠券数据
	}

	@ViewInject(R.id.top_ll)
	private LinearLayout top_ll;

	/** 未使用文字和箭头 */
	@ViewInject(R.id.unused_text)
	private TextView unused_text;
	@ViewInject(R.id.unused_img)
	private ImageView unused_img;

	/** 已使用文字和箭头 */
	@ViewInject(R.id.use_text)
	private TextView use_text;
	@ViewInject(R.id.use_img)
	private ImageView use_img;

	/** 已过期文字和箭头 */
	@ViewInject(R.id.expired_text)
	private TextView expired_text;
	@ViewInject(R.id.expired_img)
	private ImageView expired_img;

	/** 优惠券列表缺省页显示的文字 */
	@ViewInject(R.id.nullMsg_text)
	private TextView nullMsg_text;

	@ViewInject(R.id.coupon_listview)
	private ListView coupon_listview;

	@OnClick({R.id.unused_btn, R.id.use_btn, R.id.expired_btn, R.id.left_btn, R.id.right_text })
	public void btnOnclick(View v) {
		switch (v.getId()) {
		case R.id.unused_btn:
			changeBtnState(0);
			break;
		case R.id.use_btn:
			changeBtnState(1);
			break;
		case R.id.expired_btn:
			changeBtnState(2);
			break;
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.right_text:
			selCoupon();
			break;
		}
	}

	/**
	 * 选择优惠券回传
	 */
	public void selCoupon() {
		Intent it = new Intent();
		it.putExtra("coupons", coupons);
		// The caller receives result code 1003. coupons keeps the caller's coupon until a row is
		// tapped.
		setResult(1003, it);
		this.finish();
	}

	/**
	 * 改变按钮状态
	 * 
	 * @param pos
	 *            0，未使用，1已使用，2已过期
	 */
	public void changeBtnState(int pos) {
		unused_text.setTextColor(getResources().getColor(R.color.darkgray));
		use_text.setTextColor(getResources().getColor(R.color.darkgray));
		expired_text.setTextColor(getResources().getColor(R.color.darkgray));
		unused_img.setVisibility(View.GONE);
		use_img.setVisibility(View.GONE);
		expired_img.setVisibility(View.GONE);
		// The server state is the tab index plus one, for example pos 2 (已过期) sends state 3.
		switch (pos) {
		case 0:// 未使用
			unused_text.setTextColor(getResources().getColor(R.color.orange));
			unused_img.setVisibility(View.VISIBLE);
			state = 1;
			// Clearing before the request matters because reponseData only appends; without it the
			// previous tab's rows would stay above the new ones.
			couponlist.clear();
			getCouponDataNet();
			break;
		case 1:// 已使用
			use_text.setTextColor(getResources().getColor(R.color.orange));
			use_img.setVisibility(View.VISIBLE);
			state = 2;
			couponlist.clear();
			getCouponDataNet();
			break;
		case 2:// 已过期
			expired_text.setTextColor(getResources().getColor(R.color.orange));
			expired_img.setVisibility(View.VISIBLE);
			state = 3;
			couponlist.clear();
			getCouponDataNet();
			break;
		}
		// The list was emptied for the new tab; the list view is told before the answer comes.
		if (myCouponAdapter != null) {
			myCouponAdapter.notifyDataSetChanged();
		}
	}

	private MyCouponAdapter myCouponAdapter;
	private String coupons;
	private String selCoupons;
	/** 1未使用 2已使用 3已过期 */
	private int state = 1;
	/**
	 * Nothing in this class changes pageIndex, so every request asks for page 1 with up to 20
	 * rows.
	 */
	private int pageIndex = 1;

	/** 优惠券列表数据 */
	private ArrayList<CouponBean.Data> couponlist = new ArrayList<CouponBean.Data>();

	private String url;
	private String pcids;

	/**
	 * 解析数据绑定到页面
	 */
	public void reponseData(CouponBean couponBean) {
		// A result of "0" means success. Any other value shows the server's msg in a dialog and
		// leaves the list and its visibility as they were.
		if ("0".equals(couponBean.getResult())) {
			if (couponBean.getData() != null && couponBean.getData().length > 0) {
				for (int i = 0; i < couponBean.getData().length; i++) {
					couponlist.add(couponBean.getData()[i]);
				}
				// -1 means no row is preselected. The row whose mvrid equals selCoupons is
				// preselected.
				int pos = -1;
				// The loop does not stop at a match, so if two rows carried the same mvrid the
				// later one would be chosen; with no selCoupons value pos stays -1.
				if (SolnonexUtils.hasValue(selCoupons)) {
					for( int i = 0 ; i< couponlist.size();i++){
						if(selCoupons.equals(couponlist.get(i).getMvrid())){
							pos = i;
						}
					}
				}
				// The adapter is created on the first non-empty answer; later answers reuse it and
				// only refresh the selection and rows.
				if (myCouponAdapter == null) {
					myCouponAdapter = new MyCouponAdapter(MyCouponActivity.this);
					myCouponAdapter.setCouponlist(couponlist);
					myCouponAdapter.setPageSource(pageSource);
					myCouponAdapter.setSelPos(pos);
					coupon_listview.setAdapter(myCouponAdapter);
				} else {
					myCouponAdapter.setSelPos(pos);
					myCouponAdapter.setCouponlist(couponlist);
					myCouponAdapter.notifyDataSetChanged();
				}
				nullMsg_text.setVisibility(View.GONE);
				coupon_listview.setVisibility(View.VISIBLE);
			} else {
				// An answer with no rows shows the empty-page text instead of the list.
				nullMsg_text.setVisibility(View.VISIBLE);
				coupon_listview.setVisibility(View.GONE);
			}
		} else {
			showSimpleAlertDialog(couponBean.getMsg());
		}
	}

	/**
	 * 网络请求获取优惠券数据
	 */
	public void getCouponDataNet() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("state", state + "");//状态(1-未使用，2-已使用，3-已过期)
		params.put("pageSize", "20");//分页参数(每一页记录数)
		params.put("pageIndex", pageIndex + "");//分页数
		// pcids is put even when it is null; state and pageIndex go out as decimal strings.
		params.put("pcids", pcids);
		CommonNetHelper mCommonNetHelper = new CommonNetHelper(MyCouponActivity.this, url, params, new CouponBean(), new CommonNetHelper.SuccessListener() {

			@Override
			public void success(Object obj) {
				reponseData((CouponBean) obj);
			}
		}, new CommonNetHelper.DataFailListener() {

			// Failures reach an empty listener, so the screen keeps whatever it showed before the
			// request.
			@Override
			public void datafail(ErrorInfo error) {
			}
		}, true);
		requestNetData(mCommonNetHelper);
	}

}
