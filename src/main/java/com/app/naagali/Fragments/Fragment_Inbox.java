/*
 * Shows the user's chat conversations in a list filtered by three tabs: all, buying and selling.
 * Tapping a tab restyles the tabs and calls one of three loaders, which differ only in the filter
 * code "0", "1" or "2" sent to AllChatConvers. Each loader shows the shared Loader, then either
 * fills the RecyclerView with a fresh InboxAdapter or shows the server's message in the
 * empty-state text. No list request is made until a tab is tapped. Tapping a row opens Applozic's
 * ConversationActivity when the Applozic user is logged in; otherwise it first logs the user in
 * and registers the push token.
 */
package com.app.naagali.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.InboxAdapter;
import com.app.naagali.ModelClass.AllInboxConv.AllInboxReviews;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.account.user.PushNotificationTask;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Inbox extends Fragment implements View.OnClickListener, InboxAdapter.RecylerViewItemClickInterface {
    /**
     * The selected tab gets the all_messages_tab drawable and the other two get a transparent
     * background.
     */
    private LinearLayout lr_all_messages, lr_selling_messages, lr_buying_messages;
    /**
     * Replaces the list only when a non-200 reply carries no conversations.
     */
    private TextView tv_empty;
    public ApiService apiService;
    public LoginPrefManager loginPrefManager;
    public Loader loader;
    RecyclerView recyclerViewInbox;
    /**
     * Replaced by a new adapter on each successful load rather than updated in place.
     */
    InboxAdapter messageAdapter;
    View myInboxFragView;

    public Fragment_Inbox() {
    }

    /**
     * Takes no arguments, so every instance starts in the same state.
     */
    public static Fragment_Inbox newInstance() {
        Fragment_Inbox fragment = new Fragment_Inbox();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myInboxFragView = inflater.inflate(R.layout.fragment_inbox, container, false);

        // The service, preferences and loader are created here, before any tab listener can fire,
        // because every loader method depends on them.
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());

        lr_all_messages = myInboxFragView.findViewById(R.id.lr_all_messages);
        lr_all_messages.setOnClickListener(this);
        lr_buying_messages = myInboxFragView.findViewById(R.id.lr_buying_messages);
        lr_buying_messages.setOnClickListener(this);
        tv_empty = myInboxFragView.findViewById(R.id.tv_empty);
        lr_selling_messages = myInboxFragView.findViewById(R.id.lr_selling_messages);
        lr_selling_messages.setOnClickListener(this);
        recyclerViewInbox = myInboxFragView.findViewById(R.id.rl_recycler_view_inbox);
        recyclerViewInbox.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Opens the Applozic conversation list every time the view is created, on top of this
        // fragment and before any inbox data is loaded.
        startActivity(new Intent(getActivity(), ConversationActivity.class));

        return myInboxFragView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.lr_all_messages:
                lr_all_messages.setBackgroundResource(R.drawable.all_messages_tab);
                lr_buying_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundColor(Color.TRANSPARENT);

                getAllData();

                break;

            case R.id.lr_buying_messages:
                lr_buying_messages.setBackgroundResource(R.drawable.all_messages_tab);
                lr_all_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundColor(Color.TRANSPARENT);
                getBuyingData();
                break;

            case R.id.lr_selling_messages:
                lr_buying_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_all_messages.setBackgroundColor(Color.TRANSPARENT);
                lr_selling_messages.setBackgroundResource(R.drawable.all_messages_tab);
                getSellingData();
                break;
        }
    }

    /**
     * Loads every conversation with filter code "0"; getBuyingData and getSellingData repeat this
     * exact flow with "1" and "2".
     */
    private void getAllData() {
        try {
            // Skipped when the loader is already visible, so a second tap while a request is
            // pending does not show it again.
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            // Sends the stored user id, user token and language id with the filter code; Retrofit
            // on Android delivers the callback on the main thread, so the views can be changed
            // directly.
            Call<AllInboxReviews> call = apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"), loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "0");
            call.enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    // Hiding the loader first leaves it dismissed on every outcome below,
                    // including the early return.
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Retrofit gives a null body for non-2xx statuses; the status is logged and
                    // the current list and empty text stay as they are.
                    if (response.body() == null) {
                        Log.e("failure", "HTTP " + response.code());
                        return;
                    }
                    // httpCode is a field inside the JSON body, separate from the HTTP status; 200
                    // there means the conversation list can be shown.
                    if (response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);

                        // A new adapter per load means a tab switch discards the previous rows;
                        // registering the fragment as the click callback routes row taps to
                        // recyclerViewOnClick.
                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else {
                        // With no conversations the empty text takes the list's place; a non-200
                        // reply that still has rows leaves the previous list showing. In both
                        // cases the server message is toasted.
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    // Network or parsing failures only hide the loader and log, so the screen
                    // keeps its previous content.
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    Log.e("failure", "" + t.getMessage());
                }
            });
        } catch (Throwable tr) {
            // Catches anything thrown while building or enqueueing the call and hides the loader
            // so it does not stay on screen.
            Log.e("failure", tr.getMessage());
            if (null != loader && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Same flow as getAllData with filter code "1", called from the buying tab.
     */
    private void getBuyingData() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            Call<AllInboxReviews> call = apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"), loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "1");
            call.enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.body() == null) {
                        Log.e("failure", "HTTP " + response.code());
                        return;
                    }
                    if (response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);

                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else {
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    Log.e("failure", "" + t.getMessage());
                }
            });
        } catch (Throwable tr) {
            Log.e("failure", tr.getMessage());
            if (null != loader && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Same flow as getAllData with filter code "2", called from the selling tab.
     */
    private void getSellingData() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
            Call<AllInboxReviews> call = apiService.AllChatConvers(loginPrefManager.getStringValue("user_id"), loginPrefManager.getUserToken(), loginPrefManager.getLangId(), "2");
            call.enqueue(new Callback<AllInboxReviews>() {
                @Override
                public void onResponse(Call<AllInboxReviews> call, Response<AllInboxReviews> response) {
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.body() == null) {
                        Log.e("failure", "HTTP " + response.code());
                        return;
                    }
                    if (response.body().getHttpCode() == 200) {
                        tv_empty.setVisibility(View.GONE);
                        recyclerViewInbox.setVisibility(View.VISIBLE);

                        messageAdapter = new InboxAdapter(response.body().getInboxConversation(), getActivity());
                        messageAdapter.SelectedOptionMethod(Fragment_Inbox.this::recyclerViewOnClick);
                        recyclerViewInbox.setAdapter(messageAdapter);
                    } else {
                        if (response.body().getInboxConversation().isEmpty()) {
                            recyclerViewInbox.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setText(response.body().getMessage());
                        }
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<AllInboxReviews> call, Throwable t) {
                    if (null != loader && loader.isShowing()) {
                        loader.dismiss();
                    }
                    Log.e("failure", "" + t.getMessage());
                }
            });
        } catch (Throwable tr) {
            Log.e("failure", tr.getMessage());
            if (null != loader && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * The position and both strings from the adapter are unused, so every row opens the same
     * conversation list.
     */
    @Override
    public void recyclerViewOnClick(int pos, String stVal, String stVal1) {
        // Applozic keeps its own login state apart from the app's LoginPrefManager session, so a
        // user signed into the app may still need an Applozic login here.
        if (MobiComUserPreference.getInstance(getActivity()).isLoggedIn()) {
            startActivity(new Intent(getActivity(), ConversationActivity.class));
        } else {
            // After this login the conversation screen is not opened, so the user has to tap a row
            // again.
            callChatLoginMethod();
        }
    }

    /**
     * Logs the app user into Applozic in the background, then registers the device push token with
     * Applozic when the user is registered; both steps report only through their listeners.
     */
    public void callChatLoginMethod() {
        try {

            UserLoginTask.TaskListener listener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, final Context context) {
                    // After successful registration
                    Log.e("UserLoginTask", "onSuccess");
                    // Push registration is attempted only once Applozic marks the user as
                    // registered; otherwise the success passes without further action.
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {

                        PushNotificationTask.TaskListener pushNotificationlistener = new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask", "onSuccess");
                                Gson gson = new Gson();
                                String strResp = gson.toJson(registrationResponse);
                                Log.e("resp", strResp);
                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                                Log.e("PushNotificationTask", "onFailure");
                            }
                        };
                        PushNotificationTask pushNotificationTask = null;
                        // Sends the token that MessageService.onNewToken stored with
                        // setDeviceRegistrationId.
                        pushNotificationTask = new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), pushNotificationlistener, getActivity());
                        // Casting null to Void passes one null argument to the task's varargs
                        // execute.
                        pushNotificationTask.execute((Void) null);

                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                    // After failed registration
                    Log.e("UserLoginTask", "onFailure " + exception.getMessage());
                    // Shows the exception text in a dialog whose single button only dismisses it;
                    // the login is not retried.
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.setTitle("failure");
                    alertDialog.setMessage(exception.toString());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok_alert), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    alertDialog.show();

                }
            };

            //Creating user with the information provided.
            User user = new User();

            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));
            // Uses Applozic's own authentication type with an empty password; only the user id and
            // display name come from preferences.
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");

            // The task runs off the main thread and reports its result to the listener built
            // above.
            UserLoginTask task = new UserLoginTask(user, listener, getActivity());
            task.execute((Void) null);


        } catch (Exception e) {
            // Only exceptions thrown while building or starting the task land here; login failures
            // go to the listener's onFailure.
            Log.e("Exception", "" + e.getMessage());
        }
    }
}
