/*
 * Displays one ad that was opened from a notification and lets the user accept or cancel it.
 * onCreate reads the intent extras and sets the accept and cancel buttons from the read status. It
 * then picks one of four form layouts through mUpdateVillageUi and calls editAdsDetails, whose
 * response fills the header fields, the image pager (getImagesList) and the form fields
 * (loadRvData). The response's field list is kept in respEdits and its date in mDateString; after
 * a successful accept, acceptOrReject folds both into a chat message sent to the poster. If the
 * chat user is not logged in, callChatLoginMethod logs in instead, and a separate share button
 * saves a screenshot of the window and opens the share chooser.
 */
package com.app.naagali.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.app.naagali.ModelClass.EditAd.AdDetails;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.NotificationList.NotificationList;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * loginPrefManager, apiService, loader, show_loader, hide_loader and showShortMessage are not
 * declared here, so they come from the LocalizationActivity hierarchy. The preference keys read
 * here ("name", "user_id", "user_token", "mobile", "address", "lat", "lng") must already be stored
 * for the accept flow to build a complete request and message.
 */
public class VillageNotifiationDetail extends LocalizationActivity {
    Button lr_Read_StatusTxt;
    EditText et_my_ad_rupees;
    private ImageView mShareImg;
    TextView NoImgTxt,mVarietyHeader,mVarietyTxt;
    private LinearLayout mVarietyLinear;
    private ViewPager viewPager;
    /**
     * Holds the number of images in the last ad-details response and the length of dots. It is set
     * in getImagesList, and the page listener loops up to it.
     */
    private int dotscount;
    /**
     * Holds one indicator view per pager page. onPageSelected indexes this array by page position,
     * so its length must equal the adapter's image count.
     */
    private ImageView[] dots;
    private LinearLayout sliderDotspanel;
    Button accept_btn, cancle_btn;
    /**
     * Holds the label/value pairs from the ad-details response. acceptOrReject turns each pair
     * with a non-empty value into one "label : value" line of the chat message.
     */
    List<RespEdit> respEdits;
    EditText txt_loc_ans,edit_date_old;
    private TextView mExpectDateHeader, mAvailableRequireHeader, mExpectingPriceHeader, mExpectingPriceHeaderForm2, mAgeHeader, mPacksizeHeader, mNoofPersonHeader, mAgeMonthHeader, mUnitHeader, mWeightMilkperHeader, mExpectDateHeaderFormType2, mExpectDateHeaderFormType3, mExpectDateHeaderFormType4, mPriceSectionHeader, mUnitHeaderForm4, mmTotalHeaderForm3, mExpectingPriceHeaderForm3, mmTotalHeaderForm4;
    TextView txt_title_notification_edit, txt_response_cust1, txt_accepted_cust1, txt_my_ad_description, txt_my_ad_details, mActionType;
    /**
     * Comes from the "AD_ID" extra and is the ad id passed to the details request.
     */
    String ad_id;
    /**
     * Comes from the serializable "MyClass" extra. acceptOrReject takes the notification id from
     * it for the request, and the poster's user id, name, subcategory and action type for the chat
     * message. It must be set before either button is tapped.
     */
    NotificationList notificationList;
    EditAdApi editAdApi;
    private RecyclerView rv_edit;
    RelativeLayout rl_pick_type;
    /**
     * Stays empty until the ad-details response arrives, then holds that response's date with
     * hyphens turned into slashes. It is written into the chat message as the expecting date.
     */
    private String mDateString = "";
    /**
     * catgId is sent with the details request and compared with "4" in its response.
     * mCattleSubCateType ("7" to "10") selects the form in both mUpdateVillageUi and loadRvData.
     * mReadStatus ("0", "1" or "2") sets the button state.
     */
    private String catgId, category_name = "", mCattleSubCateType = "", mReadStatus = "", user_id = "";
    /**
     * These are copied from the ad-details response.
     */
    int category_id, sub_category_id, ad_type;
    private EditText et_expecting_priceForm2, mPacksizeperRes, edit_date_FormType2, edit_date, et_expecting_price, et_age_month, mAgeRes, mWeightMilkperRes, mUnitRes, et_AvailableRequire_price, edit_date_FormType3, et_expecting_priceForm3, et_mTotalForm3, et_NoofPerson_price, edit_date_FormType4, et_mTotalForm4, mPriceSectionperRes, mUnitResForm4;
    private LinearLayout mFormType1, mFormType2, mFormType3, mFormType4,mTotalForm4Linear;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_village_product_notification_detail);
        Log.e("village_edit", "village_edit");

        accept_btn = (Button) findViewById(R.id.lr_select_update_edit);
        cancle_btn = (Button) findViewById(R.id.lr_select_cancel_edit);
        lr_Read_StatusTxt = (Button) findViewById(R.id.lr_Read_StatusTxt);
        txt_title_notification_edit = (TextView) findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = (TextView) findViewById(R.id.txt_my_ad_details);
        mActionType = (TextView) findViewById(R.id.mActionType);
        et_my_ad_rupees = (EditText) findViewById(R.id.et_my_ad_rupees);
        mVarietyTxt = (TextView) findViewById(R.id.mVarietyTxt);
        NoImgTxt = (TextView) findViewById(R.id.NoImgTxt);
        mVarietyHeader = (TextView) findViewById(R.id.mVarietyHeader);
        mVarietyLinear = (LinearLayout) findViewById(R.id.mVarietyLinear);
        txt_response_cust1 = (TextView) findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = (EditText) findViewById(R.id.txt_loc_ans_edit);
        txt_accepted_cust1 = (TextView) findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = (TextView) findViewById(R.id.txt_my_ad_description_edit);
        sliderDotspanel = (LinearLayout) findViewById(R.id.layout_dots);
        mShareImg = (ImageView) findViewById(R.id.mShareImg);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rv_edit = (RecyclerView) findViewById(R.id.rv_edit);
        // Lays out the recycler's items in two columns.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        mWeightMilkperHeader = (TextView) findViewById(R.id.mWeightMilkperHeader);
        mAgeHeader = (TextView) findViewById(R.id.mAgeHeader);
        mExpectDateHeader = (TextView) findViewById(R.id.mExpectDateHeader);
        mExpectingPriceHeader = (TextView) findViewById(R.id.mExpectingPriceHeader);
        mAgeMonthHeader = (TextView) findViewById(R.id.mAgeMonthHeader);
        mWeightMilkperRes = (EditText) findViewById(R.id.mWeightMilkperRes);
        edit_date = (EditText) findViewById(R.id.edit_date);
        et_expecting_price = (EditText) findViewById(R.id.et_expecting_price);
        et_age_month = (EditText) findViewById(R.id.et_age_month);
        mAgeRes = (EditText) findViewById(R.id.mAgeRes);
        mPacksizeHeader = (TextView) findViewById(R.id.mPacksizeHeader);
        mUnitHeader = (TextView) findViewById(R.id.mUnitHeader);
        mExpectingPriceHeaderForm2 = (TextView) findViewById(R.id.mExpectingPriceHeaderForm2);
        mExpectDateHeaderFormType2 = (TextView) findViewById(R.id.mExpectDateHeaderFormType2);
        mPacksizeperRes = (EditText) findViewById(R.id.mPacksizeperRes);
        et_expecting_priceForm2 = (EditText) findViewById(R.id.et_expecting_priceForm2);
        edit_date_FormType2 = (EditText) findViewById(R.id.edit_date_FormType2);
        mUnitRes = (EditText) findViewById(R.id.mUnitRes);
        mAvailableRequireHeader = (TextView) findViewById(R.id.mAvailableRequireHeader);
        mExpectDateHeaderFormType3 = (TextView) findViewById(R.id.mExpectDateHeaderFormType3);
        mExpectingPriceHeaderForm3 = (TextView) findViewById(R.id.mExpectingPriceHeaderForm3);
        mmTotalHeaderForm3 = (TextView) findViewById(R.id.mmTotalHeaderForm3);
        et_AvailableRequire_price = (EditText) findViewById(R.id.et_AvailableRequire_price);
        edit_date_FormType3 = (EditText) findViewById(R.id.edit_date_FormType3);
        et_expecting_priceForm3 = (EditText) findViewById(R.id.et_expecting_priceForm3);
        et_mTotalForm3 = (EditText) findViewById(R.id.et_mTotalForm3);
        mNoofPersonHeader = (TextView) findViewById(R.id.mNoofPersonHeader);
        mExpectDateHeaderFormType4 = (TextView) findViewById(R.id.mExpectDateHeaderFormType4);
        mPriceSectionHeader = (TextView) findViewById(R.id.mPriceSectionHeader);
        mUnitHeaderForm4 = (TextView) findViewById(R.id.mUnitHeaderForm4);
        mmTotalHeaderForm4 = (TextView) findViewById(R.id.mmTotalHeaderForm4);
        et_NoofPerson_price = (EditText) findViewById(R.id.et_NoofPerson_price);
        edit_date_FormType4 = (EditText) findViewById(R.id.edit_date_FormType4);
        mPriceSectionperRes = (EditText) findViewById(R.id.mPriceSectionperRes);
        et_mTotalForm4 = (EditText) findViewById(R.id.et_mTotalForm4);
        mUnitResForm4 = (EditText) findViewById(R.id.mUnitResForm4);
        mFormType1 = (LinearLayout) findViewById(R.id.mFormType1);
        mFormType2 = (LinearLayout) findViewById(R.id.mFormType2);
        mFormType3 = (LinearLayout) findViewById(R.id.mFormType3);
        mFormType4 = (LinearLayout) findViewById(R.id.mFormType4);
        mTotalForm4Linear = (LinearLayout) findViewById(R.id.mTotalForm4Linear);
        ImageView nav = (ImageView) findViewById(R.id.img_nav_notification_edit);
        // The back arrow only closes this screen and sends nothing to the server.
        nav.setOnClickListener(v -> finish());
        // This may be null when the extra is absent; only the log below is guarded against that.
        notificationList = (NotificationList) getIntent().getSerializableExtra("MyClass");
        Log.e("LangId",loginPrefManager.getLangId());
        if (notificationList != null) {
            Log.e("notificationList id", "---" + notificationList.getSubCategoryName());
        }

        // Every extra is read inside this try. A missing bundle or extra throws, the catch only
        // prints the trace, and the steps after the failing line (layout choice and details
        // request) do not run.
        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catgId = bundle.getString("Cat_ID");
            user_id = bundle.getString("user_id");
            mReadStatus = bundle.getString("readstatus");
            Log.e("mReadStatus",mReadStatus);
            // "0" shows both action buttons. "1" and "2" hide them and show a fixed status text
            // instead. Any other value leaves the visibility set by the layout.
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
            // "cate_name" carries two parts separated by ", "; the second one is the category name
            String[] separated = bundle.getString("cate_name").split(", ");
            separated[0] = separated[0];
            // For example, "A, B" splits into ["A", "B"], so category_name becomes "B". A value
            // without ", " gives a one-element array, so this index throws and the catch skips the
            // layout choice and the request.
            category_name = separated[1];
            Log.e("category_name", category_name);
            mCattleSubCateType = bundle.getString("cattleSubCategoryType");
            // This runs after category_name is set because the form-3 and form-4 branches compare
            // it. It also runs before the request, because the response may later replace the
            // header text chosen here.
            mUpdateVillageUi(mCattleSubCateType);
            // The ad is fetched only after the form is chosen, since loadRvData fills the fields
            // of whichever form is visible.
            editAdsDetails(ad_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored name sends the user to the profile screen with a notice, and
                // nothing is sent to the server.
                if (loginPrefManager.getStringValue("name").isEmpty() && loginPrefManager.getStringValue("name") != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.str_update_profile), Toast.LENGTH_LONG).show();
                    Intent i = new Intent(getApplicationContext(), ActivityMyProfile.class);
                    startActivity(i);
                } else {
                    // The button is hidden while the request is in flight so that a second tap
                    // cannot send another accept. acceptOrReject shows it again on a network
                    // failure or an exception while handling the reply.
                    accept_btn.setVisibility(View.INVISIBLE);
                    acceptOrReject(1);
                }
            }
        });
        // Cancel sends status 2 and leaves its own button visible.
        cancle_btn.setOnClickListener(v -> {
            acceptOrReject(2);
        });


        mShareImg.setOnClickListener(v -> {
            // Captures the whole window, including the status area drawn into the decor view. The
            // drawing cache is switched on only for the capture and is turned off again right
            // after.
            View u = getWindow().getDecorView().getRootView();
            u.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(u.getDrawingCache());
            u.setDrawingCacheEnabled(false);
            storeScreenshot(b, "screenshot.jpg");
        });
    }

    /**
     * Codes "7", "8", "9" and "10" show mFormType1 to mFormType4 respectively and hide the other
     * three; any other code changes nothing. Forms 3 and 4 then set their labels by matching
     * category_name, case-insensitively, against one of two labels per category. The first match
     * wins, and an unmatched name keeps the layout's default labels and header.
     */
    private void mUpdateVillageUi(String subCategoryType) {
        if (subCategoryType.equals("7")) {
            mFormType1.setVisibility(View.VISIBLE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.GONE);
            // Only form 1 replaces its date and age labels; form 2 keeps its layout labels.
            mExpectDateHeader.setText(getResources().getString(R.string.expecting_pickle_on_or_before_date));
            mAgeMonthHeader.setText(getResources().getString(R.string.pickle_age_months));
            // For forms 1 and 2, the header shows the category name itself.
            mVarietyHeader.setText(category_name);
        } else if (subCategoryType.equals("8")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.VISIBLE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.GONE);
            mVarietyHeader.setText(category_name);
        }else if (subCategoryType.equals("9")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.VISIBLE);
            mFormType4.setVisibility(View.GONE);
            // Each branch sets the quantity label and the date label for its category. The first
            // four branches put the category name in the header.
            if (category_name.equalsIgnoreCase("Toys") ||category_name.equalsIgnoreCase("బొమ్మలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvailToy));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpectToy));
                mVarietyHeader.setText(category_name);
            } else if (category_name.equalsIgnoreCase("Pots") ||category_name.equalsIgnoreCase("కుండలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_pot));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_pot));
                mVarietyHeader.setText(category_name);
            } else if (category_name.equalsIgnoreCase("Sarees")||category_name.equalsIgnoreCase("చీరలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_sarees));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_sarees));
                mVarietyHeader.setText(category_name);
            }else if (category_name.equalsIgnoreCase("Vastarlu")||category_name.equalsIgnoreCase("వస్త్రాలు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_vastralu));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_vastralu));
                // From this branch on, the header uses a generic product string instead of the
                // category name.
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Palm Products") || category_name.equalsIgnoreCase("తాటి ఉత్పత్తులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_palm));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_palm));
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Coconut Products")|| category_name.equalsIgnoreCase("కొబ్బరి ఉత్పత్తులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_coconut));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_coconut));
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("Bamboo Product")||category_name.equalsIgnoreCase("వెదురు వస్తువులు")) {
                mAvailableRequireHeader.setText(getResources().getString(R.string.mAvail_bamboo));
                mExpectDateHeaderFormType3.setText(getResources().getString(R.string.mexpect_bamboo));
                mVarietyHeader.setText(getString(R.string.product));
            }
        }else if (subCategoryType.equals("10")) {
            mFormType1.setVisibility(View.GONE);
            mFormType2.setVisibility(View.GONE);
            mFormType3.setVisibility(View.GONE);
            mFormType4.setVisibility(View.VISIBLE);
            // This category is matched by three labels.
            if (category_name.equalsIgnoreCase("Function Cooks") || category_name.equalsIgnoreCase("వేడుక వంటలు")||category_name.equalsIgnoreCase("Functions-Cook")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mNoofPersonAttend));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingCookTxt));
                // Function Cooks and Tent House hide the total row. Every other form-4 category
                // shows it.
                mTotalForm4Linear.setVisibility(View.GONE);
                mVarietyHeader.setText(getString(R.string.service));
            } else if (category_name.equalsIgnoreCase("Tent House") || category_name.equalsIgnoreCase("టెంట్ హౌస్")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mNoofPersonAttend));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingtentTxt));
                mTotalForm4Linear.setVisibility(View.GONE);
                // setText with a resource id resolves the same string that getString would.
                mVarietyHeader.setText(R.string.stuff);
            } else if (category_name.equalsIgnoreCase("mason") || category_name.equalsIgnoreCase("తాపీ")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingmasonTxt));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.service));
            } else if (category_name.equalsIgnoreCase("Kaata") || category_name.equalsIgnoreCase("కాటా")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.mExepectingKaataTxt));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.product));
            } else if (category_name.equalsIgnoreCase("House Holds Works") || category_name.equalsIgnoreCase("ఇంటి పనులు")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredPerson));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_pesrons_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.service));
            }else if (category_name.equalsIgnoreCase("Blacksmith Works") || category_name.equalsIgnoreCase("కమ్మరి పనులు")) {
                // Blacksmith and carpenter categories use the units wording instead of the persons
                // wording.
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredunits));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_unit_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.equiment));
            } else if (category_name.equalsIgnoreCase("Carpenter Works") || category_name.equalsIgnoreCase("వడ్రంగి")) {
                mNoofPersonHeader.setText(getResources().getString(R.string.mAvailableOrRequiredunits));
                mExpectDateHeaderFormType4.setText(getResources().getString(R.string.expecting_unit_on_or_before_date));
                mTotalForm4Linear.setVisibility(View.VISIBLE);
                mVarietyHeader.setText(getString(R.string.equiment));
            }
        }
    }

    /**
     * Saves the bitmap under the external storage root and opens the share chooser with its
     * content URI from the app's FileProvider. The fixed filename means each share replaces the
     * previous file. An IOException shows a short message and no chooser opens.
     */
    public void storeScreenshot(Bitmap bmp, String filename) {
        // The file sits directly under the external storage root, so the app needs write access
        // there. An open failure throws FileNotFoundException, which is an IOException and is
        // caught below.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + filename);
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // Writes the image as JPEG at quality 90 out of 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider declared for this app. The file's directory must also be one that
            // provider exposes.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Log.e("uri", uri.toString());
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("image/*");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Naagali");
            i.putExtra(android.content.Intent.EXTRA_TEXT, "Hey, Its from Naagali app.");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            // The read-URI grant lets the app chosen in the chooser open the content URI without
            // storage permission.
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(i, "Share via"));
        } catch (IOException e) {
            Toast.makeText(this, "Unable to share screenshot", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                // When the stream never opened, outStream is null. The close then throws, and the
                // empty catch absorbs that.
                outStream.close();
            } catch (Exception exe) {
            }
        }
    }


    /**
     * Fetches the ad asynchronously and, on a 200 code in the body, fills every read-only field
     * from it. This is the only place that sets respEdits and mDateString. Errors never surface
     * beyond a log or a short message.
     */
    private void editAdsDetails(String adId) {
        try {
            // The loader is shown before the request. Every exit path calls hide_loader: success,
            // body error, exception and network failure.
            show_loader();
            Call<EditAdApi> call = apiService.getAdDetails(user_id, adId, "", catgId,loginPrefManager.getLangId(), "1");
            call.enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        // For a non-2xx HTTP status, Retrofit's body() is null, so this line
                        // throws and the catch below hides the loader and logs. A 2xx reply with
                        // another httpCode shows the server's message instead.
                        if (response.body().getHttpCode() == 200) {
                             category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            // Each hyphen becomes a slash, so "x-y-z" becomes "x/y/z". loadRvData
                            // later shows the unconverted date in the form.
                            mDateString = response.body().getAdDetails().getDate().replace("-", "/");
                            editAdApi = response.body();
                            // acceptOrReject reads this list. If accept is tapped before this
                            // response arrives, the list is null and no fields are added to the
                            // message.
                            respEdits = response.body().getResponseEdit();
                            Log.e("respEdits", new Gson().toJson(respEdits));
                            // The pager is built only when at least one image exists.
                            // getImagesList relies on this, because it marks dots[0] as active.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                                NoImgTxt.setVisibility(View.GONE);
                            } else {
                                NoImgTxt.setVisibility(View.VISIBLE);
                            }

                            // Puts the ad's random id after the header string.
                            txt_title_notification_edit.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());
                            mActionType.setText(response.body().getAdDetails().getActionType());
                            // Takes the part of the subcategory name before the first comma, so
                            // "X,Y" gives "X". A name without a comma is used whole.
                            String CateType=response.body().getAdDetails().getSub_category_name().split(",")[0];
                            // This chain decides the header and which value fills mVarietyTxt, and
                            // it overrides the header set by mUpdateVillageUi. Pesticides shows
                            // the plant problem name; every other branch shows the variety name.
                            if(CateType.equalsIgnoreCase("Fieldforce")){
                                mVarietyHeader.setText(getString(R.string.service));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            }
                            else if(CateType.equalsIgnoreCase("Equipments")){
                                mVarietyHeader.setText(getString(R.string.equiment));
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            }
                            else if(CateType.equalsIgnoreCase("Pesticides")){
                                mVarietyHeader.setText(getString(R.string.pesticide));
                                mVarietyTxt.setText(response.body().getAdDetails().getPlantProblemName());
                            }
                            else if(catgId.equals("4")){
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                if(mCattleSubCateType.equalsIgnoreCase("4")) {
                                    Log.e("Else",category_name);
                                    if (category_name.equalsIgnoreCase("Cattle Fodder")) {
                                        mVarietyHeader.setText(R.string.fodder);
                                    } else if (category_name.equalsIgnoreCase("Prawn Feed")) {
                                        mVarietyHeader.setText(R.string.feed);
                                    } else if (category_name.equalsIgnoreCase("Fish Feed")) {
                                        mVarietyHeader.setText(R.string.feed);
                                    } else if (category_name.equalsIgnoreCase("Cattle waste")) {
                                        mVarietyHeader.setText(R.string.waste);
                                    }else{
                                        mVarietyHeader.setText(R.string.breed);
                                    }
                                }else{
                                    mVarietyHeader.setText(R.string.breed);
                                }
                            }
                            else {
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                            }

                            // A non-empty category name decides whether a subcategory name is
                            // shown. Language id "1" shows the plain subcategory name, and any
                            // other id shows the Telugu-named field.
                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                Log.e("cat_name", response.body().getAdDetails().getSub_category_name().toString());
                                txt_my_ad_details.setEnabled(false);
                                if(loginPrefManager.getLangId().equalsIgnoreCase("1") ){
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                }else {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }
                                Log.e("title", txt_my_ad_details.getText().toString());

                            } else {
                                txt_my_ad_details.setEnabled(false);
                                txt_my_ad_details.setText("NA");
                                txt_my_ad_details.setFocusable(false);

                            }
                            // A non-empty total is shown after the rupees string; an empty one
                            // shows "NA". The field is disabled in both cases, so it cannot be
                            // edited.
                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText(getString(R.string.rupees) + " " + response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setEnabled(false);
                                et_my_ad_rupees.setText("NA");
                            }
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
                            } else txt_loc_ans.setText("NA");

                            // This text is always replaced a few lines below by the response rate
                            // or "NA", so only the later value is seen.
                            if (!(response.body().getAdDetails().getActiveStatus() == null)) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }
                            // The check uses the body's accepted-users field, but the count shown
                            // comes from the ad details.
                            if (!response.body().getTotal_accepted_users().equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else txt_accepted_cust1.setText("NA");
                            // Appends a percent sign to the response rate, so "40" shows as "40%".
                            if (!response.body().getResponse_rate().equals("")) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else
                                txt_response_cust1.setText("NA");
                            Log.e("CatgId", catgId);
                            // Runs last, so the form fields are filled after the header fields. It
                            // depends on mCattleSubCateType and category_name already being set in
                            // onCreate.
                            loadRvData(response.body().getAdArray(), catgId, response.body().getAdDetails());
                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }


                @Override
                public void onFailure(Call<EditAdApi> call, Throwable t) {
                    // A network failure only hides the loader and logs; the screen keeps its empty
                    // fields.
                    hide_loader();
                    Log.e("onFailureEd", "" + t.getMessage());
                }
            });

        } catch (
                Exception ex) {
            // This catches a failure while building or enqueueing the call, not errors inside the
            // callbacks.
            Log.e("Exception in", ex.getMessage());
            hide_loader();
        }


    }

    /**
     * Fills the fields of the form that mUpdateVillageUi made visible, using the same sub-type
     * codes and category labels, so each label reads its matching getter. An unknown code or
     * unmatched label leaves those fields empty.
     */
    private void loadRvData(AdsArray adsArray, String catgId, AdDetails adDetails) {
        if (mCattleSubCateType.equalsIgnoreCase("7")) {
            mWeightMilkperRes.setText(adsArray.getPack_size());
            mAgeRes.setText(adsArray.getUnits_rs());
            // Shows the date exactly as received, with hyphens kept, unlike mDateString.
            edit_date.setText(adDetails.getDate());
            et_expecting_price.setText(adsArray.getExpecting_price());
            et_age_month.setText(adsArray.getPickle_age());
        }else if (mCattleSubCateType.equalsIgnoreCase("8")) {
            mPacksizeperRes.setText(adsArray.getPack_size());
            mUnitRes.setText(adsArray.getUnits_rs());
            et_expecting_priceForm2.setText(adsArray.getExpecting_price());
            edit_date_FormType2.setText(adDetails.getDate());
        }else if (mCattleSubCateType.equalsIgnoreCase("9")) {
            edit_date_FormType3.setText(adDetails.getDate());
            et_expecting_priceForm3.setText(adsArray.getExpecting_price_one_rs());
            et_mTotalForm3.setText(adsArray.getTotal_price_rs());
            // Only the available/required field depends on the category. The date, per-unit price
            // and total are filled for every form-3 category.
            if (category_name.equalsIgnoreCase("Toys") ||category_name.equalsIgnoreCase("బొమ్మలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Toys());
            }else  if (category_name.equalsIgnoreCase("Pots") ||category_name.equalsIgnoreCase("కుండలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Pots());
            } else if (category_name.equalsIgnoreCase("Sarees")||category_name.equalsIgnoreCase("చీరలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Sarees());
            }else if (category_name.equalsIgnoreCase("Vastarlu")||category_name.equalsIgnoreCase("వస్త్రాలు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Vastarlu());
            } else if (category_name.equalsIgnoreCase("Palm Products") || category_name.equalsIgnoreCase("తాటి ఉత్పత్తులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Palm_Products());
            } else if (category_name.equalsIgnoreCase("Coconut Products")|| category_name.equalsIgnoreCase("కొబ్బరి ఉత్పత్తులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Coconut_Products());
            } else if (category_name.equalsIgnoreCase("Bamboo Product")||category_name.equalsIgnoreCase("వెదురు వస్తువులు")) {
                et_AvailableRequire_price.setText(adsArray.getAvailable_Require_Bamboo_Product());
            }
        }else if (mCattleSubCateType.equalsIgnoreCase("10")) {
            edit_date_FormType4.setText(adDetails.getDate());
            mPriceSectionperRes.setText(adsArray.getExpecting_price_one_rs());
            mUnitResForm4.setText(adsArray.getUnits_rs());
            et_mTotalForm4.setText(adsArray.getTotal_price_rs());
            // Cooks and Tent House fill the count from the persons-attending value, the next three
            // categories from the available-or-required persons value, and the last two from the
            // units value.
            if (category_name.equalsIgnoreCase("Function Cooks") || category_name.equalsIgnoreCase("వేడుక వంటలు")||category_name.equalsIgnoreCase("Functions-Cook")) {
                et_NoofPerson_price.setText(adsArray.getNo_of_Persons_attend());
            } else if (category_name.equalsIgnoreCase("Tent House") || category_name.equalsIgnoreCase("టెంట్ హౌస్")) {
                et_NoofPerson_price.setText(adsArray.getNo_of_Persons_attend());
            } else if (category_name.equalsIgnoreCase("mason") || category_name.equalsIgnoreCase("తాపీ")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            } else if (category_name.equalsIgnoreCase("Kaata") || category_name.equalsIgnoreCase("కాటా")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            } else if (category_name.equalsIgnoreCase("House Holds Works") || category_name.equalsIgnoreCase("ఇంటి పనులు")) {
                et_NoofPerson_price.setText(adsArray.getAvailable_or_Require_Persons());
            }else if (category_name.equalsIgnoreCase("Blacksmith Works") || category_name.equalsIgnoreCase("కమ్మరి పనులు")) {
                et_NoofPerson_price.setText(adsArray.getmAvailable_require_units_Nos());
            } else if (category_name.equalsIgnoreCase("Carpenter Works") || category_name.equalsIgnoreCase("వడ్రంగి")) {
                et_NoofPerson_price.setText(adsArray.getmAvailable_require_units_Nos());
            }
        }
    }


    /**
     * Binds the response's image list to the pager and builds one indicator dot per image. It is
     * called only when that list is non-empty. Tapping a page opens the zoom screen for that
     * image.
     */
    private void getImagesList(Response<EditAdApi> response) {
        ViewpagerAdapter viewPagerAdapter = new ViewpagerAdapter(this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int position) {
                Intent intent = new Intent(VillageNotifiationDetail.this, ZoomImageActivity.class);
                // Passes the tapped image and the current ad title to the zoom screen. The title
                // is read at tap time, so it reflects whatever txt_my_ad_details shows then.
                intent.putExtra("image", response.body().getImages().get(position));
                intent.putExtra("title",txt_my_ad_details.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }

        });
        viewPager.setAdapter(viewPagerAdapter);
        dotscount = response.body().getImages().size();
        // With a single image, the dots row is hidden, but its one dot is still created so that
        // dots[0] below exists.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        dots = new ImageView[dotscount];

        for (int i = 0; i < dotscount; i++) {

            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The margins are raw pixels, not density-scaled units.
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);

        }
        // The first page starts selected, so its dot is drawn active before any page change.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset first, so exactly one dot is active after each page change.
                for (int i = 0; i < dotscount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }

                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends the user's choice for this notification: 1 accepts and 2 cancels. After a 200 reply to
     * an accept, it sends the ad details to the poster as a chat message and opens that
     * conversation, or it logs in to chat first if needed.
     */
    private void acceptOrReject(int accept) {
        // Dismisses any loader still showing before the request. No new loader is shown while this
        // call runs.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
        // The user id and token come from preferences, the notification id from the intent's
        // NotificationList, and the choice is sent as the string "1" or "2".
        Call<ChatNotification> call = apiService.acceptOrRejectChat(loginPrefManager.getStringValue("user_id"), "" + notificationList.getNotificationId(), loginPrefManager.getStringValue("user_token"), "" + accept,loginPrefManager.getLangId());
        call.enqueue(new Callback<ChatNotification>() {
            @Override
            public void onResponse(Call<ChatNotification> call, Response<ChatNotification> response) {
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
                try {
                    // Only a 200 reply to an accept sends the ad details to the poster as a chat
                    // message. A cancel shows the server's message.
                    if (response.body().getHttpCode() == 200 && accept == 1) {
                        String name = notificationList.getUserName();
                        String uid = "" + notificationList.getUser_id();
                        Log.e("name,uid", name + "," + uid);
                        String respEdit = "";
                        // The null check in the loop condition makes this loop skip entirely when
                        // the details response has not arrived.
                        for (int i = 0; respEdits != null && i < respEdits.size(); i++) {
                            // Pairs whose value is empty are left out. Underscores in the label
                            // become spaces, so a label "a_b" with value "5" adds ",a b : 5".
                            if (!respEdits.get(i).getValue().isEmpty() || !respEdits.get(i).getValue().equals("")) {
                                respEdit += "," + respEdits.get(i).getHint().replace("_", " ") + " : " + respEdits.get(i).getValue();
                            }
                        }
                        // substring(1) drops the leading comma, then every remaining comma becomes
                        // a line break, including any inside a value. For example, ",A : 1,B : 2"
                        // becomes "A : 1\nB : 2". With no non-empty fields, the result is empty.
                        String result = respEdit.isEmpty() ? "" : respEdit.substring(1).replaceAll(",", "\n");
                        // The message can be sent only when the chat SDK already has a logged-in
                        // user.
                        if (MobiComUserPreference.getInstance(VillageNotifiationDetail.this).isLoggedIn()) {
                            // The poster's name, mobile, address and coordinates come from this
                            // reply's ads object. The acceptor's come from local preferences, and
                            // both locations become map-direction links built from latitude and
                            // longitude.
                            new MessageBuilder(VillageNotifiationDetail.this).setMessage("Thanks for viewing my ad. Please find ad details : \n\n" +
                                    "Information\n" +
                                    "Type : " + notificationList.getSubCategoryName() +
                                    "\nAction Type : " + notificationList.getActionType() +
                                    "\nPoster : " + response.body().getAds().getName() +
                                    "\nExpecting Date : " + mDateString +
                                    "\nContact : " + response.body().getAds().getMobile() +
                                    "\n" + result +
                                    "\n\n" +
                                    "\nAd's Address : " + response.body().getAds().getAddress() +
                                    "\nAd's Location : " + "\nhttps://www.google.com/maps/dir//" + response.body().getAds().getLatitude() + "," + response.body().getAds().getLongitude() +
                                    "\n\n" +
                                    "Acceptor" +
                                    "\nName : " + loginPrefManager.getStringValue("name") +
                                    "\nContact : " + loginPrefManager.getStringValue("mobile") +
                                    "\nAcceptor Address : " + loginPrefManager.getStringValue("address") +
                                    "\nAcceptor's Location : " + "\nhttps://www.google.com/maps/dir//" + loginPrefManager.getStringValue("lat") + "," + loginPrefManager.getStringValue("lng")).setTo(uid).send();
                            // Opens the conversation with the poster and closes this screen, so
                            // Back does not return to an already accepted notification.
                            Intent i = new Intent(VillageNotifiationDetail.this, ConversationActivity.class);
                            i.putExtra("userId", uid);
                            i.putExtra("displayName", name);
                            i.putExtra("takeOrder", true);
                            startActivity(i);
                            finish();
                        } else {
                            // In this path only the chat login runs. The message is not sent, and
                            // the accept button stays hidden.
                            callChatLoginMethod();
                        }
                    } else if (response.body().getHttpCode() == 400) {
                        // A 400 reply closes the screen and still shows the server's message as a
                        // toast.
                        finish();
                        Toast.makeText(VillageNotifiationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // This branch also covers a successful cancel, since only accepts take the
                        // first branch.
                        Toast.makeText(VillageNotifiationDetail.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception ex) {
                    // A null body or a missing field in the reply lands here. The accept button
                    // comes back so the user can try again.
                    accept_btn.setVisibility(View.VISIBLE);
                    Log.e("Exception", "" + ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ChatNotification> call, Throwable t) {
                Log.e("onFailure", "" + t.getMessage());
                // A network failure shows the accept button again, but no message is shown to the
                // user.
                accept_btn.setVisibility(View.VISIBLE);
                if (loader != null && loader.isShowing()) {
                    loader.dismiss();
                }
            }
        });
    }


    /**
     * Logs the current app user into the chat SDK with an id and display name taken from
     * preferences. After a successful login, if the SDK reports the user as registered, it also
     * registers this device for push messages. A login failure shows the exception text in a
     * dialog.
     */
    public void callChatLoginMethod() {
        try {
            UserLoginTask.TaskListener listener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                    Log.e("UserLoginTask", "onSuccess");

                    // Push registration runs only when the SDK marks the user as registered after
                    // login. Otherwise a successful login does nothing further.
                    if (MobiComUserPreference.getInstance(context).isRegistered()) {
                        PushNotificationTask.TaskListener mPushNotificationTaskListener = new PushNotificationTask.TaskListener() {
                            @Override
                            public void onSuccess(RegistrationResponse registrationResponse) {
                                Log.e("PushNotificationTask", "onSuccess");
                                Log.e("resp", new Gson().toJson(registrationResponse));
                            }

                            @Override
                            public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                                //If any failure in registration the callback  will come here

                                Log.e("PushNotificationTask", "onFailure");
                            }
                        };
                        PushNotificationTask pushNotificationTask = null;
                        // Passes the device registration id held by the chat SDK; the outcome is
                        // only logged.
                        pushNotificationTask = new PushNotificationTask(Applozic.getInstance(context).getDeviceRegistrationId(), mPushNotificationTaskListener, VillageNotifiationDetail.this);
                        pushNotificationTask.execute((Void) null);
                    }
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception exception) {
                    Log.e("UserLoginTask", "onFailure " + exception.getMessage());
                    // Shows the failure to the user in a dialog with one button that only
                    // dismisses it.
                    AlertDialog alertDialog = new AlertDialog.Builder(VillageNotifiationDetail.this).create();
                    alertDialog.setTitle("failure");
                    alertDialog.setMessage(exception.toString());
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok_alert),
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
            };
            User user = new User();
            user.setUserId(loginPrefManager.getStringValue("user_id"));
            user.setDisplayName(loginPrefManager.getStringValue("name"));
            // Uses the SDK's own authentication type with an empty password, so the login is keyed
            // only on the stored user id.
            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());
            user.setPassword("");
            // The task runs asynchronously. This method returns at once, and its listener handles
            // the result later.
            new UserLoginTask(user, listener, VillageNotifiationDetail.this).execute((Void) null);
        } catch (Exception exce) {
            Log.e("Exception", "" + exce.getMessage());
        }
    }


}
