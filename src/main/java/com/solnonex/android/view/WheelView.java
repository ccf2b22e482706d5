/*
 * Draws a vertical picker showing rows around currentItem, shifted by scrollingOffset pixels, and
 * turns touches into changes of the current item. Drags from the GestureDetector and fling steps
 * from the Scroller both go through doScroll. doScroll converts whole row heights of offset into a
 * new currentItem via setCurrentItem and keeps the remainder. When the finger lifts or a fling
 * ends, justify animates the remaining offset to the nearest row; computeScroll then zeroes the
 * offset and fires the scroll-finished callbacks. Changed listeners fire from setCurrentItem, and
 * scroll listeners bracket a drag.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件(省/市/区)。上下拖动或快速滑动选择条目, 松手后停在最近的条目上;
 * 当前条目改变时通知OnWheelChangedListener, 滚动开始/结束时通知OnWheelScrollListener
 *
 * @path com.solnonex.android.view.WheelView.java
 */
public class WheelView extends View {
    /**
     * Number of rows the measured height holds. onDraw also draws one extra row beyond each edge,
     * so rows sliding in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_COLOR = 0xFF888888;
    private static final int VALUE_COLOR = 0xFF000000;
    private static final int[] SHADOWS_COLORS = new int[]{0x88333333, 0x00AAAAAA, 0x00AAAAAA};

    /** 文字大小(px), 第一次绘制前可以修改 */
    public int TEXT_SIZE = 24;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;
    /**
     * Cached row height in pixels, fixed at twice TEXT_SIZE on first use; zero means not computed
     * yet.
     */
    private int itemHeight;
    private Paint itemPaint, valuePaint;
    private GradientDrawable bgDrawable, centerDrawable;
    private GradientDrawable topShadow, bottomShadow;

    // 滚动
    private int scrollingOffset;
    /**
     * Set by startScrolling and cleared by finishScrolling. A touch-down while it is set stops the
     * Scroller.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the Scroller runs a justify animation rather than a fling. computeScroll uses it
     * to decide whether the end of the Scroller finishes everything or still needs a justify.
     */
    private boolean justifying;
    /**
     * Last Scroller y read by computeScroll. Both fling and justify start the Scroller at 0 and
     * reset this to 0, so deltas are measured from the same origin.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so it is negated to give the
                // downward-positive delta doScroll expects.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling runs from 0 within wide bounds. Velocity is negated here and each step
                // is negated again in computeScroll, so a downward fling moves the rows down; for
                // a non-cyclic wheel, doScroll stops it at either end.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
        // With long-press detection on, a held finger would stop the later scroll callbacks.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Only the drag offset is reset; currentItem is kept as it is.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中条目; 越界的下标被忽略(循环时取模)。条目改变时通知监听者
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Also wraps negatives: with 5 items, -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The newly selected row is drawn exactly at the center, with no leftover shift.
            scrollingOffset = 0;
            // Listeners see the new currentItem already stored, before the redraw is requested.
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemHeight() {
        // Computed once, so a later change to TEXT_SIZE does not alter the row height.
        if (itemHeight == 0) {
            itemHeight = TEXT_SIZE * 2;
        }
        return itemHeight;
    }

    private void initPaints() {
        // Both paints are built once and keep the TEXT_SIZE in force at that moment; valuePaint
        // copies itemPaint and differs only in colour.
        if (itemPaint == null) {
            itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            itemPaint.setTextSize(TEXT_SIZE);
            itemPaint.setTextAlign(Paint.Align.CENTER);
            itemPaint.setColor(ITEM_COLOR);
            valuePaint = new Paint(itemPaint);
            valuePaint.setColor(VALUE_COLOR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initPaints();
        float textWidth = 0;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            textWidth = Math.max(textWidth, itemPaint.measureText(adapter.getItem(i)));
        }
        // Width is the widest item text plus one row height of margin plus padding. Height is five
        // rows: TEXT_SIZE 24 gives 48 px rows and 240 px before padding.
        int width = (int) textWidth + getItemHeight() + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        // resolveSize fits the wanted size to the parent's measure spec constraints.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        // The drawables are created on the first draw and reused on later draws.
        if (bgDrawable == null) {
            bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFFDDDDDD, 0xFFFFFFFF, 0xFFDDDDDD});
            GradientDrawable val = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x30F0F0F0, 0x50D0D0D0});
            val.setStroke(1, 0xFFAAAAAA);
            centerDrawable = val;
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        int w = getWidth(), h = getHeight(), ih = getItemHeight();
        bgDrawable.setBounds(0, 0, w, h);
        bgDrawable.draw(canvas);

        int center = h / 2;
        // The highlight band spans one row centered in the view, where row i = 0 is drawn.
        centerDrawable.setBounds(0, center - ih / 2, w, center + ih / 2);
        centerDrawable.draw(canvas);

        int count = adapter == null ? 0 : adapter.getItemsCount();
        // ascent is negative and descent positive, so subtracting their mean places the text's
        // vertical middle on y.
        float textShift = (valuePaint.ascent() + valuePaint.descent()) / 2;
        // half is 3, so rows -3 to 3 are drawn. The outer two lie beyond the five visible rows and
        // come into view as scrollingOffset shifts everything.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i row heights from the center plus the drag offset. For example, row
            // height 48, center 120 and offset 10 put row 1 at 178 before the text shift.
            float y = center + i * ih + scrollingOffset - textShift;
            canvas.drawText(adapter.getItem(index), w / 2f, y, i == 0 ? valuePaint : itemPaint);
        }

        // Each shadow covers one fifth of the height, the size of one visible row, at the top and
        // at the bottom.
        topShadow.setBounds(0, 0, w, h / VISIBLE_ITEMS);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, h - h / VISIBLE_ITEMS, w, h);
        bottomShadow.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even without an adapter, so they do not fall through to views
        // behind.
        if (adapter == null) {
            return true;
        }
        // If the detector consumed nothing on UP, the release followed a plain drag, so the wheel
        // is snapped now. A fling instead snaps when computeScroll sees the Scroller finish.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; it returns at once when no Scroller animation is
        // running.
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Scroller positions are absolute from 0, so only the step since the last frame is passed
        // on, negated to the wheel's downward-positive sense.
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0) {
            doScroll(-delta);
        }
        if (scroller.isFinished()) {
            // A finished justify ends the scroll. A finished fling, including one stopped at an
            // end by doScroll in this same call, still gets a justify to land on a row.
            if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                finishScrolling();
            } else {
                justify();
            }
        } else {
            // postInvalidate schedules another frame, which calls computeScroll again.
            postInvalidate();
        }
    }

    /** 手指移动了delta像素(向下为正); 超过一个条目高度时改变当前条目 */
    private void doScroll(int delta) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int ih = getItemHeight();
        int offset = scrollingOffset + delta;
        // Integer division truncates toward zero, so steps counts whole rows crossed in either
        // direction. With row height 48, offset 100 gives 2 steps and leaves 4, and offset -50
        // gives -1 step and leaves -2. A positive offset moves the current item toward index 0.
        int steps = offset / ih;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Clamped at the first item: only currentItem steps are taken, so the leftover offset
            // grows and is capped below.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // This steps value is negative, so subtracting steps times row height keeps the
            // overshoot past the last item in the offset.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        offset -= steps * ih;
        // 第一项/最后一项之外最多拉出一个条目的高度
        if (!isCyclic && ((pos == 0 && offset > ih) || (pos == count - 1 && offset < -ih))) {
            // A running fling is stopped here so it does not keep pushing against the end.
            scroller.forceFinished(true);
            offset = offset > 0 ? ih : -ih;
        }
        // setCurrentItem clears scrollingOffset, so the new offset must be written after this
        // call.
        setCurrentItem(pos);
        scrollingOffset = offset;
        invalidate();
    }

    private void startScrolling() {
        // onScroll calls this on every move, so the flag keeps listeners to one start per scroll.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** 松手后滚到最近的条目上 */
    private void justify() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int ih = getItemHeight();
        int distance = scrollingOffset;
        // An offset beyond half a row rounds to the neighbouring row, unless a non-cyclic wheel
        // has none. With row height 48, offset 30 gives distance -18; the animation then adds 18,
        // doScroll steps to the item above, and the offset ends at 0. Offset 20 simply animates
        // back by 20.
        if (distance > ih / 2 && (isCyclic || currentItem > 0)) {
            distance -= ih;
        } else if (distance < -ih / 2 && (isCyclic || currentItem < count - 1)) {
            distance += ih;
        }
        // A distance of one pixel or less is dropped rather than animated.
        if (Math.abs(distance) > 1) {
            justifying = true;
            lastScrollY = 0;
            // The 300 ms animation is fed to doScroll by computeScroll, which ends with
            // finishScrolling once the justify is done.
            scroller.startScroll(0, 0, 0, distance, 300);
            invalidate();
        } else {
            scrollingOffset = 0;
            finishScrolling();
        }
    }
}
