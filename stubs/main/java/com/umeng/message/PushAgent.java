/*
 * Stand-in for com.umeng.message.PushAgent (Umeng push SDK, can't run here): records each call
 * (stubdata.StubRecord) and answers success to the callback on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stubdata.StubRecord;

/**
 * In this stub, nothing reaches a push service, unlike the real SDK: each call is only recorded,
 * and callbacks always report success.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        StubRecord.add("push onAppStart");
    }

    public void enable(final IUmengCallback callback) {
        StubRecord.add("push enable");
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        StubRecord.add("push addAlias " + alias + " " + type);
        answer(callback, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        StubRecord.add("push deleteAlias " + alias + " " + type);
        answer(callback, "alias deleted");
    }

    private void answer(final UTrack.ICallBack callback, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, message);
            }
        });
    }
}
