/*
 * Shows only a centered TextView titled 登录. Nothing here changes what LoginChecker reports, so the
 * personal center stays signed out after the user returns from this page.
 */
package com.nordera.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the sign-in service's screen (README: stand-ins): a plain page showing that sign-in was asked for.
 * It signs nobody in; the signed-in state is the token in SharedPreferences "user" (LoginChecker), which a run or
 * test stores.
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("登录");
        setContentView(title);
    }
}
