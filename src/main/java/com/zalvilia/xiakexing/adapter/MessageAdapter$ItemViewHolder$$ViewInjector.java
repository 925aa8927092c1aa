/*
 * Binds the time and body text views of a message row holder and clears them again. inject fails
 * if either id is missing from the layout, and reset nulls both fields.
 */
package com.zalvilia.xiakexing.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvilia.xiakexing.R;

public class MessageAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAdapter.ItemViewHolder target, Object source) {
    target.messageTime = (TextView) finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageBody = (TextView) finder.findRequiredView(source, R.id.message_body, "field 'messageBody'");
  }

  public static void reset(MessageAdapter.ItemViewHolder target) {
    target.messageTime = null;
    target.messageBody = null;
  }
}
