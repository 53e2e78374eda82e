/*
 * Shows one first-level category: its name as a title and a grid of its second-level categories;
 * tapping one records a stat event and opens a search for that name. `newInstance` flattens the
 * children into two parallel string lists stored in the fragment arguments, together with the
 * title and the stat page name. `initViews` reads the arguments back after inflating, and
 * `initData` binds the views from those fields. Because the data lives in the arguments rather
 * than in constructor fields, a fragment recreated by the system can rebuild itself from them.
 */
package com.nordera.shoppingguide.page.index.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.nordera.shoppingguide.ui.adapter.PicTitleAdapter;
import com.nordera.shoppingguide.ui.fragment.base.BaseFragment;
import com.nordera.shoppingguide.util.intent.IntentUtil;
import com.nordera.shoppingguide.util.stat.track.event.PageStatBuilder;

import java.util.ArrayList;

/**
 * 超级分类的一页：一级分类名 + 它的二级分类（图片、名称），点二级分类按名称搜索
 */
public class CategoryLevel2Fg extends BaseFragment {

    private String title;
    private String pageName;
    /**
     * `names` and `images` are parallel: the same index always refers to the same second-level
     * entry, because both are filled in one loop.
     */
    private ArrayList<String> names;
    private ArrayList<String> images;

    public static CategoryLevel2Fg newInstance(CategoryLevel1 level1, String pageName) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        // Null children give two empty lists, so the grid shows nothing and no click can reach
        // `names.get`.
        if (level1.getChildren() != null) {
            for (CategoryLevel2 level2 : level1.getChildren()) {
                names.add(level2.getName());
                images.add(level2.getImage());
            }
        }
        Bundle args = new Bundle();
        args.putString("level1_name", level1.getName());
        args.putString("page_name", pageName);
        args.putStringArrayList("level2_names", names);
        args.putStringArrayList("level2_images", images);
        CategoryLevel2Fg fg = new CategoryLevel2Fg();
        fg.setArguments(args);
        return fg;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields filled here are read by `initData`, so this must run first.
        rootView = inflater.inflate(R.layout.fragment_category_level2, container, false);
        Bundle args = getArguments();
        title = args.getString("level1_name");
        pageName = args.getString("page_name");
        names = args.getStringArrayList("level2_names");
        images = args.getStringArrayList("level2_images");
    }

    @Override
    protected void initData() {
        ((TextView) rootView.findViewById(R.id.tv_category_level2_title)).setText(title);
        GridView grid = (GridView) rootView.findViewById(R.id.grid_category_level2);
        grid.setAdapter(new PicTitleAdapter(activity, names, images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's position indexes `names` directly, because the adapter was built from
                // the same list.
                String name = names.get(position);
                // The click is recorded before navigating, under the page name passed in by the
                // pager adapter.
                PageStatBuilder.recordEvent(activity.getApplicationContext(), "click", name, pageName, "normal", null);
                IntentUtil.startSearch(activity, "intent_search_from_category",
                        PageStatBuilder.buildPageName(false, pageName, name), name);
            }
        });
    }
}
