/*
 * Handles system broadcasts by action only. send builds an Intent that carries just the action,
 * and the listener is notified without the Intent, so no extras reach it. receiver keeps one
 * registration in the field; unregister clears it and does nothing when none is held.
 */
package com.zalvilia.xiakexing.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastManage {
    private onBroadcastListener listener;
    private BroadcastReceiver receiver;

    // 发送一个广播
    public void send(Context mContext, String strAction) {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setAction(strAction);
            mContext.sendBroadcast(intent);
        }
    }

    // 接收一个广播
    public void receiver(Context mContext, String strAction, onBroadcastListener listener) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(strAction);
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceiver();
            }
        };
        mContext.registerReceiver(receiver, intentFilter);

    }

    // 注销
    public void unregister(Context mContext) {
        // Nulling the field makes a second unregister call harmless instead of letting Context
        // throw IllegalArgumentException.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    public interface onBroadcastListener {

        void onReceiver();

    }
}
