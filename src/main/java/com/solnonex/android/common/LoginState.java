/*
 * Static accessors over one private preferences file hold the session key and the user id. isLogin
 * judges login state from the session key alone, and logOut removes both keys together.
 */
package com.solnonex.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态, 保存在私有 SharedPreferences "login" 中. 未登录时 session key 为 null.
 */
public class LoginState {
    private static final String LOGIN = "login";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
    }

    public static void setSessionKey(Context context, String sessionKey) {
        // Passing null removes the entry, so isLogin returns false afterwards; commit makes the
        // change visible to the next read at once.
        getPref(context).edit().putString("session_key", sessionKey).commit();
    }

    public static String getSessionKey(Context context) {
        return getPref(context).getString("session_key", null);
    }

    public static void setUserid(Context context, String userId) {
        getPref(context).edit().putString("user_id", userId).commit();
    }

    public static String getUserId(Context context) {
        return getPref(context).getString("user_id", null);
    }

    /** 有 session key 即为已登录 */
    public static boolean isLogin(Context context) {
        // An empty string counts as logged out, the same as a missing key.
        return !TextUtils.isEmpty(getSessionKey(context));
    }

    /** 退出登录, 清除 session key 与用户 id */
    public static void logOut(Context context) {
        getPref(context).edit().remove("session_key").remove("user_id").commit();
    }
}
