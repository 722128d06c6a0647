/*
 * Shows the signed-in user's notifications in a paged list that can be filtered by distance
 * radius, category and type. Taps on a row open a detail screen or send an accept/reject answer,
 * and an accepted request can open a chat through the Applozic library. onViewCreated wires the
 * three filter headings to popups, starts the category and type lookups, and loads the first page;
 * a scroll listener then loads more pages by raising mOffset by 10. Every filter change stores its
 * value in radius, mCateId or typeId, resets mOffset to 0 and reloads through getNotifications,
 * which replaces the list at offset 0 and appends to it otherwise. All requests are asynchronous
 * Retrofit calls whose callbacks update shared fields later, so nAdapter exists only once a
 * non-empty first page has arrived.
 */
package com.app.naagali.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityViewDetailPage;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.app.naagali.Activities.VillageNotifiationDetail;
import com.app.naagali.Adapter.CatgSpinnerAdapter;
import com.app.naagali.Adapter.MyNotificationsAdapter;
import com.app.naagali.Adapter.SpinnerAdapter;
import com.app.naagali.Adapter.TypeAdapter;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.NotificationList.NotificationApi;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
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
import com.applozic.mobicomkit.api.conversation.MessageBuilder;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for several adapters: MyNotificationsAdapter row taps arrive in
 * recyclerViewOnClick, radius rows in selectedValue, category rows in selectedCatgValue and type
 * rows in selectedType. The swipe and spinner-selection callbacks have empty bodies, so they do
 * nothing.
 */
public class Fragment_Notifications extends Fragment  implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,MyNotificationsAdapter.RecylerViewItemClickInterface, AdapterView.OnItemSelectedListener, SpinnerAdapter.OnItemClick, CatgSpinnerAdapter.OnCatgItemClick, TypeAdapter.OnTypeClick {
    RecyclerView myNotiRecycler;
    ProgressBar progressBar;
    View myNotiFragView;
    List<NotificationList> mynotificationsList;
    LoginPrefManager loginPrefManager;
    MyNotificationsAdapter nAdapter;
    /**
     * Created in onViewCreated before any request is made, because every loader method below calls
     * through it.
     */
    public ApiService apiService;
    Loader loader;
    TextView no_notification_text,tv_spinner_heading,tv_spinner_heading_category,tv_type,type_txt;
    Spinner spinner_radiu,spinner_cat;
    /**
     * Shared by all three filter popups, so opening one popup replaces the reference to the
     * previous one, and the dismiss calls only reach the latest popup.
     */
    PopupWindow popupWindow;
    /**
     * Builds the fragment without arguments; all of its state is set up in onViewCreated.
     */
    public static Fragment_Notifications newInstance() {
        Fragment_Notifications fragment = new Fragment_Notifications();
        return fragment;
    }

    LinearLayoutManager linearLayoutManager;
    /**
     * Backs the notifications adapter. A first-page response replaces it, and later pages are
     * appended to the same list object so that notifyDataSetChanged can show them.
     */
    List<NotificationList> tempList = new ArrayList<>();



    /**
     * Filled by getCategories and getTypeList from the server. selectedCatgValue and selectedType
     * search them to turn a shown name into the value that is sent.
     */
    List<Category> categoriesList,typelist;
    /**
     * Names shown in the category and type popups, each starting with the localised "All" entry
     * before the server names.
     */
    ArrayList<String> mCateList,type_list;
    /**
     * Built in parallel with mCateList: index 0 holds 0 for "All", and each later index holds the
     * id of the category whose name is at that index.
     */
    ArrayList<Integer> mCate_Id_list;
    AutoCompleteTextView search_radius;
    /**
     * Current radius filter as text, for example "40"; choosing "All" sets it back to empty.
     */
    String radius = "",radius1 = "";
    int mCateId1=0;
    /**
     * Current category filter. selectedCatgValue stores a category id as text here, while text
     * typed into the category popup is stored as typed.
     */
    String mCateId =  "";
    /**
     * Current type filter. selectedType stores the English type name here, and it is sent
     * unchanged as the type parameter.
     */
    String typeId= "";
    /**
     * Only inflates the layout, passing false so the framework can attach the view itself; all
     * wiring happens in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myNotiFragView = inflater.inflate(R.layout.fragment_notifications, container, false);


        return myNotiFragView;
    }

    /**
     * The order matters here: the API service and LoginPrefManager must exist before the three
     * initial requests, because each request reads the user id, token and language from
     * preferences.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds one Retrofit service and reuses it for every request in this fragment.
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        myNotiRecycler = view.findViewById(R.id.my_notification_recycler);
        tv_spinner_heading = view.findViewById(R.id.tv_spinner_heading);
        tv_spinner_heading_category = view.findViewById(R.id.tv_spinner_heading_category);
        tv_type = view.findViewById(R.id.tv_type);
        type_txt = view.findViewById(R.id.type_txt);


        // Each heading opens its own popup. A row picked there, or text typed into its search
        // field, changes the matching filter and reloads from offset 0.
        tv_spinner_heading.setOnClickListener(view1 -> {
            showPopup();
        });



        tv_spinner_heading_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupForCatg();
            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupForType();
            }
        });



        //Initialize
        progressBar = view.findViewById(R.id.mProgressBar);
        no_notification_text = view.findViewById(R.id.no_notification_text);
        linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        // The recycler gets a fresh vertical manager. The linearLayoutManager field built on the
        // line above is not attached to any view.
        myNotiRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        loginPrefManager = new LoginPrefManager(getActivity());
        loader = new Loader(getActivity());
        // Language id "2" selects the Telugu texts in this fragment, both for this label and for
        // the category and type names below.
        if(loginPrefManager.getLangId().equalsIgnoreCase("2")){
            type_txt.setText("రకం :");

        }
        // The category and type lookups run at the same time as the first notification load, so
        // the filter popups can show empty lists until their responses arrive.
        getCategories();
        getTypeList();
        // First page with no filters: all three filters start empty and mOffset is 0, so
        // getNotifications also shows the full-screen loader.
        getNotifications(mCateId, radius, mOffset,typeId);
        //Load the next page when the list is scrolled to the bottom
        myNotiRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list can't move further down. Together
                // with SCROLL_STATE_IDLE, this fires once per stop at the bottom and not on every
                // scroll frame.
                if (!myNotiRecycler.canScrollVertically(1)&& newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //bottom of list!
                    progressBar.setVisibility(View.VISIBLE);
                    // Pages advance by 10. Stopping at the bottom three times asks for offsets 10,
                    // 20 and then 30, each appended to tempList.
                    mOffset +=10;
                    getNotifications(mCateId, String.valueOf(radius), mOffset,typeId);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Offset of the most recently requested page. Filter changes reset it to 0, and a failed later
     * page rolls it back by 10.
     */
    private int mOffset = 0;
    private static final int PAGE_START = 0;
    /**
     * Requests one page of notifications for the given filters and offset. Offset 0 rebuilds the
     * adapter around the returned list, and any other offset appends to tempList. The mOffset
     * parameter shadows the field, so the callbacks act on the offset this request was made with,
     * even if the field has moved on since.
     */
    private void getNotifications(String cateId,String radius,int mOffset,String typeId) {
        try {
            // The blocking loader is used only for first-page loads, and is shown only when it is
            // not already up, so overlapping reloads don't stack dialogs. Later pages rely on the
            // small progress bar shown by the scroll listener.
            if (mOffset==0&&loader!=null&&!loader.isShowing())loader.show();

            apiService.getNotificationsList(loginPrefManager.getStringValue("user_id"),loginPrefManager.getStringValue("user_token"),cateId,
                    radius,loginPrefManager.getLangId(),typeId,String.valueOf(mOffset)).enqueue(new Callback<NotificationApi>() {
                @Override
                public void onResponse(Call<NotificationApi> call, Response<NotificationApi> response) {
                    // The loader is dismissed before the body is read, so it doesn't stay on
                    // screen when reading the body throws into the catch below.
                    if(loader != null && loader.isShowing()) loader.dismiss();
                    try {
                        // A missing body makes getHttpCode throw inside this try, so that case
                        // only ends up logged.
                        if (response.body().getHttpCode() == 200) {
                            no_notification_text.setVisibility(View.GONE);
                            myNotiRecycler.setVisibility(View.VISIBLE);
                            // This reads the captured offset of this request, not the field, so a
                            // late first-page response still replaces the list even after
                            // scrolling has raised the field.
                            if (mOffset==0){
                                mynotificationsList = response.body().getNotificationList();
                                if(!mynotificationsList.isEmpty()) {
                                    // tempList and mynotificationsList point to the same list from
                                    // here on. The adapter is built on it, so later appends at the
                                    // append step below show up in the adapter.
                                    tempList = mynotificationsList;
                                    nAdapter = new MyNotificationsAdapter(getActivity().getApplicationContext(), tempList,Fragment_Notifications.this);
                                    // The adapter receives the fragment both in its constructor
                                    // and as a method reference to recyclerViewOnClick for row
                                    // taps.
                                    nAdapter.SelectedOptionMethod(Fragment_Notifications.this::recyclerViewOnClick);
                                    myNotiRecycler.setAdapter(nAdapter);
                                }else{
                                    // An empty first page hides the list and shows the empty-state
                                    // text, and it leaves any earlier adapter in place.
                                    myNotiRecycler.setVisibility(View.GONE);
                                    no_notification_text.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Later pages hide the bottom progress bar that the scroll
                                // listener showed, then append the new rows and refresh the
                                // existing adapter.
                                progressBar.setVisibility(View.GONE);
                                tempList.addAll(response.body().getNotificationList());
                                nAdapter.notifyDataSetChanged();
                            }
                        } else if (response.body().getHttpCode() == 400) {
                            no_notification_text.setVisibility(View.VISIBLE);
                            myNotiRecycler.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        if(loader != null && loader.isShowing()) loader.dismiss();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<NotificationApi> call, Throwable t) {
                    if(loader != null && loader.isShowing()) loader.dismiss();
                    // Failures on later pages roll the offset back. If the request for offset 20
                    // fails while the field still reads 20, the field returns to 10, so the next
                    // stop at the bottom asks for 20 again. A newer request that already changed
                    // the field is left alone.
                    if (mOffset != 0) {
                        progressBar.setVisibility(View.GONE);
                        if (Fragment_Notifications.this.mOffset == mOffset) Fragment_Notifications.this.mOffset = mOffset - 10;
                    }
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        }catch (Exception e){
            Log.e("Exception in",e.getMessage());
            if(loader != null && loader.isShowing()) loader.dismiss();
        }
    }
    /**
     * Follows the same request and list handling as getNotifications, but shows only the small
     * progress bar instead of the loader, and does not roll back the offset on failure.
     */
    private void getNotifications1(String cateId,String radius,int mOffset,String typeId) {
        progressBar.setVisibility(View.GONE);
        try {
            progressBar.setVisibility(View.VISIBLE);
            apiService.getNotificationsList(loginPrefManager.getStringValue("user_id"),loginPrefManager.getStringValue("user_token"),cateId,
                    radius,loginPrefManager.getLangId(),typeId,String.valueOf(mOffset)).enqueue(new Callback<NotificationApi>() {
                @Override
                public void onResponse(Call<NotificationApi> call, Response<NotificationApi> response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        if (response.body().getHttpCode() == 200) {
                            no_notification_text.setVisibility(View.GONE);
                            myNotiRecycler.setVisibility(View.VISIBLE);
                            if (mOffset==0){
                            mynotificationsList = response.body().getNotificationList();
                            if(!mynotificationsList.isEmpty()) {
                                tempList = mynotificationsList;
                                nAdapter = new MyNotificationsAdapter(getActivity().getApplicationContext(), tempList,Fragment_Notifications.this);
                                nAdapter.SelectedOptionMethod(Fragment_Notifications.this::recyclerViewOnClick);
                                myNotiRecycler.setAdapter(nAdapter);
                            }else{
                                myNotiRecycler.setVisibility(View.GONE);
                                no_notification_text.setVisibility(View.VISIBLE);
                            }
                            }else {
                                progressBar.setVisibility(View.GONE);
                                tempList.addAll(response.body().getNotificationList());
                                nAdapter.notifyDataSetChanged();
                            }
                        } else if (response.body().getHttpCode() == 400) {
                            no_notification_text.setVisibility(View.VISIBLE);
                            myNotiRecycler.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "" + e.getMessage());
                    }
                }
                @Override
                public void onFailure(Call<NotificationApi> call, Throwable t) {
                    Log.e("onFailure", "" + t.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

    }
    /**
     * Logs the current user into the Applozic chat library with the id and name stored in
     * preferences. After a successful login, if the library reports the device as registered, it
     * also registers the device for push messages. Both tasks run asynchronously, and their
     * results are only logged, except a login failure, which shows an alert.
     */
    public void callChatLoginMethod() {
        try {
            UserLoginTask.TaskListener userLoginTaskListener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask","onSuccess");
                    // The push registration runs only when the chat library's preferences report a
                    // registered user, so it always follows a completed login.
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        PushNotificationTask.TaskListener pushNotificationTaskListener = new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask","onSuccess");
                                String resp=new Gson().toJson(registrationResponse);
                                Log.e("resp",resp);
                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                                Log.e("PushNotificationTask","onFailure");
                            }
                        };
                        // Passes the device registration id held by the Applozic instance, so push
                        // messages for this chat user reach this device.
                        PushNotificationTask pushNotificationTask = new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), pushNotificationTaskListener, getActivity());
                        pushNotificationTask.execute((Void) null);
                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                    Log.e("UserLoginTask","onFailure "+exception.getMessage());
                    // The dialog shows the exception text with a single neutral OK button that
                    // only closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("failure");
                    alertDialog.setMessage(exception.toString());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok_alert),
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();

                }
            };

            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id")); //User Id
            user.setDisplayName(loginPrefManager.getStringValue("name")); //Display name
            // Marks the user as authenticated by the chat library itself, which is why only an id,
            // a display name and an empty password are supplied.
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");    //Optional, You can put password here.

            UserLoginTask task = new UserLoginTask(user, userLoginTaskListener, getActivity());
            task.execute((Void) null);
        }
        catch (Exception e){
            Log.e("Exception",""+e.getMessage());
        }
    }

    /**
     * Routes a tapped row. Any status other than 1 is sent to the server as an accept/reject
     * answer. Status 1 opens a detail screen chosen by category id: 4 opens
     * CattleNotificationDetail, 12 opens VillageNotifiationDetail, and any other id opens
     * ActivityViewDetailPage.
     */
    @Override
    public void recyclerViewOnClick(int pos, List<NotificationList> ads, int status) {
        Log.e("user_id",String.valueOf(ads.get(pos).getUser_id()));

        if(status != 1) {
            acceptOrReject(pos, ads, status);
        }else {
            // getCategory_id() is dereferenced here before the branch, so a row without a category
            // id throws at this point instead of opening a screen.
            Log.e("CateId",ads.get(pos).getCategory_id().toString());

            //Cattle
            if (ads.get(pos).getCategory_id() == 4) {
                Log.e("CateId",ads.get(pos).getCategory_id().toString());
                // Ids are passed as strings by joining them to an empty string, and the whole row
                // object is passed under "MyClass" so the detail screen receives it intact.
                startActivity(new Intent(getActivity(), CattleNotificationDetail.class).
                        putExtra("AD_ID", "" + ads.get(pos).getAdId()).
                        putExtra("Cat_ID", "" + ads.get(pos).getCategory_id().toString()).
                        putExtra("user_id", "" + ads.get(pos).getUser_id()).
                        putExtra("MyClass", ads.get(pos)).
                        putExtra("cattleSubCategoryType", ads.get(pos).getCattleSubCategoryType()).
                        putExtra("cate_name", ads.get(pos).getSubCategoryName()).
                        putExtra("cate_name_tel", ads.get(pos).getSubCategoryNameTelugu()).
                        putExtra("readstatus", ads.get(pos).getReadStatus().toString()));
                Log.e("CateId",ads.get(pos).getCattleSubCategoryType());
                Log.e("readstatus", ads.get(pos).getReadStatus().toString());
            }
            //Village starts here
            else if (ads.get(pos).getCategory_id() == 12) {

                startActivity(new Intent(getActivity(), VillageNotifiationDetail.class).
                        putExtra("AD_ID", "" + ads.get(pos).getAdId()).
                        putExtra("Cat_ID", "" + ads.get(pos).getCategory_id().toString()).
                        putExtra("user_id", "" + ads.get(pos).getUser_id()).
                        putExtra("MyClass", ads.get(pos)).
                        putExtra("cattleSubCategoryType", ads.get(pos).getCattleSubCategoryType()).
                        putExtra("cate_name", ads.get(pos).getSubCategoryName()).
                        putExtra("cate_name_tel", ads.get(pos).getSubCategoryNameTelugu()).
                        putExtra("readstatus", ads.get(pos).getReadStatus().toString()));

            } else {
                // The generic detail screen gets the same extras as the two screens above except
                // the Telugu sub-category name.
                startActivity(new Intent(getActivity(), ActivityViewDetailPage.class).
                        putExtra("AD_ID", "" + ads.get(pos).getAdId()).
                        putExtra("Cat_ID", "" + ads.get(pos).getCategory_id()).
                        putExtra("user_id", "" + ads.get(pos).getUser_id()).
                        putExtra("MyClass", ads.get(pos)).
                        putExtra("cate_name", ads.get(pos).getSubCategoryName()).
                        putExtra("cattleSubCategoryType", ads.get(pos).getCattleSubCategoryType()).
                        putExtra("readstatus", ads.get(pos).getReadStatus().toString()));
                Log.e("NotifyUserId", ads.get(pos).getUser_id().toString());
            }


        }
    }

    /**
     * Sends the chosen status for the row's notification id to the server. On code 200 with status
     * 1, it messages the ad's owner and opens the conversation. On 400 it shows the server message
     * and reloads the first page. Any other code only shows the server message.
     */
    private void acceptOrReject(int position, List<NotificationList> ads, int status) {
        // No loader is shown for this request; one still on screen is closed before it is sent.
        if(loader != null && loader.isShowing()) loader.dismiss();
        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),""+ads.get(position).getNotificationId(),
                loginPrefManager.getStringValue("user_token"),""+status,loginPrefManager.getLangId()).enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if(loader != null && loader.isShowing()) loader.dismiss();
                try {
                    if (response.body().getHttpCode() == 200 && status == 1) {
                        String name = ads.get(position).getUserName();
                        String uid = ads.get(position).getUser_id()+"";
                        Log.e("name,uid",name+","+uid);
                        // Sending needs a logged-in chat session. Without one, this pass only
                        // starts the chat login and opens no conversation.
                        if(MobiComUserPreference.getInstance(getActivity()).isLoggedIn()){
                            // The message combines the ad's details from the response (type,
                            // poster, contact, quantity, address and a map location built from its
                            // latitude and longitude) with the accepting user's name and mobile
                            // from preferences. It is addressed to the ad owner's user id.
                            MessageBuilder messageBuilder =  new MessageBuilder(getActivity()).setMessage("Thanks for accepting my ad!\nPlease find your post here\nInformation\nType :"+response.body().getAds().getSubCategoryName()+
                                            "\nPoster :"+response.body().getAds().getName()+"\nContact : "+response.body().getAds().getMobile()+"\nQuantity : "+response.body().getAds().getTotalUnit()+
                                            "\nAddress : "+response.body().getAds().getAddress()+"\nLocation : \nhttps://www.google.com/maps/dir//"+
                                            response.body().getAds().getLatitude()+","+response.body().getAds().getLongitude()+
                                            "\n\nAcceptor\nName: "+loginPrefManager.getStringValue("name")+"\nContact: "+loginPrefManager.getStringValue("mobile"))
                                    .setTo(uid);
                            messageBuilder.send();
                            // The conversation opens with the ad owner's id and name, and with the
                            // takeOrder flag set to true.
                            Intent intent = new Intent(getActivity(), ConversationActivity.class);
                            intent.putExtra("userId", uid); //put applozic userId
                            intent.putExtra("displayName", name); //put name
                            intent.putExtra("takeOrder", true);
                            startActivity(intent);
                         }else {
                             callChatLoginMethod();
                        }

                    } else if (response.body().getHttpCode() == 400) {
                        Toast.makeText(getActivity(), ""+response.body().getMessage(), Toast.LENGTH_LONG).show();
                        // Reloads the first page with the current filters, replacing the list.
                        mOffset = 0;
                        getNotifications(String.valueOf(mCateId), radius, mOffset,typeId);
                    } else {
                        Toast.makeText(getActivity(), ""+response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                if(loader != null && loader.isShowing()) loader.dismiss();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }




    /**
     * Loads the category list and builds the names shown in the category popup together with their
     * ids. The lists are created before the request so the popup gets a non-null, possibly empty,
     * list if it is opened before the response arrives.
     */
    private void getCategories() {
        mCateList = new ArrayList<>();
        mCate_Id_list = new ArrayList<>();
        try {
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    try {
                        Log.e("onresponse", String.valueOf(response.body().getHttpCode()));
                        if (response.body().getHttpCode() == 200) {
                            categoriesList = response.body().getCategoriesList();
                            // Index 0 is always "All" with id 0, which keeps every later name at
                            // the same index as its id. For example, the third server category
                            // lands at index 3 in both lists.
                            mCateList.add(getString(R.string.All));
                            mCate_Id_list.add(0);
                            for (int i = 0; i < categoriesList.size(); i++) {
                                Log.e("ComesIn", "ComesInLoop");
                                // Names are taken in Telugu when language id "2" is set, and in
                                // English otherwise; selectedCatgValue must search with the same
                                // rule to find a shown name again.
                                if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
                                    mCateList.add(categoriesList.get(i).getTeluguName());
                                }else {
                                    mCateList.add(categoriesList.get(i).getEnglishName());
                                }

                                mCate_Id_list.add(categoriesList.get(i).getId());
                                Log.e("CateSize", mCateList.size() + "");
                            }
                        } else if (response.body().getHttpCode() == 400) {

                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }
                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    Log.e("Excpetion", "" + t.getMessage());

                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }
    /**
     * Loads the type list the same way as getCategories, but keeps only the names, with the
     * localised "All" first. The full objects stay in typelist for selectedType to look up.
     */
    private void getTypeList() {
        type_list = new ArrayList<>();
        try {
            apiService.getTypeList().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    try {
                        Log.e("onresponse_type", String.valueOf(response.body().getHttpCode()));
                        if (response.body().getHttpCode() == 200) {
                            typelist = response.body().getCategoriesList();
                            type_list.add(getString(R.string.All));
                            for (int i = 0; i < typelist.size(); i++) {
                                Log.e("ComesIn", "ComesInLoop");
                                if (loginPrefManager.getLangId().equalsIgnoreCase("2")){
                                    type_list.add(typelist.get(i).getTeluguName());
                                }else {
                                    type_list.add(typelist.get(i).getEnglishName());
                                }
                            }
                        } else if (response.body().getHttpCode() == 400) {

                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                    // Runs after every response, whatever its code, because it sits outside the
                    // try.
                    setSpinnerList();
                }
                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    Log.e("Excpetion", "" + t.getMessage());

                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }
    private void setSpinnerList() {

    }

    /**
     * Opens the radius popup below the radius heading. A tapped row goes to selectedValue. Text
     * typed into its search field is applied as the radius 4 seconds after each change.
     */
    private void showPopup() {


        // Radius options in kilometres, each double the one before (10, 20 up to 1280), after the
        // localised "All" entry.
        ArrayList<String> strlist = new ArrayList<>();
        strlist.add(getString(R.string.All));
        strlist.add("10");
        strlist.add("20");
        strlist.add("40");
        strlist.add("80");
        strlist.add("160");
        strlist.add("320");
        strlist.add("640");
        strlist.add("1280");

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.radius_spinner, null);
        RecyclerView cardView = (RecyclerView) popupView.findViewById(R.id.recycelrviewSpinner);

        AutoCompleteTextView search_radius = (AutoCompleteTextView) popupView.findViewById(R.id.search_radius);

        cardView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter reports the tapped value back through this fragment's selectedValue.
        SpinnerAdapter cityAdpater = new SpinnerAdapter(getActivity(),strlist);

        cityAdpater.setAdapterInterface(this);

        cardView.setAdapter(cityAdpater);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it


        popupWindow
                = new PopupWindow(popupView, width, height, focusable);

        // Shown as a drop-down anchored to the heading, shifted 80 pixels to the right.
        popupWindow.showAsDropDown(tv_spinner_heading, 80, 0, 0);

        search_radius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            boolean isTyping = false;
            private final long DELAY = 4000; // milliseconds

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isTyping) {
                    isTyping = true;
                }
                // Each change posts its own delayed runnable, and none is cancelled, so typing
                // "25" schedules two runnables and both dismiss the popup and reload.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //dismiss your pop up here
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        isTyping = false;
                        // Typed values always restart paging from the first page.
                        mOffset = 0;
                        // Only text longer than one character counts as a radius: "25" becomes
                        // radius "25" with heading "25 (KM)", while "5" or an empty field falls
                        // back to "All".
                        if(editable.toString().length()>1){
                            tv_spinner_heading.setText(editable.toString()+" (KM)");
                            radius = editable.toString();
                            getNotifications(String.valueOf(mCateId), radius, mOffset,typeId);
                        }else {
                            tv_spinner_heading.setText(editable.toString());
                            radius = "";
                            tv_spinner_heading.setText("All");
                            // This branch sends radius1 rather than the cleared radius field;
                            // radius1 is not reassigned anywhere in this fragment.
                            getNotifications(String.valueOf(mCateId), radius1, mOffset,typeId);
                        }

                    }
                }, DELAY);
            }
        });

    }


    /**
     * Opens the category popup, listing mCateList as it stands when the popup opens. A tapped row
     * goes to selectedCatgValue, and typed text is applied 4 seconds after each change.
     */
    private void showPopupForCatg() {


        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.catg_spinner, null);
        RecyclerView cardView = (RecyclerView) popupView.findViewById(R.id.recycelrviewSpinnerCatg);

        AutoCompleteTextView search_radius = (AutoCompleteTextView) popupView.findViewById(R.id.search_word);

        cardView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Receives the same list object that getCategories fills, so opening the popup before that
        // response arrives shows an empty list.
        CatgSpinnerAdapter cityAdpater = new CatgSpinnerAdapter(getActivity(),mCateList);

        cityAdpater.setAdapterInterface(this);

        cardView.setAdapter(cityAdpater);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it


        popupWindow
                = new PopupWindow(popupView, width, height, focusable);

        popupWindow.showAsDropDown(tv_spinner_heading_category, 80, 0, 0);

        search_radius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            boolean isTyping = false;
            private final long DELAY = 4000; // milliseconds

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isTyping) {
                    isTyping = true;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //dismiss your pop up here
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        // Any category filter change restarts paging at offset 0.
                        mOffset = 0;
                        isTyping = false;
                        if(editable.toString().length()>1){
                            tv_spinner_heading_category.setText(editable.toString());
                            // The typed text itself becomes the category filter, without the
                            // name-to-id lookup that selectedCatgValue performs. For example,
                            // typing "4" sends "4".
                            mCateId = editable.toString();
                            getNotifications(String.valueOf(mCateId), radius, mOffset,typeId);
                        }else {
                            tv_spinner_heading_category.setText(editable.toString());
                            mCateId = "";
                            tv_spinner_heading_category.setText("All");
                            getNotifications(String.valueOf(mCateId), radius, mOffset,typeId);
                        }

                    }
                }, DELAY);
            }
        });

    }

    /**
     * Opens the type popup, listing type_list. A tapped row goes to selectedType, and typed text
     * is applied 4 seconds after each change.
     */
    private void showPopupForType() {


        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.type_spinner, null);
        RecyclerView cardView = (RecyclerView) popupView.findViewById(R.id.recycelrview_type);

        // Looks up the search_word id inside the type popup's layout.
        AutoCompleteTextView search_radius = (AutoCompleteTextView) popupView.findViewById(R.id.search_word);

        cardView.setLayoutManager(new LinearLayoutManager(getActivity()));

        TypeAdapter cityAdpater = new TypeAdapter(getActivity(),type_list);

        // The type adapter reports taps through this fragment's selectedType.
        cityAdpater.setAdapterInterface1(this);

        cardView.setAdapter(cityAdpater);
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean focusable = true; // lets taps outside the popup also dismiss it


        popupWindow
                = new PopupWindow(popupView, width, height, focusable);

        popupWindow.showAsDropDown(tv_type, 80, 0, 0);

        search_radius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            boolean isTyping = false;
            private final long DELAY = 4000; // milliseconds

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isTyping) {
                    isTyping = true;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //dismiss your pop up here
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                        }
                        mOffset = 0;
                        isTyping = false;

                        if(editable.toString().length()>1){
                            tv_type.setText(editable.toString());
                            // Typed text longer than one character is sent as the type filter
                            // exactly as typed; shorter text clears the filter and shows "All".
                            typeId = editable.toString();

                            getNotifications(mCateId, radius, mOffset,typeId);
                        }else {
                            tv_type.setText(editable.toString());
                            typeId = "";
                            tv_type.setText("All");
                            getNotifications(mCateId, radius, mOffset,typeId);
                        }



                    }
                }, DELAY);
            }
        });

    }



    /**
     * Handles a tapped radius row. "All" clears the radius and any other value is kept as the
     * radius text. It then closes the popup and reloads from the first page. For example, "40"
     * sets the heading to "40 (KM)" and sends radius "40".
     */
    @Override
    public void selectedValue(String name) {
        // Compared with the literal "All", while the list's first entry comes from the
        // R.string.All resource.
        if(name.equals("All")){
            tv_spinner_heading.setText(name);
            radius = "";

        }else{
            tv_spinner_heading.setText(name+" (KM)");
            this.radius = name;

        }
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        mOffset = 0;
        getNotifications(String.valueOf(mCateId), this.radius, mOffset,typeId);
    }



    /**
     * Handles a tapped category row by turning the shown name into the category id to send. It
     * searches Telugu names when language id "2" is set and English names otherwise. If the tapped
     * English name matches an entry with id 4, mCateId becomes "4"; a name with no match is sent
     * as the name itself.
     */
    @Override
    public void selectedCatgValue(String name1) {
        if(loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            if (!name1.equals("All")) {
                tv_spinner_heading_category.setText(name1);
                // Set to the name first, so that it stays as the name when no entry matches.
                mCateId = name1;
                for (int i = 0; i < categoriesList.size(); i++) {
                    if (name1.equals(categoriesList.get(i).getTeluguName())) {
                        mCateId = String.valueOf(categoriesList.get(i).getId());
                        tv_spinner_heading_category.setText(name1);
                        break;
                    }
                }
            } else {
                tv_spinner_heading_category.setText(name1);

                mCateId = "";
            }
        }else {
            if (!name1.equals("All")) {
                tv_spinner_heading_category.setText(name1);
                mCateId = name1;
                for (int i = 0; i < categoriesList.size(); i++) {
                    if (name1.equals(categoriesList.get(i).getEnglishName())) {
                        mCateId = String.valueOf(categoriesList.get(i).getId());
                        tv_spinner_heading_category.setText(name1);
                        break;
                    }
                }
            } else {
                tv_spinner_heading_category.setText(name1);

                mCateId = "";
            }

        }

        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        mOffset = 0;

        // Passes 0 directly; this equals mOffset after the reset above, so the first page is
        // loaded with the new filter.
        getNotifications(mCateId, radius, 0,typeId);
    }

    /**
     * Handles a tapped type row. In Telugu mode the Telugu name is mapped to the English name of
     * the same entry; in English mode the tapped name is sent as it is. "All" clears the type
     * filter either way, then the list reloads from the first page.
     */
    @Override
    public void selectedType(String name2) {
        if(loginPrefManager.getLangId().equalsIgnoreCase("2")) {
            if (!name2.equals("All")) {
                tv_type.setText(name2);
                typeId = name2;
                for (int i = 0; i < typelist.size(); i++) {
                    if (name2.equals(typelist.get(i).getTeluguName())) {
                        // The server filter for type is the English name rather than an id, so
                        // both language modes send the same value for the same type.
                        typeId = typelist.get(i).getEnglishName();
                        tv_type.setText(name2);
                        break;
                    }
                }
            } else {
                tv_type.setText(name2);

                typeId = "";
            }
        }else {
            // English mode needs no lookup, because the shown name already is the value that is
            // sent.
            if (name2.equals("All")) {
                tv_type.setText(name2);

                typeId = "";
            } else {
                tv_type.setText(name2);
                typeId = name2;

            }

        }

        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        mOffset = 0;

        // Reloads the first page with the new type filter together with the current category and
        // radius.
        getNotifications(mCateId, radius, 0,typeId);
    }
}
