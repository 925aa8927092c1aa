/*
 * Full-screen pager over image URLs passed in the intent, starting at a one-based index, with a
 * close button and a position indicator. Each page is an ImageDetailFragment for one URL. The
 * indicator is set once for the starting page and then updated on each page change.
 */
package sytaTor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

import java.util.ArrayList;

import sytaTor.PhotoImage.HackyViewPager;

/**
 * 截图浏览：image_index 是从1开始的截图序号
 */
public class HPhotoActivity extends FragmentActivity {

    private HackyViewPager mPager;
    private TextView indicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amgeview_detail);
        mPager = (HackyViewPager) findViewById(R.id.viewPager);
        indicator = (TextView) findViewById(R.id.indicator);
        Button finishButton = (Button) findViewById(R.id.finish_button);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        urls = getIntent().getStringArrayListExtra(PhotoUtils.EXTRA_IMAGE_URLS);
        // A missing list becomes empty, so the adapter and indicator see zero pages rather than
        // null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // The extra is one-based and defaults to 1, so the first image is shown when it is absent.
        int index = getIntent().getIntExtra(PhotoUtils.EXTRA_IMAGE_INDEX, 1) - 1;
        mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        // Keeps one page built on each side of the current one.
        mPager.setOffscreenPageLimit(1);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Clamps into range; e.g. index 4 with two images becomes 1, and an empty list gives 0.
        index = Math.max(0, Math.min(index, urls.size() - 1));
        mPager.setCurrentItem(index, false);
        // An empty list shows position 0 rather than 1.
        indicator.setText(getString(R.string.viewpager_indicator, urls.isEmpty() ? 0 : index + 1, urls.size()));
    }

    private class ImagePagerAdapter extends FragmentPagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Called when a page's fragment does not exist yet; the fragment gets only that page's
            // URL.
            return ImageDetailFragment.newInstance(urls.get(position));
        }
    }
}
