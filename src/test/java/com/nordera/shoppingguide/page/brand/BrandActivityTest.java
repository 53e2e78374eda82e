/*
 * Runs the brand screen against the stub server. It covers the title taken from the intent extra,
 * one tab per brand category, each category page's goods and pull-to-refresh, and the error view
 * with reload while the server is down. It also covers back closing the screen and two stacked
 * instances each keeping their own pager. Every wait goes through idleUntil until network results
 * reach the main thread.
 */
package com.nordera.shoppingguide.page.brand;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.stub.ShopStubServer;
import java.net.URI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 品牌栏目：标题、分类标签、每个分类的商品、下拉刷新、错误页面与重新加载、返回 */
@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

  private ShopStubServer server;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Builds the activity through create, start and resume, with the title passed as the
   * intent_title extra.
   */
  private BrandActivity start() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class)
        .putExtra("intent_title", "品牌");
    return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
  }

  @Test
  public void showsTitleAndCategoryTabsAndBackCloses() throws Exception {
    final BrandActivity activity = start();
    idleUntil(() -> activity.getTabLayout().getTabCount() > 0);
    assertEquals("品牌", activity.getTitleView().getText().toString());
    String[] names = {"美妆个护", "食品生鲜", "服饰鞋包", "数码家电"};
    assertEquals(names.length, activity.getTabLayout().getTabCount());
    for (int i = 0; i < names.length; i++) {
      assertEquals(names[i], activity.getTabLayout().getTabAt(i).getText().toString());
    }
    activity.findViewById(R.id.linear_left_back).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void failureShowsErrorViewAndReloadFillsTabs() throws Exception {
    // The port is kept so the server can be restarted on the same address; shop.api.url still
    // names this port, and a fresh free port would not be reached.
    int port = URI.create(server.url()).getPort();
    server.stop();
    final BrandActivity activity = start();
    // No tabs exist while the error view is shown, because the category request failed.
    idleUntil(() -> activity.getErrorLayout().getVisibility() == View.VISIBLE);
    assertEquals(0, activity.getTabLayout().getTabCount());
    // The server is restarted before the click so the reload request reaches a live server.
    server = ShopStubServer.start(port);
    activity.getErrorButton().performClick();
    idleUntil(() -> activity.getTabLayout().getTabCount() == 4);
    assertEquals(View.GONE, activity.getErrorLayout().getVisibility());
  }

  @Test
  public void eachCategoryPageListsItsGoodsAndRefreshEndsTheSpinner() throws Exception {
    final BrandActivity activity = start();
    // The page fragment may not exist yet when the wait starts, hence the null check before
    // counting.
    idleUntil(() -> page(activity, 0) != null && count(page(activity, 0)) == 4); // brand_1: g15 has expired
    final BrandCategoryListFragment first = page(activity, 0);
    assertEquals(View.GONE, first.getLoadingLayout().getVisibility());
    idleUntil(() -> first.getRecyclerView().getChildCount() > 0);
    TextView title = first.getRecyclerView().getChildAt(0).findViewById(R.id.tv_goods_title);
    assertEquals("补水保湿面膜20片", title.getText().toString());

    // Refreshing is switched on by hand before onRefresh, so the test can wait for the fragment to
    // switch it off when the reload ends.
    first.getSwipeLayout().setRefreshing(true);
    first.onRefresh();
    idleUntil(() -> !first.getSwipeLayout().isRefreshing());
    assertEquals(4, count(first));

    // Moving to the fourth tab makes the pager create that page, which then loads its own
    // category.
    activity.getViewPager().setCurrentItem(3);
    idleUntil(() -> page(activity, 3) != null && count(page(activity, 3)) == 5); // brand_4
    assertFalse(page(activity, 3).getErrorLayout().isShown());
  }

  @Test
  public void aSecondBrandPageOpenedOnTopLeavesTheFirstItsOwnPager() throws Exception {
    // Two instances are started one after the other. The first must still return the ViewPager
    // from its own layout and keep all four pages after the second one loads.
    final BrandActivity first = start();
    final BrandActivity second = start();
    idleUntil(() -> first.getTabLayout().getTabCount() == 4 && second.getTabLayout().getTabCount() == 4);
    assertSame(first.findViewById(R.id.viewpager), first.getViewPager());
    assertEquals(4, first.getViewPager().getAdapter().getCount());
  }

  /**
   * Finds a category fragment by its page_index argument; it returns null until the pager has
   * created that page.
   */
  private static BrandCategoryListFragment page(BrandActivity activity, int index) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof BrandCategoryListFragment && f.getArguments().getInt("page_index") == index) {
        return (BrandCategoryListFragment) f;
      }
    }
    return null;
  }

  /**
   * -1 stands for no adapter yet, which keeps the idleUntil conditions false without a separate
   * null check.
   */
  private static int count(BrandCategoryListFragment page) {
    RecyclerView.Adapter<?> adapter = page.getRecyclerView().getAdapter();
    return adapter == null ? -1 : adapter.getItemCount();
  }
}
