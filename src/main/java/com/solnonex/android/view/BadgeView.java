/*
 * A bold white rounded label laid over another view. The constructor styles and hides it, moves
 * the target into a new FrameLayout that takes the target's old index and layout params, and adds
 * the label at the top-right corner. All sizes are in dp and are turned into pixels by dip.
 */
package com.solnonex.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 显示在目标控件右上角的数字角标(购物车数量)。目标控件被换进一个FrameLayout, 保留原来的位置、
 * 布局参数和id; 角标开始时隐藏, show()后显示
 *
 * @path com.solnonex.android.view.BadgeView.java
 */
public class BadgeView extends TextView {
    private final float density;
    private int badgeMargin = 5;

    public BadgeView(Context context, View target) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        int padH = dip(5), padV = dip(1);
        setPadding(padH, padV, padH, padV);
        setMinWidth(dip(16));
        setBadgeBackgroundColor(Color.RED);
        setVisibility(View.GONE);

        // 用FrameLayout替换目标控件, 角标叠在它上面
        ViewGroup parent = (ViewGroup) target.getParent();
        // The target must already sit in a ViewGroup parent, or getParent returns null and this
        // fails; a second badge on the same target nests another FrameLayout.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        // This must run after the badge is added with FrameLayout params, because applyMargin
        // casts getLayoutParams to FrameLayout.LayoutParams.
        applyMargin();
    }

    /** 角标的背景色 */
    public void setBadgeBackgroundColor(int color) {
        float r = dip(8);
        ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(
                new float[]{r, r, r, r, r, r, r, r}, null, null));
        bg.getPaint().setColor(color);
        setBackgroundDrawable(bg);
    }

    /** 角标到目标右上角的距离(dp) */
    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        applyMargin();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private void applyMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(0, dip(badgeMargin), dip(badgeMargin), 0);
        setLayoutParams(lp);
    }

    private int dip(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5 dp gives 7.5
        // + 0.5 = 8 px and 1 dp gives 2 px.
        return (int) (dp * density + 0.5f);
    }
}
