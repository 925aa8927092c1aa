/*
 * Stand-in for android.support.v4.app.FragmentManager (support library, not served):
 * hands on to a platform FragmentManager, which runs the fragments' hosts.
 */
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return FragmentHost.of(mManager.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return FragmentHost.of(mManager.findFragmentByTag(tag));
    }
}
