/*
 * Tests the category page fragment hosted in a plain activity. It checks one vertical tab per
 * level-1 category from shop-data.json and the shown pager page's level-2 grid. It also checks
 * that tab taps and paging stay in sync, the width split between tabs and pager, the hot search
 * word, and the net error view with reload. The fragment keeps static fields and a static
 * bindCategoryTabs, which the tests read and call directly, and removing it must null those
 * fields.
 */
package com.nordera.shoppingguide.page.index.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dataoke.shoppingguide.app784751.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nordera.shoppingguide.TestSupport;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.nordera.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.nordera.shoppingguide.page.search.SearchActivity;
import com.nordera.shoppingguide.stub.ShopStubServer;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category page hosted as the launcher hosts it (made user-visible after its view exists). */
@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro2FgTest {

  /**
   * Started in the field initializer, so every test instance has its own server before its test
   * method runs.
   */
  private ShopStubServer server = TestSupport.startServer();
  private AppCompatActivity activity;
  private IndexCategoryPro2Fg fg;
  private View page;

  @After
  public void tearDown() {
    server.stop();
  }

  private void open() {
    activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    fg = IndexCategoryPro2Fg.newInstance();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fg).commitNow();
    // The hint is set only after commitNow has created the view.
    fg.setUserVisibleHint(true);
    page = fg.getView();
  }

  private ViewGroup tabs() {
    // The vertical tab layout wraps its TabViews in a single container, so the tabs are the
    // children of child 0.
    return (ViewGroup) ((ViewGroup) page.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
  }

  /** Title and level-2 names of the pager page the adapter marks as the shown one. */
  private List<String> shownPage() {
    List<String> texts = new ArrayList<>();
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      // Only the pager page with a true hint is read: its title first, then each grid item's
      // title, so the list lines up with names().
      if (f instanceof CategoryLevel2Fg && f.getUserVisibleHint()) {
        texts.add(((TextView) f.getView().findViewById(R.id.tv_category_level2_title)).getText().toString());
        ViewGroup grid = f.getView().findViewById(R.id.grid_category_level2);
        for (int i = 0; i < grid.getChildCount(); i++) {
          texts.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_item_title)).getText().toString());
        }
      }
    }
    return texts;
  }

  /**
   * Builds the expected list in the same order: the level-1 name followed by each level-2 name.
   */
  private static List<String> names(CategoryLevel1 level1) {
    List<String> texts = new ArrayList<>();
    texts.add(level1.getName());
    for (CategoryLevel2 level2 : level1.getChildren()) {
      texts.add(level2.getName());
    }
    return texts;
  }

  private static float weight(View v) {
    return ((LinearLayout.LayoutParams) v.getLayoutParams()).weight;
  }

  @Test
  public void tabsAreTheLevel1CategoriesAndATabShowsItsLevel2() throws Exception {
    Gson gson = new Gson();
    JsonObject data = gson.fromJson(new InputStreamReader(getClass().getResourceAsStream("/shop-data.json"), "UTF-8"), JsonObject.class);
    List<CategoryLevel1> cates = gson.fromJson(data.get("cates"), new TypeToken<List<CategoryLevel1>>() {}.getType());
    // The hot search words go into the static list before the page opens; the entry with assign 1
    // is the one the search box must show.
    IndexHomePresenter.hotSearchList = gson.fromJson("[{name:'连衣裙',assign:0},{name:'防晒霜',assign:1}]",
        new TypeToken<List<com.nordera.shoppingguide.model.db.Goods_Search_Hot_New>>() {}.getType());
    open();
    TestSupport.idleUntil(() -> page.findViewById(R.id.linear_category_base).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
    assertEquals(cates.size(), tabs().getChildCount());
    for (int i = 0; i < cates.size(); i++) {
      assertEquals(cates.get(i).getName(), ((TabView) tabs().getChildAt(i)).getTitleView().getText().toString());
    }
    // Waits for more than the title alone, so the level-2 grid already has items.
    TestSupport.idleUntil(() -> shownPage().size() > 1);
    assertEquals(names(cates.get(0)), shownPage());

    // a tab tap moves the pager; paging selects the tab
    tabs().getChildAt(2).performClick();
    TestSupport.idleUntil(() -> shownPage().size() > 1 && shownPage().get(0).equals(cates.get(2).getName()));
    assertEquals(names(cates.get(2)), shownPage());
    // Paging through the static pager must check tab 4 and uncheck tab 2.
    IndexCategoryPro2Fg.categoryViewPager.setCurrentItem(4);
    assertTrue(((TabView) tabs().getChildAt(4)).isChecked());
    assertTrue(!((TabView) tabs().getChildAt(2)).isChecked());

    // some level-1 has an image: 30/70, none has: 25/75
    View tabLayout = page.findViewById(R.id.tab_layout_category_level1);
    View pager = page.findViewById(R.id.vertical_viewpager_category_level1);
    assertEquals(0.30f, weight(tabLayout), 0.001f);
    assertEquals(0.70f, weight(pager), 0.001f);
    // Rebinding the same views with one empty image string and one missing image switches the
    // split to 25/75, so an empty string counts as no image.
    IndexCategoryPro2Fg.bindCategoryTabs(gson.<List<CategoryLevel1>>fromJson("[{name:'A',image:''},{name:'B'}]",
        new TypeToken<List<CategoryLevel1>>() {}.getType()));
    assertEquals(0.25f, weight(tabLayout), 0.001f);
    assertEquals(0.75f, weight(pager), 0.001f);

    // the search box shows the hot word with assign 1 and opens the search screen with it
    assertEquals("防晒霜", ((TextView) page.findViewById(R.id.tv_search_keyword)).getText().toString());
    page.findViewById(R.id.linear_title_search_bac).performClick();
    // The started intent is replayed into a real SearchActivity to check that the keyword arrives
    // in its edit box.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    assertEquals("防晒霜", ((TextView) search.findViewById(R.id.edit_search_keyword)).getText().toString());
  }

  @Test
  public void aDestroyedPageLeavesNoViewsOrActivityBehind() throws Exception {
    open();
    TestSupport.idleUntil(() -> page.findViewById(R.id.linear_category_base).getVisibility() == View.VISIBLE);
    // commitNow runs the removal callbacks synchronously. Afterwards every static reference must
    // be null, so no activity or view outlives the page.
    activity.getSupportFragmentManager().beginTransaction().remove(fg).commitNow();
    assertNull(IndexCategoryPro2Fg.hostActivity);
    assertNull(IndexCategoryPro2Fg.categoryViewPager);
    assertNull(IndexCategoryPro2Fg.categoryTabLayout);
    assertNull(IndexCategoryPro2Fg.level2Adapter);
  }

  @Test
  public void serverDownShowsNetErrorAndReloadFillsThePage() throws Exception {
    // The server is stopped before open, so the first category request fails.
    server.stop();
    open();
    View error = page.findViewById(R.id.linear_net_error_reload);
    TestSupport.idleUntil(() -> error.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());
    // The content stays INVISIBLE, not GONE, while the error view is shown.
    assertEquals(View.INVISIBLE, page.findViewById(R.id.linear_category_base).getVisibility());

    // The new server gets a fresh port, and startServer also updates shop.api.url, so the reload
    // reaches it.
    server = TestSupport.startServer();
    page.findViewById(R.id.btn_net_error_reload).performClick();
    TestSupport.idleUntil(() -> page.findViewById(R.id.linear_category_base).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, error.getVisibility());
    assertTrue(tabs().getChildCount() > 0);
  }
}
