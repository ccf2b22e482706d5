/*
 * Hosts the four bottom-tab pages (home, classify, basket, my) in one container and switches
 * between them. pageTo hides every page created so far and then shows the chosen one. It creates a
 * page on first use and tags it so process can find it after the activity is recreated. Each
 * resume takes the target page from the "pageTag" extra or the static PAGETAG, and otherwise
 * re-shows mcurrentPage; tab clicks call pageTo directly. It also shows a cart-count badge on the
 * basket tab and routes touches to the home gallery while the gallery is being touched.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.base.ActivityManagerTool;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.fragment.ClassifyFragment;
import com.solnonex.android.fragment.HomeFragment;
import com.solnonex.android.fragment.MyFragment;
import com.solnonex.android.fragment.ShoppingBasketFragment;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.BadgeView;

public class FragmentControlActivity extends SolnonexBaseActivity implements
		View.OnClickListener {
	/**
	 * Page shown: 0 home, 1 classify, 2 basket, 3 my. pageTo stores any flag here, including
	 * values outside 0–3, which display home.
	 */
	private int mcurrentPage = 0;
	// 标示当前界面
	public static int PAGETAG = -1;
	/**
	 * Page asked for by the latest intent; -1 means none. PAGETAG above is public and static and
	 * is the default when the intent has no extra.
	 */
	private int pageTag = -1;

	@ViewInject(R.id.bottomLayout)
	public RelativeLayout bottomLayout;
	// 首页布局图标
	@ViewInject(R.id.menu_home_img)
	private ImageView menu_home_img;
	// 分类布局图标
	@ViewInject(R.id.menu_classify_img)
	private ImageView menu_classify_img;
	// 购物车布局图标
	@ViewInject(R.id.menu_shoppBasket_img)
	private ImageView menu_shoppBasket_img;
	// 我的布局图标
	@ViewInject(R.id.menu_my_img)
	private ImageView menu_my_img;
	// 首页布局
	private HomeFragment homeFragment;
	// 分类布局
	private ClassifyFragment classifyFragment;
	// 购物车布局
	private ShoppingBasketFragment shoppingBasketFragment;
	// 我的布局
	private MyFragment myFragment;
	// 购物车图标所在布局
	@ViewInject(R.id.shoppingBasketLin)
	private LinearLayout shoppingBasketLin;
	// 购物车提示消息
	private BadgeView badgeView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_control;
	}

	@Override
	protected void initPageView() {
		// Records this class in ActivityManagerTool.indexActivity.
		ActivityManagerTool.indexActivity = FragmentControlActivity.class;
		// The badge is attached to the basket tab layout, and setCartNum decides whether it is
		// visible.
		badgeView = new BadgeView(this, shoppingBasketLin);
		badgeView.setTextSize(11);
		badgeView.setBadgeBackgroundColor(getResources().getColor(
				R.color.orange));
		badgeView.setBadgeMargin(8);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.homeLin).setOnClickListener(this);
		findViewById(R.id.classifyLin).setOnClickListener(this);
		findViewById(R.id.shoppingBasketLin).setOnClickListener(this);
		findViewById(R.id.myLin).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// 重建时取回系统恢复的页面, 由 pageTo 隐藏或显示, 不再重复添加
		if (savedInstanceState != null) {
			// After recreation the fragment manager restores the fragments that were added.
			// Finding them by the tags used in pageTo keeps pageTo from adding second copies.
			// Pages never opened stay null and are created on first use.
			homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
			classifyFragment = (ClassifyFragment) getSupportFragmentManager().findFragmentByTag("classify");
			shoppingBasketFragment = (ShoppingBasketFragment) getSupportFragmentManager().findFragmentByTag("shoppingBasket");
			myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, onResume would keep reading the old intent's extras when the activity
		// is reused.
		setIntent(intent);
	}

	@Override
	protected void onResume(){
		super.onResume();
		if (getIntent() != null) {
			// With extra 2, PAGETAG is reset to -1 and the basket is shown. With no extra and
			// PAGETAG -1, the current page is shown again. Removing the extra makes the request
			// one-time, so later resumes do not jump back.
			pageTag = getIntent().getIntExtra("pageTag", PAGETAG);
			getIntent().removeExtra("pageTag");
			if (-1 == pageTag) {
				pageTo(mcurrentPage);
			} else {
				PAGETAG = -1;
				pageTo(pageTag);
			}
		}
		// Read on every resume so that cart changes made on other screens show here.
		setCartNum();
		
	}

	/**
	 * 跳转到某个页面
	 * 
	 * @param pageFlag
	 */
	public void pageTo(int pageFlag) {
		SolnonexUtils.hideSoftKeyboard(this, menu_home_img);
		initMenuItem(pageFlag);
		mcurrentPage = pageFlag;
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Every page created so far is hidden before the chosen one is shown, so only that page
		// stays visible.
		if (null != homeFragment) {
			transaction.hide(homeFragment);
		}
		if (null != classifyFragment) {
			transaction.hide(classifyFragment);
		}
		if (null != shoppingBasketFragment) {
			transaction.hide(shoppingBasketFragment);
		}
		if (null != myFragment) {
			transaction.hide(myFragment);
		}
		switch (pageFlag) {
		case 1:// 分类
			if (null == classifyFragment) {
				classifyFragment = new ClassifyFragment();
				classifyFragment.setBundle(new Bundle());
				transaction.add(R.id.fragmentContainer, classifyFragment, "classify");
				transaction.commit();
			} else {
				transaction.show(classifyFragment);
				transaction.commit();
			}
			break;
		case 2:// 购物车
			if (null == shoppingBasketFragment) {
				shoppingBasketFragment = new ShoppingBasketFragment();
				shoppingBasketFragment.setBundle(new Bundle());
				transaction.add(R.id.fragmentContainer, shoppingBasketFragment, "shoppingBasket");
				transaction.commit();
			} else {
				transaction.show(shoppingBasketFragment);
				transaction.commit();
			}
			break;
		case 3:// 我的
			if (null == myFragment) {
				myFragment = new MyFragment();
				myFragment.setBundle(new Bundle());
				transaction.add(R.id.fragmentContainer, myFragment, "my");
				transaction.commit();
			} else {
				transaction.show(myFragment);
				transaction.commit();
			}
			break;
		case 0:// 首页
		// Unknown flags fall through to here and show home, matching the default highlight in
		// initMenuItem.
		default:
			if (null == homeFragment) {
				homeFragment = new HomeFragment();
				homeFragment.setBundle(new Bundle());
				transaction.add(R.id.fragmentContainer, homeFragment, "home");
				transaction.commit();
			} else {
				transaction.show(homeFragment);
				transaction.commit();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeLin:// 首页
			// Tapping the tab already shown does nothing.
			if (mcurrentPage != 0) {
				mcurrentPage = 0;
				pageTo(mcurrentPage);

			}
			break;
		case R.id.classifyLin:// 分类

			if (mcurrentPage != 1) {
				mcurrentPage = 1;
				pageTo(mcurrentPage);
			}
			break;
		case R.id.shoppingBasketLin:// 购物车
			if (mcurrentPage != 2) {
				mcurrentPage = 2;
				pageTo(mcurrentPage);
			}
			break;

		case R.id.myLin:// 我的
			if (mcurrentPage != 3) {
				mcurrentPage = 3;
				pageTo(mcurrentPage);

			}
			break;
		}
	}

	/**
	 * 设置底部菜单按钮状态
	 * 
	 * @param selectedIndex
	 */
	public void initMenuItem(int selectedIndex) {
		// All icons are reset to normal before the chosen one is swapped, so exactly one is
		// highlighted.
		menu_home_img.setBackgroundResource(R.drawable.toolbar_btn_01);
		menu_classify_img.setBackgroundResource(R.drawable.toolbar_btn_02);
		menu_shoppBasket_img.setBackgroundResource(R.drawable.toolbar_btn_03);
		menu_my_img.setBackgroundResource(R.drawable.toolbar_btn_04);
		switch (selectedIndex) {
		case 0:
			menu_home_img.setBackgroundResource(R.drawable.toolbar_btn_01_selected);
			break;
		case 1:
			menu_classify_img
					.setBackgroundResource(R.drawable.toolbar_btn_02_selected);
			break;
		case 2:
			menu_shoppBasket_img
					.setBackgroundResource(R.drawable.toolbar_btn_03_selected);
			break;
		case 3:
			menu_my_img.setBackgroundResource(R.drawable.toolbar_btn_04_selected);
			break;
		default:
			menu_home_img.setBackgroundResource(R.drawable.toolbar_btn_01_selected);
		}
	}

	/**
	 * 设置购物车消息提示的值
	 */
	public void setCartNum() {
		int num = ShoppingCarState.readProductNum(this);
		// For example, 3 shows "3" on the badge, while 0 or less hides it.
		if (num > 0) {
			badgeView.setVisibility(View.VISIBLE);
			badgeView.setText("" + num);
			badgeView.show();
		} else {
			badgeView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the gallery reports isTouch, every event goes straight to it and is reported as
		// consumed. The rest of the view tree, tabs included, gets nothing until isTouch clears.
		if (homeFragment != null && homeFragment.gallery != null && homeFragment.gallery.isTouch) {
			homeFragment.gallery.dispatchTouchEvent(ev);
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
}
