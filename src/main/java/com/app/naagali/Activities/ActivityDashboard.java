/*
 * Hosts the main screen. A bottom navigation bar swaps three fragments into one frame and opens
 * the chat conversation screen as a separate activity. fragmentPosition records the last tab
 * chosen (1 ads, 2 notifications, 3 inbox, 4 more), and onResume uses it to reselect a tab when
 * the screen returns. On creation it logs the user into the chat SDK if needed, registers a local
 * broadcast receiver that onDestroy unregisters, and refreshes cached profile fields from the
 * server.
 */
package com.app.naagali.Activities;

import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.naagali.Fragments.Fragment_More;
import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.Fragments.Home_fragments;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.R;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.account.user.PushNotificationTask;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.applozic.mobicomkit.uiwidgets.conversation.fragment.ConversationFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDashboard extends LocalizationActivity{

    BottomNavigationView mBottomNavigationView;
    ConversationFragment conversationFragment;
    /**
     * Holds the last channel_name seen by handleIntent. It persists across intents, so a later
     * intent without that extra is judged by the earlier value.
     */
    String openInboxFra = "";
    private BroadcastReceiver broadcastReceiver;
    /**
     * Stays 0 only until onCreate picks the first tab. onResume ignores 0 and 2.
     */
    private int fragmentPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);

        conversationFragment = new ConversationFragment();

        setupBottomNavigation();

        // The chat login runs only when the SDK's stored preferences say the user is not logged
        // in, so an existing chat session is reused.
        if (!MobiComUserPreference.getInstance(this).isLoggedIn()){
            callChatLoginMethod();
        }

        // Resets the stored category_name each time the dashboard is created.
        loginPrefManager.setStringValue("category_name","");

        // Any extras at all, not a particular key, select the notifications tab. The string read
        // on the next line is discarded.
        if(getIntent().getExtras() !=null){
            getIntent().getExtras().getString("Bhoomi");
            fragmentPosition = 2;
            loadNotificationsFragment();
        }
        else {
            fragmentPosition = 1;
            loadMyAdsFragment();
        }

        // The receiver listens only for the local "check" action and just logs its channel_name
        // extra.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("intent",""+intent.getStringExtra("channel_name"));
            }
        };

        LocalBroadcastManager.getInstance(ActivityDashboard.this).registerReceiver((broadcastReceiver),
                new IntentFilter("check"));
        showProfile();
    }

    private void setupBottomNavigation() {

        // Returning true marks the tapped item as selected; unknown ids return false and leave the
        // selection unchanged. Inbox starts another activity without touching the frame, so the
        // current fragment stays underneath.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_ads:
                    fragmentPosition = 1;
                    loadMyAdsFragment();
                    return true;
                case R.id.action_notification:
                    fragmentPosition = 2;
                    loadNotificationsFragment();
                    return true;
                case R.id.action_inbox:
                    fragmentPosition = 3;
                    startActivity(new Intent(ActivityDashboard.this, ConversationActivity.class));
                    return true;
                case R.id.action_more:
                    fragmentPosition = 4;
                    loadMoreFragment();
                    return true;
            }
            return false;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("called","called");
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        if (intent.hasExtra("channel_name")) {
            openInboxFra  = intent.getStringExtra("channel_name");
            Log.e("hasExtra","---"+openInboxFra);
            loadNotificationsFragment();
        }
        Log.e("hasExtra1","---"+openInboxFra);
        // setSelectedItemId also fires the listener above. With channel_name "Bhoomi", the
        // notifications fragment is loaded here and then again through the listener, which sets
        // position 2. With any other value, or none seen yet, the ads tab is selected and its
        // fragment replaces the notifications fragment just loaded.
        if (openInboxFra.equals("Bhoomi")){
            mBottomNavigationView.setSelectedItemId(R.id.action_notification);
        }else {
            mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        }

    }

    /**
     * Each tab load creates a fresh fragment and replaces whatever occupies fragment_frame, so no
     * fragment state survives a tab switch. All three loaders use the framework (android.app)
     * fragment manager.
     */
    private void loadMyAdsFragment() {
        Home_fragments fragment = Home_fragments.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, fragment);
        transaction.commit();
    }

    private void loadNotificationsFragment() {
        Fragment_Notifications fragment = Fragment_Notifications.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, fragment);
        transaction.commit();
    }

    private void loadMoreFragment() {
        Fragment_More fragment = Fragment_More.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_frame, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Inbox has no fragment of its own, so returning from it (position 3) reselects ads.
        // Reselecting also fires the listener, which reloads that tab's fragment. Position 2 keeps
        // the current selection.
        if (fragmentPosition == 3) {
            mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        }else if(fragmentPosition == 4){
            mBottomNavigationView.setSelectedItemId(R.id.action_more);
        }else if (fragmentPosition == 1){
            mBottomNavigationView.setSelectedItemId(R.id.action_ads);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the inherited
        // exit-or-logout dialog.
        ExitOrLogoutDialog();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver is not left registered after
        // this activity is gone.
        LocalBroadcastManager.getInstance(ActivityDashboard.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    public void callChatLoginMethod() {
        try {
            // After a successful login, if the SDK reports the device as registered, the device
            // registration id is sent through PushNotificationTask. A failed login shows a dialog
            // with the exception text.
            UserLoginTask.TaskListener taskListener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask", "onSuccess");
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        PushNotificationTask.TaskListener pushNotificationTaskListener = new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask", "onSuccess");
                                Log.e("resp", new Gson().toJson(registrationResponse));
                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                                Log.e("PushNotificationTask", "onFailure");
                            }
                        };
                        // get running asynctask on diffrent thread in background
                        PushNotificationTask pushNotificationTask = new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), pushNotificationTaskListener, ActivityDashboard.this);

                        pushNotificationTask.execute((Void) null);

                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception e) {
                    Log.e("UserLoginTask", "onFailure " + e.getMessage());
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            ActivityDashboard.this).create();
                    alertDialog.setTitle("failure");
                    alertDialog.setMessage(e.toString());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok_alert), (dialogInterface, i) -> dialogInterface.dismiss());
                    alertDialog.show();

                }
            };

            Log.e("nameinHome", "," + loginPrefManager.getStringValue("name"));
            // The chat user is built from the id and name cached in preferences, with an empty
            // password and the SDK's own authentication type. Because this runs before
            // showProfile's reply, it uses the name cached by an earlier run.
            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));

            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");
            new UserLoginTask(user, taskListener, this).execute((Void) null);

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void showProfile() {
        try {
            // Sends the stored user id, token and language. On 200, name, mobile, address,
            // latitude and longitude are cached as strings in preferences for later screens and
            // for the next chat login. Any other code shows the server message.
            apiService.showProfile(loginPrefManager.getStringValue("user_id"),loginPrefManager.getStringValue("user_token"),loginPrefManager.getLangId()).enqueue(new Callback<ShowProfile>() {
                @Override
                public void onResponse(Call<ShowProfile> call, Response<ShowProfile> response) {

                    try {
                        if (response.body().getHttpCode() == 200) {

                            loginPrefManager.setStringValue("name",response.body().getUserData().getName());
                            loginPrefManager.setStringValue("mobile",response.body().getUserData().getMobile());
                            loginPrefManager.setStringValue("address",response.body().getUserData().getAddress());
                            loginPrefManager.setStringValue("lat",response.body().getUserData().getLatitude());
                            loginPrefManager.setStringValue("lng",response.body().getUserData().getLongtitude());
                        }else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e){
                        // A null body, as Retrofit returns for non-2xx replies, throws on the line
                        // above and lands here.
                        hide_loader();
                        Log.e("Exception",""+e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ShowProfile> call, Throwable t) {
                    // Failure only logs, so the previously cached profile values stay in place.
                    Log.e("onFailure",""+t.getMessage());

                }
            });
        } catch (Exception e){
            Log.e("Exception in",e.getMessage());
        }
    }
}
