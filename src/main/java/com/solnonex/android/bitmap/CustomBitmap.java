/*
 * Transforms a bitmap and returns the result.
 */
package com.solnonex.android.bitmap;

import android.graphics.Bitmap;

/**
 * 对原始的 Bitmap 进行处理并返回结果
 */
public interface CustomBitmap {
    Bitmap perform(Bitmap bitmap);
}
