/*
 * Stand-in for android.support.v7.app.AppCompatActivity (support library, not served):
 * a FragmentActivity with the members this app calls.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
