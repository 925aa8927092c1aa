/*
 * Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, can't run here): the stand-in
 * shares without leaving the app, so a forwarded activity result has nothing to finish.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Empty; the SDK routes this result to the share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
