/*
 * Downloads an image over HTTP and decodes it into a Bitmap. It returns null when the URL is
 * malformed, is not HTTP, the request fails, or the bytes are not a decodable image.
 */
package com.zalvilia.xiakexing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class BitmapHelp {
    public Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            int length = ((HttpURLConnection) conn).getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            // 长度未知时（-1）使用默认缓冲区大小
            BufferedInputStream bis = new BufferedInputStream(is, length > 0 ? length : 8192);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
}
