/*
 * Tests the home fragment hosted in a plain AppCompatActivity, with a stub server started for each
 * test. open() creates the activity, attaches the fragment and marks it visible, so a test that
 * needs a failing first load stops the server before calling it. goodsOfTab finds a category tab's
 * list through the child fragment whose "group" argument is "cate_" plus the one-based tab number.
 * waitForTabs polls the fragment's static viewPager for an adapter. The tests also read static
 * state through IndexHomePresenter.hotSearchList and the static handleBackKey.
 */
package com.nordera.shoppingguide.page.index.home;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.page.personal.msg.MessageActivity;
import com.nordera.shoppingguide.page.point.SignInActivity;
import com.nordera.shoppingguide.page.search.SearchActivity;
import com.nordera.shoppingguide.stub.ShopStubServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home page hosted as the launcher does: header, category tabs, category grid, routing, push. */
@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {

  /**
   * Reassigned when a test restarts the server, so tearDown stops the one that is currently
   * running.
   */
  private ShopStubServer server;
  private AppCompatActivity activity;
  private IndexHomeNewFragment page;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Builds a fresh activity on each call, so tests can change the server or sign-in state before
   * the page first loads.
   */
  private void open() throws Exception {
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    activity = controller.setup().get();
    page = IndexHomeNewFragment.newInstance("home");
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    page.setUserVisibleHint(true);
  }

  private View find(int id) {
    return page.getView().findViewById(id);
  }

  /**
   * For example, tab index 0 maps to group "cate_1"; the result is null until that fragment exists
   * and has inflated its view.
   */
  private RecyclerView goodsOfTab(int index) {
    String group = "cate_" + (index + 1);
    for (Fragment f : page.getChildFragmentManager().getFragments()) {
      if (group.equals(f.getArguments().getString("group")) && f.getView() != null) {
        return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
      }
    }
    return null;
  }

  private void waitForTabs() throws Exception {
    // Polls until the static viewPager has an adapter; the tests treat that as the category tabs
    // being in place.
    idleUntil(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
  }

  @Test
  public void headerShowsHotWordSignAndMessageStateAndTabsShowCategoryGoods() throws Exception {
    // Signing in before open() makes the first load show the signed-in header, including the
    // sign-in base and the message dot.
    TestSupport.signIn(RuntimeEnvironment.getApplication(), "token-alice");
    open();
    TabLayout tabs = page.getTabLayout();
    // Waits for six tabs, rows in the first tab, the floating ad and the message dot, because all
    // of them arrive from separate loads.
    idleUntil(() -> tabs.getTabCount() == 6 && goodsOfTab(0) != null && goodsOfTab(0).getChildCount() > 0
        && find(R.id.linear_float_base).getVisibility() == View.VISIBLE
        && find(R.id.v_index_home_msg_point).getVisibility() == View.VISIBLE);
    assertEquals("防晒霜", page.getSearchRecommendText().getText().toString());
    assertEquals(4, IndexHomePresenter.hotSearchList.size());
    StringBuilder titles = new StringBuilder();
    for (int i = 0; i < tabs.getTabCount(); i++) {
      titles.append(tabs.getTabAt(i).getText()).append(' ');
    }
    // The trailing space is there because the loop appends a space after every title.
    assertEquals("女装 男装 美妆 食品 母婴 数码 ", titles.toString());
    assertEquals(View.VISIBLE, page.getSignBase().getVisibility());
    assertEquals(View.GONE, page.getNotSignBase().getVisibility());
    assertEquals(5, goodsOfTab(0).getAdapter().getItemCount());
    assertEquals("夏季新款碎花连衣裙女",
        ((TextView) goodsOfTab(0).getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());

    // 悬浮广告：点图片打开链接，关闭后不再显示
    page.getFloatImage().performClick();
    // Clicking the floating image starts a view intent for the ad's link.
    assertEquals("https://m.shopguide.example/act/summer",
        shadowOf(activity).getNextStartedActivity().getDataString());
    page.getFloatCloseBase().performClick();
    page.setUserVisibleHint(false);
    page.setUserVisibleHint(true);
    // After it is closed, hiding and showing the page again must not bring the floating ad back.
    assertEquals(View.GONE, page.getFloatBase().getVisibility());
  }

  @Test
  public void failedCategoriesShowErrorAndReloadFillsTabs() throws Exception {
    // Stopping the server before open() makes the category request fail, so the error panel shows.
    server.stop();
    open();
    idleUntil(() -> page.getErrorReloadBase().getVisibility() == View.VISIBLE);
    // The restarted server is stored in the field so that tearDown stops it.
    server = TestSupport.startServer();
    find(R.id.btn_net_error_reload).performClick();
    idleUntil(() -> page.getTabLayout().getTabCount() == 6);
    assertEquals(View.GONE, page.getErrorReloadBase().getVisibility());
  }

  @Test
  public void categoryGridPicksATabAndClosesOnPickBlankAreaAndBackKey() throws Exception {
    open();
    waitForTabs();
    View pop = find(R.id.index_home_category_pop_base);
    GridView grid = page.getCategoryGrid();
    find(R.id.linear_index_home_category_pick_open).performClick();
    // Idling the main looper runs the work that the open click posts, so the pop is visible before
    // it is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, pop.getVisibility());
    assertEquals(6, grid.getAdapter().getCount());
    assertEquals("美妆", grid.getAdapter().getItem(2));

    // Clicks grid item 2 with position 2 and id 2, then advances the main looper clock by 500 ms
    // before checking that the pager is on tab 2 and the pop is hidden.
    grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(2, page.getViewPager().getCurrentItem());
    assertEquals(View.GONE, pop.getVisibility());

    find(R.id.linear_index_home_category_pick_open).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // When the pop opens again, the grid still marks the current tab as checked.
    assertTrue(grid.isItemChecked(2));
    find(R.id.index_home_v_pop_close).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(View.GONE, pop.getVisibility());

    find(R.id.linear_index_home_category_pick_open).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // The back key is consumed, returning true, while the pop is open; once the pop is closed the
    // same key returns false so that back can go elsewhere.
    assertTrue(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, back));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals(View.GONE, pop.getVisibility());
    assertFalse(IndexHomeNewFragment.handleBackKey(KeyEvent.KEYCODE_BACK, back));
  }

  /**
   * getNextStartedActivity removes the intent it returns, so each call reports only the screen
   * started by this click.
   */
  private String nextScreen(int clickId) {
    find(clickId).performClick();
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void searchMessagesAndSignInOpenTheirScreensSignedInAndSignInScreenSignedOut() throws Exception {
    open();
    // Waits for the hot word so that the search screen receives it as its keyword extra.
    idleUntil(() -> page.getSearchRecommendText().getText().toString().equals("防晒霜"));
    find(R.id.linear_index_home_search_base).performClick();
    Intent search = shadowOf(activity).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    assertEquals("防晒霜", search.getStringExtra(SearchActivity.EXTRA_KEYWORD));
    assertEquals(UserLoginActivity.class.getName(), nextScreen(R.id.linear_index_home_msg_base));
    // While signed out, both the message entry and the sign-in entry route to the login screen.
    assertEquals(UserLoginActivity.class.getName(), nextScreen(R.id.relative_index_home_sign_base));

    TestSupport.signIn(activity, "token-bob");
    // Sign-in state is read when the click happens, so no reload is needed before these entries
    // open their own screens.
    assertEquals(MessageActivity.class.getName(), nextScreen(R.id.linear_index_home_msg_base));
    assertEquals(SignInActivity.class.getName(), nextScreen(R.id.relative_index_home_sign_base));
  }

  /**
   * Builds the push intent the page expects, marked with "INTENT_FROM_TYPE" = "push" and carrying
   * the bean under "intentBean".
   */
  private Intent push(int type, String url) {
    IntentDataBean bean = new IntentDataBean();
    bean.setType(type);
    bean.setUrl(url);
    return new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean);
  }

  @Test
  public void pushType6OpensItsUrlAndType13GoesToTheFirstTab() throws Exception {
    open();
    waitForTabs();
    // A type 6 push starts an ACTION_VIEW intent for its URL.
    page.onNewIntent(push(6, "https://m.shopguide.example/act/invite"));
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("https://m.shopguide.example/act/invite", view.getDataString());

    // Setting the page without smooth scrolling changes it at once, so the later check sees only
    // the effect of the type 13 push, which returns to tab 0.
    page.getViewPager().setCurrentItem(3, false);
    page.onNewIntent(push(13, null));
    assertEquals(0, page.getViewPager().getCurrentItem());
  }
}
