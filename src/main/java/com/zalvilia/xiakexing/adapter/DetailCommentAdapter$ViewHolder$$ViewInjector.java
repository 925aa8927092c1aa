/*
 * Binds the four view fields of DetailCommentAdapter.ViewHolder (avatar, nickname, time and
 * message) to views in a comment row by resource id, and clears them again. inject must run before
 * the holder is used; reset nulls each field.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;

public class DetailCommentAdapter$ViewHolder$$ViewInjector {
    /**
     * Each view is required, so a comment layout missing one of these ids fails here, naming the
     * field.
     */
    public static void inject(ButterKnife.Finder finder, final DetailCommentAdapter.ViewHolder target, Object source) {
        target.memberAvatar = (RoundedImageView) finder.findRequiredView(source, R.id.member_avatar, "field 'memberAvatar'");
        target.memberNickname = (TextView) finder.findRequiredView(source, R.id.member_nickname, "field 'memberNickname'");
        target.commentTime = (TextView) finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
        target.commentMessage = (TextView) finder.findRequiredView(source, R.id.comment_message, "field 'commentMessage'");
    }

    public static void reset(DetailCommentAdapter.ViewHolder target) {
        target.memberAvatar = null;
        target.memberNickname = null;
        target.commentTime = null;
        target.commentMessage = null;
    }
}
