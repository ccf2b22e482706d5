/*
 * Lets horizontal swipes pass through to children while the scroll view still takes vertical ones.
 * Intercept tracks total horizontal and vertical travel since the last down. While horizontal
 * travel leads, it declines to intercept; otherwise it defers to the normal ScrollView decision.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 嵌套在下拉刷新里的ScrollView: 只拦截竖直方向的滑动, 横向滑动留给里面的ViewPager/GridView
 *
 * @path com.solnonex.android.view.MyScrollView.java
 */
public class MyScrollView extends ScrollView {
    private float xDistance, yDistance, xLast, yLast;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are summed per move rather than measured from the down point, so
                // back-and-forth motion adds up: moves of +6 and then -6 in x give 12, not 0.
                xDistance += Math.abs(ev.getX() - xLast);
                yDistance += Math.abs(ev.getY() - yLast);
                xLast = ev.getX();
                yLast = ev.getY();
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
