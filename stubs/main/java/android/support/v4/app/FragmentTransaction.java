/*
 * Stand-in for android.support.v4.app.FragmentTransaction (support library, not served):
 * hands on to a platform FragmentTransaction acting on the fragments' hosts.
 */
package android.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction mTransaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mTransaction.add(containerViewId, fragment.mHost);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mTransaction.add(containerViewId, fragment.mHost, tag);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mTransaction.hide(fragment.mHost);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mTransaction.show(fragment.mHost);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mTransaction.attach(fragment.mHost);
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mTransaction.detach(fragment.mHost);
        return this;
    }

    public int commit() {
        return mTransaction.commit();
    }

    public int commitAllowingStateLoss() {
        return mTransaction.commitAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        mTransaction.commitNowAllowingStateLoss();
    }
}
