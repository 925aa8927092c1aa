/*
 * Stand-in for android.support.v4.app.Fragment (support library, not served).
 * Each support Fragment is carried by a platform fragment (FragmentHost) that the activity's
 * platform FragmentManager runs; the host hands every lifecycle call on to this object.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    final FragmentHost mHost = new FragmentHost(this);
    private boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mHost.setArguments(args);
    }

    public final Bundle getArguments() {
        return mHost.getArguments();
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final Resources getResources() {
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final FragmentManager getFragmentManager() {
        android.app.FragmentManager fm = mHost.getFragmentManager();
        return fm == null ? null : new FragmentManager(fm);
    }

    public final FragmentManager getChildFragmentManager() {
        return new FragmentManager(mHost.getChildFragmentManager());
    }

    public View getView() {
        return mHost.getView();
    }

    public final String getTag() {
        return mHost.getTag();
    }

    public final boolean isAdded() {
        return mHost.isAdded();
    }

    public final boolean isHidden() {
        return mHost.isHidden();
    }

    public final boolean isVisible() {
        return mHost.isVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This stub only stores the flag, while the support library's Fragment also uses a change
        // of this hint to defer or run a pending start.
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        mHost.requestPermissions(permissions, requestCode);
    }

    // Lifecycle, called by the host.

    public void onAttach(Context context) {
        Activity activity = mHost.getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
