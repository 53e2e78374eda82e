/*
 * Initialises ToastUtil with the Application when the process starts, before any activity is
 * created.
 */
package com.nordera.shoppingguide;

import android.app.Application;

import com.nordera.shoppingguide.ui.widget.toast.ToastUtil;

/**
 * 应用入口：初始化全局工具
 */
public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
