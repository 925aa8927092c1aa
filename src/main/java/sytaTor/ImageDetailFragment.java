/*
 * Fragment that shows one image, either a resource id set directly or any other source loaded by
 * Glide. The factory methods store the choice in the arguments, onCreate reads them back, and
 * onCreateView applies them.
 */
package sytaTor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalvilia.xiakexing.R;

/**
 * 单张大图：网络地址、本地路径或图片资源
 */
public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private int mResId;
    private boolean isRes;

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    public static ImageDetailFragment newInstance(Integer resId, Boolean isRes) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt("resId", resId);
        args.putBoolean("isRes", isRes);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance has only one set of keys, so the others fall back: url to null, resId to 0
        // and isRes to false.
        mImageUrl = getArguments().getString("url");
        mResId = getArguments().getInt("resId");
        isRes = getArguments().getBoolean("isRes", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // Only the resource factory writes isRes, so instances built from a URL always go through
        // Glide.
        if (isRes) {
            image.setImageResource(mResId);
        } else {
            Glide.with(getActivity()).load(mImageUrl).into(image);
        }
        return v;
    }
}
