/*
 * Runs the launcher screen with a signed-in user against the stub server. Tapping each bottom-bar
 * label must show its page with stub data, and recreation must restore the selected page. The back
 * key closes the home category grid before finishing, and a push intent brings the pager back to
 * home. Each test starts from a set-up activity whose home page already shows its first category
 * text. The shown page is taken to be the BaseChildFragment that is both visible and user-visible.
 */
package com.nordera.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.stub.ShopStubServer;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher: six pages behind the bottom bar, the back key, the push hand-over. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

  private ShopStubServer server;
  private ActivityController<IndexActivity> controller;
  private IndexActivity activity;

  @Before
  public void start() throws Exception {
    server = TestSupport.startServer();
    // The token is stored before the activity is built, so the pages load in the signed-in state
    // from the start.
    TestSupport.signIn(RuntimeEnvironment.getApplication(), "token-alice");
    controller = Robolectric.buildActivity(IndexActivity.class).setup();
    activity = controller.get();
    waitForText("女装");
  }

  @After
  public void stop() {
    server.stop();
  }

  private Fragment shownPage() {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      // Both checks are needed: a hidden fragment can keep a true user-visible hint, and a pager
      // page can be visible while its hint is false.
      if (f instanceof BaseChildFragment && f.isVisible() && f.getUserVisibleHint()) {
        return f;
      }
    }
    return null;
  }

  private static boolean hasText(View v, String text) {
    // Matches the exact text on a shown TextView; hidden views with the same text do not count.
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
      return true;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (hasText(((ViewGroup) v).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  private void waitForText(final String text) throws Exception {
    TestSupport.idleUntil(() -> shownPage() != null && hasText(shownPage().getView(), text));
  }

  /**
   * Labels are addressed by child position in the bottom bar, from 0 for home to 5 for the last
   * page.
   */
  private void tap(int label) {
    ((ViewGroup) activity.findViewById(R.id.index_bottom_bar)).getChildAt(label).performClick();
  }

  @Test
  public void eachBarLabelShowsItsPageWithItsData() throws Exception {
    // the home page is user-visible once its view exists: its float ad shows over it
    TestSupport.idleUntil(() -> activity.findViewById(R.id.linear_float_base).isShown());
    String[] pages = {"IndexHomeNewFragment", "IndexCategoryPro2Fg", "IndexNineNewFragment",
        "IndexDdqNewFragment", "IndexCollectFragment", "IndexPersonalCenterFragment"};
    String[] texts = {"女装", "美妆", "精选", "08:00", "夏季新款碎花连衣裙女", "爱丽丝"};
    // The labels are tapped from the last to the first, and each tap must show the matching page
    // class while the bar stays visible.
    for (int i = pages.length - 1; i >= 0; i--) {
      tap(i);
      waitForText(texts[i]);
      assertEquals(pages[i], shownPage().getClass().getSimpleName());
      assertTrue(activity.findViewById(R.id.index_bottom_bar).isShown());
    }
    // After all the taps, exactly one child page may hold a true user-visible hint.
    assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof BaseChildFragment && f.getUserVisibleHint()).count());
  }

  @Test
  public void aRecreatedLauncherKeepsTheRestoredPages() throws Exception {
    tap(4);
    waitForText("夏季新款碎花连衣裙女");
    // recreate() saves state, destroys the activity and rebuilds it; the field is reassigned
    // because the old instance is gone.
    controller.recreate();
    activity = controller.get();
    waitForText("夏季新款碎花连衣裙女");
    assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof BaseChildFragment && f.isVisible() && f.getUserVisibleHint()).count());
    assertEquals("IndexCollectFragment", shownPage().getClass().getSimpleName());
    assertTrue(((ViewGroup) activity.findViewById(R.id.index_bottom_bar)).getChildAt(4).isSelected());
    tap(0);
    waitForText("女装");
    assertEquals("IndexHomeNewFragment", shownPage().getClass().getSimpleName());
    // Only the restored collect page and the home page exist after the tap, so recreation did not
    // leave extra page fragments behind.
    assertEquals(2, activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof BaseChildFragment).count());
  }

  @Test
  public void backClosesTheHomeCategoryGridFirstThenLeaves() throws Exception {
    View pop = activity.findViewById(R.id.index_home_category_pop_base);
    activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
    assertTrue(pop.isShown());
    pressBack();
    // Advances main-looper time by 500 ms so that delayed work posted by the close runs before the
    // check.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    assertFalse(pop.isShown());
    assertFalse(activity.isFinishing());
    pressBack();
    assertTrue(activity.isFinishing());
  }

  private void pressBack() {
    // Back is sent as a down-and-up pair, the way a real key press arrives.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  @Test
  public void aPushIntentReachesTheHomePage() throws Exception {
    ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
    // Passing false switches without smooth scrolling, so the current item changes at once.
    pager.setCurrentItem(3, false);
    IntentDataBean bean = new IntentDataBean();
    bean.setType(13);
    // newIntent delivers the intent to the running activity as onNewIntent; only the pager's
    // return to item 0 is checked.
    controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
    assertEquals(0, pager.getCurrentItem());
  }
}
