/*
 * Shows one of the user's own ads in an editable form and sends edits, a repost or a deletion to
 * the server through apiService. onCreate reads the ad id, catId and subcategory type from the
 * intent, shapes headers and required fields with mUpdateCattleUI, then AdsDetails fetches the ad
 * and fills the fields, the image pager and the view-count chart. Watchers on quantity and price
 * keep the total in step, and the date dialog fills both the shown date and PostingDate. The
 * location field opens Places autocomplete, whose result replaces latitude and longitude. For
 * catId "5", replies chain three spinners (problems, then companies, then products), and each is
 * pre-selected once from saved values.
 */
package com.app.naagali.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.AdsArray;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.ShowAdDetails.DateNotification;
import com.app.naagali.ModelClass.ShowAdDetails.ShowAdDetailsApi;
import com.app.naagali.ModelClass.UpdateAdDetails.UpdateAdApi;
import com.app.naagali.R;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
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

public class ActivityMyAdCattleDetailView extends LocalizationActivity implements View.OnClickListener {
    /**
     * Request code that links the autocomplete launch in the location click handler to the branch
     * in onActivityResult that reads its result.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    ImageView img_nav_notification;
    Button btn_repost;
    TextView txt_my_ad_name, txt_title_notification;
    TextView mVarietyTxt;
    TextView mActionType;
    EditText txt_loc_ans, txt_my_ad_description;
    EditText et_my_ad_rupees;
    TextView txt_accepted_cust1, mTotalPriceHeader;
    TextView txt_response_cust1;
    String ad_id, other_product, other_pesticide, other_company;
    Button btn_delete;
    /**
     * Holds the part of the cate_name extra after its first comma. mUpdateCattleUI compares it
     * against an English name and one alternate spelling to choose the date and quantity headers,
     * so it must be set before that call.
     */
    private String category_name = "";
    /**
     * Set only by changeDateFormat, in MM/dd/yyyy form. It stays empty unless a date is picked in
     * this screen's dialog, and it is sent as the last argument of the update call.
     */
    private String PostingDate = "";
    /**
     * Subcategory type from the intent, handled as "1" to "6" or anything else. It picks the form
     * layout in mUpdateCattleUI, the weight-or-milk source in loadRvData and the JSON keys in
     * updateAdsDetails.
     */
    private String mCattleSubCateType = "";
    /**
     * Compared case-insensitively with "update" to choose the repost button's label; a null extra
     * throws inside the onCreate try block.
     */
    private String mUpdStatus = "";
    private LineChartView lineChartView;
    private RecyclerView rv_edit;
    private EditAdAdapter editAdAdapter;
    private LinearLayout ll_empty;
    private ViewPager viewPager;
    private LinearLayout sliderDotspanel;
    /**
     * One indicator per image, rebuilt in getImagesList; only the selected page's dot carries the
     * active drawable.
     */
    private ImageView[] dots;
    TextView NoImgTxt;
    private int dotscount;
    /**
     * Server date with each '-' replaced by '/'. It is set in AdsDetails and written into
     * edit_date by loadRvData.
     */
    String mDateString = "";
    String adimage1 = "";
    String adimage2 = "";
    String adimage3 = "";
    /**
     * Payload of per-field values; updateAdsDetails and getAdpteritems each replace it with a new
     * object before filling it.
     */
    JSONObject jsonObject;
    String token;
    String total_price;
    String description;
    String address;
    int category_id;
    int sub_category_id;
    TextView mAvailableQuantHeadr, txt_pick;
    TextView mWeightMilkperHeader;
    TextView mAgeHeader;
    TextView mExpectingPriceHeader;
    TextView mExpectDateHeader;
    EditText mWeightMilkperRes;
    EditText mAgeRes;
    LinearLayout mAvailableLinear, mCattleDateLinear;
    LinearLayout mMilkAgeLinear;
    LinearLayout mMilkSectionLinear;
    LinearLayout mAgeSectionLinear;
    LinearLayout mExpectPriceLinear;
    LinearLayout mTotalPriceLinear;
    RelativeLayout last_view;
    Spinner spinner_varities, spinner_companies, spinner_products;
    String pick_type_id;
    int user_id;
    int ad_type;
    /**
     * Both start at 0.0. They are replaced by the server's coordinates while flag is 0, and again
     * by a place picked in autocomplete; updateAdsDetails sends whatever is current.
     */
    private double latitude = 0.0, longitude = 0.0;
    String company_type_id;
    String product_id;
    int quantity_type_id;
    String crop, age, gender, subcategoryId, pesticide_other, product_other, company_other;
    String model, product_selected, other_id;
    String service_work;
    /**
     * Saved product name from the ad, or "Others" when a custom product name exists.
     * TypeProductSpinner uses it once to choose the initial product and then clears it.
     */
    String capacity, product_value;

    private String catId = "";
    /**
     * These lists are static, so they outlive this activity instance and every instance of the
     * class shares them. Spinner positions index straight into them, because the company and
     * product lists receive a placeholder at index 0 when their spinners are built.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    String plant_id;
    String CompanyId;
    private EditText spinner_units;
    /**
     * Saved company id and problem id from the ad. Each is applied once as its spinner's initial
     * selection and then set to -1, so later reloads start on the first entry.
     */
    int company_value, picktype_value;
    /**
     * Static and only read in this class: while it is 0, AdsDetails takes latitude and longitude
     * from the server reply.
     */
    static int flag = 0;
    EditText et_others;
    private ArrayAdapter<PlantProblem> stateArrayAdpter;
    private EditText et_qut;
    private EditText et_expecting_price;
    EditText et_company_others;
    EditText et_product_others;
    private EditText edit_date;
    private EditText tv_tot_price;
    private int mDay;
    private int mMonth;
    private int mYear;
    /**
     * Set to 1 by mUpdateCattleUI when the milk/weight field or the age field must be filled
     * before the repost button sends the update.
     */
    private int mValidateMilk = 0, mValidateAge = 0;
    EditText edit_date_old;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cattle_my_ad_detail_view);
        Log.e("cattle", "cattle_screen");

        btn_delete = findViewById(R.id.lr_delete);
        btn_repost = findViewById(R.id.lr_repost);
        txt_my_ad_name = findViewById(R.id.txt_my_ad_details);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1);
        lineChartView = findViewById(R.id.chart);
        txt_loc_ans = findViewById(R.id.txt_loc_ans);

        // Not focusable, so a tap opens no keyboard and goes to the click handler that launches
        // place autocomplete.
        txt_loc_ans.setFocusable(false);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description1);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        img_nav_notification = findViewById(R.id.img_nav_notification);
        txt_title_notification = findViewById(R.id.txt_title_notification);
        ll_empty = findViewById(R.id.ll_empty);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        sliderDotspanel = (LinearLayout) findViewById(R.id.layout_dots);
        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid for rv_edit; getAdpteritems reads the rows back through their view
        // holders.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setItemAnimator(null);
        rv_edit.setHasFixedSize(true);
        last_view = findViewById(R.id.last_view);
        txt_pick = findViewById(R.id.txt_pick);

        mActionType = findViewById(R.id.mActionType);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);
        edit_date = findViewById(R.id.edit_date);
        mWeightMilkperRes = findViewById(R.id.mWeightMilkperRes);
        mAgeRes = findViewById(R.id.mAgeRes);
        NoImgTxt = findViewById(R.id.NoImgTxt);
        spinner_varities = findViewById(R.id.spinner_varities);

        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);

        et_product_others = findViewById(R.id.et_product_others);
        et_others = findViewById(R.id.et_others);
        et_company_others = findViewById(R.id.et_company_others);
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
        spinner_units = findViewById(R.id.spinner_units);
        et_qut = findViewById(R.id.et_qut);
        // This watcher refers to et_expecting_price, which is assigned a few lines below. That
        // works because text changes only arrive after onCreate has assigned both fields.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total as price times quantity when both are non-empty; for
                // example, quantity 3 and price 250.5 give "751.50". Clearing the field leaves the
                // last total in place, and non-numeric text is logged and leaves the total
                // unchanged.
                if (s.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
                    try {
                        float amount = (Float.parseFloat(et_expecting_price.getText().toString())) * (Float.parseFloat(s.toString()));
                        tv_tot_price.setText(String.format("%.2f", amount));
                    } catch (NumberFormatException e) {
                        Log.e("amount", "" + e.getMessage());
                    }
                }
            }
        });
        et_expecting_price = findViewById(R.id.et_expecting_price);

        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same product as the quantity watcher: computed in float, widened to double, then
                // formatted to two decimals. The inner check repeats the outer one.
                if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                    if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                        try {
                            double amount = (Float.parseFloat(et_qut.getText().toString())) * (Float.parseFloat(s.toString()));
                            tv_tot_price.setText(String.format("%.2f", amount));
                        } catch (NumberFormatException e) {
                            Log.e("amount", "" + e.getMessage());
                        }
                    }

                }

            }
        });
        // edit_date was already found above. This looks it up again and attaches this activity's
        // onClick, which opens the date dialog.
        edit_date = findViewById(R.id.edit_date);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        edit_date.setOnClickListener(this);

        // Any failure in reading the extras, such as a missing bundle or a cate_name with no
        // comma, jumps to the catch. That skips the button label, the UI setup, the detail request
        // and the catId check.
        try {

            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");
            catId = bundle.getString("catId");

            String cate_name = bundle.getString("cate_name");

            // Splitting "x,y" gives ["x","y"], and index 1 becomes category_name. A value without
            // a comma throws ArrayIndexOutOfBoundsException on the next-but-one line.
            String[] mWeightMilkperaa = cate_name.split(",");
            String mAgePic = mWeightMilkperaa[0];
            category_name = mWeightMilkperaa[1];
            Log.e("category_name", "" + category_name);
            mCattleSubCateType = bundle.getString("cattleSubCategoryType");
            mUpdStatus = bundle.getString("mUpdStatus");
            Log.e("mUpdStatus", "" + mUpdStatus);

            if (mUpdStatus.equalsIgnoreCase("update")) {
                btn_repost.setText(getString(R.string.str_update1));
            } else {
                btn_repost.setText(getString(R.string.str_repost));
            }

            Log.e("mCattleSubCateType", "" + mCattleSubCateType);

            // Runs before the detail request, so the headers and validation flags are already set
            // when the reply fills the fields.
            mUpdateCattleUI(mCattleSubCateType);

            // Asynchronous: it returns at once, and the fields are filled in its callback.
            AdsDetails(ad_id, catId);

            Log.e("ad_id", String.valueOf(ad_id));
            Log.e("catId", catId);

            // For catId "5" the spinner row and the extra layout are shown. AdsDetails fills those
            // spinners only for the same catId.
            if (catId.equalsIgnoreCase("5")) {
                last_view.setVisibility(View.VISIBLE);
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
                txt_pick.setText(getString(R.string.str_pick_peti));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        img_nav_notification.setOnClickListener(view -> finish());

        btn_repost.setOnClickListener(view -> {
            try {

                // Checks run in order and stop at the first failure: milk or weight and then age
                // (only when mUpdateCattleUI flagged them), then quantity, price, date and total.
                // The update is sent only when all of them pass.
                if (mValidateMilk == 1 && mWeightMilkperRes.getText().toString().isEmpty()) {
                    mWeightMilkperRes.setError("Please enter Milk per day");
                } else if (mValidateAge == 1 && mAgeRes.getText().toString().isEmpty()) {
                    mAgeRes.setError("Please enter age");
                } else if (et_qut.getText().toString().isEmpty()) {
                    et_qut.setError("Please enter Quantity");
                } else if (et_expecting_price.getText().toString().isEmpty()) {
                    et_expecting_price.setError("Please enter expecting price");
                } else if (edit_date.getText().toString().isEmpty()) {
                    edit_date.setError("Please select date");
                } else if (tv_tot_price.getText().toString().isEmpty()) {
                    showShortMessage("Please enter Price");
                }

                else {

                    updateAdsDetails(ad_id, catId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });

        // Deletion starts on the tap with no confirmation step. deleteAdFromDetails shows the
        // server's message and opens the dashboard on success.
        btn_delete.setOnClickListener(view -> {
            try {
                deleteAdFromDetails(ad_id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        txt_loc_ans.setOnClickListener(view -> {

            // Stays disabled until onActivityResult sees this request code, so repeated taps can't
            // start a second autocomplete screen.
            txt_loc_ans.setEnabled(false);
            try {
                // Requests id, name, address and coordinates, with results limited to country code
                // "IN"; onActivityResult reads only the address and the coordinates.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                //Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("IN")
                        .build(ActivityMyAdCattleDetailView.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The listeners are registered after the requests start, but Retrofit callbacks run later
        // on the main thread, so the listeners are in place before any spinner gets data.
        onAdapterItemsChange();
    }

    /**
     * Opens a date picker that starts on today. The chosen day is built as local midnight, turned
     * into Date.toString() text and run through changeDateFormat, which writes dd/MM/yyyy into the
     * field and MM/dd/yyyy into PostingDate.
     */
    private void mCallingDate(EditText edit_date) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.datepicker,
                (view, year, monthOfYear, dayOfMonth) -> {

                    Calendar cal = Calendar.getInstance();
                    // Clearing to the epoch first zeroes the milliseconds, which set(year, month,
                    // day, 0, 0, 0) would leave untouched.
                    cal.setTimeInMillis(0);
                    cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                    Date currentTime = cal.getTime();
                    edit_date.setText(changeDateFormat(currentTime.toString()));

                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Using one second before now as the lower bound keeps today selectable while blocking
        // past days.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    private void mMakeTotalAmount(EditText et_qut, EditText et_expecting_price, TextView tv_tot_price) {
        if (et_qut.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
            float amount = (Float.parseFloat(et_expecting_price.getText().toString())) * (Float.parseFloat(et_qut.toString()));
            this.tv_tot_price.setText(String.format("%.2f", amount));
        }
    }


    /**
     * Parses text in the Date.toString() layout and formats it twice: dd/MM/yyyy is returned and
     * MM/dd/yyyy is stored in PostingDate. For example, day 7 of month 3 returns "07/03/yyyy" and
     * stores "03/07/yyyy". The English locale lets day and month names parse on devices set to
     * other languages. On a parse failure the method returns null and PostingDate keeps its
     * earlier value.
     */
    public String changeDateFormat(String time) {
        String inputPattern = "E MMM dd HH:mm:ss Z yyyy";
        String outputPattern = "dd/MM/yyyy";
        String outputPattern1 = "MM/dd/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat1 = new SimpleDateFormat(outputPattern1, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String mDateTime = null;
        String mDateTime1 = null;

        try {
            date = inputFormat.parse(time);

            mDateTime1 = outputFormat1.format(date);
            PostingDate = outputFormat1.format(date);

            mDateTime = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateTime;
    }

    /**
     * Deletes the ad with id p_id for the stored user and token. When the body's code is 200 it
     * shows the server message, opens the dashboard and finishes this screen. The user id is
     * parsed before the try, so a non-numeric stored id throws to the caller, where the delete
     * click handler catches it.
     */
    public void deleteAdFromDetails(String p_id) {

        int user_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
        String token = loginPrefManager.getStringValue("user_token");

        try {

            show_loader();
            Call<DeleteAd> call = apiService.deleteAd(String.valueOf(user_id), String.valueOf(p_id), token, loginPrefManager.getLangId());
            call.enqueue(new Callback<DeleteAd>() {
                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                    hide_loader();
                    try {
                        // A null body throws here, and the catch then shows a message only when a
                        // body exists. Any code other than 200 produces no visible change.
                        int Http_code = response.body().getHttpCode();

                        if (Http_code == 200) {
                            showShortMessage("" + response.body().getMessage());
                            startActivity(new Intent(ActivityMyAdCattleDetailView.this, ActivityDashboard.class));
                            finish();
                        }

                    } catch (Exception e) {
                        if (response.body() != null) {
                            showShortMessage("" + response.body().getMessage());
                        }
                        hide_loader();
                        Log.e("Exception delete", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DeleteAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Fetches the ad and fills every part of the screen in its callback: labels, pager, chart and
     * form values. For catId "5" it also reads the saved spinner choices, then starts the
     * problem-list request. An exception inside the callback, such as a null body or field, stops
     * the filling at that point; the loader is hidden either way.
     */
    private void AdsDetails(String id, String catId) {

        try {
            String user_id = loginPrefManager.getStringValue("user_id");
            String token = loginPrefManager.getStringValue("user_token");

            show_loader();
            apiService.getAdDetails2(user_id, id, token, catId, loginPrefManager.getLangId(), "")
                    .enqueue(new Callback<ShowAdDetailsApi>() {
                        @Override
                        public void onResponse(Call<ShowAdDetailsApi> call, Response<ShowAdDetailsApi> response) {
                            try {

                                hide_loader();
                                int http_code = response.body().getHttpCode();

                                if (http_code == 200) {


                                    String str_category_Name = response.body().getAdDetails().getCategoryName();

                                    // Shows the raw server date first; loadRvData later overwrites
                                    // it with mDateString, the same value with '-' turned into
                                    // '/'.
                                    edit_date.setText(response.body().getAdDetails().getDate());


                                    // For the two subcategory ids checked here, the age header is
                                    // switched to the months string.
                                    if (response.body().getAdDetails().getSubCategoryId().toString().equals("193") || response.body().getAdDetails().getSubCategoryId().toString().equals("194")) {
                                        mAgeHeader.setText(getString(R.string.age_months));
                                    }

                                    // catId maps to an index that picks the txt_pick label: "1"
                                    // gives 3, "2" gives 1, "4" gives 2 and "5" gives 0. Any other
                                    // id keeps -1, which falls to the default label. In case 2 and
                                    // in the default, specific category names then replace the
                                    // label.
                                    int img_id = -1;
                                    switch (catId) {
                                        case "1":
                                            img_id = 3;
                                            break;
                                        case "2":
                                            img_id = 1;
                                            break;
                                        case "4":
                                            img_id = 2;
                                            break;
                                        case "5":
                                            img_id = 0;
                                            break;
                                    }

                                    switch (img_id) {
                                        case 0:
                                            txt_pick.setText(getString(R.string.str_pick_peti));
                                            break;
                                        case 1:
                                            txt_pick.setText(getString(R.string.str_pick_service));
                                            break;
                                        case 2:
                                            txt_pick.setText(getString(R.string.str_pick_berd));
                                            if (str_category_Name.equalsIgnoreCase("Cattle waste")) {
                                                txt_pick.setText(getString(R.string.str_pick_waste));
                                            }

                                            if (str_category_Name.equalsIgnoreCase("Cattle Fodder") || str_category_Name.equalsIgnoreCase("Fish")
                                                    || str_category_Name.equalsIgnoreCase("Prawn")) {
                                                txt_pick.setText(getString(R.string.str_pick_fooder));
                                            }
                                            break;
                                        case 3:
                                            txt_pick.setText(getString(R.string.str_pick_variety));
                                            break;
                                        default:
                                            txt_pick.setText(getString(R.string.str_pick_type));
                                            if (str_category_Name.equalsIgnoreCase("Tractor")) {
                                                txt_pick.setText(getString(R.string.str_pick_service));
                                            }

                                            if (str_category_Name.equalsIgnoreCase("Land")) {
                                                txt_pick.setText(getString(R.string.str_pick_land));
                                            }
                                            break;
                                    }

                                    // Stored here rather than shown, because loadRvData, called
                                    // below, writes all the form fields together.
                                    mDateString = response.body().getAdDetails().getDate().replace("-", "/");

                                    category_id = response.body().getAdDetails().getCategoryId();
                                    sub_category_id = response.body().getAdDetails().getSubCategoryId();
                                    ad_type = response.body().getAdDetails().getAdType();
                                    total_price = response.body().getAdDetails().getTotalPrice();
                                    // Parses the server's coordinate strings. A non-numeric value
                                    // throws and ends the callback before the images, form values
                                    // and chart are filled.
                                    if (flag == 0) {
                                        latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                                        longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());
                                    }

                                    quantity_type_id = response.body().getAdDetails().getQuantityTypeId();

                                    // A non-empty image list builds the pager and hides the
                                    // no-image text; an empty list shows that text instead.
                                    if (!response.body().getImages().isEmpty()) {
                                        getImagesList(response);
                                        NoImgTxt.setVisibility(View.GONE);
                                    } else {
                                        NoImgTxt.setVisibility(View.VISIBLE);
                                    }

                                    // Fills quantity, price, total, date, age and milk or weight.
                                    // The watchers on quantity and price fire as those fields are
                                    // set, then the server's total is written last and replaces
                                    // their result.
                                    loadRvData(response.body().getAdArray(), catId);

                                    setChartData(response.body().getDateNotificationslist());

                                    // The title is the adidHeader string followed by the ad's
                                    // random id.
                                    if (!response.body().getAdDetails().getAdRandomId().equals("")) {
                                        txt_title_notification.setText(getString(R.string.adidHeader) + response.body().getAdDetails().getAdRandomId().toString());

                                    }

                                    // The check is on the category name, but the text shown is the
                                    // subcategory name. When the language id is "1" it uses
                                    // getSub_category_name, otherwise getSub_category_name_telugu.
                                    if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                        if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {
                                            txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name().toString());
                                        } else {
                                            txt_my_ad_name.setText("" + response.body().getAdDetails().getSub_category_name_telugu().toString());
                                        }
                                    } else {
                                        txt_my_ad_name.setText("NA");
                                    }


                                    // The rupees field stays hidden in both branches, but its text
                                    // still matters. updateAdsDetails sends it as the ad's total
                                    // price, so an empty server value goes out as "NA".
                                    if (!response.body().getAdDetails().getTotalPrice().equals("")) {
                                        et_my_ad_rupees.setVisibility(View.GONE);
                                        et_my_ad_rupees.setText(response.body().getAdDetails().getTotalPrice().toString());
                                    } else {
                                        et_my_ad_rupees.setVisibility(View.GONE);
                                        et_my_ad_rupees.setText("NA");
                                    }


                                    if (!response.body().getAdDetails().getDescription().equals("")) {
                                        txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                                        mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                        mActionType.setText(response.body().getAdDetails().getActionType());
                                    } else {
                                        txt_my_ad_description.setText("NA");
                                    }

                                    // These checks set variety and action type on their own terms,
                                    // so both appear even when the description is empty.
                                    String varityName=response.body().getAdDetails().getVarityName();
                                    String actionType=response.body().getAdDetails().getActionType();

                                    if (varityName!=null&&!varityName.isEmpty())
                                    mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                    if (actionType!=null&&!actionType.isEmpty())
                                    mActionType.setText(response.body().getAdDetails().getActionType());

                                    if (!response.body().getAdDetails().getAddress().equals("")) {
                                        txt_loc_ans.setText("" + response.body().getAdDetails().getAddress().toString());
                                    } else {
                                        txt_loc_ans.setText("NA");
                                    }
                                    // The accepted-users count is shown as given; the response
                                    // rate below gets a "%" appended, and an empty value in either
                                    // case shows "NA".
                                    if (!response.body().getTotal_accepted_users().equals("")) {
                                        txt_accepted_cust1.setText("" + response.body().getTotal_accepted_users().toString());
                                    } else {
                                        txt_accepted_cust1.setText("NA");
                                    }

                                    if (!response.body().getResponse_rate().equals("")) {
                                        txt_response_cust1.setText(response.body().getResponse_rate().toString() + "%");
                                    } else {
                                        txt_response_cust1.setText("NA");
                                    }

                                    // The saved spinner values are read before the problem list is
                                    // requested, because PickupTypeSpinner and the two later
                                    // builders use them for their one-time initial selections.
                                    if (catId.equalsIgnoreCase("5")) {
                                        subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                        picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                        company_value = response.body().getAdDetails().getFertilizer_company_id();
                                        product_value = response.body().getAdDetails().getFertilizer_product_name();
                                        other_pesticide = response.body().getAdDetails().getOthers_pesticide_name();
                                        other_product = response.body().getAdDetails().getOthers_product_name();
                                        other_company = response.body().getAdDetails().getOthers_company_name();

                                        // Each non-empty custom name reveals its text box. A
                                        // custom product also sets product_value to "Others", so
                                        // the product spinner opens on its "Others" entry.
                                        if (!other_company.equalsIgnoreCase("")) {
                                            et_company_others.setVisibility(View.VISIBLE);
                                            et_company_others.setText(other_company);
                                        }

                                        if (!other_pesticide.equalsIgnoreCase("")) {
                                            et_others.setVisibility(View.VISIBLE);
                                            et_others.setText(other_pesticide);
                                        }

                                        if (!other_product.equalsIgnoreCase("")) {
                                            et_product_others.setVisibility(View.VISIBLE);
                                            et_product_others.setText(other_product);
                                            product_value = "Others";
                                        }

                                        Log.e("product_value", product_value);
                                        // Starts the chain: the problem list is loaded first, then
                                        // its selection loads companies, and the company selection
                                        // loads products.
                                        getLastSubCatogries();
                                    }
                                } else {
                                    // A code other than 200 shows the server's message; a null
                                    // body throws here instead and is logged by the catch.
                                    showShortMessage(response.body().getMessage());
                                }
                            } catch (Exception e) {
                                hide_loader();
                                Log.e("Exception e ", "" + e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<ShowAdDetailsApi> call, Throwable t) {
                            hide_loader();
                            Log.e("onFailure", "" + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Builds the image pager and one dot per image. Tapping a page opens the zoom screen with that
     * image string and the ad's current title. dots[0] is marked active, which needs at least one
     * image; AdsDetails calls this only for a non-empty list.
     */
    private void getImagesList(Response<ShowAdDetailsApi> response) {
        ViewpagerAdapter viewPagerAdapter = new ViewpagerAdapter(this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int position) {
                Intent intent = new Intent(ActivityMyAdCattleDetailView.this, ZoomImageActivity.class);
                intent.putExtra("image", (String) response.body().getImages().get(position));
                intent.putExtra("title", txt_my_ad_name.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(viewPagerAdapter);

        dotscount = response.body().getImages().size();

        // A single image hides the indicator row; with three images, three dots are added and the
        // first is active.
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

        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        // On each page change every dot is reset and then the selected one is marked; for example,
        // moving to page 2 leaves only dots[2] active.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int i1 = 0; i1 < dotscount; i1++) {
                    dots[i1].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                }
                dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Copies the saved values into the form. For subcategory type "1" the weight field gets the
     * weight value, and for every other type it gets milk per day, which matches the header that
     * mUpdateCattleUI chose.
     */
    private void loadRvData(AdsArray adArray, String catId) {

        spinner_units.setText(adArray.getUnit());
        Log.e("spinner_units", adArray.getUnit());
        et_qut.setText(adArray.getQuantity());
        et_expecting_price.setText(adArray.getPricePerOne());
        tv_tot_price.setText(adArray.getTotal_price());
        edit_date.setText(mDateString);
        mAgeRes.setText(adArray.getAgeYears());
        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mWeightMilkperRes.setText(adArray.getWeightKg());
        } else {
            mWeightMilkperRes.setText(adArray.getMilkPerDayL());
        }
    }

    /**
     * Plots view counts against dates when there are at least two entries. Index j is the x
     * position and the date string is its axis label, so points are evenly spaced whatever their
     * dates. With zero or one entry the chart is hidden and ll_empty is shown.
     */
    private void setChartData(List<DateNotification> date_arr) {
        if (date_arr.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            List<AxisValue> xaxisvalues = new ArrayList<>();
            List<PointValue> pointvalues = new ArrayList<>();

            for (int j = 0; j < date_arr.size(); j++) {
                xaxisvalues.add(new AxisValue(j).setLabel(date_arr.get(j).getDate()));
                Log.e("date", date_arr.get(j).getDate());
                pointvalues.add(new PointValue(j, date_arr.get(j).getViewCount()));
            }

            // Cubic smoothing with point labels shows each count on the curve. Horizontal-only
            // zoom lets the date axis be stretched while the counts keep their scale.
            Line line = new Line(pointvalues).setColor(Color.parseColor("#4caf50")).setCubic(true);
            line.setHasLabels(true);
            line.setStrokeWidth(5);
            List<Line> linenew = new ArrayList<>();
            linenew.add(line);
            LineChartData lineChartData = new LineChartData();
            lineChartData.setAxisXBottom(new Axis(xaxisvalues).setHasLines(false));
            lineChartData.setAxisYLeft(new Axis().setHasLines(true));
            lineChartView.setZoomType(ZoomType.HORIZONTAL);
            lineChartData.setLines(linenew);
            lineChartView.setLineChartData(lineChartData);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-enables the location field for any result of the autocomplete request. On success, the
     * address replaces the text and the place's coordinates replace latitude and longitude for the
     * next update; the field also grows to four lines for long addresses. A cancel or an error
     * keeps the previous text and coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            txt_loc_ans.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place sdf = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + sdf);

                Log.e("data", "Place: " + sdf.getAddress());
                latitude = sdf.getLatLng().latitude;
                longitude = sdf.getLatLng().longitude;

                txt_loc_ans.setText(sdf.getAddress());
                txt_loc_ans.setSingleLine(false);
                txt_loc_ans.setMaxLines(4);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);

            }
        }
    }

    /**
     * Builds jsonObject from the rows of rv_edit. Each row's hint, with spaces turned into
     * underscores, is the key; for example, hint "Milk Per Day" gives "Milk_Per_Day". A visible
     * text box supplies the value, otherwise the row's unit spinner selection does. The first row
     * whose text box is empty, visible or not, gets an error, and the method returns false with
     * the object partly filled.
     */
    private boolean getAdpteritems() {
        jsonObject = new JSONObject();
        for (int i = 0; i < editAdAdapter.getItemCount(); i++) {
            EditAdAdapter.EditAdVH holder = (EditAdAdapter.EditAdVH) rv_edit.findViewHolderForAdapterPosition(i);
            EditText et_value = holder.et_value;
            Spinner unit_spinner = holder.unit_spinner;
            TextView tv_hint = holder.tv_hint;
            if (et_value.getText().toString().equals("")) {
                et_value.setError("Please enter vale");
                return false;
            }

            try {
                String key = tv_hint.getText().toString();

                if (et_value.getVisibility() == View.VISIBLE) {
                    if (!et_value.getText().toString().equals("Kg")) {

                    }
                    jsonObject.put(key.replace(" ", "_"), et_value.getText().toString());

                } else {
                    jsonObject.put(key.replace(" ", "_"), unit_spinner.getSelectedItem().toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Packs the form into jsonObject with keys chosen by subcategory type, then sends it with the
     * ad's ids, location, description, spinner ids, custom names and PostingDate. Types "1" and
     * "4" send Weight(Kg), the rest send Milk_Per_Day_(L), type "4" fixes Unit to "(Kg)", and
     * Breed is always empty. On code 200 the dashboard starts as a new task with the old task
     * cleared, which removes this screen.
     */
    private void updateAdsDetails(String ad_id, String catId) {
        try {

            jsonObject = new JSONObject();
            if (mCattleSubCateType.equalsIgnoreCase("1")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString());
                jsonObject.put("Breed", "");
                jsonObject.put("Weight(Kg)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("2")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("3")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("4")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", "(Kg)");
                jsonObject.put("Breed", "");
                jsonObject.put("Weight(Kg)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("5")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("6")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getText().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            }


            // Read again from preferences. Integer.parseInt throws on a non-numeric id, and the
            // outer catch logs it without sending anything.
            int user_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
            String token = loginPrefManager.getStringValue("user_token");
            address = txt_loc_ans.getText().toString();
            // total_price comes from the hidden rupees field filled by AdsDetails, not from
            // tv_tot_price, whose value goes inside the JSON payload.
            total_price = et_my_ad_rupees.getText().toString();
            description = txt_my_ad_description.getText().toString();
            // These locals shadow the fields of the same names, so the update sends the text typed
            // in the boxes, not the flags set by the spinner listeners.
            String pesticide_other = et_others.getText().toString();
            String company_other = et_company_others.getText().toString();
            String product_other = et_product_others.getText().toString();

            show_loader();
            // plant_id, company_type_id, product_selected and product_id stay null until the
            // spinner listeners set them, and are passed as they stand.
            Call<UpdateAdApi> updateAdApiCall = apiService.updateAdDetails(user_id, ad_id, token, category_id,
                    sub_category_id, ad_type, address, latitude, longitude, loginPrefManager.getLangId(), 1, txt_my_ad_name.getText().toString(), description, jsonObject,
                    plant_id, company_type_id, product_selected, product_id, other_id, pesticide_other, company_other,
                    product_other, PostingDate);
            updateAdApiCall.enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {
                        int Http_code = response.body().getHttpCode();

                        if (Http_code == 200) {
                            showShortMessage(response.body().getMessage());
                            Intent intent = new Intent(ActivityMyAdCattleDetailView.this, ActivityDashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);


                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception update", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpdateAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in2", e.getMessage());
            hide_loader();
        }
    }

    /**
     * Requests the problem list for subcategoryId. On code 200 it stores the list in the static
     * subCategoryList and builds the first spinner. Exceptions in the callback, including those
     * from a null body, are caught and ignored.
     */
    private void getLastSubCatogries() {
        try {
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),
                    subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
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
     * Both overrides show getPlantProblemName at size 14, with drop-down rows in status_bar_left
     * and the closed view in colorPrimary. When the spinner reports its selection, the listener
     * from onAdapterItemsChange requests companies.
     */
    private void PickupTypeSpinner(final List<PlantProblem> subCategoryList) {

        stateArrayAdpter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item,
                subCategoryList) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(subCategoryList.get(position).getPlantProblemName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));

                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(subCategoryList.get(position).getPlantProblemName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));

                return mView;
            }

        };

        spinner_varities.setAdapter(stateArrayAdpter);

        // The saved problem id is applied once: getIndex maps it to a position (0 when absent),
        // then -1 marks it as used so reloads don't restore it.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }

    /**
     * Adds a "select company" placeholder at index 0 of the list it receives. For a non-empty
     * reply that list is plantlist itself, so spinner positions and plantlist indexes line up in
     * the company listener.
     */
    private void TypeCompanySpinner(List<PlantCompany> new_list) {

        List<PlantCompany> state_list = new_list;

        Log.e("state_list", String.valueOf(state_list.size()));

        PlantCompany company = new PlantCompany();
        company.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, company);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item,
                state_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getCompanyName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));

                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getCompanyName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));

                return mView;
            }

        };

        spinner_companies.setAdapter(companyArrayAdpter);
        int selected_index = 0;
        // Scans from 1 to skip the placeholder. The last company whose id equals company_value
        // wins, and no match leaves 0, the placeholder.
        for (int i = 1; i < state_list.size(); i++) {
            Log.e("company_value", company_value + "/" + state_list.get(i).getCompanyId());
            if (state_list.get(i).getCompanyId() == company_value) {
                selected_index = i;
            }
        }

        try {
            // Applied only while company_value is 0 or more, then cleared to -1, so a reload after
            // a new problem choice starts on the placeholder.
            if (company_value >= 0) {
                spinner_companies.setSelection(selected_index);
                company_value = -1;
            }

        } catch (Exception e) {
            Log.e("exception in comp", e.getMessage());
        }
    }

    /**
     * Inserts a "select product" placeholder at index 0 of the list it receives. From
     * getLastProducts that list is productList, which keeps positions and productList indexes
     * aligned for the product listener.
     */
    private void TypeProductSpinner(final List<String> new_list) {

        List<String> product_list = new_list;

        product_list.add(0, getString(R.string.str_select_product));
        productArrayAdpter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                product_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(product_list.get(position));
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));

                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(product_list.get(position));
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));

                return mView;
            }

        };

        spinner_products.setAdapter(productArrayAdpter);

        int selected_index = 0;

        // Looks for product_value case-insensitively from index 1, past the placeholder; it is
        // "Others" when a custom product was saved.
        for (int i = 1; i < product_list.size(); i++) {
            Log.e("product_list", productList.get(i).replace(" ", "") + "/" + product_value);
            if (productList.get(i).equalsIgnoreCase(product_value))
                selected_index = i;
        }


        // The saved name is used once and then set to "", so reloads after a new company choice
        // select index 0, the placeholder.
        if (product_value != null) {
            spinner_products.setSelection(selected_index);
            product_value = "";
        }

    }

    /**
     * Requests companies for subcategoryId, and a null body is ignored. On code 200 the list, or a
     * fresh empty one when nothing came back, becomes the company spinner. The problem listener
     * calls this on every problem selection, including the one made when that spinner is first
     * filled.
     */
    private void getLastCompnies() {

        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId,
                    loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() == null) {
                        return;
                    }
                    int Http_code = response.body().getCompanyresponse().getHttpCode();
                    if (Http_code == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();

                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);

                        } else {
                            // An empty reply still rebuilds the spinner with only its placeholder,
                            // while plantlist stays the empty list from the reply.
                            TypeCompanySpinner(new ArrayList<>());
                        }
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
     * Requests products for the current plant_id, CompanyId and product_id. On code 200 the static
     * productList is replaced and the product spinner is rebuilt from it.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(plant_id, CompanyId, loginPrefManager.getLangId(), product_id).enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() == null) {
                        return;
                    }
                    int http_code = response.body().getProductResponse().getHttpCode();
                    if (http_code == 200) {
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
            Log.e("Exception_products", e.getMessage());

        }
    }

    /**
     * Links the three spinners: a problem choice loads companies, a company choice loads products,
     * and a product choice records the name. Each "Others" entry reveals its custom-name box and
     * sets a matching flag to "7"; checkCompany and checkProduct read company_other and
     * product_other to let the placeholder pass.
     */
    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // pick_type_id and plant_id both take the plant id. plant_id is used in the
                // product request and is sent with the update.
                pick_type_id = String.valueOf(subCategoryList.get(i).getPlantId());
                plant_id = String.valueOf(subCategoryList.get(i).getPlantId());

                if (subCategoryList.get(i).getPlantProblemName().equalsIgnoreCase("Others")) {
                    et_others.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    getLastCompnies();
                } else {
                    // Companies reload in both branches; this one also empties and hides the
                    // custom pesticide box.
                    getLastCompnies();
                    pesticide_other = "";
                    et_others.setText("");
                    et_others.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder. Choosing it rebuilds the product spinner with
                // only its placeholder and leaves the earlier ids as they were.
                if (position > 0) {

                    // plantlist.get(position) matches the spinner row because TypeCompanySpinner
                    // put the placeholder into plantlist at index 0.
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

                    TypeProductSpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder and changes nothing. productList also holds the
                // placeholder at 0, so i maps straight to the product name.
                if (i > 0) {
                    product_selected = productList.get(i);

                    if (productList.get(i).toString().equalsIgnoreCase("Others")) {
                        et_product_others.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        et_product_others.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Linear search of subCategoryList for a plant id that returns the first match, or 0 when
     * there is none. For example, ids [4, 9, 12] with p_id 9 give 1, and p_id 5 gives 0.
     */
    private int getIndex(int p_id) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + p_id);
            if (subCategoryList.get(i).getPlantId() == p_id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over the list it is given, starting at index 0, so a placeholder there is
     * compared too; it returns 0 when nothing matches.
     */
    private int getCompanyIndex(List<PlantCompany> company_id, int p_id) {

        Log.e("state_list", String.valueOf(company_id.size()));

        for (int i = 0; i < company_id.size(); i++) {
            if (company_id.get(i).getCompanyId() == p_id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Searches productList from index 1, past the placeholder, comparing each name with its spaces
     * removed against product_id. For example, the entry "Big Pack" matches "bigpack". It returns
     * 0, the placeholder, when nothing matches.
     */
    private int getProduct(String product_id) {
        Log.e("myString", product_id);
        for (int i = 1; i < productList.size(); i++) {
            if (productList.get(i).replace(" ", "").equalsIgnoreCase(product_id)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Passes unless the custom pesticide box is visible and empty; in that case it sets an error
     * on the box and moves focus there.
     */
    private boolean checkPesticide() {
        boolean check = true;

        if (et_others.getVisibility() == View.VISIBLE) {
            String str_pesticide = et_others.getText().toString();
            if (str_pesticide.isEmpty() || str_pesticide.equalsIgnoreCase("")) {
                check = false;
                et_others.setError("Please enter pesticide name");
                et_others.requestFocus();
            }
        }
        return check;
    }

    /**
     * Fails only when the company spinner is visible, is still on the placeholder, and
     * company_other isn't "7"; the notice goes through showShortMessage.
     */
    private boolean checkCompany() {
        boolean check = true;

        if (spinner_companies.getVisibility() == View.VISIBLE) {

            if (spinner_companies.getSelectedItemPosition() == 0 && !company_other.equalsIgnoreCase("7")) {
                showShortMessage("Please select company");
                check = false;
            }
        }
        return check;
    }

    /**
     * Passes unless the custom company box is visible and empty, in which case it sets an error
     * there and moves focus to it.
     */
    private boolean checkOtherCompany() {
        boolean check = true;

        if (et_company_others.getVisibility() == View.VISIBLE) {
            String company_name = et_company_others.getText().toString();
            if (company_name.isEmpty() || company_name.equalsIgnoreCase("")) {
                check = false;
                et_company_others.setError("Please enter company name");
                et_company_others.requestFocus();
            }
        }
        return check;
    }

    /**
     * Fails only when the product spinner is visible, is still on the placeholder, and
     * product_other isn't "7".
     */
    private boolean checkProduct() {
        boolean check = true;

        if (spinner_products.getVisibility() == View.VISIBLE) {
            if (spinner_products.getSelectedItemPosition() == 0 && !product_other.equalsIgnoreCase("7")) {
                showShortMessage("Please select product");
                check = false;
            }
        }
        return check;
    }

    /**
     * Passes unless the custom product box is visible and empty, in which case it sets an error
     * there and moves focus to it.
     */
    private boolean checkOtherProduct() {
        boolean check = true;

        if (et_product_others.getVisibility() == View.VISIBLE) {
            String otherproduct = et_product_others.getText().toString();
            if (otherproduct.isEmpty() || otherproduct.equalsIgnoreCase("")) {
                check = false;
                et_product_others.setError("Please enter product");
                et_product_others.requestFocus();
            }
        }
        return check;
    }

    /**
     * Only edit_date is registered with this listener, and a tap on it opens the date dialog that
     * writes into that field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_date:
                mCallingDate(edit_date);
                break;
        }
    }

    /**
     * Returns true for any msg; it performs no check.
     */
    public Boolean mValidation(String msg) {

        return true;

    }

    /**
     * Shapes the form for the subcategory type: the quantity header, whether the milk/weight and
     * age rows show, the date and price headers, and the validation flags that the repost button
     * reads. Types "4", "5" and "6" hide the milk/age block and clear both flags. Type "3" and the
     * fallback set only mValidateAge, leaving mValidateMilk at its earlier value, which is 0 on
     * the first call.
     */
    private void mUpdateCattleUI(String mCattleSubCateType) {

        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.weight));
            mAgeHeader.setText(getString(R.string.age_years));
            mVarietyTxt.setVisibility(View.VISIBLE);

            // category_name is matched against an English name and one alternate spelling. A name
            // that matches none keeps the layout's default date header.
            if (category_name.equalsIgnoreCase("Sheep") || category_name.equalsIgnoreCase("గొర్రెలు")) {
                mExpectDateHeader.setText(getString(R.string.expecting_sheep_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Goat") || category_name.equalsIgnoreCase("మేక")) {
                mExpectDateHeader.setText(getString(R.string.expecting_goat_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Hen") || category_name.equalsIgnoreCase("కోడి పెట్ట")) {
                mExpectDateHeader.setText(getString(R.string.expecting_hen_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Cock") || category_name.equalsIgnoreCase("కోడి పుంజు")) {
                mExpectDateHeader.setText(getString(R.string.expecting_cock_on_or_before_date));
            }

        } else if (mCattleSubCateType.equalsIgnoreCase("2")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.milk_per_day_l));
            mAgeHeader.setText(getString(R.string.age_years));
            mExpectDateHeader.setText(getString(R.string.expecting_cattle_on_or_before_date));
            mVarietyTxt.setVisibility(View.VISIBLE);
        } else if (mCattleSubCateType.equalsIgnoreCase("3")) {
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyTxt.setVisibility(View.VISIBLE);
        } else if (mCattleSubCateType.equalsIgnoreCase("4")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mMilkAgeLinear.setVisibility(View.GONE);
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_kg));
            mVarietyTxt.setVisibility(View.VISIBLE);
            Log.e("MyAdType", category_name);

            // The first matching name wins. "Prawn Feed" and "Fish Feed" are checked as names of
            // their own, separate from "Prawn" and "Fish".
            if (category_name.equalsIgnoreCase("Fish") || category_name.equalsIgnoreCase("చేపలు")) {

                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_fish_on_or_before_date));

            } else if (category_name.equalsIgnoreCase("Cattle waste") || category_name.equalsIgnoreCase("పశువుల వ్యర్థం")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_waste_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Cattle Fodder") || category_name.equalsIgnoreCase("పశువుల మేత")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
                mExpectDateHeader.setText(getString(R.string.expecting_fodder_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Prawns") || category_name.equalsIgnoreCase("రొయ్యల") || category_name.equalsIgnoreCase("Prawn")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Prawn Feed") || category_name.equalsIgnoreCase("రొయ్యల మేత")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_feed_on_or_before_date));
            } else if (category_name.equalsIgnoreCase("Fish Feed") || category_name.equalsIgnoreCase("చేపల మేత")) {
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_feed_on_or_before_date));
            }

        } else if (mCattleSubCateType.equalsIgnoreCase("5")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_lit_milk));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_milk_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_lit));
            mVarietyTxt.setVisibility(View.GONE);
        } else if (mCattleSubCateType.equalsIgnoreCase("6")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_egg_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_rs));
            mVarietyTxt.setVisibility(View.GONE);
        } else {
            // Any other type is handled like type "3": age is required, the quantity header counts
            // items, and the milk row is hidden.
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            mMilkSectionLinear.setVisibility(View.GONE);
            mVarietyTxt.setVisibility(View.VISIBLE);
        }

    }
}
