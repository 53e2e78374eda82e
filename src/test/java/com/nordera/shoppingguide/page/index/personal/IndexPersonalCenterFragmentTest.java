package com.nordera.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.nordera.shoppingguide.stub.ShopStubServer;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 个人中心挂在普通页面上，和桩服务器对话 */
@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {

  private ShopStubServer server;
  private AppCompatActivity activity;
  private View root;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    activity = controller.setup().get();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private void show() throws Exception {
    IndexPersonalCenterFragment page = IndexPersonalCenterFragment.newInstance("personal");
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    page.setUserVisibleHint(true);
    root = page.getView();
    TestSupport.idleUntil(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return grid(R.id.grid_personal_center_tools).getAdapter() != null;
      }
    });
  }

  private GridView grid(int id) {
    return (GridView) root.findViewById(id);
  }

  private String text(int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private String startedActivity() {
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
  }

  @Test
  public void signedInShowsTheUserAndModulesAGridTapOpensItsUrlAndScrollingFadesTheTitleBar() throws Exception {
    TestSupport.signIn(activity, "token-alice");
    show();
    TestSupport.idleUntil(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return text(R.id.tv_personal_login_register).equals("爱丽丝");
      }
    });
    assertEquals("320", text(R.id.tv_personal_module_point_info_num));
    assertEquals("12.80", text(R.id.tv_personal_module_point_info_estimate_this_month));
    assertEquals("35.60", text(R.id.tv_personal_module_point_info_estimate_last_month));
    assertEquals(View.VISIBLE, root.findViewById(R.id.linear_personal_sign_in).getVisibility());
    assertEquals(View.GONE, root.findViewById(R.id.linear_not_sign_remind).getVisibility());
    assertEquals(View.VISIBLE, root.findViewById(R.id.linear_personal_center_config_act_base).getVisibility());
    assertEquals(4, grid(R.id.grid_personal_center_tk_tools).getCount());
    assertEquals(3, grid(R.id.grid_personal_center_activity).getCount());
    GridView tools = grid(R.id.grid_personal_center_tools);
    assertEquals("帮助中心", tools.getItemAtPosition(1));

    tools.performItemClick(null, 1, 1);
    assertEquals(Intent.ACTION_VIEW + " https://m.shopguide.example/help", startedActivity());

    View titleBar = root.findViewById(R.id.linear_personal_title_base);
    ScrollView scroll = (ScrollView) root.findViewById(R.id.scroll_personal);
    assertEquals(0f, titleBar.getAlpha(), 0.001f);
    int half = ScreenUtil.getTopBarHeight() / 2;
    scroll.scrollTo(0, half);
    assertEquals((float) half / ScreenUtil.getTopBarHeight(), titleBar.getAlpha(), 0.001f);
    scroll.scrollTo(0, half * 4);
    assertEquals(1f, titleBar.getAlpha(), 0.001f);
  }

  @Test
  public void signedOutTheLoginTextOpensSignInAndSettingsOpensItsScreen() throws Exception {
    TestSupport.signOut(activity);
    show();
    assertEquals("登录/注册", text(R.id.tv_personal_login_register));
    assertEquals("0", text(R.id.tv_personal_module_point_info_num));
    assertEquals(View.GONE, root.findViewById(R.id.relative_sign_base).getVisibility());

    root.findViewById(R.id.tv_personal_login_register).performClick();
    assertEquals(UserLoginActivity.class.getName(), startedActivity());
    root.findViewById(R.id.linear_personal_to_setting).performClick();
    assertEquals(UserSettingNewActivity.class.getName(), startedActivity());
  }
}
