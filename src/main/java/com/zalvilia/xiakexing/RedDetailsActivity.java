/*
 * Shows the activity_red_details layout; it has no fields, no extras and no click handling.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RedDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_details);
    }
}
