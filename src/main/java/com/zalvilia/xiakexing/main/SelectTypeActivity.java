/*
 * Lets the user pick the traffic or city-management version, saves the choice as VersionType in
 * SharedPreferences and opens that version's main screen.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.SPUtils;

/**
 * @Describe:选择版本：交通版（VersionType 0）或城管版（VersionType 2）
 */
public class SelectTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_select_type);
        findViewById(R.id.select_jiaotong).setOnClickListener(this);
        findViewById(R.id.select_chengguan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_jiaotong:
                // Saved as an Integer, so later reads need an Integer default; it is written
                // before the next screen starts, and apply makes it readable at once.
                SPUtils.put(this, "VersionType", 0);
                startActivity(new Intent(this, MainActivity.class));
                // finish removes the chooser, so back from the main screen does not return here.
                finish();
                break;
            case R.id.select_chengguan:
                SPUtils.put(this, "VersionType", 2);
                startActivity(new Intent(this, MainCgActivity.class));
                finish();
                break;
        }
    }
}
