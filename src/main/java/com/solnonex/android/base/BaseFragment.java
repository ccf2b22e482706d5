/*
 * Base for fragments hosted by FragmentControlActivity, which inflates a shared frame with an
 * optional top bar, a content area, an empty view and a progress overlay. onCreateView fills that
 * frame from the subclass's top and content layouts, then calls initPageView, initPageViewListener
 * and process in that order. Three flags track whether the page is showing across attach, resume,
 * pause and hide. Subclasses get onResumePage when the page becomes visible and onPausePage when
 * it leaves.
 */
package com.solnonex.android.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.ykLog;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment {
	public final String tag = getClass().getSimpleName();
	public FragmentControlActivity activity;
	public View baseMainView;
	public RelativeLayout topFragmentLayout;
	public RelativeLayout contentFramentLayout;
	public LinearLayout progressBarLayout;
	public ImageView imgProgressBarIcon;
	public LinearLayout linEmpty;
	public ImageView imgEmpty;
	public ProgressBar progressBar;
	public TextView textEmpty ;
	/**
	 * Set in onAttach and cleared in the first onPause, so the first onResume after attaching can
	 * tell it follows the attach.
	 */
	private boolean isExceOnAttach = false;
	private boolean isHidePage = false;
	private Bundle bundle;
	/**
	 * True while the page is visible. onResume uses it to decide whether to call onResumePage.
	 */
	public boolean isShowingPage = false;
	/**
	 * Formats times as month-day and 24-hour clock, for example "03-15 14:05".
	 */
	@SuppressLint("SimpleDateFormat") public SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		isExceOnAttach = true;
		// The cast fails with ClassCastException if the host is any other activity type.
		this.activity = (FragmentControlActivity) activity;
		ykLog.i(tag, tag + ":onAttach");
		isShowingPage = true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ykLog.i(tag, tag + ":onCreateView");
		// Every subclass shares this frame and supplies its own parts only through loadTopLayout
		// and loadContentLayout.
		baseMainView = inflater.inflate(R.layout.fragment_base, container, false);
		// The frame views must be found and the subclass layouts added before initPageView, the
		// listeners and process can use them.
		findBaseViewById();
		initPageView();
		initPageViewListener();
		process(savedInstanceState);
		return baseMainView;
	}
	protected void findBaseViewById() {
		topFragmentLayout = baseMainView.findViewById(R.id.topLayout);
		contentFramentLayout = baseMainView.findViewById(R.id.contentLayout);
		linEmpty = baseMainView.findViewById(R.id.yLinEmpty);
		imgEmpty = baseMainView.findViewById(R.id.yImgEmpty);
		textEmpty = baseMainView.findViewById(R.id.yTextEmpty);
		progressBarLayout = baseMainView.findViewById(R.id.progressBarLayout);
		progressBar = baseMainView.findViewById(R.id.yProgressBar);
		imgProgressBarIcon = baseMainView.findViewById(R.id.yImgProgressBarIcon);
		View topView = loadTopLayout();
		// A null top view hides the top area instead of leaving an empty bar.
		if (topView == null) {
			topFragmentLayout.setVisibility(View.GONE);
		} else {
			LayoutParams layoutParamsTop = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			topFragmentLayout.setVisibility(View.VISIBLE);
			topFragmentLayout.addView(topView, layoutParamsTop);
		}
		View contentView = loadContentLayout();
		// Injects the fragment's annotated fields from the content view before that view is
		// checked for null and added.
		ViewUtils.inject(this, contentView);
		if (contentView == null) {
			contentFramentLayout.setVisibility(View.GONE);
		} else {
			LayoutParams layoutParamsContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentFramentLayout.setVisibility(View.VISIBLE);
			contentFramentLayout.addView(contentView, layoutParamsContent);
		}
	}

	// 初始化 顶部 控件
	protected abstract View loadTopLayout();
	// 初始化 中间内容控件
	protected abstract View loadContentLayout();

	protected abstract void initPageView();
	protected abstract void process(Bundle savedInstanceState);
	protected abstract void initPageViewListener();
	@Override
	public void onResume() {
		super.onResume();
		ykLog.i(tag, tag + ":onResume");
		// After a pause, isExceOnAttach is false. The page counts as showing again unless it is
		// hidden. On the first resume, onAttach has already set isShowingPage.
		if (!isExceOnAttach && !isHidePage) {
			isShowingPage = true;
		}
		if (isShowingPage) {
			onResumePage();
		}

	}
	public void onPausePage(Object... params) {

	}
	@Override
	public void onPause() {
		super.onPause();
		isExceOnAttach = false;
		isShowingPage = false;
		// The lifecycle pause passes one argument, while hiding passes none. That difference is
		// all an override sees.
		onPausePage(1);
		ykLog.i(tag, tag + ":onPause");
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		ykLog.i(tag, hidden + ":hidden:");
		this.isHidePage = hidden;
		// Showing or hiding through the fragment manager triggers the same page callbacks as
		// resume and pause.
		this.isShowingPage = !hidden;
		if (!hidden) {
			onResumePage();
		} else {
			onPausePage();
		}
	}
	/**
	 * 显示此碎片页面时需要做的操作
	 */
	public abstract void onResumePage();

	public boolean onBack() {
		return false;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	public Bundle getBundle() {
		return this.bundle;
	}
	
	public void showProgressBar() {
        // Clears any background left by showProgressBarAndBackGround, so only the spinner shows
        // over the content.
        progressBarLayout.setBackgroundResource(0);
        imgProgressBarIcon.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
    }
    public void showProgressBarAndBackGround(int resId,int colorId) {
    	progressBarLayout.setVisibility(View.VISIBLE);
        imgProgressBarIcon.setVisibility(View.VISIBLE);
        // A drawable resource wins over a color, and white is used when both are 0. colorId goes
        // to setBackgroundColor, so it is a color value, not a resource id.
        if (resId != 0) {
            progressBarLayout.setBackgroundResource(resId);
        } else if (colorId != 0) {
        	progressBarLayout.setBackgroundColor(colorId);
        } else {
        	progressBarLayout.setBackgroundColor(Color.WHITE);
        }
    }
    public void hideProgressBar() {
        progressBarLayout.setBackgroundResource(0);
        progressBarLayout.setVisibility(View.GONE);
    }
	public String formatDateTime(long time) {
        // A time of 0 means no time and gives an empty string instead of a date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
