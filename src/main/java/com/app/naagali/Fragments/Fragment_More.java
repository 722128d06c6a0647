/*
 * Shows a settings-style menu whose rows each open a separate screen, plus a logout row. The
 * logout row first asks for confirmation, then sends the stored language id, user id and token to
 * the logout endpoint while a loader is shown. When the reply's inner code is 200, the stored
 * profile fields are blanked, the chat session is logged out, and the user is sent to the signup
 * screen in a cleared task. The preference manager, API service and loader are all created in
 * onCreateView, so the logout path only works after the view has been built.
 */
package com.app.naagali.Fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.app.naagali.Activities.ActivityAboutUs;
import com.app.naagali.Activities.ActivityContactUs;
import com.app.naagali.Activities.ActivityFAQ;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Activities.ActivityTermsOfServices;
import com.app.naagali.ModelClass.LogoutApi.Logout;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.listners.AlLogoutHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_More extends Fragment {

    /**
     * Inflated root view; every row below is looked up from it.
     */
    View moreFragView;
    LinearLayout lr_myprofile, lr_about_us, lr_contactus, lr_faq, lr_terms, lr_logout_button;

    /**
     * Shared by the logout request and the chat-logout callback, which both blank the same stored
     * keys.
     */
    LoginPrefManager loginPrefManager;
    public ApiService apiService;
    public Loader loader;


    /**
     * Empty public constructor that the framework needs to recreate the fragment, for example
     * after a configuration change.
     */
    public Fragment_More() {
    }

    public static Fragment_More newInstance() {
        Fragment_More fragment = new Fragment_More();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        moreFragView = inflater.inflate(R.layout.fragment_more, container, false);

        lr_myprofile = moreFragView.findViewById(R.id.lr_myprofile);

        // These three objects must exist before logoutAPICall runs, because that method uses them
        // without creating them.
        loginPrefManager = new LoginPrefManager(getActivity());
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loader = new Loader(getActivity());

        // Each navigation row starts its screen from the host activity and passes no extras.
        lr_myprofile.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), ActivityMyProfile.class);
            getActivity().startActivity(intent);
        });

        lr_about_us = moreFragView.findViewById(R.id.lr_about_us);
        lr_about_us.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), ActivityAboutUs.class);
            getActivity().startActivity(intent);
        });

        lr_contactus = moreFragView.findViewById(R.id.lr_contactus);
        lr_contactus.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), ActivityContactUs.class);
            getActivity().startActivity(intent);
        });

        lr_faq = moreFragView.findViewById(R.id.lr_faq);
        lr_faq.setOnClickListener((View v) -> {
            Intent intent = new Intent(getActivity(), ActivityFAQ.class);
            getActivity().startActivity(intent);
        });

        lr_terms = moreFragView.findViewById(R.id.lr_terms);
        lr_terms.setOnClickListener((View v) -> {

            Intent intent = new Intent(getActivity(), ActivityTermsOfServices.class);
            getActivity().startActivity(intent);
        });


        lr_logout_button = moreFragView.findViewById(R.id.lr_logout_button);
        // The logout row never calls the API directly; it only opens the confirmation dialog.
        lr_logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitOrLogoutDialog();
            }
        });


        return moreFragView;
    }

    /**
     * Builds a two-button dialog: cancel just closes it, while OK starts the logout request and
     * then closes the dialog.
     */
    public void ExitOrLogoutDialog() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder1.setTitle("" + getString(R.string.message));
        builder1.setMessage("" + getString(R.string.exit_dialog));

        builder1.setNegativeButton(
                "" + getString(R.string.cancel_btn_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder1.setPositiveButton(
                "" + getString(R.string.ok_btn_txt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The request is asynchronous, so the dialog closes at once and the result
                        // comes back later in the callbacks.
                        logoutAPICall();
                        dialog.dismiss();
                    }
                });

        builder1.show();

    }


    /**
     * Sends the logout request and handles the reply; only a successful reply with inner code 200
     * clears the session.
     */
    private void logoutAPICall() {
        try {
            // Shows the loader only if it is not already visible, so a second request does not
            // call show twice.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            // Each argument is built by string concatenation, so a null stored value is sent as
            // the text "null" rather than as a null.
            apiService.getLogout("" + loginPrefManager.getLangId(), "" + loginPrefManager.getStringValue("user_id"), "" + loginPrefManager.getUserToken())
                    .enqueue(new Callback<Logout>() {
                        @Override
                        public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {

                            // The loader is dismissed before any branch runs, so it disappears
                            // whatever the outcome.
                            if (loader != null && loader.isShowing()) {
                                loader.dismiss();
                            }
                            // An error status or a missing body or inner response shows a
                            // message. The stored session is then left untouched and the user
                            // stays on this screen.
                            if (!response.isSuccessful() || response.body() == null || response.body().getResponse() == null) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "Logout failed, please try again", Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            try {
                                // Only an inner code of 200 counts as success; any other code
                                // leaves the session as it is and shows nothing.
                                if (response.body().getResponse().getHttpCode() == 200) {

                                    Toast.makeText(getActivity(), response.body().getResponse().getMessage(), Toast.LENGTH_SHORT).show();

                                    // These keys are blanked one by one first, and then
                                    // LogOutClearDataMethod runs.
                                    loginPrefManager.setStringValue("user_id", "");
                                    loginPrefManager.setStringValue("name", "");
                                    loginPrefManager.setStringValue("mobile", "");
                                    loginPrefManager.setStringValue("address", "");
                                    loginPrefManager.setStringValue("lat", "");
                                    loginPrefManager.setStringValue("lng", "");
                                    loginPrefManager.setStringValue("user_token", "");
                                    loginPrefManager.LogOutClearDataMethod();
                                    // The chat logout runs asynchronously; its success callback
                                    // blanks the same keys again.
                                    mExcuteLogoutApplozic();

                                    // CLEAR_TOP together with NEW_TASK, followed by finish(),
                                    // means Back from the signup screen cannot return into the
                                    // logged-in screens.
                                    Intent intent = new Intent(getActivity(), ActivitySignupNew.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();

                                }

                            } catch (Exception e) {
                                // Any exception in the success branch is printed and swallowed, so
                                // the callback still returns normally.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                            if (loader != null && loader.isShowing()) {
                                loader.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown while building or enqueuing the call, not errors that
            // happen inside the callbacks.
            Log.e("LogoutException", "" + e.getMessage());
        }
    }

    /**
     * Logs the user out of the Applozic chat SDK; on success it clears the same stored keys as the
     * logout reply does.
     */
    private void mExcuteLogoutApplozic() {
        Applozic.logoutUser(getActivity(), new AlLogoutHandler() {
            @Override
            public void onSuccess(Context context) {
                loginPrefManager.setStringValue("user_id", "");
                loginPrefManager.setStringValue("name", "");
                loginPrefManager.setStringValue("mobile", "");
                loginPrefManager.setStringValue("address", "");
                loginPrefManager.setStringValue("lat", "");
                loginPrefManager.setStringValue("lng", "");
                loginPrefManager.setStringValue("user_token", "");
                loginPrefManager.LogOutClearDataMethod();
            }

            // A chat logout failure is ignored; by then the caller has already cleared the local
            // session.
            @Override
            public void onFailure(Exception exception) {
            }
        });
    }
}
