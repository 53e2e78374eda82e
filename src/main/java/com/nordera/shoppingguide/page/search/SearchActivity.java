/*
 * Fills the search box with the keyword extra, then shows the from extra with the stat params
 * appended after a dot separator when they are present. Example: from 首页 with params a=1 shows 首页
 * · a=1; a missing from extra shows as the text null.
 */
package com.nordera.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;

/**
 * 搜索页：搜索框填入带来的关键词，下方显示从哪里打开
 */
public class SearchActivity extends AppCompatActivity {

    public static final String EXTRA_FROM = "intent_search_from";
    public static final String EXTRA_PAGE_STAT_PARAMS = "intent_page_stat_params";
    public static final String EXTRA_KEYWORD = "intent_search_keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        EditText editKeyword = (EditText) findViewById(R.id.edit_search_keyword);
        if (!TextUtils.isEmpty(keyword)) {
            editKeyword.setText(keyword);
            // Puts the cursor at the end so that typing continues the keyword.
            editKeyword.setSelection(keyword.length());
        }
        String pageStatParams = getIntent().getStringExtra(EXTRA_PAGE_STAT_PARAMS);
        ((TextView) findViewById(R.id.tv_search_from)).setText(getIntent().getStringExtra(EXTRA_FROM)
                + (TextUtils.isEmpty(pageStatParams) ? "" : " · " + pageStatParams));
    }
}
