/*
 * Activity that shows the activity_guide layout. It extends AppCompatActivity directly rather than
 * BaseActivity, so none of BaseActivity's setup applies here.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvilia.xiakexing.R;

public class GuideActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
