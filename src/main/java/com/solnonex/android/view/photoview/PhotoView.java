/*
 * An ImageView that creates a PhotoViewAttacher in its constructor; the attacher takes over its
 * touch listener and switches it to matrix scaling. The view asks the attacher to refit the image
 * whenever the drawable or the view size changes, and passes tap listeners straight through.
 */
package com.solnonex.android.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以缩放、拖动的图片(手势见PhotoViewAttacher)
 *
 * @path com.solnonex.android.view.photoview.PhotoView.java
 */
public class PhotoView extends ImageView {
    private PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's own constructor can set a drawable from XML attributes before mAttacher is
        // assigned, hence the null check.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The attacher cannot fit the image until the view has a size, so the fit is redone once a
        // size is known.
        mAttacher.update();
    }
}
