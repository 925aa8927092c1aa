/*
 * Renders a list of DetilsComment entries, each showing the author's avatar, nickname, comment
 * time and message. The list, context and inflater come from BaseListAdapter. getView reuses
 * recycled rows through their tagged ViewHolder and rewrites all four views on every call.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.entity.DetilsComment;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;

import java.util.List;

public class DetailCommentAdapter extends BaseListAdapter<DetilsComment> {

   public DetailCommentAdapter(Context context, List<DetilsComment> list) {
        super(context, list);
    }

    /**
     * All four views are written on every call, so a recycled row never keeps text or an image
     * from an earlier comment.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            // Inflating with the parent but attachToRoot false applies the parent's layout
            // parameters without adding the row, which the list does itself.
            convertView = mInflater.inflate(R.layout.adapter_detail_comment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DetilsComment news = getItem(position);
        // The entry's flag selects the value shown: getComment_time when set, otherwise getTime.
        if (news.isBoolean()){
            holder.commentTime.setText(news.getComment_time());
        }else {
            holder.commentTime.setText(news.getTime());
        }
        holder.commentMessage.setText(news.getComment_message());
        holder.memberNickname.setText(news.getMember_nickname());
        // Loading the avatar on every bind replaces any image left from the row's previous
        // comment.
        ImageLoaderUtils.display(mContext,holder.memberAvatar,news.getMember_avatar());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.member_avatar)
        RoundedImageView memberAvatar;
        @InjectView(R.id.member_nickname)
        TextView memberNickname;
        @InjectView(R.id.comment_time)
        TextView commentTime;
        @InjectView(R.id.comment_message)
        TextView commentMessage;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
