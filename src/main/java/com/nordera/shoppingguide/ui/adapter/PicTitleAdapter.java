/*
 * Fills a grid of cells, each a title text and an image that Glide loads from the pics entry at
 * the same index. The cell count follows titles, so pics must be at least as long.
 */
package com.nordera.shoppingguide.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;

import java.util.List;

/**
 * 宫格：图片 + 名称（二级分类、个人中心的工具）
 */
public class PicTitleAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> titles;
    private final List<String> pics;

    public PicTitleAdapter(Context context, List<String> titles, List<String> pics) {
        this.context = context;
        this.titles = titles;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when the grid passes one, and item_pic_title is inflated only
        // for new cells. Both views are rewritten on every call, and Glide replaces any earlier
        // load into the same ImageView, so a reused cell does not keep another item's text or
        // picture.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_title, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_title)).setText(titles.get(position));
        Glide.with(context).load(pics.get(position)).into((ImageView) convertView.findViewById(R.id.img_item_pic));
        return convertView;
    }
}
