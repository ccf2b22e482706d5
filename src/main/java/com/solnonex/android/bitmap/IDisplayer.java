/*
 * Shows a loaded bitmap with its config, or the failure display.
 */
package com.solnonex.android.bitmap;

import android.graphics.Bitmap;
import android.view.View;

public interface IDisplayer {
    void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);
    void loadFailDisplay(View imageView, Bitmap bitmap);
}
