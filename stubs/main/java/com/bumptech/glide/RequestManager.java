/*
 * Stand-in for com.bumptech.glide.RequestManager (Glide image loader, not served here):
 * keeps the default options and starts a request for a model.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    private final Context context;
    private RequestOptions options = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * model: an http(s) URL, a "file://" URL or path, a Uri, a File or a drawable resource id.
     */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, options, model);
    }
}
