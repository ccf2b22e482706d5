/*
 * Gallery subclass that pages one item per swipe and can auto-advance. A fling becomes a single
 * left or right key step. onScroll marks a drag as horizontal once it moves more sideways than
 * vertically and stops the parent from intercepting; onTouchEvent clears that mark on release or
 * cancel. The auto-advance task reposts itself every four seconds while autoMove is true, and
 * skips the step during a drag or when there are fewer than two items.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 广告图/商品图的Gallery: 一次滑动翻一页, 可以自动轮播(到最后一张回到第一张)。
 * 横向拖动开始后isTouch为true, 宿主Activity此时把所有触摸事件直接交给它, 松手后恢复
 *
 * @path com.solnonex.android.view.CustomGallery.java
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {
    private static final int AUTO_MOVE_DELAY = 4000;

    public interface OnItemClick {
        void click(int position);
    }

    public interface ItemChange {
        void change(int position);
    }

    /** 正在横向拖动 */
    public boolean isTouch = false;
    private boolean autoMove;

    /**
     * Each run reposts itself, and setAutoMove removes any pending copy before posting, so only
     * one chain runs; returning early once autoMove is false ends it.
     */
    private final Runnable autoMoveTask = new Runnable() {
        @Override
        public void run() {
            if (!autoMove) {
                return;
            }
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (!isTouch && count > 1) {
                // Example: with 5 items and item 4 selected, (4+1)%5 = 0 wraps back to the first
                // item.
                setSelection((getSelectedItemPosition() + 1) % count, true);
            }
            postDelayed(this, AUTO_MOVE_DELAY);
        }
    };

    public CustomGallery(Context context) {
        this(context, null);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing(0);
        setUnselectedAlpha(1f);
        setFadingEdgeLength(0);
    }

    public void setOnItemClick(final OnItemClick l) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                l.click(position);
            }
        });
    }

    public void setOnItemChanged(final ItemChange l) {
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                l.change(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** 打开或关闭自动轮播, 没有图片时也可以调用 */
    public void setAutoMove(boolean autoMove) {
        this.autoMove = autoMove;
        removeCallbacks(autoMoveTask);
        if (autoMove) {
            postDelayed(autoMoveTask, AUTO_MOVE_DELAY);
        }
    }

    /**
     * A rightward fling (positive velocityX) steps to the previous item and a leftward one to the
     * next; returning true stops Gallery's own momentum scroll from running.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 一次只翻一页
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // e1 may be null, hence the check; comparing absolute distances from the down point means
        // a diagonal drag counts only when it is more horizontal than vertical.
        if (!isTouch && e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
            isTouch = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouch = false;
        }
        return handled;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // 每页占满整个Gallery
        return new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
