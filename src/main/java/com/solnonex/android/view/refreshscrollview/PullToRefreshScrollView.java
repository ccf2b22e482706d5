/*
 * Wraps a plain ScrollView so the pull base can tell when it sits at its top edge, ready for
 * pull-down, or at its bottom edge, ready for pull-up.
 */
package com.solnonex.android.view.refreshscrollview;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可以下拉刷新、上拉加载更多的ScrollView
 *
 * @path com.solnonex.android.view.refreshscrollview.PullToRefreshScrollView.java
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child there is nothing to scroll, so pull-up is allowed. Otherwise the bottom is
        // reached once scrollY covers the overflow: a child 1500 tall in a view 500 tall is ready
        // from scrollY 1000, and a shorter child is always ready.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
