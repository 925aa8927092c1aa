/*
 * Stand-in for android.support.v4.app.FragmentActivity (support library, not served):
 * an Activity whose support FragmentManager hands on to the platform one.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager mSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
