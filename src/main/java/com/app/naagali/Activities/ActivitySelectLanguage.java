/*
 * Shows the language selection layout, whose button opens ActivityLogin and finishes this screen
 * so back does not return here. It extends plain Activity rather than LocalizationActivity, and
 * nothing shown here reads or stores a language choice.
 */
package com.app.naagali.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.naagali.R;

public class ActivitySelectLanguage extends Activity {
    Button btnNext;
    TextView txt_select_eng, txt_select_telugu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        btnNext = findViewById(R.id.btn_select_language);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySelectLanguage.this, ActivityLogin.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
