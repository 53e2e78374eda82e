package com.nordera.shoppingguide.page.index.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.personal.bean.ModuleItemBean;

import java.util.List;

/**
 * 个人中心宫格：图标 + 标题
 */
public class PersonalModuleGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<ModuleItemBean> items;

    public PersonalModuleGridAdapter(Context context, List<ModuleItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ModuleItemBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_center_module, parent, false);
        }
        ModuleItemBean item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_module_title)).setText(item.getTitle());
        Glide.with(context).load(item.getIcon()).into((ImageView) convertView.findViewById(R.id.img_module_icon));
        return convertView;
    }
}
