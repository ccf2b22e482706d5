/*
 * Base class for list adapters that keeps the page owning them; subclasses supply the count and
 * the views, getItem here always returns null, and each item's id equals its position.
 */
package com.solnonex.android.adapter;

import android.widget.BaseAdapter;

import com.solnonex.android.base.SolnonexBaseActivity;

/**
 * 列表适配器基类, 保存所在页面
 */
public abstract class SolnonexBaseAdapter extends BaseAdapter {
    protected SolnonexBaseActivity activity;

    public SolnonexBaseAdapter(SolnonexBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
