/*
 * Dialog that inflates the photo-taking notice layout and closes when its acknowledge button is
 * tapped.
 */
package com.zalvilia.xiakexing.dilaog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvilia.xiakexing.R;

/**
 * 实名认证拍照须知
 */
public class PhotographDialogFragment extends BaseDialogFragment {

    private View mView;

    /**
     * The two strings go into the arguments bundle under param1 and param2, which the fragment
     * keeps when it is recreated.
     */
    public static PhotographDialogFragment newInstance(String param1, String param2) {
        PhotographDialogFragment fragment = new PhotographDialogFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_photograph, container, false);
        // initView reads mView, so it must run after inflation and before the view is returned.
        initView();
        return mView;
    }

    @Override
    protected void initView() {
        mView.findViewById(R.id.photograph_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog on the single acknowledge tap.
                dismiss();
            }
        });
    }
}
