/*
 * Login screen that also switches the app language, restores a remembered mobile number and opens
 * the forgot-password, signup and terms screens. onCreate binds the views and installs every
 * listener, and onResume then moves the language spinner to match the stored language code. The
 * spinner listener writes the code and id into loginPrefManager and applies the locale. The login
 * button validates both fields before loginUser enqueues the Retrofit call, whose httpCode picks
 * the next screen: 200 stores the session and opens the profile or dashboard, 300 opens OTP
 * verification, and 400 only shows the message.
 */
package com.app.naagali.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.LoginApi.Login;
import com.app.naagali.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogin extends LocalizationActivity {

    Button btn_select_signup, btn_select_login;
    TextView txt_forgot, txt_login, txt_mno, txt_login_sub, txt_forgot_password, txt_terms;

    EditText edit_login_mno;
    EditText edit_login_passs;

    CheckBox img_remember;
    static int count = 0;
    RelativeLayout rl_termsservice, rl_login_fields_mno, rl_login_fields_passs, rl_login_remember;
    Spinner language_spinner;
    ArrayAdapter<String> languagesArrayAdapter;
    List<String> languageList;
    int language_id;
    String[] languages = { "English", "Telugu" };
    View view_mno11, view_pass11;
    View view1, view2_pass;

    private Boolean saveMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_login);
            btn_select_login = (Button) findViewById(R.id.lr_login1);
            txt_forgot_password = (TextView) findViewById(R.id.txt_forgot);
            rl_login_remember = (RelativeLayout) findViewById(R.id.rl_login_remember);
            btn_select_signup = (Button) findViewById(R.id.lr_signup1);
            view2_pass = (View) findViewById(R.id.view2_passs);
            edit_login_mno = (EditText) findViewById(R.id.edit_login_mno);
            edit_login_passs = (EditText) findViewById(R.id.edit_login_passs);
            rl_login_fields_mno = (RelativeLayout) findViewById(R.id.rl_login_fields_mno);
            rl_login_fields_passs = (RelativeLayout) findViewById(R.id.rl_login_fields_passs);
            rl_termsservice = (RelativeLayout) findViewById(R.id.rl_termsservice);
            txt_login = (TextView) findViewById(R.id.txt_login);
            txt_login_sub = (TextView) findViewById(R.id.txt_login_sub);
            txt_forgot = (TextView) findViewById(R.id.txt_forgot);
            txt_terms = (TextView) findViewById(R.id.txt_terms);
            view_mno11 = (View) findViewById(R.id.view_login);
            view_pass11 = (View) findViewById(R.id.view2_password11);
            language_spinner = (Spinner) findViewById(R.id.language_spinner);
            // Position 0 maps to English ("en", id "1") and every other position maps to Telugu
            // ("te", id "2"); this mapping must stay in step with onResume, which selects position
            // 1 for any non-empty code other than "en".
            language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("onItemCalled", "" + i);
                    if (i == 0) {
                        Log.e("logPref", "__" + loginPrefManager.getLangCode());
                        // Comparing with the stored code skips the locale change when the
                        // selection already matches, so onResume re-selecting the current language
                        // does not apply it again.
                        if (!loginPrefManager.getLangCode().equals("en")) {
                            Log.e("Loginlang", "english");
                            ActivityLogin.this.setLanguage("en");
                            loginPrefManager.setLangCode("en");
                            loginPrefManager.setLangId("1");
                            // Clears validation errors so that messages shown in the old language
                            // do not stay on the fields.
                            edit_login_mno.setError(null);
                            edit_login_passs.setError(null);
                        }

                    } else {
                        Log.e("logPref", "__" + loginPrefManager.getLangCode());
                        if (!loginPrefManager.getLangCode().equals("te")) {
                            Log.e("Loginlang", "tel");
                            ActivityLogin.this.setLanguage("te");
                            loginPrefManager.setLangCode("te");
                            loginPrefManager.setLangId("2");
                            edit_login_mno.setError(null);
                            edit_login_passs.setError(null);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // The spinner entries come from the language_array resource; the positions used by the
            // listener above follow the order of that array.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.language_array, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            language_spinner.setAdapter(adapter);
            img_remember = (CheckBox) findViewById(R.id.img_remember);

            // The mobile field starts highlighted as the active one, and the touch listeners below
            // move the highlight between the two field containers.
            rl_login_fields_mno.setSelected(true);
            rl_login_fields_mno.setPressed(true);
            // When "savephone" is set, the stored "mobile_no" and whatever is stored under
            // "password" prefill the form and the remember box is checked; loginUser is what
            // writes these keys.
            saveMobile = loginPrefManager.getBooleanValue("savephone");
            Log.e("img_remember", String.valueOf(img_remember));
            if (saveMobile) {
                edit_login_mno.setText(loginPrefManager.getStringValue("mobile_no"));
                edit_login_passs.setText(loginPrefManager.getStringValue("password"));
                img_remember.setChecked(true);
            }else{
                img_remember.setChecked(false);
            }

            // Returning false leaves the touch unconsumed, so the EditText still receives focus as
            // usual.
            edit_login_mno.setOnTouchListener((v, event) -> {
                rl_login_fields_mno.setSelected(true);
                rl_login_fields_mno.setPressed(true);
                rl_login_fields_passs.setSelected(false);
                rl_login_fields_passs.setPressed(false);

                return false;
            });
            edit_login_passs.setOnTouchListener((v, event) -> {
                rl_login_fields_mno.setSelected(false);
                rl_login_fields_mno.setPressed(false);
                rl_login_fields_passs.setSelected(true);
                rl_login_fields_passs.setPressed(true);
                return false;
            });

            Log.e("getlangauge", "------" + getLanguage());

            // count is static, so this value is shared by every instance of the class.
            count = 1;
            rl_termsservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(ActivityLogin.this, ActivityTermsOfServices.class);
                    startActivity(mIntent);
                }
            });

            // Both validators are inherited, and the first one that fails stops the click, so the
            // password is checked only after the mobile number passes.
            btn_select_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!validateMobileNumber(edit_login_mno)) {
                        return;
                    }
                    if (!validatePassword(edit_login_passs)) {
                        return;
                    }
                    loginUser();
                }
            });

            txt_forgot_password.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent forgotIntent = new Intent(ActivityLogin.this, ActivityForgotPassword.class);
                    startActivity(forgotIntent);
                }
            });

            btn_select_signup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(ActivityLogin.this, ActivitySignupNew.class);
                    startActivity(mIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty code other than "en" selects Telugu, while an empty or "en" code selects
        // English.
        if(!loginPrefManager.getLangCode().equals("en") && !loginPrefManager.getLangCode().isEmpty()){
            language_spinner.setSelection(1);
        }else{
            language_spinner.setSelection(0);
        }

    }

    /**
     * Sends the trimmed number and password together with the device id, device token, the
     * login_type string and the language id from preferences. The loader is hidden at the start of
     * both callbacks and again in each catch block.
     */
    void loginUser(){
        try {
            // Kept for the OTP screen, which receives it as the "phone" extra.
            String phone_no = edit_login_mno.getText().toString().trim();

            show_loader();
            Call<Login> groupListCall = apiService.LoginCall(
                    edit_login_mno.getText().toString().trim(), edit_login_passs.getText().toString().trim(),
                    loginPrefManager.getStringValue("device_id"), loginPrefManager.getStringValue("device_token"),
                    getString(R.string.login_type), loginPrefManager.getLangId());
            groupListCall.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    hide_loader();
                    try {
                        // On 200 the user id, token and name are saved before navigating, so that
                        // the next screen can read the session from preferences.
                        if (response.body().getHttpCode()==200) {
                            loginPrefManager.setStringValue("user_id","" + response.body().getUserId());
                            loginPrefManager.setStringValue("user_token", response.body().getToken());
                            loginPrefManager.setStringValue("name", response.body().getName());

                            // An empty name opens the profile screen with isFromLogin set, along
                            // with a long toast made of the must-update text followed by the app
                            // name; otherwise the dashboard opens.
                            if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name")!=null) {
                                Toast.makeText(getApplicationContext(),(getString(R.string.str_must_update_profile)+getString(R.string.app_name)),Toast.LENGTH_LONG).show();

                                Intent i = new Intent(getApplicationContext(), ActivityMyProfile.class);
                                i.putExtra("isFromLogin", true);
                                startActivity(i);
                            } else {
                                Intent mIntent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(mIntent);
                            }

                            // With remember checked, this stores the number, sets savephone to
                            // true and removes any stored password key; unchecked only clears the
                            // flag, so a number saved earlier stays in preferences but is no
                            // longer prefilled.
                            if (img_remember.isChecked()) {
                                loginPrefManager.setBooleanValue("savephone", true);
                                loginPrefManager.setStringValue("mobile_no", edit_login_mno.getText().toString().trim());
                                loginPrefManager.getEditor().remove("password");
                                loginPrefManager.getEditor().commit();
                            } else {
                                loginPrefManager.setBooleanValue("savephone", false);
                            }
                            showShortMessage(response.body().getMessage());
                            // This screen finishes only on 200; the OTP path leaves it on the back
                            // stack.
                            finish();
                        }
                        else if(response.body().getHttpCode() == 300){
                            loginPrefManager.setStringValue("user_id","" + response.body().getUserId());
                            loginPrefManager.setStringValue("user_token", response.body().getToken());
                            loginPrefManager.setStringValue("name", response.body().getName());
                            loginPrefManager.setStringValue("mobile", response.body().getMobileNumber());
                            Intent mIntent = new Intent(ActivityLogin.this, ActivityOTPvarification.class);
                            mIntent.putExtra("phone", phone_no);
                            mIntent.putExtra("user_id", "" + response.body().getUserId());
                            startActivity(mIntent);
                            showToast(response.body().getMessage());
                        }
                        else if(response.body().getHttpCode() == 400){
                            showToast(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                        showToast("Login failed, please try again");
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    showToast("Login failed, please check your connection and try again");
                }
            });
        }catch(Exception e){
            Log.e("Exception in",e.getMessage());
            hide_loader();
        }
    }

    /**
     * Builds an adapter over languageList that shows both the closed spinner and its dropdown rows
     * in black 16-sp text, with the dropdown rows centred, and installs it in place of the
     * resource adapter. languageList must be filled before this runs, because every row reads it
     * by position.
     */
    private void setLanguageAdapter() {

        languagesArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, languageList) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Dropdown rows are inflated through getView and then restyled, so they use the
                // simple_spinner_item layout rather than a dropdown layout.
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextSize(16);

                tv.setText(languageList.get(position));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 0, 0, 10);
                tv.setTextColor(getResources().getColor(
                        R.color.black));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextSize(16);
                tv.setText(languageList.get(position));
                tv.setPadding(0, 0, 10, 0);
                tv.setTextColor(getResources().getColor(R.color.black));
                return view;
            }

            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }
        };
        language_spinner.setAdapter(languagesArrayAdapter);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
