/*
 * Lets a signed-in user change their password: three fields are read, checked locally when the
 * update button is tapped, and only then sent through apiService with the user id, token and
 * language id held in loginPrefManager. initView must run after setContentView because it looks up
 * every view and wires the touch and click listeners. The reply decides the outcome: code 200
 * shows the server's message and closes the screen, while any other code shows the message and
 * keeps the screen open.
 */
package com.app.naagali.Activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ChangPswd.ChangPswd;
import com.app.naagali.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePswdActivity extends LocalizationActivity {


    private ImageView img_nav;
    private EditText cp_cur_psw_et, cp_new_psw_et, cp_con_psw_et;
    Button str_update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pswd);
        initView();
    }

    private void initView() {
        img_nav = (ImageView) findViewById(R.id.img_nav);

        img_nav.setOnClickListener(view -> finish());

        cp_cur_psw_et = (EditText) findViewById(R.id.old_password_edt);
        cp_new_psw_et = (EditText) findViewById(R.id.new_password_edt);
        cp_con_psw_et = (EditText) findViewById(R.id.confirm_password_edt);
        str_update = (Button) findViewById(R.id.str_update1);

        onTouchListener();
        onClickevetns();
    }

    /**
     * Each touch marks the touched field selected and pressed and clears both states on the other
     * two, so at most one field carries them at a time. Every listener returns false, so the
     * EditText still handles the touch itself and takes focus and the cursor as usual.
     */
    private void onTouchListener() {
        cp_cur_psw_et.setOnTouchListener(( v, event) ->{
            cp_cur_psw_et.setSelected(true);
            cp_cur_psw_et.setPressed(true);
            cp_new_psw_et.setSelected(false);
            cp_new_psw_et.setPressed(false);
            cp_con_psw_et.setSelected(false);
            cp_con_psw_et.setPressed(false);
            return false;
        });
        cp_new_psw_et.setOnTouchListener(( v, event) ->{
            cp_new_psw_et.setSelected(true);
            cp_new_psw_et.setPressed(true);
            cp_cur_psw_et.setSelected(false);
            cp_con_psw_et.setSelected(false);
            cp_cur_psw_et.setPressed(false);
            cp_con_psw_et.setPressed(false);
            return false;
        });
        cp_con_psw_et.setOnTouchListener(( v, event) ->{
            cp_con_psw_et.setSelected(true);
            cp_con_psw_et.setPressed(true);
            cp_cur_psw_et.setSelected(false);
            cp_new_psw_et.setSelected(false);
            cp_cur_psw_et.setPressed(false);
            cp_new_psw_et.setPressed(false);
            return false;
        });
    }

    private void onClickevetns() {
        str_update.setOnClickListener(view -> {

            // The checks run in order and stop at the first one that fails, returning without a
            // request. The request is made only when all three fields pass validatePassword, the
            // new password differs from the current one and the confirmation equals the new one.
            if (!validatePassword(cp_cur_psw_et)
                    && !validatePassword(cp_new_psw_et)
                    && !validatePassword(cp_con_psw_et)) {
                return;
            } else if (!validatePassword(cp_cur_psw_et)) {
                return;
            } else if (!validatePassword(cp_new_psw_et)) {
                return;
            } else if (!validatePassword(cp_con_psw_et)) {
                return;
            } else if (!check_current_paaword()) {
                return;
            } else if (!check_confirm_paaword()) {
                return;
            } else {
                getChangPswdApiReq();
            }

        });

    }

    private void getChangPswdApiReq() {
        try {

            // show_loader is matched by hide_loader on every exit: the response, the failure and
            // the catch block.
            show_loader();
            Call<ChangPswd> call = apiService.changePswd(
                    loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getUserToken(),
                    cp_cur_psw_et.getText().toString(),
                    cp_new_psw_et.getText().toString(),
                    cp_new_psw_et.getText().toString(),
                    loginPrefManager.getLangId());

            call.enqueue(new Callback<ChangPswd>() {
                @Override
                public void onResponse(Call<ChangPswd> call, Response<ChangPswd> response) {
                    hide_loader();
                    // Retrofit gives a null body for a non-2xx reply, so the HTTP status message
                    // is shown instead and the nested response object is never read.
                    if (response.body() == null) {
                        showShortMessage(response.message());
                        return;
                    }

                    if (response.body().getResponse().getHttpCode() == 200) {
                        showShortMessage(response.body().getResponse().getMessage());
                        finish();
                    } else {
                        showShortMessage(response.body().getResponse().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ChangPswd> call, Throwable t) {
                    // A transport failure only hides the loader; no message is shown and the
                    // screen stays open.
                    hide_loader();

                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows a message when the new password exactly equals the current one; the
     * comparison is case-sensitive, so "abc" and "ABC" count as different.
     */
    public boolean check_current_paaword() {
        String cur_pswd = cp_cur_psw_et.getText().toString();
        String new_pswd = cp_new_psw_et.getText().toString();
        if (cur_pswd.equals(new_pswd)) {
            showShortMessage(getString(R.string.pswd_validations));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the confirmation text exactly equals the new password; for example
     * "pass1" against "pass1 " fails because spaces are not trimmed.
     */
    public boolean check_confirm_paaword() {
        String new_pswd = cp_new_psw_et.getText().toString();
        String cur_pswd = cp_con_psw_et.getText().toString();
        if (!cur_pswd.equals(new_pswd)) {
            showShortMessage(getString(R.string.pswd_validate));
            return false;
        } else
            return true;
    }
}
