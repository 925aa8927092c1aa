/*
 * Displays a GIF whose name comes from the intent extra "gifshow", and closes when finishLayout is
 * tapped. Views are injected right after setContentView, and the click listener is set in code
 * rather than through the injector.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.utils.GifUtil;

import pl.droidsonroids.gif.GifImageView;

public class GifShowActivity extends AppCompatActivity {

    @InjectView(R.id.my_gridView)
    GifImageView myGridView;
    @InjectView(R.id.finish_layout)
    LinearLayout finishLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_show);
        ButterKnife.inject(this);
        String gifName = getIntent().getStringExtra("gifshow");
        // A missing or empty name skips loading and leaves the view blank, but the close tap still
        // works.
        if (gifName != null && !"".equals(gifName)) {
            GifUtil.loadImage(myGridView, gifName);
        }
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
