/*
 * Shows the report layout fixed in landscape and tints the status bar through StatusBarUtil with
 * the color #4774dc.
 */
package com.quarovan.rfc.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quarovan.rfc.R;
import com.quarovan.rfc.util.StatusBarUtil;

public class ReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // If the device is in portrait when this runs, the activity may be recreated in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        StatusBarUtil.StatusBarColor(this,true,false, Color.parseColor("#4774dc"));
    }

}
