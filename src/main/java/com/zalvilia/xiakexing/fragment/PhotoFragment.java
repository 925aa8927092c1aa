/*
 * Inflates the frag_mytake layout for a MyTakeActivity host and binds its list and SpringView, but
 * loads no data and attaches no adapter or listeners, so refreshArray stays empty. The bound views
 * are cleared again when the view is destroyed.
 */
package com.zalvilia.xiakexing.fragment;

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
import com.zalvilia.xiakexing.me.MyTakeActivity;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import org.json.JSONArray;

public class PhotoFragment extends Fragment {
    public MyTakeActivity activity;
    private View view;
    @InjectView(R.id.majorshare_gv)
    ListView majorshareGv;
    @InjectView(R.id.lvGroup)
    com.zalvilia.xiakexing.view.Refreshload.SpringView lvGroup;
    // 存放刷新的数据
    private JSONArray refreshArray = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a MyTakeActivity, or this cast throws.
        activity = (MyTakeActivity )getActivity();
        view = inflater.inflate(R.layout.frag_mytake, null);
        ButterKnife.inject(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views through the generated binder.
        ButterKnife.reset(this);
    }

}
