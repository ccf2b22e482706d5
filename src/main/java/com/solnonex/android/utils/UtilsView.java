/*
 * Sets a GridView's height to fit every row, so that an enclosing scroll container does the
 * scrolling; every row is taken to be as tall as the first item.
 */
package com.solnonex.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 视图工具
 */
public class UtilsView {

    /**
     * 放在 ScrollView 中的 GridView 按行数设置高度, 使所有行都显示出来.
     * 只测量第一项(有的适配器在 getView 中启动倒计时), 各行按同高计算.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int verticalSpacing, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Ceiling division: 7 items in 3 columns give 3 rows, and 120 px items with 10 px spacing
        // give 3*120 + 2*10 = 380 before padding. numColumns must be positive.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        if (rows > 0) {
            View item = adapter.getView(0, null, gridView);
            item.measure(0, 0);
            height = item.getMeasuredHeight() * rows + verticalSpacing * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
