package com.solnonex.android.view;

/**
 * wheelview数据适配器
 *
 * @path com.solnonex.android.view.WheelAdapter.java
 */
public interface WheelAdapter {

    /**
     * 获取条目
     */
    public String getItem(int index);

    /**
     * 获取数量
     */
    public int getItemsCount();

    /**
     * 最大的长度
     */
    public int getMaximumLength();
}
