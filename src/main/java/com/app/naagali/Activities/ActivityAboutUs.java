/*
 * Shows the about-us text. On creation it wires the back arrow and asks the inherited apiService
 * for the "about-us" content in the stored language, then writes the first returned entry into one
 * TextView when the asynchronous Retrofit callback arrives.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.Tos.Terms;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityAboutUs extends LocalizationActivity {

    ImageView img_nav_aboutus;
    TextView id_aboutus_info1, id_aboutus_info2, id_aboutus_info3;

    /**
     * Calls finish after the default back handling so the screen closes; the back arrow in the
     * layout reuses this same path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);


        img_nav_aboutus=(ImageView)findViewById(R.id.img_nav_aboutus);
        id_aboutus_info1=(TextView)findViewById(R.id.id_aboutus_info);

        img_nav_aboutus.setOnClickListener(view -> {
            onBackPressed();
        });
        getTOS();
    }

    private void getTOS() {
        try {
            show_loader();
            apiService.getTermsAndConditions(loginPrefManager.getLangId(),"about-us").enqueue(new Callback<Terms>() {
                @Override
                public void onResponse(Call<Terms> call, Response<Terms> response) {
                    try{
                        hide_loader();
                        // Only element 0 of the data list is shown. A null body, null data or
                        // empty list throws here and is swallowed by the catch below, after
                        // hide_loader has already run, so the text stays as laid out.
                        id_aboutus_info1.setText(response.body().getData().get(0).getContent());
                    }
                    catch (Throwable e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<Terms> call, Throwable t) {
                    // A network or parsing failure only hides the loader and logs the message;
                    // nothing is shown to the user.
                    hide_loader();
                    Log.e("failure",String.valueOf(t.getMessage()));
                }
            });
        } catch (Throwable e) {
            // Catches anything thrown while building or enqueuing the call, so the loader does not
            // stay visible.
            hide_loader();
            e.printStackTrace();
        }
    }

}
