/*
 * Shows Authority entries as ListView rows with an optional picture, title, introduction, time and
 * a background colour. getView reuses a recycled row's ViewHolder through its tag and binds every
 * field on each call. Both the image and the background are set in every case, so a recycled row
 * never keeps the previous entry's state.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.entity.Authority;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UrgentListAdapter extends BaseAdapter {

    private List<Authority> list;
    private Context mContext;

    public UrgentListAdapter(List<Authority> list, Context context) {
        this.list = list;
        this.mContext = context;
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
        // The position doubles as the id, so ids follow the index and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler=null;
        if(convertView == null) {
            // Inflating with a null root drops the XML root's layout parameters; the ListView
            // supplies its own.
            convertView=LayoutInflater.from(mContext).inflate(R.layout.urgent_list_adapter_layout,null);
            hodler=new ViewHolder(convertView);
            convertView.setTag(hodler);
        }else {
            hodler=(ViewHolder)convertView.getTag();
        }
        Authority urgentviewentity = list.get(position);
        // The image is loaded only when pic is non-empty. Otherwise the image view is cleared.
        if(urgentviewentity.getPic() != null && !"".equals(urgentviewentity.getPic())){
            ImageLoader.getInstance().displayImage(urgentviewentity.getPic(),hodler.image);
        }else {
            // Cancelling matters here: a load started while this row showed another entry could
            // otherwise finish later and put that picture back.
            ImageLoader.getInstance().cancelDisplayTask(hodler.image);
            hodler.image.setImageDrawable(null);
        }
        hodler.titleText.setText(urgentviewentity.getAuth_title());
        hodler.valueText.setText(urgentviewentity.getAuth_introduce());
        hodler.timeText.setText(urgentviewentity.getAuth_add_time());
        // A weidu of exactly 1 gives a white background. Any other value, 0 for example, gives the
        // activity_bg colour.
        if(urgentviewentity.getWeidu() == 1) {
            hodler.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            hodler.backLayout.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        }
        return convertView;
    }



    /**
     * Field names and types must match the ids in urgent_list_adapter_layout. The fields stay
     * non-private so the injector can assign them.
     */
    static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;
        @InjectView(R.id.title_text)
        TextView titleText;
        @InjectView(R.id.time_text)
        TextView timeText;
        @InjectView(R.id.value_text)
        TextView valueText;
        @InjectView(R.id.back_layout)
        LinearLayout backLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
