/*
 * Downloads a GIF over HTTP on a background thread and shows it in one GifImageView. The view's
 * tag holds the loader currently working for it: starting a new loader cancels the previous one,
 * and a finished load clears the tag. A cancelled loader that still produced a drawable puts it
 * into GifUtil's shared cache under its URL, so GifUtil.loadImage can later show it without
 * downloading.
 */
package com.zalvilia.xiakexing.utils;

import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifImageLoader extends AsyncTask<String, Void, GifDrawable> {
    /**
     * Set from the first execute argument in doInBackground and used as the cache key in
     * onCancelled.
     */
    private String url;

    private GifImageView gifImageView;//GifView被回收了就没办法用了,所以需要cancel掉

    public GifImageLoader(GifImageView gifImageView) {
        this.gifImageView = gifImageView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // cancel(false) does not interrupt the old download; it only routes the old task's result
        // to onCancelled instead of onPostExecute, so that result can no longer overwrite this
        // view.
        GifImageLoader asyncTask = (GifImageLoader) gifImageView.getTag();
        if (asyncTask != null) {
            asyncTask.cancel(false);
        }
        gifImageView.setTag(this);
    }

    @Override
    protected GifDrawable doInBackground(String... params) {
        url = params[0];
        //网络获取图片
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            // Any status other than 200, or an IOException, yields null, so nothing is drawn.
            if (connection.getResponseCode() == 200) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads the body in 10 KB chunks into memory because the GifDrawable is built from
                // the complete byte array.
                byte[] bytes = new byte[1024 * 10];
                int len = -1;
                while ((len = inputStream.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                byte[] imageData = out.toByteArray();
                GifDrawable gifFromBytes = new GifDrawable(imageData);
                return gifFromBytes;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(GifDrawable gifImageDrawable) {
        super.onPostExecute(gifImageDrawable);
        if (gifImageDrawable != null) {
            try {
                gifImageView.setImageDrawable(gifImageDrawable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Clears the tag even when the result was null, so a later loader finds no task to cancel.
        gifImageView.setTag(null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onCancelled(GifDrawable gifImageDrawable) {
        //加载完成后被取消,结果放入缓存
        if (gifImageDrawable != null) {
            GifUtil.cache.put(url, gifImageDrawable);
        }
    }
}
