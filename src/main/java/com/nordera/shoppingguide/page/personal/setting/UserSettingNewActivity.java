/*
 * Shows only a centered TextView titled 设置; it reads no extras and changes no settings.
 */
package com.nordera.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 用户设置（不在本部分内的页面：只显示标题）
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("设置");
        setContentView(title);
    }
}
