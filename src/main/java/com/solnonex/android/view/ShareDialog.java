/*
 * Builds a full-width share panel pinned to the bottom of the screen from a caller-supplied layout
 * using the custom_dialog style. Each setter attaches a click listener to one fixed button id in
 * that layout, so setContentView in the constructor must run before any setter is called.
 */
package com.solnonex.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.solnonex.android.R;

/**
 * 自定义dialog分享框
 *
 * @path com.solnonex.android.view.ShareDialog.java
 */
public class ShareDialog extends Dialog {

    /**
     * FILL_PARENT, the older name for MATCH_PARENT, stretches the window across the screen width
     * while the height wraps the content. BOTTOM gravity anchors the panel to the lower edge.
     */
    public ShareDialog(Activity context, int layout) {
        super(context, R.style.custom_dialog);

        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.FILL_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setCancelOnClick(android.view.View.OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(listener);
    }

    public void setWeixinOnClick(android.view.View.OnClickListener listener) {
        findViewById(R.id.weixin_btn).setOnClickListener(listener);
    }

    public void setSinaOnClick(android.view.View.OnClickListener listener) {
        findViewById(R.id.sina_btn).setOnClickListener(listener);
    }

    public void setQqspaceOnClick(android.view.View.OnClickListener listener) {
        findViewById(R.id.qqspace_btn).setOnClickListener(listener);
    }

    /**
     * This method binds the listener to the pyq_btn view.
     */
    public void setWxhyOnClick(android.view.View.OnClickListener listener) {
        findViewById(R.id.pyq_btn).setOnClickListener(listener);
    }
}
