/*
 * Stand-in for android.support.v4.app.FragmentManager (support library, not served):
 * the members this app calls, built on the platform's own classes.
 */
package android.support.v4.app;

public abstract class FragmentManager {
}
