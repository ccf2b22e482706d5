/*
 * Keeps a horizontal swipe inside this pager when it sits in a vertically scrolling parent. On
 * touch-down it asks the parent chain not to intercept. Once a move has travelled farther
 * vertically than horizontally from the down point, it lifts that request so the parent can take
 * the scroll. Every event then goes on to the normal ViewPager dispatch.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可滚动页面里的ViewPager: 横向滑动时不让外层的ScrollView抢走事件
 *
 * @path com.solnonex.android.view.InsideViewPager.java
 */
public class InsideViewPager extends ViewPager {
    private float downX, downY;

    public InsideViewPager(Context context) {
        super(context);
    }

    public InsideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖直方向为主的滑动交还给外层
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
