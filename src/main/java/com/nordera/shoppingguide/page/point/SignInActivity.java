/*
 * Shows only a centered TextView titled 签到; it reads no extras and sends no sign-in request.
 */
package com.nordera.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 签到领积分（不属于本部分的页面）：只显示页面已打开
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("签到");
        setContentView(title);
    }
}
