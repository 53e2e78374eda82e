/*
 * Tests the favourites fragment on a tall screen qualifier, because shownTitles reads only the
 * rows that are laid out as children and all six must fit. Each test starts a stub server and a
 * bare AppCompatActivity. It sets the sign-in state on that activity before show() attaches the
 * fragment and marks it visible, because being marked visible is what triggers either the login
 * prompt or the load. waitForItems then polls until the expected number of rows is shown and the
 * loading view is gone.
 */
package com.nordera.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.stub.ShopStubServer;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** 我的收藏挂在普通页面上，和桩服务器对话（屏幕够高，收藏全部显示） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class IndexCollectFragmentTest {

  private ShopStubServer server;
  /**
   * Kept because sign-in state and the started-activity checks both go through this activity.
   */
  private AppCompatActivity activity;
  private IndexCollectFragment page;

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

  /**
   * Must run after the sign-in state is set, because setUserVisibleHint(true) at the end is what
   * triggers the login check or the load.
   */
  private void show() {
    page = IndexCollectFragment.newInstance("collect");
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    page.setUserVisibleHint(true);
  }

  private View view(int id) {
    return page.getView().findViewById(id);
  }

  private String text(int id) {
    return ((TextView) view(id)).getText().toString();
  }

  private GoodsListAdapter adapter() {
    return (GoodsListAdapter) ((RecyclerView) view(R.id.swipe_target)).getAdapter();
  }

  /**
   * Also requires the loading view to be gone, so the assertions that follow do not race a load
   * that is still in progress.
   */
  private void waitForItems(final int count) throws Exception {
    TestSupport.idleUntil(new Callable<Boolean>() {
      @Override
      public Boolean call() {
        return shownTitles().size() == count && view(R.id.linear_loading).getVisibility() == View.GONE;
      }
    });
  }

  /**
   * Reads only the children that are attached, so rows off screen would be missing; the tall
   * qualifier on the class prevents that.
   */
  private List<String> shownTitles() {
    RecyclerView list = (RecyclerView) view(R.id.swipe_target);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_title)).getText().toString());
    }
    return titles;
  }

  @Test
  public void signedOutAsksForSignInOnceThenSignedInListsTheFavouritesWithTheirCounts() throws Exception {
    TestSupport.signOut(activity);
    show();
    // Signed out, becoming visible starts the login screen once and shows the not-logged-in panel
    // without a loading view.
    assertEquals(UserLoginActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals(View.VISIBLE, view(R.id.linear_not_login).getVisibility());
    assertEquals(View.GONE, view(R.id.linear_loading).getVisibility());
    page.setUserVisibleHint(false);
    page.setUserVisibleHint(true);
    // Hiding and showing the page again must not start the login screen a second time; null means
    // the queue of started activities is empty.
    assertNull(shadowOf(activity).getNextStartedActivity());

    TestSupport.signIn(activity, "token-alice");
    page.setUserVisibleHint(false);
    // After signing in, toggling visibility makes the page load the six favourites.
    page.setUserVisibleHint(true);
    waitForItems(6);

    assertEquals(View.GONE, view(R.id.linear_not_login).getVisibility());
    assertEquals(Arrays.asList("夏季新款碎花连衣裙女", "补水保湿面膜20片", "卸妆水500ml", "蓝牙无线耳机",
        "婴儿纯棉连体衣", "螺蛳粉3袋装"), shownTitles());
    assertEquals("6", text(R.id.tv_collect_all_num));
    // Six favourites in total, and two of them are counted as invalid.
    assertEquals("2", text(R.id.tv_collect_invalid_num));
  }

  @Test
  public void manageSelectsAllOrTheInvalidOnesAndDeleteRemovesThemFromTheNextLoad() throws Exception {
    TestSupport.signIn(activity, "token-alice");
    show();
    waitForItems(6);
    assertEquals(View.GONE, view(R.id.linear_collect_delete).getVisibility());

    view(R.id.tv_collect_manage).performClick();
    assertEquals(View.VISIBLE, view(R.id.linear_collect_delete).getVisibility());
    // Select-all joins the ids in display order; a second click clears the selection to an empty
    // string.
    view(R.id.checkbox_collect_all).performClick();
    assertEquals("g1,g11,g15,g26,g25,g19", adapter().getSelectedIds());
    view(R.id.checkbox_collect_all).performClick();
    assertEquals("", adapter().getSelectedIds());
    view(R.id.checkbox_collect_invalid).performClick();
    // Only g15 and g25 are invalid, the third and fifth rows.
    assertEquals("g15,g25", adapter().getSelectedIds());

    view(R.id.linear_collect_delete).performClick();
    // Deleting reloads the list, which drops those two rows and leaves four.
    waitForItems(4);
    assertEquals(Arrays.asList("夏季新款碎花连衣裙女", "补水保湿面膜20片", "蓝牙无线耳机", "螺蛳粉3袋装"), shownTitles());
    assertEquals("4", text(R.id.tv_collect_all_num));
    assertEquals("0", text(R.id.tv_collect_invalid_num));
    // Both counts are recomputed from the reload, and the manage button returns to its initial
    // label.
    assertEquals("管理", text(R.id.tv_collect_manage));
  }
}
