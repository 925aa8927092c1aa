/*
 * Activity that only inflates its layout on create; it has no fields, listeners or other state.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalvilia.xiakexing.R;

public class ShootingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shooting);
    }
}
