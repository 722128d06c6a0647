/*
 * Verifies a one-time code for the user whose id comes in the launching intent, then sends the
 * user to the profile or dashboard screen. The SMS Retriever client and a registered
 * MySMSBroadcastReceiver pass an incoming code to onOTPReceived, which writes it into the PinView.
 * The PinView's text watcher, which also sees manual typing, sends the code to the verify endpoint
 * once it has more than three characters. A two-minute countdown hides the resend row until it
 * ends, and the resend link restarts that countdown and asks the server for a new code. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ResendOTP.ResendOTP;
import com.app.naagali.ModelClass.VarifyOTP.VarifyOTP;
import com.app.naagali.R;
import com.app.naagali.Utils.AppSignatureHelper;
import com.app.naagali.Utils.MySMSBroadcastReceiver;
import com.chaos.view.PinView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OTPReceiveListener so the SMS receiver can hand received codes and timeouts back to
 * this screen.
 */
public class ActivityOTPvarification extends LocalizationActivity implements MySMSBroadcastReceiver.OTPReceiveListener {

    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private PinView pinView;
    LinearLayout rl_bottom;
    /**
     * User id sent with both the verify and the resend requests; it keeps this empty default when
     * the intent carries no extras.
     */
    String struUserID = "";
    TextView txt_resend_code, txt_time_min;
    String strPhone, strToken = "";
    /**
     * Request code that onActivityResult matches against.
     */
    private int RC_HINT = 2;
    private Task<Void> task;
    private SmsRetrieverClient client;
    private String token;
    /**
     * Created and registered in mStartSmsListener; onDestroy unregisters this same instance, so it
     * must not be replaced while the activity is alive.
     */
    MySMSBroadcastReceiver mySMSBroadcastReceiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_varification);
        txt_time_min = findViewById(R.id.txt_time_min);
        txt_resend_code = findViewById(R.id.txt_resend_code2);
        pinView = findViewById(R.id.pinView);
        rl_bottom = findViewById(R.id.rl_bottom);

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        // Logs the first signature hash of the app; SMS Retriever only passes on messages that
        // contain this app's hash, so the server's SMS text has to carry it.
        Log.i("HashKey: ", appSignatureHelper.getAppSignatures().get(0));

        // Registers the receiver and starts SMS Retriever before the extras are read; this step
        // does not depend on the user id.
        mStartSmsListener();

        Intent intent_extra = getIntent();

        // Without extras, struUserID stays empty and strPhone stays null, so later requests go out
        // with an empty user id.
        if (intent_extra.getExtras() != null) {
            struUserID = intent_extra.getStringExtra("user_id");
            Log.e("otpUserId", struUserID);
            strPhone = intent_extra.getStringExtra("phone");
        }

        //---------count down timer--------
        new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long l) {
                // Formats the remaining milliseconds as minutes and seconds with no zero padding:
                // 95000 ms shows "1 : 35" and 65000 ms shows "1 : 5". It runs once a second for
                // 120000 ms and keeps the resend row hidden the whole time.
                txt_time_min.setText(l / 60000 + " : " + l % 60000 / 1000);
                rl_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // When the two minutes are up, shows the delay text and reveals the resend row.
                txt_time_min.setText(getString(R.string.otp_delay));
                rl_bottom.setVisibility(View.VISIBLE);
            }
        }.start();



        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("pinOnCh", "true");
                // Any text of four or more characters triggers a verify request, so each further
                // character typed after the fourth sends another request.
                if (s.toString().length() > 3) {
                    varifyOTP(s.toString());
                }
            }
        });

        // Starts a fresh two-minute countdown, which hides the resend row again, and then requests
        // a new code.
        txt_resend_code.setOnClickListener(v -> {
            new CountDownTimer(120000, 1000) {
                @Override
                public void onTick(long l) {
                    txt_time_min.setText(l / 60000+ " : " +l % 60000 / 1000);
                    rl_bottom.setVisibility(View.GONE);
                }
                @Override
                public void onFinish() {
                    rl_bottom.setVisibility(View.VISIBLE);
                    txt_time_min.setText(getString(R.string.otp_delay));
                }
            }.start();
            resendCode();
        });
    }

    /**
     * Asks the server to resend the code for struUserID, sending the login type and the current
     * language id. Every callback path hides the loader. The server's message is shown whatever
     * the status code is, and a missing body lands in the catch and is only logged.
     */
    private void resendCode() {
        try {
            show_loader();
            apiService.resendCode(struUserID, getString(R.string.login_type), loginPrefManager.getLangId()).enqueue(new Callback<ResendOTP>() {
                @Override
                public void onResponse(Call<ResendOTP> call, Response<ResendOTP> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResendOTP> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });

        }catch (Exception ex){
            Log.e("Exception in",ex.getMessage());
            hide_loader();
        }

    }

    /**
     * Sends the entered code with the user id, login type and language id. On status 200 it stores
     * the token, user id and name in loginPrefManager. It then opens ActivityMyProfile with
     * isFromLogin set when the stored name is empty, and ActivityDashboard otherwise. In both
     * cases finish removes this screen, so back does not return to it. Any other status shows the
     * server's message.
     */
    private void varifyOTP(String value) {
        try {
            show_loader();
            apiService.varifyOTP(struUserID, value, getString(R.string.login_type), loginPrefManager.getLangId()).enqueue(new Callback<VarifyOTP>() {
                @Override
                public void onResponse(Call<VarifyOTP> call, Response<VarifyOTP> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // The token is saved twice, once through setUserToken and once under
                            // the user_token key.
                            loginPrefManager.setUserToken("" + response.body().getToken());
                            loginPrefManager.setStringValue("user_id", response.body().getUser_id());
                            loginPrefManager.setStringValue("user_token", response.body().getToken());
                            loginPrefManager.setStringValue("name", response.body().getName());
                            if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null) {
                                showToast(getString(R.string.str_must_update_profile) + getString(R.string.app_name));
                                Intent intent = new Intent(getApplicationContext(), ActivityMyProfile.class);
                                intent.putExtra("isFromLogin", true);
                                startActivity(intent);
                                finish();
                            } else {
                                showToast(response.body().getMessage());
                                Intent i = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(i);
                                finish();
                            }
                            Log.e("user_id", struUserID);

                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<VarifyOTP> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });

        }catch (Exception ex){
            Log.e("Exception in",ex.getMessage());
            hide_loader();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Check permissions
     *
     * @return true if all permissions are already granted
     */
    private boolean checkAndRequestPermissions() {
        // Collects each SMS-related permission that is not yet granted and requests them all in
        // one call under REQUEST_ID_MULTIPLE_PERMISSIONS. Returns false when a request was made
        // and true when nothing was missing.
        int receiveSMS = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int receiveMMS = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        int READ_SMS = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveMMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_MMS);
        }
        if (READ_SMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (receiveSMS != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Handle activity results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results tagged RC_HINT that come back with RESULT_OK, and reads the
        // Credential from the returned intent.
        if (requestCode == RC_HINT) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in mStartSmsListener before the activity goes away;
        // Android reports a leaked receiver if a registered one is left behind.
        unregisterReceiver(mySMSBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Start sms listener
     */
    private void mStartSmsListener() {
        // The receiver is pointed at this activity before it is registered for
        // SMS_RETRIEVED_ACTION, so any code it delivers reaches onOTPReceived.
        mySMSBroadcastReceiver = new MySMSBroadcastReceiver();
        mySMSBroadcastReceiver.initOTPListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(mySMSBroadcastReceiver, intentFilter);
        client = SmsRetriever.getClient(this);
        // startSmsRetriever returns a Task, and success means the wait for a matching SMS has
        // begun. Both listeners below only show a toast.
        task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.wait_for_otp), Toast.LENGTH_SHORT).show();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Cannot Start SMS Retriever", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On SMS received
     *
     * @param otp the received code
     */
    @Override
    public void onOTPReceived(String otp) {
        Log.e("otp", otp);
        // Setting the text triggers afterTextChanged, which calls varifyOTP whenever the code is
        // longer than three characters.
        pinView.setText(otp);

    }

    /**
     * On Timeout
     */
    @Override
    public void onOTPTimeOut() {
        // Only logs the timeout; the countdown and the resend link remain the way to get a new
        // code.
        Log.e("TimeOut", "TimeOut");
    }


}
