/*
 * Common base for the app's pages on top of BaseActivity: it provides a bitmap loader, short
 * toasts and a month-day hour:minute formatter.
 */
package com.solnonex.android.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 应用内所有页面的基类: 图片加载, Toast 提示, 时间格式化
 */
public abstract class SolnonexBaseActivity extends BaseActivity {
    public BitmapUtils bitmapUtils;
    /** 月-日 时:分 */
    @SuppressLint("SimpleDateFormat") public SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate runs init(), whose initPageView and process already display images.
        bitmapUtils = new BitmapUtils(this);
        super.onCreate(savedInstanceState);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String formatDateTime(long time) {
        // A time of 0 means unset and gives ""; any other value is read as epoch milliseconds and
        // formatted in the device's default time zone.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
}
