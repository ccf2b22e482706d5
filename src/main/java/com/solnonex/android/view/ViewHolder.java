/*
 * Caches child lookups per row view. The row's tag holds a SparseArray from view id to child,
 * created on first use, and findViewById runs only for ids not yet cached. A reused row keeps its
 * cache, and the row's tag must be left to this helper.
 */
package com.solnonex.android.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行控件缓存: 查找过的控件按 id 存在行根视图的 tag 中
 */
public class ViewHolder {
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
