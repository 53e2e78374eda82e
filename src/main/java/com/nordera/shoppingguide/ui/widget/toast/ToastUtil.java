/*
 * Shows short toasts from a stored application context; until init runs, show silently does
 * nothing.
 */
package com.nordera.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局短提示，需先由 Application 调用 init
 */
public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        // Holding the application context means this static field keeps no activity alive.
        appContext = context.getApplicationContext();
    }

    public static void show(String text) {
        if (appContext != null) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        }
    }
}
