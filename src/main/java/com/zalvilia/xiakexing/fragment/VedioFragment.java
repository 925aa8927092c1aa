/*
 * Shows a list screen inside MyTakeActivity. onCreateView inflates frag_weijingbiao and binds the
 * list and SpringView fields through ButterKnife. It then attaches a MyTakeVideoAdapter built from
 * the host activity and returns the inflated view.
 */
package com.zalvilia.xiakexing.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MyTakeVideoAdapter;
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.json.JSONArray;

public class VedioFragment extends Fragment {
    public MyTakeActivity activity;
    private boolean isPrepared;
    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private boolean mHasLoadedOnce;
    private View view;


    //////////刷新变量
    private JSONArray refreshArray = new JSONArray();
    private boolean isRefreshLoad = true;
    private int curpage = 1;
    private int perpage = 8;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than MyTakeActivity.
        activity=(MyTakeActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        // Binding has to happen before mGridView is used below, because the field is null until
        // inject runs.
        ButterKnife.inject(this, view);
        MyTakeVideoAdapter mjAdapter = new MyTakeVideoAdapter(activity);
        mGridView.setAdapter(mjAdapter);
        // A transparent selector removes the default highlight drawn on pressed rows.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }
}
