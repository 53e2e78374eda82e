/*
 * Shows only a centered TextView titled 消息中心; it reads no extras and loads nothing.
 */
package com.nordera.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 消息中心（不属于本部分的页面）：只显示页面已打开
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("消息中心");
        setContentView(title);
    }
}
