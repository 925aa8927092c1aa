/*
 * Shows a list of fixed drawable images, chosen by a type string and by the app's version type.
 * The type comes from the newInstance arguments and is read in onCreate. onCreateView inflates the
 * layout once, binds the list and calls addimageData. addimageData fills mImageList from one of
 * six resource arrays and sets a new IllustrationAdapter on the list. lazyLoad repeats the fill
 * only while the view is prepared and visible and has not been loaded yet.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.IllustrationAdapter;
import com.zalvilia.xiakexing.common.Constant;

import java.util.ArrayList;
import java.util.List;

public class IllustrationFragment extends BaseFragment {
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    private String mType;
    @InjectView(R.id.listview)
    ListView listview;
    private View view;
    /**
     * Reused across fills and cleared at the start of each one.
     */
    List<Integer> mImageList = new ArrayList<>();
    public int[] mviolateArray = {R.drawable.shouye1, R.drawable.shouye3,R.drawable.shouye4,R.drawable.shouye6,R.drawable.shouye5,R.drawable.shouye8,
            R.drawable.shouye7};
    /**
     * The three tuli arrays are used when Constant.getVersionType returns 2; the other three
     * arrays are used for any other version type.
     */
    public int[] tuli1Array = {R.drawable.tuli1_01,R.drawable.tuli1_02,R.drawable.tuli1_03};
    public int[] tuli2Array = {R.drawable.tuli2_01,R.drawable.tuli2_02,R.drawable.tuli2_03};
    public int[] tuli3Array = {R.drawable.tuli3_01,R.drawable.tuli3_02,R.drawable.tuli3_03,R.drawable.tuli3_04,R.drawable.tuli3_05};
    public int[] minstallArray = {R.drawable.violate3, R.drawable.violate5, R.drawable.violate6, R.drawable.violate7,
            R.drawable.violate8,R.drawable.violate9, R.drawable.violate2};
    public int[] merrorArray = {R.drawable. error1,R.drawable. error3,R.drawable. error4,R.drawable. error5};


    public static IllustrationFragment newInstance(String type) {
        Bundle args = new Bundle();
        IllustrationFragment fragment = new IllustrationFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString("type");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused on later onCreateView calls.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_illustration, container, false);
        }
        ButterKnife.inject(this, view);
        isPrepared = true;
        addimageData(mType);
        // Detaches the cached view from any earlier container before it is returned.
        ViewGroup _parent = (ViewGroup) view.getParent();
        if (null != _parent) {
            _parent.removeView(view);
        }
        return view;
    }


    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        addimageData(mType);
    }

    public void addimageData(String type){

        // Clearing first means a repeated call replaces the images instead of appending them.
        mImageList.clear();
        // Within each version group, type "0" and "1" select the first two arrays and any other
        // value selects the third. Example: version 1 with type "1" gives the seven violate
        // drawables of minstallArray.
        if(Constant.getVersionType(getContext())==2){
            if (type.equals("0")) {
                for (int i = 0; i < tuli1Array.length; i++) {
                    mImageList.add(tuli1Array[i]);
                }
            } else if (type.equals("1")) {
                for (int i = 0; i < tuli2Array.length; i++) {
                    mImageList.add(tuli2Array[i]);
                }
            } else {
                for (int i = 0; i < tuli3Array.length; i++) {
                    mImageList.add(tuli3Array[i]);
                }
            }
        }else {

            if (type.equals("0")) {
                for (int i = 0; i < mviolateArray.length; i++) {
                    mImageList.add(mviolateArray[i]);
                }
            } else if (type.equals("1")) {
                for (int i = 0; i < minstallArray.length; i++) {
                    mImageList.add(minstallArray[i]);
                }
            } else {
                for (int i = 0; i < merrorArray.length; i++) {
                    mImageList.add(merrorArray[i]);
                }
            }
        }



        // A new adapter is built on every fill. Setting mHasLoadedOnce afterwards stops lazyLoad
        // from filling the list again.
        IllustrationAdapter mAdapter = new IllustrationAdapter(_Activity, mImageList, type);
        listview.setAdapter(mAdapter);
        mHasLoadedOnce = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
