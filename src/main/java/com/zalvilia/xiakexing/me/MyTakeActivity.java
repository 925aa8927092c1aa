/*
 * Hosts two switchable fragments, PhotoFragment and VedioFragment, in the frag_content container
 * under a title bar, toggled by the tv_photo and tv_video tabs. onCreate looks both fragments up
 * by their tags "photo" and "video", so instances the FragmentManager already holds after
 * recreation are reused, and then shows the photo fragment. showFragments runs one transaction
 * that hides every existing fragment, then shows the chosen one or adds it with its tag the first
 * time. Each fragment is therefore added at most once while its field stays set.
 */
package com.zalvilia.xiakexing.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.fragment.PhotoFragment;
import com.zalvilia.xiakexing.fragment.VedioFragment;
import com.zalvilia.xiakexing.main.BaseActivity;

public class MyTakeActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.tv_photo)
    TextView tvPhoto;
    @InjectView(R.id.tv_video)
    TextView tvVideo;
    @InjectView(R.id.my_order_tab)
    LinearLayout myOrderTab;
    @InjectView(R.id.frag_content)
    FrameLayout fragContent;


    /**
     * The two fragment fields stay null until found by tag or first added; hideFragments and
     * showFragments both check for that.
     */
    private FragmentManager mFragmentManager;
    private PhotoFragment mPhotoFragment;
    private VedioFragment mVedioFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytake);
        ButterKnife.inject(this);
        this.setTiteActionBars();
        tvTitle.setText("素材");
        mFragmentManager = getSupportFragmentManager();
        // Looks the fragments up by the same tags used when adding them. Without this, a recreated
        // activity would find its fields null and add a second copy on top of the restored one.
        mPhotoFragment = (PhotoFragment) mFragmentManager.findFragmentByTag("photo");
        mVedioFragment = (VedioFragment) mFragmentManager.findFragmentByTag("video");
        showFragments(1);
    }

    @OnClick({R.id.iv_back,R.id.tv_photo,R.id.tv_video})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_photo) {
            // The selected tab gets its rect_ drawable and white text, and the other tab gets its
            // _no drawable and black text; the video branch mirrors this.
            showFragments(1);
            tvPhoto.setBackgroundResource(R.drawable.rect_left);
            tvPhoto.setTextColor(Color.WHITE);
            tvVideo.setBackgroundResource(R.drawable.rect_right_no);
            tvVideo.setTextColor(Color.BLACK);

        } else if (i == R.id.tv_video) {
            showFragments(2);
            tvPhoto.setBackgroundResource(R.drawable.rect_left_no);
            tvPhoto.setTextColor(Color.BLACK);
            tvVideo.setBackgroundResource(R.drawable.rect_right);
            tvVideo.setTextColor(Color.WHITE);
        }

    }
    /**
     * 隐藏所有的Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip fragments that have not been added yet.
        if (mPhotoFragment != null) {
            transaction.hide(mPhotoFragment);
        }
        if (mVedioFragment != null) {
            transaction.hide(mVedioFragment);
        }
    }

    /**
     * 显示隐藏的fragment
     */
    private void showFragments(int fragmentTag) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        //先把所有的Fragment给隐藏掉
        hideFragments(fragmentTransaction);
        // Any tag other than 1 or 2 leaves both fragments hidden, because hideFragments has
        // already run, and the transaction is still committed.
        switch (fragmentTag) {
            case 1://照片
                //首先看一下会不会有，如果有就显示;没有就add
                if (mPhotoFragment != null) {
                    fragmentTransaction.show(mPhotoFragment);
                } else {
                    mPhotoFragment = new PhotoFragment();
                    fragmentTransaction.add(R.id.frag_content, mPhotoFragment, "photo");
                }
                break;

            case 2://视频
                //首先看一下会不会有，如果有就显示;没有就add
                if (mVedioFragment != null) {
                    fragmentTransaction.show(mVedioFragment);
                } else {
                    mVedioFragment = new VedioFragment();
                    fragmentTransaction.add(R.id.frag_content,
                            mVedioFragment, "video");
                }
                break;


            default:
                break;
        }
        // commit schedules the transaction, so the hide and the show or add take effect together.
        fragmentTransaction.commit();
    }




}
