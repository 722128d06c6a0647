/*
 * Shows an ad that a notification points to and lets the user accept or cancel the chat request
 * behind it. onCreate reads the intent extras, labels the form through mUpdateCattleUI, and starts
 * editAdsDetails; the details callback then fills the text fields, the image pager and, for
 * category id "5", a cascade of read-only spinners loaded by chained requests. Accepting calls
 * acceptOrReject, which on success either sends a summary chat message and opens the conversation,
 * or starts the chat login through callChatLoginMethod. Fields such as respEdits, mDateString,
 * category_name and the preset selection values are written by earlier steps and read by later
 * callbacks, so the order of these steps matters. The share icon turns the current window into a
 * JPEG and hands it to the system share chooser.
 */
package com.app.naagali.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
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
import com.bumptech.glide.Glide;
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

public class CattleNotificationDetail extends LocalizationActivity implements ViewpagerAdapter.PagerInterface {
    String ad_id;
    private String catgId;
    RelativeLayout last_view, rl_pick_type;
    TextView txt_my_ad_details, txt_my_ad_description, txt_response_cust1, txt_accepted_cust1, txt_title_notification_edit;
    EditText txt_loc_ans, et_my_ad_rupees, edit_date_old;
    private EditText et_expecting_price, tv_tot_price;
    /**
     * Hint/value pairs from the details response. acceptOrReject walks them to build the summary
     * lines of the chat message.
     */
    List<RespEdit> respEdits;
    private EditText spinner_units, et_qut, edit_date;
    /**
     * mDateString holds the ad date with every '-' turned into '/'. It is written by the details
     * callback and read by loadRvData and by the accept message. category_name is the second part
     * of the "cate_name" extra.
     */
    private String mDateString = "", category_name = "";
    Button accept_btn, cancle_btn, lr_Read_StatusTxt;
    String user_id, CompanyId, plant_id, subcategoryId;
    int category_id, sub_category_id, ad_type;
    EditAdApi editAdApi;
    NotificationList notificationList;
    String pick_type_id, product_id, company_type_id;
    /**
     * Value of the "cattleSubCategoryType" extra. It picks the labels in mUpdateCattleUI, the
     * variety header when catgId is "4", and whether loadRvData shows the weight or the
     * milk-per-day value.
     */
    private String mCattleSubCateType = "";
    /**
     * Preset ids taken from the ad for the category "5" spinners. Each is used once to preselect a
     * spinner and then set to -1, so later list loads keep position 0. Until the details arrive
     * they hold the int default 0.
     */
    int picktype_value, company_value;
    /**
     * product_value is the ad's product name, used once for preselection. product_selected records
     * the user's pick when it is not the placeholder.
     */
    String product_value, product_selected;
    /**
     * Flags set per sub-category type by mUpdateCattleUI, where 1 marks the milk or age section as
     * in use.
     */
    private int mValidateMilk = 0, mValidateAge = 0;
    EditText mWeightMilkperRes;
    TextView mAvailableQuantHeadr, mWeightMilkperHeader, mAgeHeader, mExpectingPriceHeader, mTotalPriceHeader, mExpectDateHeader, mVarietyHeader, mActionType, NoImgTxt, mVarietyTxt;
    LinearLayout mAvailableLinear, mMilkAgeLinear, mMilkSectionLinear,
            mAgeSectionLinear, mExpectPriceLinear, mCattleDateLinear, mTotalPriceLinear;
    private LinearLayout mVarietyLinear;
    EditText mAgeRes;
    private LinearLayout sliderDotspanel;
    /**
     * One indicator image per pager page. dotscount always equals the size of the image list.
     */
    private ImageView[] dots;
    private int dotscount;
    private ViewPager viewPager;
    ImageView img_preview;
    Spinner spinner_varities, spinner_companies, spinner_products;
    private RecyclerView rv_edit;
    /**
     * Static lists, so they belong to the class and not to one screen instance. The spinner
     * listeners index into them by the selected position, so each list must be the same object
     * that backs its spinner.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    /**
     * Null until alertImageZoom runs. mScaleFactor keeps the zoom level between gestures.
     */
    private ScaleGestureDetector scaleGestureDetector;
    private float mScaleFactor = 1.0f;
    /**
     * Index of the page the pager last reported, updated on scroll and on selection.
     */
    int pager_position = 0;

    /**
     * Read status from the extras. "0" shows both action buttons, "1" and "2" hide them and show a
     * fixed status text, and any other value leaves the layout defaults in place.
     */
    private String mReadStatus = "";
    private ImageView mShareImg;
    private File mScreenPath;

    /**
     * Binds the views, applies the read status, reads the category extras and starts the details
     * request, then wires the buttons, the spinner listeners and the share icon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattle_notification_detail_view);
        Log.e("cattle_details", "details");

        accept_btn = findViewById(R.id.lr_select_update_edit);
        cancle_btn = findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        mActionType = findViewById(R.id.mActionType);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        mVarietyHeader = findViewById(R.id.mVarietyHeader);
        edit_date = findViewById(R.id.edit_date);
        mVarietyLinear = findViewById(R.id.mVarietyLinear);
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        mAgeRes = findViewById(R.id.mAgeRes);
        mWeightMilkperRes = findViewById(R.id.mWeightMilkperRes);
        rl_pick_type = findViewById(R.id.rl_pick_type);
        mAvailableQuantHeadr = findViewById(R.id.mAvailableQuantHeadr);
        mWeightMilkperHeader = findViewById(R.id.mWeightMilkperHeader);
        mAgeHeader = findViewById(R.id.mAgeHeader);
        mExpectingPriceHeader = findViewById(R.id.mExpectingPriceHeader);
        mExpectDateHeader = findViewById(R.id.mExpectDateHeader);
        mTotalPriceHeader = findViewById(R.id.mTotalPriceHeader);
        mAvailableLinear = findViewById(R.id.mAvailableLinear);
        mMilkAgeLinear = findViewById(R.id.mMilkAgeLinear);
        mMilkSectionLinear = findViewById(R.id.mMilkSectionLinear);
        mAgeSectionLinear = findViewById(R.id.mAgeSectionLinear);
        mExpectPriceLinear = findViewById(R.id.mExpectPriceLinear);
        mCattleDateLinear = findViewById(R.id.mCattleDateLinear);
        mTotalPriceLinear = findViewById(R.id.mTotalPriceLinear);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = findViewById(R.id.layout_dots);
        mShareImg = findViewById(R.id.mShareImg);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);

        // Two-column grid, with layout left unfrozen.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setLayoutFrozen(false);

        last_view = findViewById(R.id.last_view);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);

        ImageView img_nav_notification_edit = (ImageView) findViewById(R.id.img_nav_notification_edit);
        // The back icon goes through onBackPressed, so it also finishes the activity.
        img_nav_notification_edit.setOnClickListener(view -> CattleNotificationDetail.this.onBackPressed());

        // The Serializable under "MyClass" supplies the notification id, user name, user id,
        // sub-category name and action type that acceptOrReject reads. Here a null value is only
        // guarded for logging.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");

        Log.e("LangId", loginPrefManager.getLangId());
        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // Every extra is read inside this one try block. A missing string extra throws at its
        // first use, and the rest of the block is skipped, including mUpdateCattleUI and the
        // details request, while the listeners below are still attached.
        try {
            Bundle mBundle = getIntent().getExtras();
            ad_id = mBundle.getString("AD_ID");
            catgId = mBundle.getString("Cat_ID");
            user_id = mBundle.getString("user_id");
            mReadStatus = mBundle.getString("readstatus");
            Log.e("mReadStatus", mReadStatus);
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
            // The "cate_name" extra is split on ", ". For example "Cattle, Goat" gives "Cattle"
            // and then "Goat" as category_name. Text without ", " makes the index 1 access throw,
            // which lands in the catch below.
            String cat_name = mBundle.getString("cate_name");
            String[] separated = cat_name.split(", ");
            String categoryName = separated[0];
            category_name = separated[1];
            Log.e("category_name", category_name);
            mCattleSubCateType = mBundle.getString("cattleSubCategoryType");
            // Must run after category_name is set, because several branches compare against it.
            mUpdateCattleUI(mCattleSubCateType);
            // The request is asynchronous. Its callback reads mCattleSubCateType and
            // category_name, and both are already set by this point.
            editAdsDetails(ad_id);
            // Category "5" reveals the extra layout that holds the variety, company and product
            // spinners.
            if (catgId.equalsIgnoreCase("5")) {
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the stored profile name is empty, the user is sent to the profile screen
                // and no request is made.
                if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_update_profile), Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(i);
                } else {
                    // Hidden so the request cannot be sent twice while it is pending. It is shown
                    // again on failure, in the response's exception path and when chat login is needed.
                    accept_btn.setVisibility(View.INVISIBLE);
                    acceptOrReject(1);
                }
            }
        });
        // Cancel sends status 2 at once. Unlike accept, the button stays visible while the request
        // is pending.
        cancle_btn.setOnClickListener(view -> acceptOrReject(2));
        // Listeners are attached before any adapter exists. They fire later, when an adapter is
        // set or a selection is made.
        onAdapterItemsChange();


        mShareImg.setOnClickListener(view -> {
            // The whole window's root view is captured, so the status text and every visible field
            // appear in the image.
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The bitmap is copied before the drawing cache is turned off, because turning it off
            // discards the cached bitmap. The fixed name means each share overwrites the previous
            // file.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            storeScreenshot(bitmap, "screenshot.jpg");
        });
    }


    /**
     * Writes to the external storage root under the given name, overwriting any earlier file. The
     * data is JPEG at quality 90. An I/O error is shown as a toast, and no share sheet opens.
     */
    public void storeScreenshot(Bitmap bitmap, String filename) {
        // The full path is the external storage root plus the given name, for example
        // ".../screenshot.jpg".
        String path = Environment.getExternalStorageDirectory().toString() + "/" + filename;
        Intent intent;
        File imagePath = new File(path);
        OutputStream fout = null;
        try {
            fout = new FileOutputStream(imagePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            fout.flush();
            // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers the
            // path, and that exception propagates out of this method.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imagePath);
            Log.e("uri", uri.toString());
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Naagali");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, Its from Naagali app.");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app can open the content URI only with this read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));
        } catch (FileNotFoundException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            try {
                fout.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests the ad details for this ad id, user id, catgId and language, with "1" as the last
     * argument. On HTTP code 200 it fills every text field and the pager, then, for category "5",
     * starts the spinner cascade, and last it fills the quantity and price fields.
     */
    private void editAdsDetails(String ad_id) {
        try {
            // Each callback below hides the loader as its first step.
            show_loader();
            apiService.getAdDetails(user_id, ad_id, "", catgId, loginPrefManager.getLangId(), "1").enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        // A null body, as on an HTTP error, throws here. The catch below only logs
                        // it and leaves the screen unfilled.
                        if (response.body().getHttpCode().intValue() == 200) {
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            String str = response.body().getAdDetails().getDate();
                            mDateString = str.replace("-", "/");
                            editAdApi = response.body();
                            respEdits = editAdApi.getResponseEdit();
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // A non-empty image list builds the pager. An empty one shows the
                            // no-image text instead, and the dots stay unset.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                            } else {
                                NoImgTxt.setVisibility(View.VISIBLE);
                            }

                            // The title is the localized header string followed by the ad's random
                            // id.
                            txt_title_notification_edit.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());

                            mActionType.setText(response.body().getAdDetails().getActionType());
                            // The first comma-separated part of the sub-category name picks the
                            // variety label. For example "Pesticides,X" gives the pesticide header
                            // with the plant problem name. The catgId "4" branch is reached only
                            // when that part matches none of the three names, compared without
                            // regard to case.
                            String catgName = response.body().getAdDetails().getSub_category_name();
                            String[] separated_cat_name = catgName.split(",");
                            String crops = separated_cat_name[0];
                            if (crops.equalsIgnoreCase("Fieldforce")) {
                                mVarietyHeader.setText(getString(R.string.service));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            } else if (crops.equalsIgnoreCase("Equipments")) {
                                mVarietyHeader.setText(getString(R.string.equiment));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            } else if (crops.equalsIgnoreCase("Pesticides")) {
                                mVarietyHeader.setText(getString(R.string.pesticide));
                                mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                            } else if (catgId.equals("4")) {
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                // Only sub-category type "4" picks the header from category_name.
                                // Every other cattle type shows the breed header.
                                if (mCattleSubCateType.equalsIgnoreCase("4")) {
                                    Log.e("Else", category_name);
                                    if (category_name.equalsIgnoreCase("Cattle Fodder")) {
                                        mVarietyHeader.setText(R.string.fodder);
                                    } else if (category_name.equalsIgnoreCase("Prawn Feed")) {
                                        mVarietyHeader.setText(R.string.feed);
                                    } else if (category_name.equalsIgnoreCase("Fish Feed")) {
                                        mVarietyHeader.setText(R.string.feed);
                                    } else if (category_name.equalsIgnoreCase("Cattle waste")) {
                                        mVarietyHeader.setText(R.string.waste);
                                    } else {
                                        mVarietyHeader.setText(R.string.breed);
                                    }
                                } else {
                                    mVarietyHeader.setText(R.string.breed);
                                }
                            } else {
                                mVarietyHeader.setText("Variety");
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            }
                            // An empty string is treated as "no value", and each field then shows
                            // "NA". A null value throws instead, and the remaining fields are
                            // skipped through the catch below.
                            String str2 = "";
                            if (!response.body().getAdDetails().getCategoryName().equals(str2)) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);
                                // Language id "1" shows getSub_category_name. Every other id shows
                                // getSub_category_name_telugu.
                                if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                } else {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }

                                Log.e("title", txt_my_ad_details.getText().toString());
                            } else {
                                txt_my_ad_details.setEnabled(false);
                                txt_my_ad_details.setText("NA");
                                txt_my_ad_details.setFocusable(false);
                            }
                            if (!response.body().getAdDetails().getTotalPrice().equals(str2)) {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(CattleNotificationDetail.this.getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }
                            if (!response.body().getAdDetails().getDescription().equals(str2)) {
                                txt_my_ad_description.setBackgroundColor(0);
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setBackgroundColor(0);
                                txt_my_ad_description.setText("NA");
                            }
                            Log.e("address", "--" + response.body().getAdDetails().getAddress());
                            if (!response.body().getAdDetails().getAddress().equals(str2)) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }
                            // Whatever this sets is replaced a few steps later by the
                            // response-rate text, since both write the same view.
                            if (response.body().getAdDetails().getActiveStatus() != null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // The check uses the top-level total accepted users value, but the
                            // text shown is the ad details' accepted count.
                            if (!response.body().getTotal_accepted_users().equals(str2)) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }
                            if (!response.body().getResponse_rate().equals(str2)) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }
                            // Stores the preset ids and product name, then disables the spinners
                            // so they only display values. It starts the chain
                            // getLastSubCatogries, PickupTypeSpinner, the variety listener,
                            // getLastCompnies, TypeCompanySpinner, the company listener,
                            // getLastProducts and TypeProductSpinner. subcategoryId must be set
                            // first because two of those requests send it.
                            if (catgId.equalsIgnoreCase("5")) {
                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();
                                Log.e("product_value", product_value);
                                spinner_companies.setEnabled(false);
                                spinner_companies.setClickable(false);
                                spinner_products.setEnabled(false);
                                spinner_products.setClickable(false);
                                spinner_varities.setEnabled(false);
                                spinner_varities.setClickable(false);
                                getLastSubCatogries();
                            }
                            Log.e("CatgId", catgId);
                            // Runs after the headers and labels are set, so the values land in
                            // fields that are already labelled for the sub-category type.
                            CattleNotificationDetail.this.loadRvData(response.body().getAdArray(), CattleNotificationDetail.this.catgId);
                        } else {
                            // A non-200 code shows the server's message and leaves the fields
                            // empty.
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<EditAdApi> call, Throwable th) {
                    hide_loader();
                    Log.e("onFailureEd", "" + th.getMessage());
                }
            });
        } catch (Exception e) {
            // Only errors thrown while building or queuing the call reach this catch. Network
            // errors go to onFailure.
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Binds the pager to the image URLs and builds one dot per image. A tap opens
     * ZoomImageActivity with that image and the current title text.
     */
    private void getImagesList(Response<EditAdApi> response) {
        viewPager.setAdapter(new ViewpagerAdapter(this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int i) {
                Intent intent = new Intent(CattleNotificationDetail.this, ZoomImageActivity.class);
                intent.putExtra("image", (String) response.body().getImages().get(i));
                // The title is read when the image is tapped, not when the adapter is built, so it
                // already holds the sub-category text set later in the details callback.
                intent.putExtra("title", CattleNotificationDetail.this.txt_my_ad_details.getText().toString());
                CattleNotificationDetail.this.startActivity(intent);
            }
        }));
        dotscount = response.body().getImages().size();
        // A single image needs no page indicator, so the dot row is hidden.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];
        int i = 0;
        while (i < dotscount) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels, 8 on the left and right of each dot.
            params.setMargins(8, 0, 8, 0); 
            sliderDotspanel.addView(dots[i], params); 
            i++;
        }

        // The pager opens on page 0, so the first dot starts active. The list is never empty here,
        // because the caller checks that first.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot)); 
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { 
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe this reports the leftmost visible page, so pager_position can
                // briefly hold the page being left.
                pager_position = position;
            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset first, then only the selected one is highlighted. For
                // example, selecting page 2 of 3 leaves dots 0 and 1 inactive.
                pager_position = position;
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only logs. Image taps are handled by the adapter's own PagerInterface callback.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("pager_clicked", "pager_clicked");
            }
        });
    }

    /**
     * Copies unit, quantity, price per one, total price, date and age into the form. It relies on
     * mDateString being set earlier in the same callback.
     */
    private void loadRvData(AdsArray adsArray, String catgId) {
        spinner_units.setText(adsArray.getUnit());
        Log.e("spinner_units", adsArray.getUnit());
        et_qut.setText(adsArray.getQuantity());
        et_expecting_price.setText(adsArray.getPricePerOne());
        tv_tot_price.setText(adsArray.getTotal_price());
        edit_date.setText(mDateString);
        mAgeRes.setText(adsArray.getAgeYears());
        // The same field shows weight in kg for sub-category type "1" and milk per day for every
        // other type.
        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mWeightMilkperRes.setText(adsArray.getWeightKg());
        } else {
            mWeightMilkperRes.setText(adsArray.getMilkPerDayL());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // the detector only exists once the zoom dialog has been opened
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(motionEvent);
        }
        // Returning true marks every touch that reaches the activity as handled.
        return true;
    }

    /**
     * Only logs. The pager uses its own anonymous PagerInterface, so this method does not open the
     * zoom screen.
     */
    @Override
    public void onimageclick(int pos) {
        Log.e("clicked_position2233", String.valueOf(pos));
    }

    /**
     * Wires the three cascading spinners. A choice in one spinner reloads the next, and position 0
     * clears the list below it.
     */
    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The variety adapter has no placeholder, so position 0 is a real entry. Its id is
                // still stored, but no companies are loaded for it.
                pick_type_id = String.valueOf(subCategoryList.get(i).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(i).getPlantId());
                Log.e("position", String.valueOf(i));
                if (i > 0) {
                    // The request sends subcategoryId, not the plant id just stored. plant_id is
                    // used later by the product request.
                    getLastCompnies();
                } else {
                    // Leaves only the company placeholder, which also clears the products once
                    // that spinner's listener fires for position 0.
                    TypeCompanySpinner(new ArrayList<PlantCompany>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i lines up with plantlist because TypeCompanySpinner inserts its
                // placeholder into that same list object. Index 0 is therefore the placeholder,
                // and the real companies start at 1.
                if (i > 0) {
                    CompanyId = String.valueOf(plantlist.get(i).getCompanyId());
                    product_id = String.valueOf(plantlist.get(i).getProductId());
                    company_type_id = String.valueOf(plantlist.get(i).getCompanyId());
                    Log.e("companyId", CompanyId);
                    getLastProducts();
                } else {
                    // Leaves only the product placeholder.
                    TypeProductSpinner(new ArrayList<String>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    // productList holds the placeholder at index 0 for the same reason, so i maps
                    // straight to the product name.
                    product_selected = productList.get(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds the variety adapter from PlantProblem items, labelled with getPlantProblemName. Open
     * dropdown rows use status_bar_left and the closed view uses colorPrimary. No placeholder item
     * is added.
     */
    private void PickupTypeSpinner(List<PlantProblem> state_list) {
        ArrayAdapter ArrayAdapter = new ArrayAdapter<PlantProblem>(CattleNotificationDetail.this, android.R.layout.simple_spinner_dropdown_item, state_list) {

            @Override 
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(state_list.get(position).getPlantProblemName());
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(state_list.get(position).getPlantProblemName());
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.colorPrimary));

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_varities.setAdapter(ArrayAdapter);
        // The preset id is applied once and then cleared to -1. For example, ids [3, 7, 9] and a
        // preset of 7 select index 1.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Adds a "select company" placeholder at index 0 of the given list and changes that list in
     * place. It then binds the spinner and preselects the company whose id matches company_value.
     */
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        Log.e("state_list", String.valueOf(state_list.size()));
        int selectPos = 0;
        PlantCompany country = new PlantCompany();
        country.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, country);
        ArrayAdapter ArrayAdapter = new ArrayAdapter<PlantCompany>(CattleNotificationDetail.this, android.R.layout.simple_spinner_dropdown_item, state_list) {

            @Override 
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(state_list.get(position).getCompanyName());
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(state_list.get(position).getCompanyName());
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.colorPrimary));

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_companies.setAdapter(ArrayAdapter);
        // The search starts at 1 to skip the placeholder and does not stop early, so the last
        // match wins. With no match, selectPos stays 0. For example, [placeholder, 5, 12] with
        // company_value 12 gives 2.
        for (int k = 1; k < state_list.size(); k++) {
            if (state_list.get(k).getCompanyId().intValue() == company_value) {
                selectPos = k;
            }
        }
        Log.e("selection", "" + selectPos);
        try {
            // A value of 0 or more is applied once and then set to -1, so later lists open on the
            // placeholder. The selection fires the company listener, which loads products for
            // positions above 0.
            if (company_value >= 0) {
                spinner_companies.setSelection(selectPos);
                company_value = -1;
            }
        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }
    }

    /**
     * Adds a "select product" placeholder at index 0 of the given list, binds the spinner and
     * preselects the product named product_value.
     */
    private void TypeProductSpinner(List<String> product_list) {
        int selectPos = 0;
        String trans_product = getString(R.string.str_select_product);
        product_list.add(0, trans_product);
        ArrayAdapter ArrayAdapter = new ArrayAdapter<String>(CattleNotificationDetail.this, android.R.layout.simple_spinner_dropdown_item, product_list) {

            @Override 
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(product_list.get(position));
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.status_bar_left));

                return v;
            }

            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);
                TextView txt = (TextView) v.findViewById(android.R.id.text1);
                txt.setText(product_list.get(position));
                txt.setTextSize(14);
                txt.setTextColor(getResources().getColor(R.color.colorPrimary));

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner_products.setAdapter(ArrayAdapter);
        // The match reads the static productList, while the bound never goes past the parameter's
        // size. When called from getLastProducts both are the same list. When called with a fresh
        // list, that list holds only the placeholder and the loop body never runs.
        for (int k = 1; k < product_list.size(); k++) {
            // Spaces are removed only in the log. The comparison uses the full names, ignoring
            // case.
            Log.e("product lsit", productList.get(k).replace(" ", "") + "/" + product_value);
            if (productList.get(k).equalsIgnoreCase(product_value)) {
                selectPos = k;
            }
        }

        // Setting product_value to "" rather than null keeps this block running for later lists.
        // There it selects position 0, unless a product name is itself empty.
        if (product_value != null) {
            spinner_products.setSelection(selectPos);
            product_value = "";
        }
    }

    /**
     * A linear search for the position of a plant id in subCategoryList. An unknown id returns 0,
     * so the first variety is selected.
     */
    private int getIndex(int plant_id) {
        for (int v = 0; v < subCategoryList.size(); v++) {
            Log.e("spinner1", subCategoryList.get(v).getPlantId() + "/" + plant_id);
            if (subCategoryList.get(v).getPlantId().intValue() == plant_id) {
                return v;
            }
        }
        return 0;
    }

    /**
     * Loads the companies for subcategoryId using the stored user id, token and language. A null
     * body or a non-200 code leaves the spinner unchanged, and an empty list leaves only the
     * placeholder.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode().intValue() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);
                        } else {
                            TypeCompanySpinner(new ArrayList<PlantCompany>());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable th) {
                    hide_loader();
                    Log.e("onFailure", "" + th.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exception com", e.getMessage());
        }
    }

    /**
     * Loads products for the chosen plant_id, CompanyId and product_id, all set by the spinner
     * listeners before this call. A null body or a non-200 code leaves the spinner unchanged.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(plant_id, CompanyId, loginPrefManager.getLangId(), product_id).enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode().intValue() == 200) {
                        productList = response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);
                    }
                }

                @Override
                public void onFailure(Call<Lastproducts> call, Throwable th) {
                    hide_loader();
                    Log.e("onFailure", "" + th.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("Exceptio pron", e.getMessage());
        }
    }

    /**
     * Loads the variety list for subcategoryId. Any error in the response is swallowed by the
     * empty catch, so the spinner simply stays unset.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {
                        // The body is used without a null check. An HTTP error therefore throws
                        // here and ends in the empty catch.
                        if (response.body().getLastProductResponse().getHttpCode().intValue() == 200) {
                            subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                            PickupTypeSpinner(subCategoryList);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable th) {
                    hide_loader();
                    Log.e("onFailure", "" + th.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception sub", e.getMessage());
        }
    }

    /**
     * Sends status val for the notification, where 1 means accept and 2 means cancel. Only code
     * 200 with val 1 builds the chat message. A 200 for cancel falls to the last branch and shows
     * the server message. Code 400 finishes the screen.
     */
    private void acceptOrReject(int val) {
        // No loader is shown for this request. Any loader that is still open is closed before the
        // call.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }

        apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"), notificationList.getNotificationId() + "", loginPrefManager.getStringValue("user_token"), val + "", loginPrefManager.getLangId()).enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }

                try {
                    if (response.body().getHttpCode().intValue() == 200 && val == 1) {
                        String name, uid;

                        name = notificationList.getUserName();
                        uid = notificationList.getUser_id() + "";

                        Log.e("name,uid", "" + name + "," + uid);
                        String summary = "";
                        // Every entry with a non-empty value adds ",Hint : value", with
                        // underscores in the hint turned into spaces. For example ("Milk_per_day",
                        // "5") and ("Age", "") give ",Milk per day : 5".
                        for (int i = 0; i < respEdits.size(); i++) {
                            if (!respEdits.get(i).getValue().isEmpty() || !respEdits.get(i).getValue().equals("")) {
                                summary += "," + respEdits.get(i).getHint().replace("_", " ") + " : " + respEdits.get(i).getValue();

                            }
                        }
                        // drop the leading separator, if any entry was added
                        summary = summary.isEmpty() ? summary : summary.substring(1);
                        // Every comma becomes a line break, including commas inside hints or
                        // values. "A : 1,B : 2" becomes two lines.
                        summary = summary.replaceAll(",", "\n");
                        // The ad's position as "latitude,longitude", used to build the maps
                        // directions link in the message.
                        String location = response.body().getAds().getLatitude() + "," + response.body().getAds().getLongitude();

                        // Only a logged-in chat user sends the summary message and opens the
                        // conversation. Otherwise this branch starts the chat login and shows the
                        // accept button again, and no message is sent.
                        if (MobiComUserPreference.getInstance(CattleNotificationDetail.this).isLoggedIn()) {
                            // The message goes to the notification's user id. It combines
                            // notification fields, the ad owner's details from this response,
                            // mDateString, the summary, and the acceptor's stored name, mobile,
                            // address and coordinates.
                            new MessageBuilder(CattleNotificationDetail.this).setMessage("Thanks for viewing my ad. Please find ad details : \n\nInformation\nType : " + notificationList.getSubCategoryName() + "\nAction Type : " + notificationList.getActionType() + "\nPoster : " + response.body().getAds().getName() + "\nExpecting Date : " + mDateString + "\nContact : " + response.body().getAds().getMobile() + "\n" + summary + "\n\n\nAd's Address : " + response.body().getAds().getAddress() + "\nAd's Location : \nhttps://www.google.com/maps/dir//" + location + "\n\nAcceptor\nName : " + loginPrefManager.getStringValue("name") + "\nContact : " + loginPrefManager.getStringValue("mobile") + "\nAcceptor Address : " + loginPrefManager.getStringValue("address") + "\nAcceptor's Location : \nhttps://www.google.com/maps/dir//" + loginPrefManager.getStringValue("lat") + "," + loginPrefManager.getStringValue("lng")).setTo(uid).send();

                            Intent intent = new Intent(CattleNotificationDetail.this, ConversationActivity.class);
                            intent.putExtra("userId", uid);//Setting the user id
                            intent.putExtra("displayName", name); //Setting the title which you want to display in chat window
                            intent.putExtra("takeOrder", true);//Should take order from chat window
                            startActivity(intent);
                            // Finishing after starting the chat removes this screen from the back
                            // stack.
                            finish();
                        } else {
                            accept_btn.setVisibility(View.VISIBLE);
                            callChatLoginMethod();
                        }
                    } else if (response.body().getHttpCode().intValue() == 400) {
                        // The screen is closed first, and the toast still shows because it is not
                        // tied to the window.
                        finish();
                        Toast.makeText(CattleNotificationDetail.this, response.body().getMessage() + "", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CattleNotificationDetail.this, response.body().getMessage() + "", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null body, makes the accept button visible
                    // again so the user can retry.
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable th) {
                Log.e("onFailure", "" + th.getMessage());
                accept_btn.setVisibility(View.VISIBLE);
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
            }
        });
    }

    /**
     * Logs the current user into the chat service using the stored user id and name, the APPLOZIC
     * authentication type and an empty password. After a successful login it registers the device
     * for push. Nothing here resends the accept, so the user must tap accept again.
     */
    public void callChatLoginMethod() {
        try {
            UserLoginTask.TaskListener registrationListener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask", "onSuccess");
                    // Push registration runs only when the chat preference reports the user as
                    // registered. Its result is only logged.
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask", "onSuccess");
                                Log.e("resp", new Gson().toJson(registrationResponse));
                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception exc) {
                                Log.e("PushNotificationTask", "onFailure");
                            }
                        }, CattleNotificationDetail.this).execute(new Void[]{null});
                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception exc) {
                    Log.e("UserLoginTask", "onFailure " + exc.getMessage());
                    // A failed login shows the exception text in a dialog with one neutral button
                    // (-3 is DialogInterface.BUTTON_NEUTRAL) that only dismisses it.
                    AlertDialog create = new AlertDialog.Builder(CattleNotificationDetail.this).create();
                    create.setTitle("failure");
                    create.setMessage(exc.toString());
                    create.setButton(-3, CattleNotificationDetail.this.getString(R.string.ok_alert), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    create.show();
                }
            };
            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");
            // The login task runs asynchronously. The listener above receives its result.
            new UserLoginTask(user, registrationListener, CattleNotificationDetail.this).execute(new Void[]{null});
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    /**
     * Sets headers, visibility and the milk/age flags for sub-category types "1" to "6". Any other
     * value gets the same layout as type "3". Several branches also compare category_name,
     * case-insensitively, to an English name or an escaped alternative.
     */
    private void mUpdateCattleUI(String subCategoryType) {
        if (subCategoryType.equalsIgnoreCase("1")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.weight));
            mAgeHeader.setText(getString(R.string.age_years));
            mVarietyLinear.setVisibility(View.VISIBLE);
            // Type "1" shows weight, and the date header depends on the animal. The last two
            // matches switch the age header to months.
            if (category_name.equalsIgnoreCase("Sheep") || category_name.equalsIgnoreCase("\u0c17\u0c4a\u0c30\u0c4d\u0c30\u0c46\u0c32\u0c41")) {
                mExpectDateHeader.setText(getString(R.string.expecting_sheep_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Goat") || category_name.equalsIgnoreCase("\u0c2e\u0c47\u0c15")) {
                mExpectDateHeader.setText(getString(R.string.expecting_goat_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Hen") || category_name.equalsIgnoreCase("\u0c15\u0c4b\u0c21\u0c3f \u0c2a\u0c46\u0c1f\u0c4d\u0c1f")) {
                mExpectDateHeader.setText(getString(R.string.expecting_hen_on_or_before_date));
                mAgeHeader.setText(getString(R.string.age_months));
            } else if (category_name.equalsIgnoreCase("Cock") || category_name.equalsIgnoreCase("\u0c15\u0c4b\u0c21\u0c3f \u0c2a\u0c41\u0c02\u0c1c\u0c41")) {
                mExpectDateHeader.setText(getString(R.string.expecting_cock_on_or_before_date));
                mAgeHeader.setText(getString(R.string.age_months));
            }
        } else if (subCategoryType.equalsIgnoreCase("2")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.milk_per_day_l));
            mAgeHeader.setText(getString(R.string.age_years));
            mExpectDateHeader.setText(getString(R.string.expecting_cattle_on_or_before_date));
            mVarietyLinear.setVisibility(View.VISIBLE);
        } else if (subCategoryType.equalsIgnoreCase("3")) {
            // Type "3" leaves mValidateMilk as it was and hides only the milk section, so the age
            // field still shows.
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyLinear.setVisibility(View.VISIBLE);
        } else if (subCategoryType.equalsIgnoreCase("4")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mMilkAgeLinear.setVisibility(View.GONE);
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_kg));
            mVarietyLinear.setVisibility(View.VISIBLE);
            if (CattleNotificationDetail.this.category_name.equalsIgnoreCase("Fish") || CattleNotificationDetail.this.category_name.equalsIgnoreCase("\u0c1a\u0c47\u0c2a\u0c32\u0c41")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_fish_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Cattle waste") || category_name.equalsIgnoreCase("\u0c2a\u0c36\u0c41\u0c35\u0c41\u0c32 \u0c35\u0c4d\u0c2f\u0c30\u0c4d\u0c25\u0c02")) {
                mExpectDateHeader.setText(getString(R.string.expecting_waste_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
            } else if (category_name.equalsIgnoreCase("Cattle Fodder") || category_name.equalsIgnoreCase("\u0c2a\u0c36\u0c41\u0c35\u0c41\u0c32 \u0c2e\u0c47\u0c24")) {
                mExpectDateHeader.setText(getString(R.string.expecting_fodder_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
            } else if (category_name.equalsIgnoreCase("Prawns") || category_name.equalsIgnoreCase("\u0c30\u0c4a\u0c2f\u0c4d\u0c2f\u0c32") || category_name.equalsIgnoreCase("Prawn")) {
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
            } else if (category_name.equalsIgnoreCase("Prawn Feed") || category_name.equalsIgnoreCase("\u0c30\u0c4a\u0c2f\u0c4d\u0c2f\u0c32 \u0c2e\u0c47\u0c24")) {
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_feed_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
            } else if (category_name.equalsIgnoreCase("Fish Feed") || category_name.equalsIgnoreCase("\u0c1a\u0c47\u0c2a\u0c32 \u0c2e\u0c47\u0c24")) {
                mExpectDateHeader.setText(getString(R.string.expecting_feed_on_or_before_date));
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
            }
        } else if (subCategoryType.equalsIgnoreCase("5")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_lit_milk));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_milk_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_lit));
            mVarietyLinear.setVisibility(View.GONE);
        } else if (subCategoryType.equalsIgnoreCase("6")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_egg_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_rs));
            mVarietyLinear.setVisibility(View.GONE);
        } else {
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a dialog that cannot be cancelled and loads the given image string into it with Glide.
     * It then creates the scale detector, and from that point onTouchEvent forwards touches to it.
     */
    private void alertImageZoom(String pos) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_alertimage);
        dialog.setCancelable(false);
        dialog.show();

        img_preview = (ImageView) dialog.findViewById(R.id.img_preview);
        Glide.with(this).load(pos).into(img_preview);

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
    }

    /**
     * Scales the preview by the running product of the gesture factors, kept between 0.1 and 10.
     * For example 1.0 × 1.5 gives 1.5, while 8.0 × 1.5 gives 12, which is clamped to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            img_preview.setScaleX(mScaleFactor);
            img_preview.setScaleY(mScaleFactor);
            return true;
        }
    }
}
