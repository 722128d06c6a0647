/*
 * Shows one ad that was opened from a notification, loads its details from the server by id, and
 * lets the viewer accept or cancel it. onCreate binds the views, reads the intent extras and the
 * read status, then starts editAdsDetails. That method's callback fills the header, price,
 * description and location, and passes the ad's field set to loadRvData, which makes one category
 * section visible. For category "5" the callback also starts a chain of spinner loads:
 * sub-categories, then companies, then products. Each step preselects a saved value and then
 * resets it, so the preselection happens once. Accepting sends an ad summary over Applozic chat
 * and opens the conversation, or starts a chat login when the user is not logged in. The share
 * icon captures the screen and shares it as a JPEG.
 */
package com.app.naagali.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.AcceptOrRejectChatNotification.ChatNotification;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.R;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.api.account.user.PushNotificationTask;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;
import com.applozic.mobicomkit.api.conversation.MessageBuilder;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends LocalizationActivity. loginPrefManager, apiService, loader, show_loader, hide_loader and
 * showShortMessage are not declared here, so they come from that superclass; every request and
 * loader toggle below depends on them.
 */
public class ActivityViewDetailPage extends LocalizationActivity {
    TextView txt_my_ad_details;

    Spinner spinner_products, spinner_companies, spinner_varities;

    private ImageView mShareImg;
    private RecyclerView rv_edit;
    private EditText edit_date, tv_tot_price, et_expecting_price, et_qut, spinner_units,
            et_num_of_baskets, et_equipmnt_qut, edit_equipmnt_date, et_equipmnt_expecting_price, spinner_equipmnt_units, mEquipAgeRes, mModelRes, mCapacityRes, tv_equipmnt_tot_price,
            et_cattle_qut, mPackRes, et_Pesticide_qut, spinner_Pesticide_units,
            et_field_expecting_price, spinner_field_units, edit_field_date, et_Field_qut, tv_tot__fieldprice, tv_Pesticide_tot_price,
            et_expecting_cattle_price, edit_cattle_date, tv_tot_cattle_price, mAvailabeRes,
            et_Pesticide_expecting_price, spinner_cattle_units, mAgeRes, mBreedRes, edit_Pesticide_date, mLitreRes;
    EditText edit_date_old, et_my_ad_rupees;
    TextView NoImgTxt, mVarietyTxt, mActionType;
    TextView mVarietyHeader;
    RelativeLayout last_view;
    private LinearLayout mCommodityLinear, mFieldCons, mEquipmntCons,
            mCattleCons, mPesticideCons, mEquipAgeLinear, mModelCapaLinear;

    NotificationList notificationList;
    private TextView txt_pesticide_Company_Res, txt_Pest_Product_Res;
    TextView txt_title_notification_edit;

    private TextView txt_pesticide_pick_Res;
    /**
     * category_id, sub_category_id and ad_type are copied from the ad details response.
     * picktype_value holds the saved plant problem id that PickupTypeSpinner preselects once and
     * then sets to -1.
     */
    int category_id, sub_category_id, ad_type, picktype_value;
    private String category_name = "";
    private String catgId;
    EditAdApi editAdApi;
    List<RespEdit> respEdits;
    String product_value;
    /**
     * mDateString is the server date with each dash turned into a slash; the category sections and
     * the chat message both show it. mActionTypeStr first holds the ad's action type, and
     * acceptOrReject later replaces it with a label. mReadStatus comes from the "readstatus" extra
     * and decides which buttons are shown.
     */
    private String mDateString = "", mActionTypeStr = "", mReadStatus = "", mVariHeader = "", mVariRespo = "";
    private TextView txt_pick;
    TextView txt_response_cust1;
    private TextView mExpectingDateHeader, mExpecting_equipmnt_DateHeader;

    private LinearLayout sliderDotspanel;
    private ViewPager viewPager;
    private int dotscount;
    private ImageView[] dots;

    // extra layout
    public static List<String> productList;
    /**
     * Static list of companies from the last company request. TypeCompanySpinner inserts its
     * placeholder into this list, so spinner_companies positions line up with plantlist indexes.
     */
    public static List<PlantCompany> plantlist;
    /**
     * Static list of plant problems for spinner_varities. No placeholder is inserted here, so
     * position 0 is a real entry and getIndex searches it directly.
     */
    public static List<PlantProblem> subCategoryList;
    /**
     * CompanyId and company_type_id both take the selected company's id, and pick_type_id and
     * plant_id both take the selected plant id. subcategoryId is the key for the company and
     * sub-category requests. companyName and product_value also feed the category "5" chat
     * message.
     */
    String user_id, ad_id, CompanyId, company_type_id, pick_type_id, plant_id, product_id, companyName, product_selected, subcategoryId;
    /**
     * Saved fertilizer company id, preselected once by TypeCompanySpinner and then set to -1 so
     * later rebuilds of the adapter keep the placeholder.
     */
    int company_value;
    TextView txt_accepted_cust1;
    private TextView mAvailUnitHeader;
    EditText txt_loc_ans;
    TextView txt_my_ad_description;
    Button cancle_btn, accept_btn, lr_Read_StatusTxt;
    private File mScreenPath;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_view_detail_new);
        Log.e("view_details11","view_details11");
        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btn = findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);

        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);
        NoImgTxt = findViewById(R.id.NoImgTxt);

        mCommodityLinear = findViewById(R.id.mCommodityLinear);
        mFieldCons = findViewById(R.id.mFieldCons);
        mEquipmntCons = findViewById(R.id.mEquipmntCons);
        mCattleCons = findViewById(R.id.mCattleCons);
        mPesticideCons = findViewById(R.id.mPesticideCons);


        et_num_of_baskets = findViewById(R.id.et_num_of_baskets);
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        txt_pick = findViewById(R.id.txt_pick);

        mEquipAgeLinear = findViewById(R.id.mEquipAgeLinear);
        mModelCapaLinear = findViewById(R.id.mModelCapaLinear);

        mAvailUnitHeader = findViewById(R.id.mAvailUnitHeader);
        mExpectingDateHeader = findViewById(R.id.mExpectingDateHeader);
        mExpecting_equipmnt_DateHeader = findViewById(R.id.mExpecting_equipmnt_DateHeader);

        et_equipmnt_qut = findViewById(R.id.et_equipmnt_qut);
        edit_equipmnt_date = findViewById(R.id.edit_equipmnt_date);
        et_equipmnt_expecting_price = findViewById(R.id.et_equipmnt_expecting_price);
        spinner_equipmnt_units = findViewById(R.id.spinner_equipmnt_units);
        mEquipAgeRes = findViewById(R.id.mEquipAgeRes);
        mModelRes = findViewById(R.id.mModelRes);
        mCapacityRes = findViewById(R.id.mCapacityRes);
        tv_equipmnt_tot_price = findViewById(R.id.tv_equipmnt_tot_price);

        et_cattle_qut = findViewById(R.id.et_cattle_qut);
        spinner_cattle_units = findViewById(R.id.spinner_cattle_units);
        mBreedRes = findViewById(R.id.mBreedRes);
        mLitreRes = findViewById(R.id.mLitreRes);
        mAgeRes = findViewById(R.id.mAgeRes);
        et_expecting_cattle_price = findViewById(R.id.et_expecting_cattle_price);
        edit_cattle_date = findViewById(R.id.edit_cattle_date);
        tv_tot_cattle_price = findViewById(R.id.tv_tot_cattle_price);

        //field Cons
        et_Field_qut = findViewById(R.id.et_Field_qut);
        mAvailabeRes = findViewById(R.id.mAvailabeRes);
        edit_field_date = findViewById(R.id.edit_field_date);
        et_field_expecting_price = findViewById(R.id.et_field_expecting_price);
        spinner_field_units = findViewById(R.id.spinner_field_units);
        tv_tot__fieldprice = findViewById(R.id.tv_tot__fieldprice);

        mPackRes = findViewById(R.id.mPackRes);
        spinner_Pesticide_units = findViewById(R.id.spinner_Pesticide_units);
        et_Pesticide_qut = findViewById(R.id.et_Pesticide_qut);
        et_Pesticide_expecting_price = findViewById(R.id.et_Pesticide_expecting_price);
        edit_Pesticide_date = findViewById(R.id.edit_Pesticide_date);
        tv_Pesticide_tot_price = findViewById(R.id.tv_Pesticide_tot_price);
        txt_pesticide_pick_Res = findViewById(R.id.txt_pesticide_pick_Res);
        txt_pesticide_Company_Res = findViewById(R.id.txt_pesticide_Company_Res);
        txt_Pest_Product_Res = findViewById(R.id.txt_Pest_Product_Res);


        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);

        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid for rv_edit.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);



        last_view = findViewById(R.id.last_view);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        ImageView img_nav_notification_edit = findViewById(R.id.img_nav_notification_edit);
        img_nav_notification_edit.setOnClickListener(v -> onBackPressed());


        // The notification passed as the "MyClass" extra. Here it is only logged when present, but
        // acceptOrReject reads its notification id, user name and user id without a null check.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");

        Log.e("LangId", loginPrefManager.getLangId());

        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // Every step in this try reads intent extras. If any step throws, for example when there
        // are no extras or "readstatus" is missing and equalsIgnoreCase runs on null, the catch
        // only prints the trace. editAdsDetails and the extra_layout check are then skipped, and
        // the page stays unfilled.
        try {
            ad_id = getIntent().getExtras().getString("AD_ID");
            catgId = getIntent().getExtras().getString("Cat_ID");
            category_name = getIntent().getExtras().getString("cate_name");
            user_id = getIntent().getExtras().getString("user_id");
            mReadStatus = getIntent().getExtras().getString("readstatus");
            Log.e("mReadStatus", mReadStatus);
            // Status "0" is pending and shows both buttons. "1" and "2" hide them and show a fixed
            // accepted or cancelled label. Any other value leaves the visibilities from the
            // layout.
            if (mReadStatus.equalsIgnoreCase("0")) {
                accept_btn.setVisibility(View.VISIBLE);
                cancle_btn.setVisibility(View.VISIBLE);
                lr_Read_StatusTxt.setVisibility(View.GONE);
            } else if (mReadStatus.equalsIgnoreCase("1")) {
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setText("Already Accepted");
                cancle_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            } else if (mReadStatus.equalsIgnoreCase("2")) {
                cancle_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setText("Already Cancelled");
                accept_btn.setVisibility(View.GONE);
                lr_Read_StatusTxt.setVisibility(View.VISIBLE);
            }
            // The request is asynchronous, so the category check below runs before the details
            // arrive.
            editAdsDetails(ad_id);

            // Only category "5" shows extra_layout, which holds the variety, company and product
            // spinners that the response callback fills.
            if (catgId.equalsIgnoreCase("5")) {
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The accept button is hidden before the request so a second tap cannot send
                // another accept. Every response, failure and exception path in acceptOrReject
                // shows it again.
                accept_btn.setVisibility(View.INVISIBLE);
                acceptOrReject(1);
            }
        });
        cancle_btn.setOnClickListener(v -> acceptOrReject(2));
        // These spinner listeners are registered before any adapter exists. They only start firing
        // once the category "5" chain sets adapters and selections.
        onAdapterItemsChange();

        mShareImg.setOnClickListener(v -> {
            // Captures the whole window through the root view's drawing cache. createBitmap copies
            // the cache before the cache is disabled, because disabling it can release the cached
            // bitmap.
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            storeScreenshot(bitmap, "screenshot.jpg");
        });

    }

    /**
     * Writes the bitmap to the root of external storage under the given name, then opens a share
     * chooser with its content Uri from the app's FileProvider. A failed write shows no chooser;
     * the error text is shown as a short message instead.
     */
    public void storeScreenshot(Bitmap bmp, String filename) {
        // The fixed name means each share overwrites the same file in the root of external
        // storage.
        String iconsStoragePath = Environment.getExternalStorageDirectory().toString() + "/" + filename;
        File file = new File(iconsStoragePath);
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            // The authority is the package name plus ".fileprovider". It must match a FileProvider
            // declared for the app with a path that covers this file, or getUriForFile cannot
            // build the Uri.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Log.e("uri", uri.toString());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Its from Naagali app.");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets whichever app the user picks open the content Uri through the
            // provider.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } catch (FileNotFoundException e) {
            showShortMessage("" + e.getMessage());
        } catch (IOException e) {
            showShortMessage("" + e.getMessage());
        } finally {
            try {
                outStream.close();
            } catch (Exception e) {
            }
        }
    }


    /**
     * The parameter named mLocationId carries the ad id from onCreate. The request sends user_id,
     * catgId and the language id with two fixed arguments, and all view updates happen in the
     * callback.
     */
    private void editAdsDetails(String mLocationId) {
        try {
            show_loader();
            Call<EditAdApi> call = apiService.getAdDetails(user_id, mLocationId, "", catgId, loginPrefManager.getLangId(), "1");
            call.enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        // A null body, which Retrofit gives for a non-2xx reply, throws here. The
                        // catch below hides the loader and logs, and nothing on the page is
                        // filled.
                        if (response.body().getHttpCode() == 200) {
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            // Each dash becomes a slash. The result is used by loadRvData, which
                            // runs later in this callback, and by the chat message.
                            mDateString = response.body().getAdDetails().getDate().replace("-", "/");
                            mActionTypeStr = response.body().getAdDetails().getActionType();

                            txt_pesticide_Company_Res.setText(response.body().getAdDetails().getCompany_name());
                            txt_Pest_Product_Res.setText(response.body().getAdDetails().getProductName());
                            editAdApi = response.body();
                            respEdits = response.body().getResponseEdit();
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // getImagesList runs only when at least one image exists, which it
                            // relies on when it marks dots[0] as active.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                                NoImgTxt.setVisibility(View.GONE);
                            } else NoImgTxt.setVisibility(View.VISIBLE);
                            Log.e("CatgId", catgId);
                            txt_title_notification_edit.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());

                            mActionType.setText(response.body().getAdDetails().getActionType());
                            // The sub-category name is expected as "Title,Sub". Reading index 1
                            // needs at least one comma; without one the index throws and the catch
                            // stops the fill. For example "Equipments,Land" gives the title
                            // "Equipments" and the sub name "Land", which selects the equipment
                            // header here and the land layout in loadRvData.
                            String[] mSubCatCateArray = response.body().getAdDetails().getSub_category_name().split(",");
                            String mCateTitleName = mSubCatCateArray[0];
                            String mCateSubName = mSubCatCateArray[1];

                            // The title chooses both the header label and the value source.
                            // "Pesticides" shows the plant problem name, and every other title
                            // shows the variety name.
                            if (mCateTitleName.equalsIgnoreCase("Fieldforce")) {
                                mVarietyHeader.setText(R.string.service);

                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());

                            } else if (mCateTitleName.equalsIgnoreCase("Equipments")) {
                                mVarietyHeader.setText(R.string.equiment);

                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());


                            } else if (mCateTitleName.equalsIgnoreCase("Pesticides")) {
                                mVarietyHeader.setText(R.string.pesticide);
                                mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                            } else {
                                mVarietyHeader.setText(R.string.variety);

                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());

                            }
                            // This runs after the header is set, so loadRvData's land branch can
                            // replace mVarietyHeader with its own label.
                            loadRvData(response.body().getAdArray(), catgId, mCateTitleName, mCateSubName);

                            if (!response.body().getAdDetails().getCategoryName().equals(""))
                            {
                                Log.e("cat_name",response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);

                               // Language id "1" shows getSub_category_name, and any other id
                               // shows getSub_category_name_telugu. Both show the full
                               // comma-joined string, not the split parts.
                               if(loginPrefManager.getLangId().equalsIgnoreCase("1")){
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                }
                               else {
                                   txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());

                               }
                                Log.e("title", txt_my_ad_details.getText().toString());

                            }
                            else {

                                txt_my_ad_details.setEnabled(false);
                                txt_my_ad_details.setText("NA");
                                txt_my_ad_details.setFocusable(false);
                            }
                            // A non-empty total price is shown after the rupees string resource
                            // and a space. An empty one shows "NA". The field is disabled in both
                            // cases, so it only displays the value.
                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {

                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());

                            } else {
                                et_my_ad_rupees.setEnabled(false);

                                et_my_ad_rupees.setText("NA");

                            }
                            // Setting the background color to 0 makes it transparent, so the
                            // description reads as plain text whether it is filled or "NA".
                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setBackgroundColor(0);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());

                            } else {
                                txt_my_ad_description.setBackgroundColor(0);
                                txt_my_ad_description.setText("NA");

                            }
                            Log.e("address", "--" + response.body().getAdDetails().getAddress());

                            if (!response.body().getAdDetails().getAddress().equals("")) {

                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());

                            } else {

                                txt_loc_ans.setText("NA");
                            }
                            // This text is replaced by the response-rate block below, so the final
                            // text of txt_response_cust1 comes from getResponse_rate.
                            if (response.body().getAdDetails().getActiveStatus() != null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }
                            // The emptiness check reads getTotal_accepted_users, but the shown
                            // number comes from getAcceptedCount on the ad details.
                            if (!response.body().getTotal_accepted_users().equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }


                            if (!response.body().getResponse_rate().equals("")) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // edit data category values, extra layout only
                            if (catgId.equalsIgnoreCase("5")) {
                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                companyName = response.body().getAdDetails().getCompany_name();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();
                                Log.e("product_value",product_value);
                                spinner_companies.setEnabled(false);
                                spinner_companies.setClickable(false);
                                spinner_products.setEnabled(false);
                                spinner_products.setClickable(false);

                                spinner_varities.setEnabled(false);
                                spinner_varities.setClickable(false);
                                getLastSubCatogries();

                            }
                        } else showShortMessage(response.body().getMessage());
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<EditAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailureEd", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Builds one pager page per image. Tapping a page opens ZoomImageActivity with that page's
     * image and the current title text.
     */
    private void getImagesList(Response<EditAdApi> response) {
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(ActivityViewDetailPage.this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int position) {

                Intent mZoomImage = new Intent(ActivityViewDetailPage.this, ZoomImageActivity.class);
                mZoomImage.putExtra("image", response.body().getImages().get(position));
                mZoomImage.putExtra("title", txt_my_ad_details.getText().toString());
                startActivity(mZoomImage);
                Log.e("clicked_position", "clicked");

            }
        });
        viewPager.setAdapter(viewpagerAdapter);
        // One indicator dot per image. The dot panel is hidden when there is exactly one image,
        // because a single dot carries no position.
        dotscount = response.body().getImages().size();
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);

        } else sliderDotspanel.setVisibility(View.VISIBLE);
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(ActivityViewDetailPage.this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);
        }
        // The first dot starts active because the pager opens on page 0.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("selected_pos", String.valueOf(position));
                // Every dot is reset before the selected one is marked, so exactly one dot is
                // active after each page change. For example, moving to page 2 of 4 resets dots 0
                // to 3 and then activates dots[2].
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Chooses the section from catgId "1" to "5", and any other value shows the commodity section
     * without filling it. Each branch sets all five section visibilities, so exactly one section
     * is visible whatever was shown before. The date fields use mDateString, which the caller set
     * earlier in the same callback.
     */
    private void loadRvData(AdsArray adArray, String catgId, String mCateTitleName, String mCateSubName) {
        Log.e("mCateSubName", mCateSubName);
        if (catgId.equals("1")) {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            // Commodity fields: bag or basket count, unit, quantity per bag, price per bag and
            // total, all as the server strings.
            et_num_of_baskets.setText(adArray.getBag_Basket());
            spinner_units.setText(adArray.getUnit());
            et_qut.setText(adArray.getQuantityOfBag());
            et_expecting_price.setText(adArray.getPrice_per_Bag());
            tv_tot_price.setText(adArray.getTotal_price());
            edit_date.setText(mDateString);


        } else if (catgId.equals("2")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.VISIBLE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            // Field fields: quantity, unit, persons, the date, price per acre and total.
            et_Field_qut.setText(adArray.getQuantity());
            spinner_field_units.setText(adArray.getUnit());
            mAvailabeRes.setText(adArray.getPersons());
            edit_field_date.setText(mDateString);
            et_field_expecting_price.setText(adArray.getPricePerAcre());
            tv_tot__fieldprice.setText(adArray.getTotal_price());


        } else if (catgId.equals("3")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.VISIBLE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);

            // A land sub-category, matched by either of the two literals, replaces the variety,
            // availability and date headers and hides the age and model/capacity rows. The fields
            // below are still filled from adArray in both cases.
            if (mCateSubName.equalsIgnoreCase("Land") || mCateSubName.equalsIgnoreCase("భూమి")) {
                mVarietyHeader.setText(R.string.land);
                mAvailUnitHeader.setText(R.string.available_acre_nos);
                mExpecting_equipmnt_DateHeader.setText(R.string.expecting_acre_on_date);

                mEquipAgeLinear.setVisibility(View.GONE);
                mModelCapaLinear.setVisibility(View.GONE);


            } else {
                mEquipAgeLinear.setVisibility(View.VISIBLE);
                mModelCapaLinear.setVisibility(View.VISIBLE);


            }


            et_equipmnt_qut.setText(adArray.getQuantity());
            edit_equipmnt_date.setText(mDateString);
            et_equipmnt_expecting_price.setText(adArray.getPricePerUnit());
            spinner_equipmnt_units.setText(adArray.getUnit());
            mEquipAgeRes.setText(adArray.getAgeYears());
            mModelRes.setText(adArray.getModel());
            mCapacityRes.setText(adArray.getCapacity());
            tv_equipmnt_tot_price.setText(adArray.getTotal_price());


        } else if (catgId.equals("4")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.VISIBLE);
            mPesticideCons.setVisibility(View.GONE);

            // Cattle fields: quantity, unit, breed, milk per day, age, price per animal, date and
            // total.
            et_cattle_qut.setText(adArray.getQuantity());
            spinner_cattle_units.setText(adArray.getUnit());
            mBreedRes.setText(adArray.getBreed());
            mLitreRes.setText(adArray.getMilkPerDayL());
            mAgeRes.setText(adArray.getAge());
            et_expecting_cattle_price.setText(adArray.getPricePerOne());
            edit_cattle_date.setText(mDateString);
            tv_tot_cattle_price.setText(adArray.getTotal_price());


        } else if (catgId.equals("5")) {
            mCommodityLinear.setVisibility(View.GONE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.VISIBLE);
            // Pesticide fields: pack, unit, number of packs, price per pack, total and the date.
            mPackRes.setText(adArray.getPack());
            spinner_Pesticide_units.setText(adArray.getUnit());
            et_Pesticide_qut.setText(adArray.getQuantityNoOfPacks());
            et_Pesticide_expecting_price.setText(adArray.getPricePerPack());
            tv_Pesticide_tot_price.setText(adArray.getTotal_price());
            edit_Pesticide_date.setText(mDateString);

        } else {
            mCommodityLinear.setVisibility(View.VISIBLE);
            mFieldCons.setVisibility(View.GONE);
            mEquipmntCons.setVisibility(View.GONE);
            mCattleCons.setVisibility(View.GONE);
            mPesticideCons.setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Wires the three category "5" spinners into a cascade. A variety selection requests
     * companies, a company selection requests products, and a product selection records its name.
     * Calling setSelection in the builder methods fires these listeners, and that is how the saved
     * choices are walked down.
     */
    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both ids come from the same getPlantId value. Only positions above 0 request
                // companies; position 0 rebuilds the company spinner with just its placeholder.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                Log.e("position", String.valueOf(position));
                if (position > 0)
                    getLastCompnies();
                else TypeCompanySpinner(new ArrayList<>());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, which clears products to a placeholder only. A
                // real position indexes plantlist, which lines up because TypeCompanySpinner
                // inserted the placeholder into that same list.
                if (position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else TypeProductSpinner(new ArrayList<>());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // productList.get(position) lines up with the spinner because TypeProductSpinner
                // inserted its placeholder into productList itself.
                if (position > 0)
                    product_selected = productList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Both overrides draw the plant problem name through super.getView, so dropdown rows use the
     * same row layout as the closed spinner and differ only in text color.
     */
    private void PickupTypeSpinner(final List<PlantProblem> state_list) {
        ArrayAdapter<PlantProblem> arrayAdapter = new ArrayAdapter<PlantProblem>(this,
                android.R.layout.simple_spinner_dropdown_item, state_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_varities.setAdapter(arrayAdapter);
        // Preselects once. getIndex maps the saved id to a position, and the reset to -1 stops
        // later rebuilds from jumping back. For example, ids [7, 12, 19] with saved id 12 give
        // position 1, and the listener then requests companies because 1 is above 0.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }


    /**
     * Inserts a "select company" placeholder at index 0 of the given list, which changes that
     * list, so when the list is plantlist its indexes match the spinner positions.
     */
    private void TypeCompanySpinner(final List<PlantCompany> state_list) {
        Log.e("state_list", String.valueOf(state_list.size()));
        PlantCompany plantCompany = new PlantCompany();
        plantCompany.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, plantCompany);
        ArrayAdapter<PlantCompany> arrayAdapter = new ArrayAdapter<PlantCompany>(this,
                android.R.layout.simple_spinner_dropdown_item, state_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_companies.setAdapter(arrayAdapter);
        int selection = 0;
        // The search starts at 1 to skip the placeholder, the last matching id wins, and no match
        // leaves position 0. For example, company_value 42 with [placeholder, id 10, id 42] gives
        // selection 2, which fires the listener and requests products.
        for (int i = 1; i < state_list.size(); i++) {
            if (state_list.get(i).getCompanyId() == company_value) {
                selection = i;
            }
        }
        Log.e("selection", "" + selection);
        try {
            // The saved company is applied only while company_value is not negative. After the
            // first use it is -1, so later rebuilds show the placeholder.
            if (company_value >= 0) {
                spinner_companies.setSelection(selection);
                company_value = -1;
            }
        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }
    }


    /**
     * Inserts the "select product" placeholder at index 0 of the given list. When it is called
     * from getLastProducts that list is productList, so the positions line up.
     */
    private void TypeProductSpinner(final List<String> state_list) {
        String lstItem = getString(R.string.str_select_product);
        state_list.add(0, lstItem);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, state_list) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        spinner_products.setAdapter(arrayAdapter);
        int selection = 0;
        // Compares productList entries case-insensitively with the saved product name. These are
        // the state_list entries when the list came from getLastProducts, and the last match wins.
        for (int i = 1; i < state_list.size(); i++) {
            Log.e("product lsit", productList.get(i).replace(" ", "") + "/" + product_value);
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                selection = i;
            }
        }
        // After the first preselection product_value becomes an empty string rather than null, so
        // later rebuilds still call setSelection, normally with 0.
        if (product_value != null) {
            spinner_products.setSelection(selection);
            product_value = "";
        }
    }

    /**
     * Linear search that returns the first entry whose plant id equals pickId, or 0 when none
     * does, so an unknown id falls back to the first entry.
     */
    private int getIndex(int pickId) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + pickId);

            if (subCategoryList.get(i).getPlantId() == pickId) {
                return i;
            }
        }
        return 0;
    }


    /**
     * Requests the companies for subcategoryId with the stored user id, token and language. Both
     * branches of the size check build the spinner, so an empty result still shows the
     * placeholder. A null body or non-200 code leaves the spinner as it was.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            Call<LastCatogryCompanies> call = apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId());
            call.enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        if (plantlist.size() > 0)
                            TypeCompanySpinner(plantlist);
                        else TypeCompanySpinner(new ArrayList<>());
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception com", e.getMessage());
        }
    }

    /**
     * Requests products for the selected plant and company. The result is stored in the static
     * productList and passed as that same list, so the placeholder insertion keeps spinner
     * positions and list indexes aligned.
     */
    private void getLastProducts() {
        try {
            show_loader();
            Call<Lastproducts> call = apiService.storeLastProducts(plant_id, CompanyId, loginPrefManager.getLangId(), product_id);
            call.enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {

                        productList = response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);

                    }
                }

                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exceptio pron", e.getMessage());
        }
    }

    /**
     * Requests the plant problems for subcategoryId. Any exception in the callback, such as a null
     * body, is swallowed, which stops the preselection chain without a message.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            Call<LastCategoryProducts> call = apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId());
            call.enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {
                        if (response.body().getLastProductResponse().getHttpCode() == 200) {
                            subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                            PickupTypeSpinner(subCategoryList);

                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception sub", e.getMessage());
        }

    }


    /**
     * status 1 accepts and 2 cancels. Any loader that is showing is dismissed first. Only a 200
     * reply with status 1 builds a chat message; a 200 for a cancel falls to the final branch and
     * shows the server message in a toast.
     */
    private void acceptOrReject(int status) {
        if (loader != null)
            if (loader.isShowing()) {
                loader.dismiss();
            }
        Call<ChatNotification> call = apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"),
                "" + notificationList.getNotificationId(), loginPrefManager.getStringValue("user_token"), "" + status, loginPrefManager.getLangId());

        call.enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null)
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                try {
                    // Shows accept again on every response, which undoes the hiding done on tap in
                    // onCreate.
                    accept_btn.setVisibility(View.VISIBLE);
                    if (response.body().getHttpCode() == 200 && status == 1) {

                        String name = notificationList.getUserName();
                        String uid = "" + notificationList.getUser_id();
                        Log.e("name,uid", name + "," + uid);
                        String str = "";
                        // Joins every answered field as ",Hint : value" with underscores in the
                        // hint turned into spaces. For example, the entries price_per_bag=40 and
                        // unit=kg give ",price per bag : 40,unit : kg", which becomes "price per
                        // bag : 40" and "unit : kg" on separate lines after the next two steps.
                        for (int i = 0; i < respEdits.size(); i++) {
                            if (!respEdits.get(i).getValue().isEmpty() || !respEdits.get(i).getValue().equals("")) {
                                if (catgId.equals("2")) {
                                    // Replaces the stored action type with a label. Category "2"
                                    // uses "Post by :" and the others use "Action Type :", and the
                                    // message puts it before notificationList.getActionType().
                                    mActionTypeStr ="Post by :";

                                }
                                else {
                                    mActionTypeStr ="Action Type :";

                                }
                                str += "," + respEdits.get(i).getHint().replace("_", " ") + " : " + respEdits.get(i).getValue();
                            }

                        }
                        // Drops the leading comma. If no entry had a value, str is empty and
                        // substring(1) throws; the catch below restores the button and logs, and
                        // no chat message is sent.
                        String s1 = str.substring(1);
                        // Every comma becomes a line break, including commas inside answer values,
                        // not only the separators added above.
                        String chatmessage = s1.replaceAll(",", "\n");
                        // When Applozic reports a logged-in user, the message is sent and the chat
                        // opens. Otherwise callChatLoginMethod only starts a login, and no message
                        // is sent on this pass.
                        if (MobiComUserPreference.getInstance(ActivityViewDetailPage.this).isLoggedIn()) {
                            // Category "5" adds product and company lines from the saved spinner
                            // values. Both branches add a map directions link built from the ad's
                            // coordinates and another built from the acceptor's stored lat and
                            // lng.
                            if (catgId.equalsIgnoreCase("5")) {
                                new MessageBuilder(ActivityViewDetailPage.this)
                                        .setMessage("Thanks for viewing my ad. Please find ad details:\n\n" +
                                                "Information" + "\n" +
                                                "Type : " + notificationList.getSubCategoryName() + "\n" +
                                                mActionTypeStr+ notificationList.getActionType() + "\n" +
                                                "Product Name : " + product_value + "\n" +
                                                "Company Name : " + companyName + "\n" +
                                                "Poster : " + response.body().getAds().getName() + "\n" +
                                                "Expecting Date : " + mDateString + "\n" +
                                                "Contact : " + response.body().getAds().getMobile() + "\n" +
                                                chatmessage + "\n\n\n" +
                                                "Ad's Address : " + response.body().getAds().getAddress() + "\n" +
                                                "Ad's Location : " + "\n" + "https://www.google.com/maps/dir//" + response.body().getAds().getLatitude() + "," + response.body().getAds().getLongitude() + "\n\n" +
                                                "Acceptor" + "\n" +
                                                "Name: " + loginPrefManager.getStringValue("name") + "\n" +
                                                "Contact: " + loginPrefManager.getStringValue("mobile") + "\n" +
                                                "Acceptor Address:" + loginPrefManager.getStringValue("address") + "\n" +
                                                "Acceptor's Location : " + "\n" + "https://www.google.com/maps/dir//" + loginPrefManager.getStringValue("lat") + "," + loginPrefManager.getStringValue("lng"))
                                        .setTo(uid).send();

                                // Opens the conversation with the ad owner's uid and name. finish
                                // then closes this page so back returns past it.
                                Intent intent = new Intent(ActivityViewDetailPage.this, ConversationActivity.class);
                                intent.putExtra("userId", uid);
                                intent.putExtra("displayName", name);
                                intent.putExtra("takeOrder", true);

                                startActivity(intent);
                                finish();
                            } else {
                                new MessageBuilder(ActivityViewDetailPage.this)
                                        .setMessage("Thanks for viewing my ad. Please find ad details:\n\n" +
                                                "Information" + "\n" +
                                                "Type : " + notificationList.getSubCategoryName() + "\n" +
                                                mActionTypeStr + notificationList.getActionType() + "\n" +
                                                "Poster : " + response.body().getAds().getName() + "\n" +
                                                "Expecting Date : " + mDateString + "\n" +
                                                "Contact : " + response.body().getAds().getMobile() + "\n" +
                                                chatmessage + "\n\n\n" +
                                                "Ad's Address : " + response.body().getAds().getAddress() + "\n" +
                                                "Ad's Location : " + "\n" + "https://www.google.com/maps/dir//" + response.body().getAds().getLatitude() + "," + response.body().getAds().getLongitude() + "\n\n" +
                                                "Acceptor" + "\n" +
                                                "Name : " + loginPrefManager.getStringValue("name") + "\n" +
                                                "Contact: " + loginPrefManager.getStringValue("mobile") + "\n" +
                                                "Acceptor Address:" + loginPrefManager.getStringValue("address") + "\n" +
                                                "Acceptor's Location : " + "\n" + "https://www.google.com/maps/dir//" + loginPrefManager.getStringValue("lat") + "," + loginPrefManager.getStringValue("lng"))
                                        .setTo(uid).send();

                                Intent intent = new Intent(ActivityViewDetailPage.this, ConversationActivity.class);
                                intent.putExtra("userId", uid);
                                intent.putExtra("displayName", name);
                                intent.putExtra("takeOrder", true);

                                startActivity(intent);
                                finish();
                            }

                        } else callChatLoginMethod();
                    } else if (response.body().getHttpCode() == 400) {
                        // A 400 reply closes the page and then shows the server message as a long
                        // toast.
                        finish();
                        Toast.makeText(ActivityViewDetailPage.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else Toast.makeText(ActivityViewDetailPage.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                accept_btn.setVisibility(View.VISIBLE);
                if (loader != null)
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
            }
        });

    }

    /**
     * Logs the stored user into Applozic chat. On success, when the user is registered, it
     * registers the device's registration id for push notifications. It neither sends the ad
     * message nor opens a conversation.
     */
    public void callChatLoginMethod() {
        try {
            UserLoginTask.TaskListener listener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask", "onSuccess");
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        PushNotificationTask.TaskListener listener = new PushNotificationTask.TaskListener() {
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
                        PushNotificationTask pushNotificationTask = new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), listener, ActivityViewDetailPage.this);
                        pushNotificationTask.execute((Void) null);
                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception e) {
                    Log.e("UserLoginTask", "onFailure " + e.getMessage());
                    // A login failure shows a dialog titled "failure" with the exception text, and
                    // its neutral OK button only dismisses it.
                    AlertDialog dialog = new AlertDialog.Builder(ActivityViewDetailPage.this).create();
                    dialog.setTitle("failure");
                    dialog.setMessage(e.toString());
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok_alert), (dialog1, which) -> dialog.dismiss());
                    dialog.show();
                }
            };
            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));
            // Uses Applozic's own authentication type, with the user id and display name taken
            // from the stored login preferences.
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");

            UserLoginTask task = new UserLoginTask(user, listener, this);
            task.execute((Void) null);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }


    }

}
