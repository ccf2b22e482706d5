/*
 * Shows a caller-supplied view in a themed dialog pinned to the bottom of the window, at full
 * width and the given height. The view must contain leftBtn and rightBtn, which each setter looks
 * up on every call to attach its listener.
 */
package com.solnonex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.solnonex.android.R;

/**
 * 地址选择对话框: 显示在屏幕底部, 占满宽度, 高度由调用者给出
 *
 * @path com.solnonex.android.view.AddressDialog.java
 */
public class AddressDialog extends Dialog {
    private final View view;

    public AddressDialog(Context context, View view, int theme, int height) {
        super(context, theme);
        this.view = view;
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        // Writing the edited attributes back with setAttributes is what makes the window apply the
        // new width, height and bottom gravity.
        window.setAttributes(lp);
    }

    //取消按钮
    public void setLeftButtonListener(View.OnClickListener listener) {
        view.findViewById(R.id.leftBtn).setOnClickListener(listener);
    }

    //确定按钮
    public void setRightButtonListener(View.OnClickListener listener) {
        view.findViewById(R.id.rightBtn).setOnClickListener(listener);
    }
}
