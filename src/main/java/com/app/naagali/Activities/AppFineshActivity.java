/*
 * On creation, sets a fully transparent window background, calls removeAllActivities on a new
 * LocalActivityManager, and finishes at once, so the activity never stays on screen.
 */
package com.app.naagali.Activities;

import android.app.LocalActivityManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.app.naagali.LocalizationActivity.LocalizationActivity;

public class AppFineshActivity extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        LocalActivityManager activityManager = new LocalActivityManager(this, true);
        activityManager.removeAllActivities();
        finish();
    }
}
