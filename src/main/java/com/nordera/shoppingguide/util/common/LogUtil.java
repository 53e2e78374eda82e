/*
 * Writes debug, info and error lines to Logcat under one fixed tag; String.valueOf turns a null
 * message into the text "null".
 */
package com.nordera.shoppingguide.util.common;

import android.util.Log;

/**
 * 日志输出，统一一个 tag
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
