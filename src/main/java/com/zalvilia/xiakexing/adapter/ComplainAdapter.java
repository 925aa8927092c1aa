/*
 * Shows a JSONArray of complaint reports as list rows. getView reuses or inflates a row, then
 * fills the plate, date header, status label, type and first image from the record at that
 * position, and attaches two click handlers. A tap on the row collects the record's non-empty
 * image URLs and opens the photo viewer. The share button passes the record's inform_id to the
 * OnShareListener. The constructor keeps the caller's array rather than a copy, and both handlers
 * read it again when clicked.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.listener.OnShareListener;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument, which may be null; getCount then reports zero rows.
     */
    private JSONArray mData = new JSONArray();
    /**
     * One list shared by all row click handlers; it is cleared at the start of each tap before it
     * is refilled.
     */
    private ArrayList<String> list = new ArrayList<String>();
    Context mContext;
    private String imgurl;
    private String img1;
    /**
     * Only the value "0" hides the share button; the default empty string lets it show for records
     * in status 4 or 5.
     */
    private String type = "";
    private String img;

    private LayoutInflater inflater;
    private OnShareListener mOnShareListener;

    public ComplainAdapter(Context context, JSONArray items) {
        this.mData = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnShareListener(OnShareListener mOnShareListener) {
        this.mOnShareListener = mOnShareListener;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.length() : 0;
    }

    @Override
    public JSONObject getItem(int p) {
        try {
            return mData.getJSONObject(p);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mycomplain_groupitem, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so that recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden at the start of every bind so a recycled row does not keep a share button from an
        // earlier record; only the status 4 and 5 branch can show it again.
        viewHolder.shareBtn.setVisibility(View.GONE);
        try {
            JSONObject jo = mData.getJSONObject(position);
            // Any missing key from here on throws JSONException, which skips the rest of this
            // block, so the row's remaining views keep what an earlier bind set.
            final String nowTime = Constant.timeLongConvert(jo.getString("inform_addtime"));
            L.i("hei=" + nowTime);
            // the date header is shown only for the first item of each day
            boolean showTime = nowTime != null;
            // If timeLongConvert returns null for this row, the header stays hidden and no
            // comparison is made.
            if (showTime && position > 0 && nowTime.equals(Constant.timeLongConvert(mData.getJSONObject(position - 1).getString("inform_addtime")))) {
                // Example: when rows 3 and 4 convert to the same date string, row 3 keeps its
                // header and row 4 hides it.
                showTime = false;
            }
            viewHolder.tvCarnumber.setText(jo.getString("inform_plate"));
            // tvTime is filled even when its container is hidden.
            viewHolder.IntoStore.setVisibility(showTime ? View.VISIBLE : View.GONE);
            viewHolder.tvTime.setText(nowTime);
            // Status "1" is first review, "4" and "5" are final review stages, and "3" and "6" are
            // rejections; any other value clears tvSure.
            String tv = jo.getString("inform_first_state");
            if ("1".equals(tv)) {
                viewHolder.tvSure.setText("初审核");
                viewHolder.tvSure.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
            } else if ("4".equals(tv) || "5".equals(tv)) {
                // Inside this branch tv is only "4" or "5", so anything other than "4" takes the
                // second label.
                viewHolder.tvSure.setText(tv.equals("4")?"待终审":"终审通过");
                viewHolder.tvSure.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                // hongbao 1 disables the button and gives it the other background; any other value
                // enables it. Without the key, the button keeps the state and background from the
                // row's previous bind.
                if (jo.has("hongbao")){
                    int aa = jo.getInt("hongbao");
                    if (!CheckUtils.isNull(aa)){

                        if (aa==1){
                            viewHolder.shareBtn.setEnabled(false);
                            viewHolder.shareBtn.setBackgroundResource(R.drawable.round_shape_novalue);
                        }else {
                            viewHolder.shareBtn.setEnabled(true);
                            viewHolder.shareBtn.setBackgroundResource(R.drawable.round_shape_value);
                        }
                    }
                }
                // The visibility set here does not depend on hongbao, so a disabled button can
                // still be shown.
                if (!"0".equals(type)){
                    viewHolder.shareBtn.setVisibility(View.VISIBLE);
                }

            } else if ("6".equals(tv) || "3".equals(tv)) {
                viewHolder.tvSure.setText("审核不过");
                viewHolder.tvSure.setTextColor(mContext.getResources().getColor(R.color.indicator_color));

            } else {
                // The colour is left untouched, so it stays whatever the row's last bind set.
                viewHolder.tvSure.setText("");
            }
            viewHolder.tvType.setText(jo.getString("type_name"));
            final JSONArray imageArray = jo.getJSONArray("inform_images");
            // With no images, ivAvatar is cleared so a recycled row shows no earlier picture.
            if (imageArray.length() != 0 ) {
                String firstImg = imageArray.getString(0);
                ImageLoaderUtils.display(mContext, viewHolder.ivAvatar, firstImg);
            } else {
                viewHolder.ivAvatar.setImageDrawable(null);
            }
            imgurl = Constant.getLocationURL(jo.getString("inform_local_coord"));

            // A new listener is set on every bind and captures this position, so a recycled view
            // always opens the images of its current record.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.clear();
                    JSONArray imageArray;
                    try {
                        // Re-reads the record from mData at tap time. If that read fails, the
                        // empty catch below leaves list empty.
                        imageArray = mData.getJSONObject(position).getJSONArray("inform_images");
                        for (int i = 0; i < imageArray.length(); i++) {
                            try {
                                String img = imageArray.getString(i);
                                // Empty entries are dropped; an entry that fails to read is
                                // skipped after its stack trace is printed.
                                if (!CheckUtils.isEmpty(img)){
                                    list.add(img);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {

                    }
                    // If no URL was collected, whether because there were no usable images or
                    // because the record could not be read, the tap does nothing.
                    if (CheckUtils.isEmpty(list)) {
                        return;
                    }
                    ActivityUtils.startPhotoActivity(mContext, 0, list);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try block, so the button gets a handler even when binding stopped
        // partway through a bad record.
        viewHolder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks up inform_id when clicked; if the key is missing, only a stack trace
                    // is printed and the listener is not called.
                    String informId = mData.getJSONObject(position).getString("inform_id");
                    L.i("informId="+informId);
                    if (!CheckUtils.isNull(mOnShareListener)) {
                        mOnShareListener.OnShareSucceed(informId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife.inject in the constructor; getView keeps it in
     * the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.share_btn)
        Button shareBtn;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.Into_store)
        LinearLayout IntoStore;
        @InjectView(R.id.iv_avatar)
        RoundedImageView ivAvatar;
        @InjectView(R.id.tv_carnumber)
        TextView tvCarnumber;
        @InjectView(R.id.tv_type)
        TextView tvType;
        @InjectView(R.id.ll_text)
        LinearLayout llText;
        @InjectView(R.id.tv_sure)
        TextView tvSure;
        @InjectView(R.id.investment_detil)
        LinearLayout investmentDetil;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
