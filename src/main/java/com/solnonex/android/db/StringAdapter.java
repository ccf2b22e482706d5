/*
 * Serves a list of strings to a WheelView, reading the list it was given on each call rather than
 * a copy.
 */
package com.solnonex.android.db;

import com.solnonex.android.view.WheelAdapter;

import java.util.List;

/**
 * 功能 : 封装同一的数据适配器
 *
 */
public class StringAdapter implements WheelAdapter {
    //保存数据的集合
    private List<String> list;
    //保存集合的条目数
    private int itemCount = 0;

    public StringAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        // With a null list the last cached count is returned, starting at 0.
        if (list != null) {
            itemCount = list.size();
        }
        return itemCount;
    }

    @Override
    public String getItem(int i) {
        String item = "";
        // Indexes at or past the end give an empty string.
        if (list != null && list.size() > i) {
            item = list.get(i).toString();
        }
        return item;
    }

    @Override
    public int getMaximumLength() {
        return 0;
    }
}
