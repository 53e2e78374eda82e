package com.nordera.shoppingguide.page.mrbj;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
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

/** 每日半价：场次标签、每场的商品与头部、下拉刷新、无商品、错误页面与重新加载、返回 */
@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

  private ShopStubServer server;
  private int port;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
    port = URI.create(server.url()).getPort();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void showsRoundTabsAndBackCloses() throws Exception {
    final HalfFareNewActivity activity = Robolectric.setupActivity(HalfFareNewActivity.class);
    idleUntil(() -> activity.getTabLayout().getTabCount() > 0);
    String[] rounds = {"今日半价", "明日预告", "后天预告"};
    assertEquals(rounds.length, activity.getTabLayout().getTabCount());
    for (int i = 0; i < rounds.length; i++) {
      assertEquals(rounds[i], activity.getTabLayout().getTabAt(i).getText().toString());
    }
    activity.findViewById(R.id.linear_left_back).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void roundsFailThenReload() throws Exception {
    server.stop();
    final HalfFareNewActivity activity = Robolectric.setupActivity(HalfFareNewActivity.class);
    idleUntil(() -> activity.getMiddleLinear().getVisibility() == View.VISIBLE);
    server = ShopStubServer.start(port);
    activity.getActionButton().performClick();
    idleUntil(() -> activity.getTabLayout().getTabCount() == 3);
    assertEquals(View.GONE, activity.getMiddleLinear().getVisibility());
  }

  @Test
  public void roundPagesListGoodsFillTheHeaderShowEmptyAndError() throws Exception {
    final HalfFareNewActivity activity = Robolectric.setupActivity(HalfFareNewActivity.class);
    idleUntil(() -> count(page(activity, 0)) == 4); // half_h1: g25 has expired
    final HalfFareNewGoodsListFragment first = page(activity, 0);
    assertEquals("每日半价", HalfFareNewActivity.getHeaderTitle().getText().toString());
    assertEquals("第二件半价 · 今日场", HalfFareNewActivity.getHeaderSubtitle().getText().toString());
    assertEquals(View.GONE, first.getEmptyView().getVisibility());
    first.getSwipeLayout().setRefreshing(true);
    first.onRefresh();
    idleUntil(() -> !first.getSwipeLayout().isRefreshing());
    assertEquals(4, count(first));

    // 第三场没有商品
    activity.getViewPager().setCurrentItem(2);
    idleUntil(() -> page(activity, 2) != null && page(activity, 2).getEmptyView().isShown());
    assertEquals("敬请期待", HalfFareNewActivity.getHeaderSubtitle().getText().toString());

    // 服务停止时第二场出错，重新加载后有商品
    server.stop();
    activity.getViewPager().setCurrentItem(1);
    final HalfFareNewGoodsListFragment second = page(activity, 1);
    idleUntil(() -> second.getErrorLayout().isShown());
    assertEquals("明日10点开抢", HalfFareNewActivity.getHeaderSubtitle().getText().toString());
    server = ShopStubServer.start(port);
    second.getRetryButton().performClick();
    idleUntil(() -> count(second) == 4);
    assertEquals(View.GONE, second.getErrorLayout().getVisibility());
  }

  private static HalfFareNewGoodsListFragment page(HalfFareNewActivity activity, int index) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof HalfFareNewGoodsListFragment && f.getArguments().getInt("page_index") == index) {
        return (HalfFareNewGoodsListFragment) f;
      }
    }
    return null;
  }

  private static int count(HalfFareNewGoodsListFragment page) {
    return page == null || page.getRecyclerView().getAdapter() == null
        ? -1 : page.getRecyclerView().getAdapter().getItemCount();
  }
}
