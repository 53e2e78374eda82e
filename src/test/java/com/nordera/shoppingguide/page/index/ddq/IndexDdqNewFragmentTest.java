/*
 * Drives the rush page fragment inside a plain AppCompatActivity against a stub server that is
 * started before and stopped after every test. Each test sets the user-visible hint to start
 * loading, then polls view state with idleUntil instead of asserting right away. The helpers find
 * the child list fragment for a round by its "page_index" argument, read a round label with a
 * trailing "*" when it is selected, and read text by view id. The swipe test writes the fragment's
 * static scrollOffset, so it restores it in a finally block to keep it from leaking into other
 * tests.
 */
package com.nordera.shoppingguide.page.index.ddq;

import static com.nordera.shoppingguide.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.stub.ShopStubServer;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rush page hosted as the launcher does: rounds as labels over a pager of round lists. */
@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

  /**
   * Reassigned when a test restarts the server, so tearDown always stops the one that is currently
   * running.
   */
  private ShopStubServer server;
  private IndexDdqNewFragment page;

  @Before
  public void setUp() {
    server = TestSupport.startServer();
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    // The theme is set before setup() creates the activity, because AppCompat widgets need an
    // AppCompat theme when they inflate.
    controller.get().setTheme(R.style.AppTheme);
    AppCompatActivity activity = controller.setup().get();
    page = IndexDdqNewFragment.newInstance("ddq");
    // commitNow attaches the fragment synchronously, so page.getView() can be used as soon as
    // setUp returns.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /**
   * Returns null while the pager has not yet created the list for that index, which is why callers
   * check list(n) != null inside idleUntil before using it.
   */
  private IndexDdqNewListFragment list(int index) {
    for (Fragment f : page.getChildFragmentManager().getFragments()) {
      if (f.getArguments().getInt("page_index") == index) {
        return (IndexDdqNewListFragment) f;
      }
    }
    return null;
  }

  private String label(int index) {
    TextView label = (TextView) page.getRecyclerIndicator().getChildAt(index);
    // For example, a selected first label reads "08:00*" and an unselected one reads "10:00".
    return label.getText() + (label.isSelected() ? "*" : "");
  }

  private String text(int id) {
    return ((TextView) page.getView().findViewById(id)).getText().toString();
  }

  @Test
  public void roundsShowAsLabelsInStepWithAPagerOfRoundLists() throws Exception {
    // Nothing loads until the page is marked visible, so every test starts with this call.
    page.setUserVisibleHint(true);
    final RecyclerView labels = page.getRecyclerIndicator();
    // Waits for all four round labels and for the first round's list to lay out rows, so the label
    // and row assertions below do not race the load.
    idleUntil(() -> labels.getChildCount() == 4 && list(0) != null && list(0).getRecyclerView().getChildCount() > 0);
    assertEquals("08:00* 10:00 15:00 20:00", label(0) + " " + label(1) + " " + label(2) + " " + label(3));
    ViewPager pager = page.getViewPager();
    assertEquals(4, pager.getAdapter().getCount());
    RecyclerView goods = list(0).getRecyclerView();
    assertEquals(5, goods.getAdapter().getItemCount());
    assertEquals("夏季新款碎花连衣裙女", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
    assertEquals(View.GONE, page.getView().findViewById(R.id.linear_loading).getVisibility());

    // 浮动按钮：滚动后显示 当前位置/总数，回到顶部滚回第一个商品
    View floatBtn = page.getView().findViewById(R.id.relative_float_btn);
    // Scrolling 10000 px goes past all five rows to the end, so the float button shows current "5"
    // followed by total "5".
    goods.scrollBy(0, 10000);
    assertEquals(View.VISIBLE, floatBtn.getVisibility());
    assertEquals("5/5", text(R.id.tv_float_btn_num_current) + text(R.id.tv_float_btn_num_total));
    page.getView().findViewById(R.id.linear_float_btn_to_top).performClick();
    // The to-top scroll does not land at once, so the test polls until the first visible position
    // is 0 and only then expects the button to be hidden.
    idleUntil(() -> ((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    assertEquals(View.GONE, floatBtn.getVisibility());

    // 翻页选中标题；点击标题翻页
    pager.setCurrentItem(1);
    // The second round has four goods; waiting for that count shows its list has loaded before the
    // labels are checked.
    idleUntil(() -> list(1).getRecyclerView().getAdapter() != null && list(1).getRecyclerView().getAdapter().getItemCount() == 4);
    // Paging to item 1 moves the "*" from the first label to the second.
    assertEquals("08:00 10:00*", label(0) + " " + label(1));
    // Clicking a label goes the other way and moves the pager to that round, checked once label 2
    // shows as selected.
    labels.getChildAt(2).performClick();
    idleUntil(() -> label(2).equals("15:00*"));
    assertEquals(2, pager.getCurrentItem());
  }

  @Test
  public void aNewSwipeUpAfterAnEarlierGestureLeavesPullToRefreshOn() throws Exception {
    page.setUserVisibleHint(true);
    idleUntil(() -> list(0) != null && list(0).getSwipeLayout() != null);
    SwipeToLoadLayout swipe = list(0).getSwipeLayout();
    // The listener is taken from the shadow and called directly, so the touches reach it without
    // going through view dispatch.
    View.OnTouchListener touch = shadowOf(swipe).getOnTouchListener();
    touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // The first gesture goes down at y=100 and moves up to y=90.
    touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 90, 0));
    IndexDdqNewFragment.scrollOffset = -50; // 场次栏已收起
    try {
      // 新手势从更低处开始并向上滑
      touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
      touch.onTouch(swipe, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 480, 0));
      // The new gesture starts at y=500 and moves up by 20 while the bar is collapsed, and
      // pull-to-refresh must still be enabled afterwards.
      assertTrue(swipe.isEnabled());
    } finally {
      // scrollOffset is static, so it is reset even if the assertion fails; otherwise later tests
      // would start with a collapsed bar.
      IndexDdqNewFragment.scrollOffset = 0;
    }
  }

  @Test
  public void refreshReloadsEmptyRoundShowsEmptyViewStoppedServerShowsErrorAndReloadWorks() throws Exception {
    // The server is stopped before the page becomes visible, so the first request fails and the
    // error view appears.
    server.stop();
    page.setUserVisibleHint(true);
    final View error = page.getView().findViewById(R.id.linear_net_error_reload);
    idleUntil(() -> error.getVisibility() == View.VISIBLE);

    // The new server is stored in the field so that tearDown stops it.
    server = TestSupport.startServer();
    page.getView().findViewById(R.id.btn_net_error_reload).performClick();
    idleUntil(() -> list(0) != null && list(0).getRecyclerView().getAdapter() != null
        && list(0).getRecyclerView().getAdapter().getItemCount() == 5);
    assertEquals(View.GONE, error.getVisibility());

    // 下拉刷新重新请求，并结束刷新动画
    final IndexDdqNewListFragment first = list(0);
    ((GoodsListAdapter) first.getRecyclerView().getAdapter()).setData(new ArrayList<>());
    final SwipeToLoadLayout swipe = first.getSwipeLayout();
    // Refreshing is switched on first, so seeing it turn off below proves that the fragment ended
    // the animation itself.
    swipe.setRefreshing(true);
    first.onRefresh();
    // The adapter was emptied just above, so getting back to five items proves that onRefresh
    // requested the list again.
    idleUntil(() -> !swipe.isRefreshing() && first.getRecyclerView().getAdapter().getItemCount() == 5);

    // 20:00 场没有商品
    page.getViewPager().setCurrentItem(3);
    // The 20:00 round has no goods, so its list must show the empty layout and keep the error
    // layout hidden.
    idleUntil(() -> list(3) != null && list(3).getEmptyLayout().getVisibility() == View.VISIBLE);
    assertTrue(list(3).getErrorLayout().getVisibility() == View.GONE);
  }
}
