/*
 * Turns on a translucent status bar and pushes the title bar's content down by the status bar
 * height, so the content does not sit under the system icons. It does nothing when translucency is
 * off or the platform is older than KitKat.
 */
package com.nordera.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nordera.shoppingguide.util.common.ScreenUtil;

/**
 * 沉浸式状态栏：状态栏透明，标题栏让出状态栏的高度
 */
public class StatusBarHelper {

    public static void setTitleBar(Activity activity, View titleBar, boolean translucent) {
        if (!translucent || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Only a fixed positive height is grown; wrap_content and match_parent are negative
        // constants and rely on the padding alone. For example, a 48px bar with a 24px status bar
        // becomes 72px tall and gains 24px of top padding.
        if (params != null && params.height > 0) {
            // 固定高度的标题栏加高，内容不被压缩
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
