package com.lidroid.xutils.util;

import android.util.Log;

/**
 * 日志输出: android.util.Log 之上的一层, tag 或 msg 为 null 时也不会出错
 */
public class ykLog {
    private static final String TAG = "ykLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
