/*
 * Lets the user review and edit one of their own ads: onCreate reads the ad id and category id
 * from the launching intent and calls editAdsDetails, which fills the form, the image pager, the
 * attribute grid and the views chart from the server response. For category "5" the response also
 * starts a chain of dependent lookups: the problem list fills spinner_varieties, a selection there
 * loads companies into spinner_companies, and a company selection loads products into
 * spinner_products. The ids picked along that chain, the attribute JSON built by getAdpteritems,
 * the location and the posting date all live in activity fields that updateAdsDetails reads when
 * it sends the edit. The update button runs the field checks in a fixed order and posts only if
 * all of them pass.
 */
package com.app.naagali.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.EditAd.EditAdApi;
import com.app.naagali.ModelClass.EditAd.RespEdit;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here uses the inherited apiService, loginPrefManager, show_loader and
 * hide_loader, so one loader is shown for each request and hidden again in its callbacks.
 */
public class ActivityEditAdDetails extends LocalizationActivity {

    /**
     * picktype_value and company_value hold the ids saved on the ad; once the matching spinner has
     * been preselected they are set to -1, so later reloads of that spinner do not select them
     * again.
     */
    int user_id, category_id, sub_category_id, ad_type, picktype_value, company_value;
    String ad_id, description, address, company_type_id, pick_type_id, company_other;
    /**
     * Product name saved on the ad, compared case-insensitively against the product list; it
     * becomes "Others" when the ad has a free-text product, and "" after its first use.
     */
    String product_value;
    String pesticide_other;
    Button btn_update, btn_cancel;
    /**
     * Request code that matches the Places Autocomplete result in onActivityResult to the launch
     * in the location click handler.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * Coordinates sent with the update; the server values fill them first, and a place picked in
     * Autocomplete replaces them.
     */
    private double latitude = 0.0, longitude = 0.0;
    private ArrayAdapter<PlantProblem> stateArrayAdpter;

    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    /**
     * Quantity type id; getAdpteritems changes it to "3" when an attribute value reads exactly
     * "Kg".
     */
    private String qut_type_id = "1";
    /**
     * Cumulative pinch zoom applied to the image pager, kept between 0.1 and 10.
     */
    private float mScaleFactor = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Static, so it is shared by every instance of this screen; server coordinates are copied into
     * latitude and longitude only while it is 0.
     */
    static int flag = 0;
    private int mYear, mMonth, mDay;
    /**
     * Date sent with the update in MM/dd/yyyy form; changeDateFormat sets it and it stays empty
     * until the user picks a date.
     */
    private String PostingDate = "";
    TextView txt_title_notification_edit;
    /**
     * Attribute values keyed by hint text; getAdpteritems rebuilds it on each call and
     * updateAdsDetails sends it.
     */
    private JSONObject jsonObject;
    EditText edit_date;
    EditText txt_my_ad_details;
    EditText et_my_ad_rupees;
    EditText txt_loc_ans;
    EditText txt_my_ad_description;
    TextView txt_response_cust1, txt_accepted_cust1;
    private LinearLayout ll_empty;
    private LineChartView lineChartView;
    private LinearLayout sliderDotspanel;
    private ViewPager viewPager;
    /**
     * One indicator view per pager image; the entry at the current page index uses the active
     * drawable.
     */
    private ImageView[] dots;
    private int dotscount;
    private EditAdAdapter editAdAdapter;
    private RecyclerView rv_edit;

    Spinner spinner_varieties, spinner_companies, spinner_products;
    EditText et_product_others, et_others,et_company_others;
    RelativeLayout last_view;
    String subcategoryId, CompanyId, product_id, plant_id, product_selected, product_other, other_company, other_pesticide, other_product, other_id;
    /**
     * productList and plantlist are the same list objects the spinner adapters display, with the
     * placeholder at index 0, so a spinner position indexes them directly.
     */
    public static List<String> productList;
    /**
     * Problem list for spinner_varieties, which has no placeholder, so spinner position i is list
     * entry i.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    private ImageView img_nav_notification_edit;
    TextView txt_pick;
    private String catgId;


    /**
     * Binds the views and reads AD_ID and Cat_ID from the intent extras before loading. The click
     * handlers, the date picker and the spinner listeners are set up here, but the spinners only
     * get data once the async lookups that editAdsDetails starts have finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myad_details_edit);
        Log.e("add_edit","add_edit");

        btn_update = findViewById(R.id.lr_select_update_edit);
        btn_cancel = findViewById(R.id.lr_select_cancel_edit);
        edit_date = findViewById(R.id.et_my_ad_date);
        txt_title_notification_edit = findViewById(R.id.txt_title_notification_edit);
        txt_my_ad_details = findViewById(R.id.txt_my_ad_details);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1_edit);
        txt_loc_ans = findViewById(R.id.txt_loc_ans_edit);
        // Not focusable, so a tap goes to the click handler that opens Autocomplete instead of
        // showing the keyboard.
        txt_loc_ans.setFocusable(false);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1_edit);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description_edit);
        lineChartView = findViewById(R.id.chart);
        sliderDotspanel = findViewById(R.id.layout_dots);
        ll_empty = findViewById(R.id.ll_empty);
        viewPager = findViewById(R.id.viewPager);
        rv_edit = findViewById(R.id.rv_edit);
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setItemAnimator(null);
        last_view = findViewById(R.id.last_view);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        et_product_others = findViewById(R.id.et_product_others);
        et_others = findViewById(R.id.et_others);
        et_company_others = findViewById(R.id.et_company_others);
        spinner_varieties = findViewById(R.id.spinner_varieties);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        txt_pick = findViewById(R.id.txt_pick);

        img_nav_notification_edit = findViewById(R.id.img_nav_notification_edit);

        img_nav_notification_edit.setOnClickListener(v -> {
            onBackPressed();
        });
        // If the extras or Cat_ID are missing, the exception is only printed and the screen stays
        // unfilled.
        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catgId = bundle.getString("Cat_ID");
            editAdsDetails(ad_id);

            // The problem, company and product section is shown only for category "5", the same
            // category that loads those lists in editAdsDetails.
            if (catgId.equalsIgnoreCase("5")){
                last_view.setVisibility(View.VISIBLE);
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
                txt_pick.setText(getString(R.string.str_pick_peti));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txt_loc_ans.setOnClickListener(v -> {
            Log.e("LocClick", "working");
            try {
                // The ADDRESS and LAT_LNG fields are requested because onActivityResult reads
                // exactly those from the returned Place.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // setCountry("IN") limits the suggestions to India.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(ActivityEditAdDetails.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The checks run in a fixed order: attribute values, free-text problem, free-text company,
        // company spinner, product spinner, free-text product, then the attributes again. The
        // first check that fails stops the chain, and only a full pass calls updateAdsDetails.
        // getAdpteritems needs editAdAdapter, which loadRvData sets only after the details
        // response arrives.
        btn_update.setOnClickListener(v -> {
            try {
                if (getAdpteritems()){
                    if (checkPesticide()){
                        if(checkOtherCompany()){
                            if (checkCompany()){
                                if (checkProduct()){
                                    if(checkOtherProduct()){
                                        if(getAdpteritems()){
                                            updateAdsDetails(ad_id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Cancel opens the dashboard and closes this screen without saving anything.
        btn_cancel.setOnClickListener(v -> {
            startActivity(new Intent(ActivityEditAdDetails.this, ActivityDashboard.class));
            finish();
        });


        edit_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityEditAdDetails.this, R.style.datepicker, (view1, year, month, dayOfMonth) -> {
                    Calendar java_date = Calendar.getInstance();
                    // Resetting the calendar to epoch zero first also zeroes the milliseconds,
                    // which set(year, month, day, 0, 0, 0) leaves alone, so the picked date is
                    // exactly local midnight.
                    java_date.setTimeInMillis(Long.parseLong("0") * 1000L);
                    java_date.set(year, month, dayOfMonth, 0, 0, 0);
                    Date date1 = java_date.getTime();

                    // The Date is turned into its toString form and parsed back in
                    // changeDateFormat, which fills PostingDate as well as the text shown.
                    edit_date.setText(changeDateFormat(date1.toString()));


                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                // Setting the minimum one second before now keeps today selectable and disables
                // past days.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });
        // The listeners must be attached before the lookups fill the spinners, because each
        // selection starts the next lookup.
        onAdapterItemsChange();

    }


    /**
     * Parses a Date.toString value, such as "Tue Mar 05 00:00:00 GMT+05:30 2024", with an English
     * locale. It stores MM/dd/yyyy ("03/05/2024") in PostingDate for the server and returns
     * dd/MM/yyyy ("05/03/2024") for display. If parsing fails, it returns null and PostingDate
     * keeps its old value.
     */
    public String changeDateFormat(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        String output = null, output1 = null;
        try {
            Date parsedTimeStamp = inputFormat.parse(dateString);
            output = outputFormat.format(parsedTimeStamp);
            PostingDate = outputFormat.format(parsedTimeStamp);
            output1 = outputFormat1.format(inputFormat.parse(dateString)); // REFORMATTED STRING
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output1;
    }


    /**
     * Loads the ad and fills every part of the screen from one response. Only an HTTP code of 200
     * in the body fills the view; any other code shows the server message. An exception thrown
     * while filling the view is logged, and whatever was filled before it stays on screen.
     */
    private void editAdsDetails(String ad_id) {

        try {
            String user_id = loginPrefManager.getStringValue("user_id");
            String token = loginPrefManager.getStringValue("user_token");
            show_loader();

            Call<EditAdApi> call = apiService.getAdDetails(user_id, ad_id, token, catgId, loginPrefManager.getLangId(),"");
            call.enqueue(new Callback<EditAdApi>() {
                @Override
                public void onResponse(Call<EditAdApi> call, Response<EditAdApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {

                            String catgName = response.body().getAdDetails().getCategoryName();

                            // The label above the pick spinner depends on the category id, and for
                            // categories "4" and the default it is refined by the English category
                            // name; in case "4", a later matching if overrides an earlier one.
                            switch (catgId) {
                                case "5":
                                    txt_pick.setText(getString(R.string.str_pick_peti));
                                    break;
                                case "2":
                                    txt_pick.setText(getString(R.string.str_pick_service));
                                    break;
                                case "4":
                                    txt_pick.setText(getString(R.string.str_pick_berd));
                                    if (catgName.equalsIgnoreCase("Cattle waste")) {
                                        txt_pick.setText(getString(R.string.str_pick_waste));
                                    }
                                    if (catgName.equalsIgnoreCase("Cattle Fodder") || catgName.equalsIgnoreCase("Fish") || catgName.equalsIgnoreCase("Prawn")) {
                                        txt_pick.setText(getString(R.string.str_pick_fooder));
                                    }
                                    break;
                                case "1":
                                    txt_pick.setText(getString(R.string.str_pick_variety));
                                    break;

                                default:
                                    txt_pick.setText(getString(R.string.str_pick_type));
                                    if (catgName.equalsIgnoreCase("Tractor")) {
                                        txt_pick.setText(getString(R.string.str_pick_service));
                                    }
                                    if (catgName.equalsIgnoreCase("Land")) {
                                        txt_pick.setText(getString(R.string.str_pick_land));
                                    }
                                    break;
                            }


                            // category_id, sub_category_id and ad_type are not editable here; they
                            // are kept only so updateAdsDetails can send them back unchanged.
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();
                            edit_date.setText(response.body().getAdDetails().getDate());
                            if (flag == 0) {
                                latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                                longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());
                            }

                            // getImagesList marks dots[0] as active, so it is only called when
                            // there is at least one image.
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                            }

                            loadRvData(response.body().getResponseEdit());
                            setChartData(response.body().getDateNotificationslist());
                            txt_title_notification_edit.setText(response.body().getAdDetails().getAdRandomId());

                            // A non-empty category name decides whether the subcategory name is
                            // shown; language id "1" picks getSub_category_name and any other id
                            // picks getSub_category_name_telugu.
                            if (!(response.body().getAdDetails().getCategoryName()).equals("")) {
                                if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name());
                                } else {
                                    txt_my_ad_details.setText("" + response.body().getAdDetails().getSub_category_name_telugu());
                                }
                            } else {
                                txt_my_ad_details.setText("NA");
                            }

                            // The price field is hidden in both branches but still filled, so its
                            // text holds the price or "NA".
                            if (!(response.body().getAdDetails().getTotalPrice()).equals("")) {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText(response.body().getAdDetails().getTotalPrice());
                            } else {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText("NA");
                            }

                            if (!(response.body().getAdDetails().getDescription()).equals("")) {
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                            } else {
                                txt_my_ad_description.setText("NA");
                            }

                            if (!(response.body().getAdDetails().getAddress()).equals("")) {
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress());
                            } else {
                                txt_loc_ans.setText("NA");
                            }

                            // The active-status text written here is replaced by the response-rate
                            // block below, which also writes txt_response_cust1 in both of its
                            // branches.
                            if (response.body().getAdDetails().getActiveStatus() != null) {
                                txt_response_cust1.setText(response.body().getAdDetails().getActiveStatus().toString() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // The emptiness check reads the body-level accepted total, but the
                            // number shown is the ad's own accepted count.
                            if (!(response.body().getTotal_accepted_users()).equals("")) {
                                txt_accepted_cust1.setText("" + response.body().getAdDetails().getAcceptedCount().toString());
                            } else {
                                txt_accepted_cust1.setText("NA");
                            }

                            if (!(response.body().getResponse_rate()).equals("")) {
                                txt_response_cust1.setText(response.body().getResponse_rate() + "%");
                            } else {
                                txt_response_cust1.setText("NA");
                            }

                            // Category "5" only: saves the ad's stored problem, company and
                            // product choices so the spinners can preselect them once their lists
                            // arrive. It also shows any non-empty free-text "other" values, then
                            // starts the lookup chain with the problem list.
                            if (catgId.equalsIgnoreCase("5")) {

                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();

                                other_pesticide = response.body().getAdDetails().getOthers_pesticide_name();
                                other_product = response.body().getAdDetails().getOthers_product_name();
                                other_company = response.body().getAdDetails().getOthers_company_name();

                                if (!other_company.equalsIgnoreCase("")){
                                    et_company_others.setVisibility(View.VISIBLE);
                                    et_company_others.setText(other_company);
                                }

                                if (!other_pesticide.equalsIgnoreCase("")){
                                    et_others.setVisibility(View.VISIBLE);
                                    et_others.setText(other_pesticide);
                                }

                                if (!other_product.equalsIgnoreCase("")){
                                    et_product_others.setVisibility(View.VISIBLE);
                                    et_product_others.setText(other_product);
                                    // A free-text product means the ad used the "Others" entry, so
                                    // that is the entry TypeProductSpinner should preselect.
                                    product_value = "Others";
                                }
                                Log.e("product_value",product_value);
                                getLastSubCatogries();
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("exp_editAdsDetails", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<EditAdApi> call, Throwable t) {
                    hide_loader();

                    Log.e("onFail_editAds", "" + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.e("exp_editAds", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Walks every grid row and puts each attribute into a new jsonObject, keyed by the row's hint
     * text with spaces turned into underscores ("Total Quantity" becomes "Total_Quantity"). The
     * value is the typed text when the field is visible and the spinner's selected item otherwise.
     * The first empty text field gets an error and the method returns false, leaving the JSON
     * partly built; the view holder lookup assumes each position has a bound row.
     */
    private boolean getAdpteritems() {
        jsonObject = new JSONObject();
        for (int j = 0; j < editAdAdapter.getItemCount(); j++) {
            EditAdAdapter.EditAdVH editAdVH = (EditAdAdapter.EditAdVH) rv_edit.findViewHolderForAdapterPosition(j);
            EditText et_value = editAdVH.et_value;
            Spinner unit_spinner = editAdVH.unit_spinner;
            TextView tv_hint = editAdVH.tv_hint;

            if (et_value.getText().toString().equals("")) {
                et_value.setError("Please enter vale");
                return false;
            } else {
                try {
                    String key = tv_hint.getText().toString();
                    if (et_value.getVisibility() == View.VISIBLE) {
                        // A value that is exactly "Kg" switches qut_type_id to "3", and nothing
                        // here ever switches it back for that instance.
                        if (et_value.getText().toString().equals("Kg")){
                            qut_type_id = "3";
                        }
                        jsonObject.put(key.replace(" ", "_"), et_value.getText().toString());
                    } else {
                        jsonObject.put(key.replace(" ", "_"), unit_spinner.getSelectedItem().toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }



    /**
     * Only a successful Autocomplete result is used; the picked coordinates replace the ones from
     * the server and the address text replaces the field's text, which can now wrap onto up to
     * four lines.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            txt_loc_ans.setText(place.getAddress());
            txt_loc_ans.setSingleLine(false);
            txt_loc_ans.setMaxLines(4);
        }
    }

    /**
     * Fills the image pager and builds one indicator dot per image. A tap on an image opens
     * ZoomImageActivity with that image and the ad title. With one image the dot row is hidden;
     * with more, the page listener resets every dot and then marks the selected page, so page 2 of
     * 3 shows dots inactive, active, inactive.
     */
    private void getImagesList(Response<EditAdApi> response) {
        ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int position) {
                Intent intent = new Intent(ActivityEditAdDetails.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(position));
                intent.putExtra("title", txt_my_ad_details.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(viewpagerAdapter);

        dotscount = response.body().getImages().size();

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
            params.setMargins(8, 0, 8, 0);

            sliderDotspanel.addView(dots[i], params);
        }

        // Safe to index: callers only reach this with a non-empty image list, and the first page
        // is the one shown.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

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
     * The scale detector sees each touch first, then the normal handling runs and its result is
     * returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        scaleGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Multiplies the running scale by each gesture step and clamps it; for example 8.0 times a 1.5
     * step gives 12.0, which is clamped to 10.0. Both axes of the pager get the same value.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            viewPager.setScaleX(mScaleFactor);
            viewPager.setScaleY(mScaleFactor);
            return true;
        }
    }

    /**
     * Replaces the attribute grid's adapter with the server's field list; getAdpteritems reads
     * values back through the view holders of this adapter.
     */
    private void loadRvData(List<RespEdit> responseEdit) {
        editAdAdapter = new EditAdAdapter(ActivityEditAdDetails.this, 0, responseEdit, catgId);
        rv_edit.setAdapter(editAdAdapter);
        rv_edit.setHasFixedSize(true);
    }

    /**
     * Draws the view count by date as a cubic line only when there are at least two entries; with
     * zero or one entry the empty-state layout is shown instead. Entry i becomes point (i,
     * viewCount) with its date as the x-axis label, so three entries give points at x = 0, 1 and
     * 2.
     */
    private void setChartData(List<DateNotification> dataNotificationslist) {

        if (dataNotificationslist.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            // set axis labels
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> pointvalues = new ArrayList<>();
            for (int i = 0; i < dataNotificationslist.size(); i++) {
                axisValues.add(new AxisValue(i).setLabel(dataNotificationslist.get(i).getDate()));
                pointvalues.add(new PointValue(i, dataNotificationslist.get(i).getViewCount()));
            }


            Line line = new Line(pointvalues).setColor(Color.parseColor("#4caf50")).setCubic(true);
            line.setHasLabels(true);
            line.setStrokeWidth(5); // set strength of graph

            List<Line> lines = new ArrayList<>();
            lines.add(line);

            LineChartData lineChartData = new LineChartData();
            lineChartData.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            lineChartData.setAxisYLeft(new Axis().setHasLines(true));

            // Zoom is horizontal only, so the user can widen the date axis while the count axis
            // stays fixed.
            lineChartView.setZoomType(ZoomType.HORIZONTAL);

            lineChartData.setLines(lines);
            lineChartView.setLineChartData(lineChartData);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sends the edited ad, mixing values kept from the details response (category, subcategory, ad
     * type) with the current form text and the ids chosen in the spinners. A user_id that does not
     * parse as an int throws, and the outer catch logs it and hides the loader. On a 200 body the
     * dashboard starts with NEW_TASK and CLEAR_TASK, so this screen and everything under it leave
     * the back stack.
     */
    private void updateAdsDetails(String ad_id) {
        try {
            int usr_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
            String auth_token = loginPrefManager.getStringValue("user_token");
            address = txt_loc_ans.getText().toString();
            description = txt_my_ad_description.getText().toString();
            String cmp_type = other_id;
            String pest_name = et_others.getText().toString();
            String cmp_name = et_company_others.getText().toString();
            String prod_name = et_product_others.getText().toString();
            show_loader();
            Call<UpdateAdApi> call = apiService.updateAdDetails(usr_id, ad_id, auth_token, category_id, sub_category_id, ad_type,
                    address, latitude, longitude, loginPrefManager.getLangId(), 2, txt_my_ad_details.getText().toString(), description,
                    jsonObject,plant_id,company_type_id,product_selected,product_id,cmp_type,pest_name,cmp_name,prod_name,PostingDate);
            call.enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            Intent intent = new Intent(ActivityEditAdDetails.this, ActivityDashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("exp_updateAds", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdateAdApi> call, Throwable t) {
                    hide_loader();

                    Log.e("onFail_updateAds", "" + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.e("exce_updateAds", e.getMessage());
            hide_loader();
        }
    }

    /**
     * finish after super closes the screen even when the back handling itself does not.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Links the three spinners into a cascade. A problem selection stores the plant id and loads
     * companies. A company selection past the placeholder loads products, while the placeholder
     * clears the product list. A "7" in pesticide_other, company_other or product_other records
     * that the "Others" entry was chosen, and checkCompany and checkProduct test those marks.
     */
    private void onAdapterItemsChange() {
        spinner_varieties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // There is no placeholder in this list, so position 0 is a real problem and still
                // triggers the company lookup.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                plant_id = pick_type_id;
                if (subCategoryList.get(position).getPlantProblemName().equalsIgnoreCase("Others")) {
                    et_others.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    getLastCompnies();
                } else {
                    et_others.setVisibility(View.GONE);
                    et_others.setText("");
                    getLastCompnies();
                    pesticide_other = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // Position 0 is the placeholder that TypeCompanySpinner inserts, so only later
                // positions carry a company.
                if (position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    if (plantlist.get(position).getCompanyName().equalsIgnoreCase("Others")) {
                        et_company_others.setVisibility(View.VISIBLE);
                        company_other = "7";
                        getLastProducts();
                    } else {
                        company_other = "";
                        getLastProducts();
                        et_company_others.setVisibility(View.GONE);
                    }

                } else {
                    // The placeholder choice replaces the product list with one holding only its
                    // own placeholder, without a network call.
                    List<String> product_list = new ArrayList<>();
                    TypeProductSpinner(product_list);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Position 0 is the product placeholder, so selecting it leaves product_selected
                // and product_other unchanged.
                if (position > 0) {
                    product_selected = productList.get(position);
                    if (productList.get(position).equalsIgnoreCase("Others")) {
                        et_product_others.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        et_product_others.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Fills spinner_varieties with the problem names, using status_bar_left text in the drop-down
     * and colorPrimary in the closed view. The first time a list arrives, picktype_value is still
     * the ad's saved id, so its position is selected once and the value is set to -1.
     */
    private void PickupTypeSpinner(final List<PlantProblem> state_list) {
        stateArrayAdpter = new ArrayAdapter<PlantProblem>(ActivityEditAdDetails.this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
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

        spinner_varieties.setAdapter(stateArrayAdpter);

        if (picktype_value > -1) {
            spinner_varieties.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Inserts a "select company" placeholder at index 0 of the given list itself, so the list
     * passed in and the spinner stay aligned. It then looks for the saved company id from index 1
     * onward, keeping the last match. If nothing matches, the position stays 0, so the placeholder
     * is chosen on the first load. Later loads, with company_value already -1, keep whatever
     * selection the spinner chooses on its own.
     */
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        Log.e("state_list", String.valueOf(state_list.size()));
        PlantCompany p = new PlantCompany();
        p.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, p);

        companyArrayAdpter = new ArrayAdapter<PlantCompany>(ActivityEditAdDetails.this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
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

        spinner_companies.setAdapter(companyArrayAdpter);
        int std_pos_check = 0;
        for (int j = 1; j < state_list.size(); j++) {
            if (state_list.get(j).getCompanyId() == (company_value)) {
                std_pos_check = j;
            }
        }
        Log.e("selection", "" + std_pos_check);
        try {
            if (company_value >= 0) {
                spinner_companies.setSelection(std_pos_check);
                company_value = -1;
            }
        }catch (Exception e){
            Log.e("exc_in_comp",e.getMessage());
        }
    }

    /**
     * Inserts a "select product" placeholder at index 0 of the given list and shows it. The saved
     * product name is matched through productList, which is the same object as the argument when
     * getLastProducts calls this. When the placeholder path passes a one-item local list, the loop
     * does not run and the placeholder is selected. product_value becomes "" after use, so a later
     * load matches no entry and falls back to position 0.
     */
    private void TypeProductSpinner(List<String> product_list) {

        product_list.add(0, "" + getString(R.string.str_select_product));

        productArrayAdpter = new ArrayAdapter<String>(ActivityEditAdDetails.this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        spinner_products.setAdapter(productArrayAdpter);
        int std_pos_check = 0;
        for (int j = 1; j < product_list.size(); j++) {
            Log.e("product_list", productList.get(j).replace(" ", "") + "/" + product_value);
            if (productList.get(j).equalsIgnoreCase(product_value)) {
                std_pos_check = j;
            }
        }
        if (product_value != null) {
            spinner_products.setSelection(std_pos_check);
            product_value = "";
        }
    }

    /**
     * Returns the position of the problem whose plant id equals plant_type, or 0 when none
     * matches, so an unknown id selects the first entry.
     */
    private int getIndex(int plant_type) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            if (subCategoryList.get(i).getPlantId() == plant_type)
                return i;
        }
        return 0;
    }

    /**
     * Asks for the companies of the current subcategory; a 200 result, even with no companies,
     * goes through TypeCompanySpinner, so the spinner always shows at least the placeholder. A
     * null body or another code leaves the current company list as it is.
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

                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);
                        } else {
                            List<PlantCompany> plantlist1 = new ArrayList<>();
                            TypeCompanySpinner(plantlist1);
                        }
                    }

                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure_comp", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("exP_com", e.getMessage());
        }

    }

    /**
     * Asks for the products that fit the chosen plant, company and product id; a 200 result
     * replaces productList and rebuilds the product spinner.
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
                    Log.e("onfail_product", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("exp_product", e.getMessage());
        }
    }

    /**
     * First link of the category "5" chain: loads the problem list for subcategoryId and fills
     * spinner_varieties, whose selection then starts the company lookup. Any exception while
     * reading the response is dropped, so the spinner simply stays empty.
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
                    }catch (Exception e){}
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFail_last_sub", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("exp_sub", e.getMessage());
        }
    }


    /**
     * Requires text only while the free-text problem field is visible, which happens when "Others"
     * is picked or the ad already had such a value.
     */
    private boolean checkPesticide() {
        if(et_others.getVisibility() == View.VISIBLE) {
                String pesticide = et_others.getText().toString();
                if (pesticide.isEmpty() || pesticide.equalsIgnoreCase("")) {
                    et_others.setError("Please enter pesticide name");
                    et_others.requestFocus();
                    return false;
                }
        }
        return true;
    }

    /**
     * Position 0 is the placeholder; it is let through only when the "Others" company mark ("7")
     * is set.
     */
    private boolean checkCompany() {
        if (spinner_companies.getVisibility() == View.VISIBLE) {
            if (spinner_companies.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(company_other)) {
                showShortMessage("Please select company");
                return false;
            }
        }
        return true;
    }

    /**
     * Requires text only while the free-text company field is visible.
     */
    private boolean checkOtherCompany() {
        if(et_company_others.getVisibility() == View.VISIBLE) {
                String company = et_company_others.getText().toString();
                if (company.isEmpty() || company.equalsIgnoreCase("")) {
                    et_company_others.setError("Please enter company name");
                    et_company_others.requestFocus();
                    return false;
                }
        }
        return true;
    }

    /**
     * Same rule as checkCompany: the placeholder is let through only when product_other holds the
     * "Others" mark "7".
     */
    private boolean checkProduct() {
        if (spinner_products.getVisibility() == View.VISIBLE) {
            if (spinner_products.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(product_other)) {
                showShortMessage("Please select product");
                return false;
            }
        }
        return true;
    }

    /**
     * Requires text only while the free-text product field is visible; it runs after the spinner
     * checks, so the spinner message is shown first.
     */
    private boolean checkOtherProduct() {
        if(et_product_others.getVisibility() == View.VISIBLE) {
                String product = et_product_others.getText().toString();
                if (product.isEmpty() || product.equalsIgnoreCase("")) {
                    et_product_others.setError("Please enter product");
                    et_product_others.requestFocus();
                    return false;
                }
        }
        return true;
    }


}
