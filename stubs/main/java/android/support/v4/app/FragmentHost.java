/*
 * Part of the android.support.v4.app stand-in (support library, not served): the platform
 * fragment that carries one support Fragment. It is a platform DialogFragment so that a support
 * DialogFragment can show its dialog; for a plain Fragment it never shows one.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentHost extends android.app.DialogFragment {

    final Fragment mFragment;

    /**
     * A host the platform re-creates from saved state comes through here with no support Fragment;
     * the support library instead re-creates the Fragment itself.
     */
    public FragmentHost() {
        this(null);
    }

    FragmentHost(Fragment fragment) {
        mFragment = fragment;
    }

    static Fragment of(android.app.Fragment f) {
        return f instanceof FragmentHost ? ((FragmentHost) f).mFragment : null;
    }

    Dialog superCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    void superDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    void superCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFragment.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(mFragment instanceof DialogFragment)) {
            setShowsDialog(false);
        }
        mFragment.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ((DialogFragment) mFragment).onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mFragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragment.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragment.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mFragment.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragment.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mFragment.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragment.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragment.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mFragment.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mFragment.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFragment.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFragment.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mFragment instanceof DialogFragment) {
            ((DialogFragment) mFragment).onCancel(dialog);
        } else {
            super.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mFragment instanceof DialogFragment) {
            ((DialogFragment) mFragment).onDismiss(dialog);
        } else {
            super.onDismiss(dialog);
        }
    }
}
