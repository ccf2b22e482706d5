/*
 * Builds a centered, content-sized dialog from a caller-supplied layout, then lets callers fill in
 * title and content text and attach cancel and confirm click listeners. Each setter looks up its
 * view by a fixed id inside that layout, so the layout must contain those ids.
 */
package com.solnonex.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonex.android.R;

/**
 * 自定义dialog弹框
 *
 * @path com.solnonex.android.view.MyCustomDialog.java
 */
public class MyCustomDialog extends Dialog {

    /**
     * Window attributes are changed after setContentView. WRAP_CONTENT on both axes sizes the
     * window to the layout, and CENTER gravity places it mid-screen.
     */
    public MyCustomDialog(Activity context, int layout) {
        super(context, R.style.custom_dialog);
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    //设置弹框主标题
    public void setTitle(String str) {
        // This String overload is chosen over Dialog's CharSequence setTitle. It writes into the
        // dialog_title view rather than the window title.
        TextView txt = findViewById(R.id.dialog_title);
        txt.setText(str);
    }

    //设置弹框副标题
    public void setContent(String str) {
        TextView txt = findViewById(R.id.dialog_content);
        txt.setText(str);
    }

    //返回按钮
    public void setBackButtonListener(android.view.View.OnClickListener listener) {
        findViewById(R.id.cancel_btn).setOnClickListener(listener);
    }

    //确认按钮
    public void setSubmitButtonListener(android.view.View.OnClickListener listener) {
        findViewById(R.id.affirm_btn).setOnClickListener(listener);
    }
}
