/*
 * Lists shop items with an image, a name, the token cost and a reference price. Each
 * XiakelingShopBean fills one row.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.bean.XiakelingShopBean;

import java.util.List;

/**
 * 侠客令商城列表：图片、名称、侠客令和参考价
 */
public class XiakelingShopAdapter extends BaseAdapter {
    private List<XiakelingShopBean> list;
    private LayoutInflater inflater;

    public XiakelingShopAdapter(List<XiakelingShopBean> list, Context context) {
        this.list = list;
        // The inflater is built once here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_xiakeling_shop, parent, false);
        }
        XiakelingShopBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.shop_image)).setImageResource(bean.getTitleImage());
        ((TextView) convertView.findViewById(R.id.shop_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.shop_xiakeling)).setText("侠客令：" + bean.getXiakeling() + "枚");
        ((TextView) convertView.findViewById(R.id.shop_price)).setText("参考价：¥ " + bean.getPrice());
        return convertView;
    }
}
