/*
 * Adapter for the records list on the "my Xiakeling" page. Each XiaKeLingBean becomes one row
 * showing its title, its time formatted by DateUtils, and a signed count of tokens. A ViewHolder
 * is stored as the row's tag so that recycled rows skip the findViewById lookups.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.utils.DateUtils;

import java.util.List;

/**
 * 我的侠客令页面的记录列表
 */
public class MoneyAdapter extends BaseAdapter {
    private Context mContext;
    private List<XiaKeLingBean> mList;

    public MoneyAdapter(Context context, List<XiaKeLingBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows and does not throw.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle. Its three text views are
        // looked up once and kept in the tag; a recycled row gets them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiakeling_record, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.record_title);
            holder.time = (TextView) convertView.findViewById(R.id.record_time);
            holder.num = (TextView) convertView.findViewById(R.id.record_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XiaKeLingBean bean = mList.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(DateUtils.timeLongConvert1(bean.getTime()));
        // Positive counts get an explicit "+", and negative counts already carry "-" from the
        // number itself. For example, 5 becomes "+5枚", -3 becomes "-3枚" and 0 becomes "0枚".
        holder.num.setText((bean.getNum() > 0 ? "+" : "") + bean.getNum() + "枚");
        return convertView;
    }

    /**
     * Caches a row's three text views so that getView can refill a recycled row directly.
     */
    static class ViewHolder {
        TextView title;
        TextView time;
        TextView num;
    }
}
