/*
 * Stand-in for alximageloader.AlxImageLoader (AlxImageLoader photo picker module, not served
 * here): the app only makes one for its context.
 */
package alximageloader;

import android.content.Context;

public class AlxImageLoader {

    private final Context context;

    public AlxImageLoader(Context context) {
        this.context = context;
    }
}
