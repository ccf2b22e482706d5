/*
 * Lays out children in wrapped rows. onMeasure measures each visible child with its margins and
 * starts a new row when the next child would pass the available width or asks for a new line. It
 * records each row's first index, width and height in three lists, which onLayout reads, so layout
 * depends on the latest measure pass. Each row is shifted by its free space according to
 * horizontal gravity, and in rtl mode positions are mirrored within the padded area.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solnonex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局(商品颜色/尺寸选项): 子控件从左到右排成一行, 放不下的换到下一行。
 * 读取android:gravity的水平部分(每行的对齐)、layoutDirection(rtl时从右往左排)和子控件的
 * layout_newLine(强制换行)
 *
 * @path com.solnonex.android.view.FlowLayout.java
 */
public class FlowLayout extends ViewGroup {
    private static final int LAYOUT_DIRECTION_RTL = 1;

    private int gravity = Gravity.LEFT;
    private boolean rtl;
    /** 每行第一个子控件的下标, 最后一项是子控件总数 */
    private final List<Integer> rowStarts = new ArrayList<Integer>();
    /**
     * These hold each row's summed width including margins and its tallest child height, one entry
     * per row, so they have one entry fewer than rowStarts.
     */
    private final List<Integer> rowWidths = new ArrayList<Integer>();
    private final List<Integer> rowHeights = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyle, 0);
        gravity = a.getInt(R.styleable.FlowLayout_android_gravity, Gravity.LEFT);
        rtl = a.getInt(R.styleable.FlowLayout_layoutDirection, 0) == LAYOUT_DIRECTION_RTL;
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // In UNSPECIFIED mode this size is ignored, so everything stays on one row unless newLine
        // forces a break.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rowStarts.clear();
        rowWidths.clear();
        rowHeights.clear();
        int rowWidth = 0, rowHeight = 0, width = 0, height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Using 0 as the used width lets each child measure against the full width, so a child
            // wider than the row ends up alone on its own row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            boolean full = widthMode != MeasureSpec.UNSPECIFIED && rowWidth + w > maxWidth;
            // The rowWidth > 0 test keeps an oversized first child from leaving an empty row
            // before it. Example: with maxWidth 100, widths 40, 50 and 30 give rows [40, 50] and
            // [30], because 90 + 30 = 120.
            if (rowStarts.isEmpty() || (rowWidth > 0 && full) || lp.newLine) {
                if (!rowStarts.isEmpty()) {
                    rowWidths.add(rowWidth);
                    rowHeights.add(rowHeight);
                    height += rowHeight;
                }
                rowStarts.add(i);
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
            width = Math.max(width, rowWidth);
        }
        if (!rowStarts.isEmpty()) {
            rowWidths.add(rowWidth);
            rowHeights.add(rowHeight);
            height += rowHeight;
        }
        // The closing entry lets onLayout treat row r as the indices from rowStarts[r] up to
        // rowStarts[r+1]. With no visible children, rowWidths is empty and nothing is placed.
        rowStarts.add(count);
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int row = 0; row < rowWidths.size(); row++) {
            int free = inner - rowWidths.get(row);
            int x;
            // Example: inner width 200 and a row 140 wide leave 60 free; centre starts at 30,
            // RIGHT at 60 and LEFT at 0. In rtl the RIGHT and default cases swap, because x is
            // mirrored below.
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    x = free / 2;
                    break;
                case Gravity.RIGHT:
                    x = rtl ? 0 : free;
                    break;
                default:
                    x = rtl ? free : 0;
            }
            for (int i = rowStarts.get(row); i < rowStarts.get(row + 1); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int cw = child.getMeasuredWidth();
                int left = x + lp.leftMargin;
                if (rtl) {
                    // Mirroring example: x 10 with width 50 in an inner width of 200 gives 200 -
                    // 10 - 50 = 140, so the row's first child sits at the right.
                    left = inner - left - cw;
                }
                left += getPaddingLeft();
                child.layout(left, top + lp.topMargin, left + cw, top + lp.topMargin + child.getMeasuredHeight());
                x += cw + lp.leftMargin + lp.rightMargin;
            }
            top += rowHeights.get(row);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins survive when the source is a MarginLayoutParams and are zero otherwise; newLine
        // is false in both cases.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** 这个子控件总是从新的一行开始 */
        public boolean newLine;

        /**
         * Reads layout_newLine from the child's XML attributes, with false when it is absent.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
