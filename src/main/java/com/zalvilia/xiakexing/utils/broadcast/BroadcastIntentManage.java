/*
 * Wraps system broadcasts for a single action. send forwards an Intent built by the caller,
 * receiver registers a receiver that hands each matching Intent to the listener, and unregister
 * removes it. Only one receiver is held, so unregister must be called before receiver is called
 * again.
 */
package com.zalvilia.xiakexing.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastIntentManage {
    private BroadcastReceiver receiver;

    // 发送一个广播
    public void send(Context mContext, Intent intent) {
        // A null context is ignored rather than throwing.
        if (mContext != null) {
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
                listener.onReceiver(intent);
            }
        };
        mContext.registerReceiver(receiver, intentFilter);

    }

    // 注销
    public void unregister(Context mContext) {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }

    }

    public interface onBroadcastListener {

        void onReceiver(Intent intent);

    }
}
