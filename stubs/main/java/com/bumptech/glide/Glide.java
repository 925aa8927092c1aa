/*
 * Stand-in for com.bumptech.glide.Glide (Glide image loader, not served here):
 * the members this app calls. Glide.with(context) gives a RequestManager for that context.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * Not tied to the context's lifecycle, unlike Glide.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
