/*
 * Treats the user as logged in when the private "user" preferences hold a non-empty token.
 */
package com.nordera.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录状态：登录后用户 token 保存在 SharedPreferences "user" 的 "token" 中
 */
public class LoginChecker {

    private static final String PREFS_USER = "user";
    private static final String KEY_TOKEN = "token";

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * 当前用户的 token，未登录时为空串
     */
    public static String getToken(Context context) {
        // A missing key returns the empty-string default, which isLoggedIn reads as logged out.
        return context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
