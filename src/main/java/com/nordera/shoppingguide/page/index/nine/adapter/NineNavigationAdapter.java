/*
 * Recycler adapter for the 9.9 top navigation. It keeps its own copy of the nav items and binds
 * each one to an image loaded with Glide and a title. On tap it starts NineGatherGoodsListActivity
 * with the item's title and tag as extras. The presenter replaces the whole list through setData.
 */
package com.nordera.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.nordera.shoppingguide.page.index.nine.bean.NineNavBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 9.9 顶部导航：图片 + 标题，点击打开该集合的商品列表
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.NavViewHolder> {

    private final Context context;
    private final List<NineNavBean> navList = new ArrayList<>();

    public NineNavigationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NineNavBean> list) {
        // Copies the items into navList, so later adds or removes on the caller's list do not show
        // up here, then redraws every row. An empty list leaves the adapter with no rows.
        navList.clear();
        navList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return navList.size();
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false, because RecyclerView adds the row to the parent
        // itself.
        return new NavViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(NavViewHolder holder, int position) {
        // Declared final so the click listener captures the item bound at this position.
        final NineNavBean nav = navList.get(position);
        Glide.with(context).load(nav.getImage()).into(holder.imgPic);
        holder.tvTitle.setText(nav.getTitle());
        // A new listener is set on every bind, replacing the one left over from the row's previous
        // item when views are recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
                intent.putExtra("intent_title", nav.getTitle());
                // intent_tag is read back by NineGatherGoodsPresenter to form its group; for
                // example, tag abc gives gather_abc.
                intent.putExtra("intent_tag", nav.getTag());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the two child views so binding does not search the row again.
     */
    static class NavViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgPic;
        final TextView tvTitle;

        NavViewHolder(View itemView) {
            super(itemView);
            imgPic = (ImageView) itemView.findViewById(R.id.img_nine_nav_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_nine_nav_title);
        }
    }
}
