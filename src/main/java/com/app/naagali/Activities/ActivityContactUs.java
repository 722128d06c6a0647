/*
 * Collects a name, email and message, checks them in that order when submit is tapped, and posts
 * them through the inherited apiService. A 200 reply closes the screen. Each validator that fails
 * sets an inline error on its field and moves focus there. submitDetails is reached only when all
 * three pass.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityContactUs extends LocalizationActivity {

    EditText edt_name, edt_email, edt_message;
    Button btn_cancel, btn_submit;

    private ImageView img_nav_contact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);

        edt_name = (EditText)findViewById(R.id.edit_contact_name);
        edt_email = (EditText)findViewById(R.id.edit_login_email);

        edt_message = (EditText)findViewById(R.id.edit_contact_message);

        btn_cancel = (Button)findViewById(R.id.lr_cancel_contact);
        btn_submit = (Button)findViewById(R.id.lr_select_submit);

        img_nav_contact = (ImageView)findViewById(R.id.img_nav_contact);

        img_nav_contact.setOnClickListener(view -> {
            onBackPressed();
        });

        // The checks are nested and stop at the first failure, so only one error shows at a time.
        // For example, an empty name with a bad email marks only the name field.
        btn_submit.setOnClickListener(view -> {
            try {
                if (validateName()){
                    if (!validateEmail()){
                        return;
                    }
                    if(!validateMessage()){
                        return;
                    }
                    submitDetails();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        });

        btn_cancel.setOnClickListener(view -> {
            finish();
        });
    }

    private void submitDetails() {
        try {
            show_loader();
            // Values are trimmed before sending, in the order name, message, the literal "1",
            // email, and language id. The reply arrives asynchronously through the callback.
            apiService.contactUs(edt_name.getText().toString().trim(),edt_message.getText().toString().trim(),"1",edt_email.getText().toString().trim(),loginPrefManager.getLangId()).enqueue(new Callback<ContactUs>() {
                @Override
                public void onResponse(Call<ContactUs> call, Response<ContactUs> response) {
                    hide_loader();
                    try {
                        // On 200 the server message is shown and the screen finishes. On 400 the
                        // message is shown and the form stays open for correction. Any other code
                        // only hides the loader.
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            finish();

                        }else if(response.body().getHttpCode() == 400 ){
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e){
                        // Reached mainly when the body is null, as Retrofit returns for non-2xx
                        // replies. The HTTP status and reason are shown instead, for example "500
                        // Internal Server Error".
                        hide_loader();
                        Log.e("Exception",""+e.getMessage());
                        showShortMessage(response.code() + " " + response.message());
                    }
                }

                @Override
                public void onFailure(Call<ContactUs> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure",""+t.getMessage());
                }
            });
        } catch (Exception e){
            Log.e("Exception in",e.getMessage());
            hide_loader();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Rejects a name that is empty after trimming, so input made only of spaces fails.
     */
    private boolean validateName() {
        if (edt_name.getText().toString().trim().isEmpty()) {
            edt_name.setError(getString(R.string.err_name));
            requestFocus(edt_name);
            return false;
        }

        return true;
    }

    private boolean validateEmail() {
        String email = edt_email.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            edt_email.setError(getString(R.string.err_email));
            requestFocus(edt_email);
            return false;
        }

        return true;
    }

    private boolean validateMessage() {
        if (edt_message.getText().toString().trim().isEmpty()) {
            edt_message.setError(getString(R.string.err_msg));
            requestFocus(edt_message);
            return false;
        }

        return true;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The soft keyboard is forced visible only when focus actually moved to the field. The window
     * keeps that input mode afterwards.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
