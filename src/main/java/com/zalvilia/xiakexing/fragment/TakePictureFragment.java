/*
 * Shows three banner carousels filled from fixed local drawables. onCreateView inflates the layout
 * only once and keeps it. On each call it binds the banners, loads their images, and detaches the
 * kept view from any old parent before returning it. onDestroyView clears the bindings, so the
 * next onCreateView binds them again.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.widget.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TakePictureFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TakePictureFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Kept across onCreateView calls so later calls reuse it instead of inflating again.
     */
    private View inflate;
    @InjectView(R.id.banner_one)
    BannerLayout bannerOne;
    @InjectView(R.id.banner_two)
    BannerLayout bannerTwo;
    @InjectView(R.id.banner_three)
    BannerLayout bannerThree;

    public TakePictureFragment() {
        // Required empty public constructor
    }


    /**
     * Builds the fragment through the empty constructor and sets no arguments Bundle.
     */
    public static TakePictureFragment newInstance() {
        TakePictureFragment fragment = new TakePictureFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(inflate==null){
            inflate = inflater.inflate(R.layout.fragment_take_picture, container, false);
        }

        // Binding and banner setup run on every call because onDestroyView nulls the banner fields
        // even when the view is reused.
        ButterKnife.inject(this, inflate);
        initLocalBanner();
        // The kept view may still belong to the previous container and has to be detached before
        // it can be returned.
        ViewGroup mViewGroup = (ViewGroup) inflate.getParent();
        if (mViewGroup != null) {
            // 将视图从父控件中移除
            mViewGroup.removeView(inflate);
        }
        return inflate;
    }


    /**
     * Each banner gets its own list of drawable ids, in display order; the third list holds a
     * single image.
     */
    private void initLocalBanner() {
        List<Integer> views = new ArrayList<>();
        views.add(R.drawable.picture_one);
        views.add(R.drawable.picture_two);
        views.add(R.drawable.picture_three);
        bannerOne.setViewRes(views);

        List<Integer> viewsTwo = new ArrayList<>();
        viewsTwo.add(R.drawable.picture_four);
        viewsTwo.add(R.drawable.picture_fix);
        viewsTwo.add(R.drawable.violate_enght);
        bannerTwo.setViewRes(viewsTwo);

        List<Integer> viewsThree = new ArrayList<>();
        viewsThree.add(R.drawable.violate_nine);
        bannerThree.setViewRes(viewsThree);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
