/*
 * Stand-in for top.zibin.luban.Luban (Luban image compressor, not served here): on a background
 * thread it scales the picture down to at most 1280 pixels on its longer side and writes it as a
 * JPEG (quality 60) to a new file in the cache dir, then reports on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart());
        new Thread(() -> {
            try {
                final File result = compress();
                main.post(() -> listener.onSuccess(result));
            } catch (final Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (!file.isFile() || options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("cannot read picture " + file);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // A fixed longest-side limit; the library instead picks the sample size from the ratio of
        // the picture's sides.
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode picture " + file);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.mkdirs() && !dir.isDirectory()) { // another photo being compressed may have just made it
            throw new IOException("cannot make " + dir);
        }
        File out = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
