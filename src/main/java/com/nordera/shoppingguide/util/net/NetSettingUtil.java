/*
 * Opens the system wireless settings screen, or the general settings screen when no app handles
 * the wireless one.
 */
package com.nordera.shoppingguide.util.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统的网络设置
 */
public class NetSettingUtil {

    public static void openNetSetting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // 没有无线设置页时打开系统设置
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
