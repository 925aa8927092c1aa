/*
 * Stand-in for android.support.v4.app.ActivityCompat (support library, not served):
 * hands on to the platform's Activity.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Calls the platform method with no API level check, unlike the support library, so it needs
     * API 23.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
