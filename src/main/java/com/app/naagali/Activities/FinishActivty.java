/*
 * Finishes itself as soon as it is created, after giving its window a transparent background so
 * the activity draws nothing visible during its brief life.
 */
package com.app.naagali.Activities;

import android.app.LocalActivityManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.app.naagali.LocalizationActivity.LocalizationActivity;

public class FinishActivty extends LocalizationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LocalActivityManager mlam = new LocalActivityManager(this, true);
        mlam.removeAllActivities();
        finish();
    }
}
