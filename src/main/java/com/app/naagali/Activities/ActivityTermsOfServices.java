/*
 * Shows the terms of service: on creation it requests the "terms-of-service" content for the
 * stored language id and puts the content of the first returned entry into id_terms_info. The back
 * icon takes the same path as the system back button, which finishes the activity.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.Tos.TermData;
import com.app.naagali.ModelClass.Tos.Terms;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTermsOfServices extends LocalizationActivity {

    private ImageView img_nav_terms;
    private TextView id_terms_info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsofservices);

        img_nav_terms = findViewById(R.id.img_nav_terms);
        id_terms_info = findViewById(R.id.id_terms_info);

        img_nav_terms.setOnClickListener(v -> onBackPressed());
        getTOS();
    }

    private void getTOS() {
        try {
            show_loader();
            Call<Terms> call = apiService.getTermsAndConditions(loginPrefManager.getLangId(), "terms-of-service");
            call.enqueue(new Callback<Terms>() {
                @Override
                public void onResponse(Call<Terms> call, Response<Terms> response) {
                    try {
                        hide_loader();
                        // Only the first data entry is used; a null body or an empty list throws
                        // here and is caught, which leaves the text view unset with the loader
                        // already hidden.
                        TermData obj = response.body().getData().get(0);
                        id_terms_info.setText(obj.getContent());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Terms> call, Throwable t) {
                    // A network failure hides the loader and logs the message; the screen stays
                    // blank.
                    hide_loader();
                    Log.e("failure", String.valueOf(t.getMessage()));
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
