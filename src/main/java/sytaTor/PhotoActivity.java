/*
 * Shows a swipeable full-screen gallery of images passed in the launching Intent, either as string
 * URLs or as integer resource ids, chosen by the "ResImage" extra. onCreate injects views, tints
 * the status bar, builds the matching fragment adapter and then attaches the page listener so the
 * indicator text tracks each selection. The start page comes from the Intent index, or from the
 * saved pager position when the activity is recreated. The finish button closes the screen.
 */
package sytaTor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.utils.SystemBarTintManager;
import com.huanling.xiakexin.R;

import java.util.ArrayList;

import sytaTor.PhotoImage.HackyViewPager;

public class PhotoActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    @InjectView(R.id.viewPager)
    HackyViewPager mPager;
    @InjectView(R.id.indicator)
    TextView indicator;
    @InjectView(R.id.finish_button)
    Button finishButton;


    private ArrayList<String> urls;
    private ArrayList<Integer> resurls;
    private ImagePagerAdapter mAdapter;
    private ImageResPagerAdapter mResAdapter;
    private int pagerPosition;
    private boolean isResImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amgeview_detail);
        ButterKnife.inject(this);
        setActionBar();
        initui();
        RegisterControlsEvent();
        // On recreation the saved current item overrides the Intent index read in initui, which is
        // why this check runs after initui.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            this.Position = pagerPosition;
        }
        // Jumps without animation to the start page.
        mPager.setCurrentItem(pagerPosition, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live pager item rather than pagerPosition, so swipes made since launch survive
        // rotation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private void setActionBar() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.black);//通知栏所需颜色
    }


    private void initui() {
        // The "ResImage" flag decides which list type EXTRA_IMAGE_URLS is read as; it must match
        // how the caller stored the extra. When absent it defaults to false, meaning string URLs.
        isResImage = getIntent().getBooleanExtra("ResImage", false);
        pagerPosition = getIntent().getIntExtra(PhotoUtils.EXTRA_IMAGE_INDEX, 0);
        if (isResImage) {
            resurls = getIntent().getIntegerArrayListExtra(PhotoUtils.EXTRA_IMAGE_URLS);
            mResAdapter = new ImageResPagerAdapter(getSupportFragmentManager(), resurls);
            mPager.setAdapter(mResAdapter);
        } else {
            urls = getIntent().getStringArrayListExtra(PhotoUtils.EXTRA_IMAGE_URLS);
            mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
            mPager.setAdapter(mAdapter);
        }
        // Keeps one page on each side of the current one alive.
        mPager.setOffscreenPageLimit(1);
        // 更新下标
        String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        // The initial text always passes 1 and the adapter count as format arguments, for example
        // 1 and 5 for five images; a null list gives a count of 0.
        indicator.setText(text);
    }


    private void RegisterControlsEvent() {

        mPager.addOnPageChangeListener(mOnPageChange);

    }

    /**
     * Zero-based index of the selected page, updated on each selection and on restore.
     */
    private int Position = 0;

    @OnClick(R.id.finish_button)
    public void onViewClicked() {
        finish();
    }

    /**
     * page更变监听
     */
    private ViewPager.OnPageChangeListener mOnPageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {


        }

        @Override
        public void onPageSelected(int index) {
            PhotoActivity.this.Position = index;
            // Converts the zero-based index to one-based for display; for example, index 2 of 5
            // images passes 3 and 5.
            String text = getString(R.string.viewpager_indicator, index + 1, mPager.getAdapter().getCount());
            PhotoActivity.this.indicator.setText(text);
        }

    };


    /**
     * Pages over drawable resource ids; getCount treats a null list as empty, so the pager shows
     * no pages instead of failing.
     */
    private class ImageResPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Integer> fileList;

        public ImageResPagerAdapter(FragmentManager fm, ArrayList<Integer> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Uses the two-argument factory with the activity's isResImage flag, which is true
            // whenever this adapter is built.
            return ImageDetailFragment.newInstance(fileList.get(position), Boolean.valueOf(isResImage));
        }
    }


    /**
     * Mirrors ImageResPagerAdapter but over string URLs, using the one-argument factory.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {

        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(fileList.get(position));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key runs onBackPressed, then still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }


}
