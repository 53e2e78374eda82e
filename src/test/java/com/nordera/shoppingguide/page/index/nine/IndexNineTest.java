/*
 * Covers the 9.9 page fragment and the gather-list activity it opens, against a stub server
 * started and stopped around each test. The first test hosts the fragment with the server down so
 * that its first load fails. It then reloads, checks the navigation, tabs and goods, opens a
 * gather list, refreshes, and handles a push. The second test launches the gather list directly,
 * using the same "intent_title" and "intent_tag" extras that a navigation click puts on its
 * intent.
 */
package com.nordera.shoppingguide.page.index.nine;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.stub.ShopStubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The 9.9 page (hosted as the launcher hosts it) and the gather list it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class IndexNineTest {

  /**
   * Reassigned when the first test restarts the server, so tearDown stops the one that is
   * currently running.
   */
  private ShopStubServer server;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  @Test
  public void ninePageReloadsAfterAnErrorShowsNavigationAndTabsAndOpensTheGatherList() throws Exception {
    // Stopped before the page is created, so the first load fails and shows the error panel with
    // no loading view left behind.
    server.stop();
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    controller.get().setTheme(R.style.AppTheme);
    AppCompatActivity host = controller.setup().get();
    final IndexNineNewFragment page = IndexNineNewFragment.newInstance("nine");
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    page.setUserVisibleHint(true);
    final View root = page.getView();
    final View error = root.findViewById(R.id.linear_net_error_reload);
    idleUntil(() -> error.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());

    // The new server is stored in the field so that tearDown stops it.
    server = TestSupport.startServer();
    root.findViewById(R.id.btn_net_error_reload).performClick();
    final RecyclerView nav = root.findViewById(R.id.recycler_nine_new_top_navigation);
    // Waits for all four navigation entries and for the error panel to hide, which together show
    // that the reload succeeded.
    idleUntil(() -> nav.getChildCount() == 4 && error.getVisibility() == View.GONE);
    assertEquals("19.9特惠", text(nav.getChildAt(1), R.id.tv_nine_nav_title));
    TabLayout tabs = root.findViewById(R.id.custom_smart_text_tab);
    assertEquals(3, tabs.getTabCount());
    assertEquals("居家", tabs.getTabAt(1).getText().toString());
    // the first tab lists the goods of group nine_1
    final RecyclerView goods = page.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
    idleUntil(() -> goods.getChildCount() > 0);
    assertEquals(5, goods.getAdapter().getItemCount()); // g40 has expired

    // Clicking navigation entry 1 starts the gather list with that entry's title and tag as
    // extras.
    nav.getChildAt(1).performClick();
    Intent started = shadowOf(host).getNextStartedActivity();
    assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("19.9特惠", started.getStringExtra("intent_title"));
    assertEquals("te199", started.getStringExtra("intent_tag"));

    final SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
    // Refreshing is switched on first, so seeing it turn off proves that the page ended the
    // refresh itself.
    swipe.setRefreshing(true);
    page.onRefresh();
    idleUntil(() -> !swipe.isRefreshing());
    // The count staying at four shows that the refreshed entries replace the earlier ones rather
    // than being added to them.
    assertEquals(4, nav.getAdapter().getItemCount());

    // a push opens its URL
    IntentDataBean bean = new IntentDataBean();
    // Only the URL is set on the bean, and a push carrying it is enough for the page to open it
    // with ACTION_VIEW.
    bean.setUrl("https://m.shopguide.example/act/nine");
    page.onNewIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
    started = shadowOf(host).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals(bean.getUrl(), started.getDataString());
  }

  @Test
  public void gatherListShowsItsTitleAndTagsGoodsRefreshesAndGoesBack() throws Exception {
    Intent intent = new Intent().putExtra("intent_title", "零食专区").putExtra("intent_tag", "snack");
    NineGatherGoodsListActivity activity =
        Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    // The title comes straight from the "intent_title" extra.
    assertEquals("零食专区", text(activity.getWindow().getDecorView(), R.id.tv_goods_list_title));
    final RecyclerView list = activity.findViewById(R.id.swipe_target);
    idleUntil(() -> list.getChildCount() > 0);
    // The "snack" tag lists six goods.
    assertEquals(6, list.getAdapter().getItemCount());
    assertEquals("网红零食大礼包", text(list.getChildAt(0), R.id.tv_goods_title));
    assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());

    // away from the top the float button shows position / total; to-top goes back
    list.scrollToPosition(5);
    // Position 5 is the last of the six rows, so the float button shows current "6" followed by
    // total "6".
    final View floatBtn = activity.findViewById(R.id.relative_float_btn);
    idleUntil(() -> floatBtn.getVisibility() == View.VISIBLE);
    assertEquals("6/6", text(floatBtn, R.id.tv_float_btn_num_current) + text(floatBtn, R.id.tv_float_btn_num_total));
    floatBtn.findViewById(R.id.linear_float_btn_to_top).performClick();
    // Waits until the button is hidden and the first row's top is no longer above the list,
    // meaning the list is fully back at the top.
    idleUntil(() -> floatBtn.getVisibility() == View.GONE && list.getChildAt(0).getTop() >= 0);
    assertEquals("网红零食大礼包", text(list.getChildAt(0), R.id.tv_goods_title));

    final SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
    swipe.setRefreshing(true);
    // Refreshing is switched on first, so seeing it turn off shows that the activity ended it.
    activity.onRefresh();
    idleUntil(() -> !swipe.isRefreshing());

    activity.findViewById(R.id.linear_left_back).performClick();
    // The back control finishes the activity.
    assertTrue(activity.isFinishing());
  }
}
