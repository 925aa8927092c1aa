/*
 * Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, not served here):
 * decodes the first frame of the GIF (or any picture) and draws it; it does not animate.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(byte[] bytes) throws IOException {
        super((Resources) null, firstFrame(bytes));
    }

    private static Bitmap firstFrame(byte[] bytes) throws IOException {
        // Takes any picture; the library takes only GIFs.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        return bitmap;
    }
}
