/*
 * Screen that asks for a mobile number and sends it, with the stored language id, to the
 * forgot-password endpoint. The submit handler validates the field first and only then calls
 * forgotPassword. forgotPassword shows a loader, enqueues the Retrofit call and hides the loader
 * in both the response and failure callbacks. An httpCode of 200 shows the server message and
 * replaces this screen with the login screen; any other code only shows the message.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ForgotPassword.ForgotPassword;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityForgotPassword extends LocalizationActivity{

    EditText edt_mobile;
    Button btn_submit, btn_cancel;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        edt_mobile = (EditText)findViewById(R.id.edit_password_reset);

        // validateMobileNumber is inherited, and when it returns false no request is sent.
        btn_submit.setOnClickListener(view -> {
            if (!validateMobileNumber(edt_mobile)) {
                return;
            }
            forgotPassword();
        });

        btn_cancel.setOnClickListener(view -> onBackPressed());
    }

    void forgotPassword(){
        try {
            // Trimmed so that spaces typed around the number are not sent to the server.
            String mobile = edt_mobile.getText().toString().trim();
            show_loader();
            Call<ForgotPassword> groupListCall = apiService.forgotPassword(mobile, loginPrefManager.getLangId());
            groupListCall.enqueue(new Callback<ForgotPassword>() {
                @Override
                public void onResponse(Call<ForgotPassword> call, Response<ForgotPassword> response) {
                    hide_loader();
                    try {
                        // Only 200 counts as success; any exception while reading the body, such
                        // as a response with no body, falls to the catch below and shows the
                        // generic message.
                        if (response.body().getHttpCode()==200) {
                            showShortMessage(response.body().getMessage());
                            Intent mIntent = new Intent(ActivityForgotPassword.this, ActivityLogin.class);
                            startActivity(mIntent);
                            // Finishing here removes this screen, so pressing back from the login
                            // screen does not return to it.
                            finish();
                        }
                        else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                        showShortMessage("Unable to reset password. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<ForgotPassword> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    showShortMessage("Unable to reset password. Please check your connection and try again.");
                }
            });
        }catch(Exception e){
            Log.e("Exception in",e.getMessage());
            hide_loader();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
