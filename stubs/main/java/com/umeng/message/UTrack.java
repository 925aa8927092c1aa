/*
 * Stand-in for com.umeng.message.UTrack (Umeng push SDK, can't run here): only its callback type.
 */
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
