/*
 * Stand-in for com.bumptech.glide.RequestBuilder (Glide image loader, not served here):
 * loads its model into an ImageView. Resource ids are set at once; URLs, files and video frames
 * are read on a background thread and shown on the main thread, unless the view has been given
 * another request meanwhile.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final int MAX_SIDE = 1024;
    private static final Map<ImageView, RequestBuilder> CURRENT = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "glide-load");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final RequestOptions options;
    private final Object model;

    RequestBuilder(Context context, RequestOptions options, Object model) {
        this.context = context;
        this.options = options;
        this.model = model;
    }

    public void into(final ImageView view) {
        CURRENT.put(view, this);
        if (options.isCenterCrop()) {
            // This changes the view's scale type for good, whereas Glide's centerCrop crops the
            // bitmap and leaves the view as it was.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (options.getPlaceholder() != 0) {
            view.setImageResource(options.getPlaceholder());
        }
        // Nothing is cached: each into() fetches and decodes again, where Glide serves repeats
        // from its memory and disk caches.
        POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // A replaced load still runs to the end and its bitmap is dropped here, whereas
                // Glide cancels the request it replaces.
                if (CURRENT.get(view) != this) {
                    return;
                }
                CURRENT.remove(view);
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (options.getError() != 0) {
                    view.setImageResource(options.getError());
                }
            });
        });
    }

    private Bitmap decode() throws Exception {
        if (model == null) {
            return null;
        }
        String s = model.toString();
        if (s.startsWith("http://") || s.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(s).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, o);
                o.inSampleSize = sampleSize(o);
                o.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(data, 0, data.length, o);
            } finally {
                connection.disconnect();
            }
        }
        if (model instanceof Uri && "content".equals(((Uri) model).getScheme())) {
            try (InputStream in = context.getContentResolver().openInputStream((Uri) model)) {
                return BitmapFactory.decodeStream(in);
            }
        }
        String path = model instanceof Uri ? ((Uri) model).getPath()
                : model instanceof File ? ((File) model).getPath()
                : s.startsWith("file://") ? s.substring("file://".length()) : s;
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth > 0 && o.outHeight > 0) {
            o.inSampleSize = sampleSize(o);
            o.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, o);
        }
        // Not a picture: take the video frame at the asked time (in microseconds).
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(options.getFrame());
        } finally {
            retriever.release();
        }
    }

    private static int sampleSize(BitmapFactory.Options o) {
        int size = 1;
        // The loop halves until the longer side is at most 1024 px whatever the view size; for
        // example, 3000 px gives 4, which decodes to 750 px. Glide samples to the view instead.
        while (Math.max(o.outWidth, o.outHeight) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }
}
