/*
 * Shows one of six pages chosen from the bottom bar, where child i of the bar maps to page i of
 * `pages` and of `createPage`. `showPage` hides the current page, then adds or shows the target in
 * one transaction and moves the bar selection and the user-visible hint to the target. Pages are
 * added with the tag "page" + index, so `onCreate` can pick up the fragments the system restores,
 * and `onStart` then shows whichever of them was visible. Back key presses and new intents go to
 * the page that is currently shown.
 */
package com.nordera.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.nordera.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.nordera.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.nordera.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.nordera.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.nordera.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 首页：底部栏切换 首页 / 分类 / 9.9 / 抢购 / 收藏 / 我的 六个页面
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Indexed like the bottom bar children; a slot stays null until that page is first shown or
     * restored.
     */
    private final BaseChildFragment[] pages = new BaseChildFragment[6];
    private ViewGroup bottomBar;
    /**
     * -1 means no page has been shown yet; `onStart` uses this to show a page only once.
     */
    private int current = -1;
    /**
     * Stays 0 on a fresh start, so the home page comes first; after recreation it is the last
     * restored page that was not hidden.
     */
    private int restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        bottomBar = (ViewGroup) findViewById(R.id.index_bottom_bar);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            // Every child shares this listener, and `onClick` maps a tap by `indexOfChild`, so the
            // order of the bar's children must match the page indices.
            bottomBar.getChildAt(i).setOnClickListener(this);
        }
        // 重建后沿用系统恢复的页面，仍显示原先显示的那一页
        for (int i = 0; i < pages.length; i++) {
            // The tag must match the one used in `showPage`'s add, or restored pages are not found
            // and a second copy would be added.
            pages[i] = (BaseChildFragment) getSupportFragmentManager().findFragmentByTag("page" + i);
            if (pages[i] != null && !pages[i].isHidden()) {
                restored = i;
            }
        }
    }

    /** 首页在此显示：此时页面的布局随即创建，置为可见时已可加载 */
    @Override
    protected void onStart() {
        super.onStart();
        // Later `onStart` calls, such as after returning from another screen, keep the current
        // page instead of resetting it.
        if (current < 0) {
            showPage(restored);
        }
    }

    @Override
    public void onClick(View v) {
        showPage(bottomBar.indexOfChild(v));
    }

    /** 显示第index页，页面首次显示时创建；显示后置为用户可见以触发懒加载 */
    public void showPage(int index) {
        // Tapping the tab that is already shown does nothing, so the page is not hidden and shown
        // again and its hint is not toggled.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(pages[current]);
            // Clearing the hint tells the outgoing page it is no longer the one on screen.
            pages[current].setUserVisibleHint(false);
            bottomBar.getChildAt(current).setSelected(false);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            transaction.add(R.id.index_page_container, pages[index], "page" + index);
        } else {
            transaction.show(pages[index]);
        }
        // `commitNow` applies the add or show before returning, so the page is in place when the
        // visible hint is set below.
        transaction.commitNow();
        current = index;
        bottomBar.getChildAt(index).setSelected(true);
        pages[index].setUserVisibleHint(true);
    }

    private BaseChildFragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("home");
            case 1:
                return IndexCategoryPro2Fg.newInstance();
            case 2:
                return IndexNineNewFragment.newInstance("nine");
            case 3:
                return IndexDdqNewFragment.newInstance("ddq");
            case 4:
                return IndexCollectFragment.newInstance("collect");
            default:
                // The default covers index 5 and any other value.
                return IndexPersonalCenterFragment.newInstance("personal");
        }
    }

    /** 返回键先交给当前页面，页面可留下它（如首页关闭类目弹窗） */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean keep;
        // Pages return true to keep the key. Index 4 has no case, so it falls to the default:
        // `keep` is false and the activity handles back normally.
        switch (current) {
            case 0:
                keep = IndexHomeNewFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                keep = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case 2:
                keep = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                keep = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case 5:
                keep = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                break;
            default:
                keep = false;
                break;
        }
        // The activity's own handling runs only when the page did not keep the key.
        return keep || super.onKeyDown(keyCode, event);
    }

    /** 推送等新的Intent交给当前页面 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // `setIntent` runs first so that later `getIntent` calls return the new intent, not the
        // launch one.
        setIntent(intent);
        pages[current].onNewIntent(intent);
    }
}
