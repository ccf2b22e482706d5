/*
 * Saves the uid, token string and expiry time of a Weibo OAuth token under fixed keys, and does
 * nothing when the context or the token is null.
 */
package com.solnonex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存微博授权信息(uid, token, 过期时间)到私有 SharedPreferences "weibo_token"
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "weibo_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        // commit writes synchronously and returns only after the preferences are saved.
        editor.commit();
    }
}
