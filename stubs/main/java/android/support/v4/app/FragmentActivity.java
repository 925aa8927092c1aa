/*
 * Stand-in for android.support.v4.app.FragmentActivity (support library, not served):
 * an Activity with the members this app calls.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
