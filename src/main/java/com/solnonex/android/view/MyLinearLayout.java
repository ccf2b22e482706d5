/*
 * Splits touches between this panel's children and one listener. A horizontal drag past the touch
 * slop is claimed by onInterceptTouchEvent; from then on onTouchEvent reports each step's x change
 * through doScroll and calls doLoosen on release. Taps and mostly vertical swipes stay with the
 * children. The listener moves the panel, while this class only reports deltas.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 商品列表右侧滑出的品牌面板: 横向拖动交给监听者移动面板, 竖直滑动和点击留给里面的列表
 *
 * @path com.solnonex.android.view.MyLinearLayout.java
 */
public class MyLinearLayout extends LinearLayout {

    public interface OnScrollListener {
        /**
         * @param distanceX 上次位置减当前位置, 手指左移时为正
         */
        void doScroll(float distanceX);

        /** 拖动后松手 */
        void doLoosen();
    }

    private OnScrollListener mListener;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Smallest movement in pixels that the platform treats as a drag; for moves below it the
        // children keep the gesture.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener l) {
        mListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Dragging starts only when horizontal travel exceeds both the slop and the
                // vertical travel. For example, with slop 8, dx 20 and dy 5 intercepts, while dx
                // 20 and dy 25 does not. lastX is reset here so the first reported delta starts at
                // this point, not at the down point.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN keeps MOVE and UP coming here when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves can reach this method without the intercept having set the flag (when no
                // child took the down), so it is set here too and the release still calls
                // doLoosen.
                dragging = true;
                if (mListener != null) {
                    mListener.doScroll(lastX - ev.getX());
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && mListener != null) {
                    mListener.doLoosen();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
