package com.nordera.shoppingguide.ui.fragment;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.stub.ShopStubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The generic goods page and, through it, GoodsLoader's branches. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragmentTest {

  private ShopStubServer server;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  private static View show(GoodsListFragment fragment) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    fragment.setUserVisibleHint(true);
    return fragment.getView();
  }

  @Test
  public void firstVisibleLoadListsTheGroupsGoodsOrShowsTheEmptyView() throws Exception {
    View page = show(GoodsListFragment.newInstance("cate_2"));
    final RecyclerView list = page.findViewById(R.id.swipe_target);
    idleUntil(() -> list.getChildCount() > 0);
    assertEquals(5, list.getAdapter().getItemCount());
    assertEquals("男士商务休闲衬衫", ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
    assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.relative_empty_base).getVisibility());

    final View empty = show(GoodsListFragment.newInstance("ddq_d4")).findViewById(R.id.relative_empty_base);
    idleUntil(() -> empty.getVisibility() == View.VISIBLE);
  }

  @Test
  public void failureShowsTheErrorViewItsReloadLoadsAndRefreshEndsTheSpinner() throws Exception {
    server.stop();
    GoodsListFragment fragment = GoodsListFragment.newInstance("cate_1");
    View page = show(fragment);
    final View error = page.findViewById(R.id.linear_net_error_reload);
    idleUntil(() -> error.getVisibility() == View.VISIBLE);

    server = TestSupport.startServer();
    page.findViewById(R.id.btn_net_error_reload).performClick();
    final RecyclerView list = page.findViewById(R.id.swipe_target);
    idleUntil(() -> list.getAdapter().getItemCount() == 5 && error.getVisibility() == View.GONE);

    final SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
    swipe.setRefreshing(true);
    fragment.onRefresh();
    idleUntil(() -> !swipe.isRefreshing());
  }
}
