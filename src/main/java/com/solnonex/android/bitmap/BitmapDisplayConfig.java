package com.solnonex.android.bitmap;

/**
 * 图片显示配置, IDisplayer 显示完成时传入
 */
public class BitmapDisplayConfig {
}
