/*
 * Drives an ImageView's matrix from gestures. The displayed matrix is baseMatrix, which fits the
 * drawable centered in the view, followed by suppMatrix, which holds the user's zoom and pan. The
 * scale and scroll callbacks edit suppMatrix and then call apply, which nudges suppMatrix so the
 * image stays inside or centered in the view and pushes the product to the view. update rebuilds
 * the fit and clears the user transform. A scroll that pushes against the image's left or right
 * edge hands the touch back to the parent.
 */
package com.solnonex.android.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给ImageView加上手势: 双指缩放、拖动、双击放大/还原、单击回调。图片先按FIT_CENTER摆放,
 * 用户的缩放和平移叠加在上面, 并且不让图片边缘离开视图。拖到图片左右边缘时让外层的ViewPager翻页
 *
 * @path com.solnonex.android.view.photoview.PhotoViewAttacher.java
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        /**
         * @param x 点击位置在图片宽度上的比例(图片内为0到1)
         * @param y 点击位置在图片高度上的比例
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Double-tap cycles the user zoom 1, 1.75, 3, then back to 1; pinching is held between 1 and
     * MAX_SCALE.
     */
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * rect, values and drawMatrix are reused between calls. getDisplayRect returns rect itself, so
     * an earlier result changes at the next call.
     */
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // As the touch listener, the attacher sees each touch before the ImageView's own handling.
        view.setOnTouchListener(this);
        // setImageMatrix only takes effect with the MATRIX scale type.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        Context context = view.getContext();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScale reads only the x scale of suppMatrix, which is the zoom relative to the
                // fitted size.
                float scale = getScale();
                // The target is clamped to 1 to 3. Scale 2.8 with factor 1.2 gives 3.36, capped at
                // 3, so postScale applies 3/2.8 around the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Pinches also produce scroll callbacks; these are ignored so that pinching does
                // not also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // distanceX and distanceY are the old minus the new position, so negating them
                // moves the image with the finger; apply may then undo part of the move at an
                // edge.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                RectF r = getDisplayRect();
                ViewParent parent = imageView.getParent();
                // After clamping, if a one-finger drag to the right finds the image's left edge at
                // the view's left, or a drag to the left finds its right edge at the view's right,
                // the parent may intercept again, so an enclosing pager can turn the page. The 0.5
                // px allows for float rounding.
                if (parent != null && e2.getPointerCount() == 1 && r != null
                        && ((distanceX < 0 && r.left >= -0.5f)
                        || (distanceX > 0 && r.right <= imageView.getWidth() + 0.5f))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF r = getDisplayRect();
                    float x = 0, y = 0;
                    // Coordinates are relative to the displayed image, so a tap outside it gives
                    // values below 0 or above 1. Without a usable rect, both stay 0.
                    if (r != null && r.width() > 0 && r.height() > 0) {
                        x = (e.getX() - r.left) / r.width();
                        y = (e.getY() - r.top) / r.height();
                    }
                    photoTapListener.onPhotoTap(imageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Scale 1 goes to 1.75, 1.75 goes to 3, and 3 goes back to 1; the zoom centers on
                // the tapped point.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                apply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** 图片或视图大小变了: 重新按FIT_CENTER摆放, 清除缩放 */
    public void update() {
        Drawable d = imageView.getDrawable();
        int w = imageView.getWidth(), h = imageView.getHeight();
        baseMatrix.reset();
        // Without a drawable, a view size or an intrinsic size, baseMatrix stays the identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        // Each new gesture starts by forbidding the parent to intercept; onScroll lifts this at an
        // image edge.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event. The scale detector goes first so that isInProgress is
        // current when onScroll runs.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 图片当前显示的区域, 没有图片时为null */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // This is the same product apply uses; mapping the drawable's bounds through it gives the
        // image's on-screen rectangle.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** 修正平移让图片不离开视图(比视图小的方向居中), 然后设置给ImageView */
    private void apply() {
        RectF r = getDisplayRect();
        if (r != null) {
            int w = imageView.getWidth(), h = imageView.getHeight();
            // Along each axis, an image that fits is centered; otherwise any gap at the near or
            // far edge is closed. View width 400 with an image 300 wide at left 20 gives dx = 50 -
            // 20 = 30, and an image 800 wide at left 10 gives -10.
            float dx = r.width() <= w ? (w - r.width()) / 2 - r.left
                    : r.left > 0 ? -r.left : r.right < w ? w - r.right : 0;
            float dy = r.height() <= h ? (h - r.height()) / 2 - r.top
                    : r.top > 0 ? -r.top : r.bottom < h ? h - r.bottom : 0;
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
