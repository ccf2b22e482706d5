/*
 * Any IllegalArgumentException from the pager's intercept check is swallowed and reported as no
 * intercept, so the gesture stays with the child. Other exceptions still propagate.
 */
package com.solnonex.android.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的ViewPager: 多指缩放时ViewPager可能抛出IllegalArgumentException, 这里吞掉它
 *
 * @path com.solnonex.android.view.photoview.HackyViewPager.java
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
