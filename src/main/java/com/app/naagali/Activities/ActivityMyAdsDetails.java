/*
 * Shows one of the user's own ads and lets them edit and resubmit it, or delete it. onCreate reads
 * the ad and category ids from the intent and calls AdsDetails, whose response fills the labels,
 * image pager, editable-field grid and view-count chart. For category "5" it also starts a chain
 * in which the plant-problem spinner loads companies and the company spinner loads products. The
 * repost button runs the validators and getAdpteritems, which packs the grid into jsonObject,
 * before updateAdsDetails sends it with location, date and spinner ids kept in fields. Saved
 * spinner choices travel in picktype_value, company_value and product_value and are cleared after
 * first use.
 */
package com.app.naagali.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Adapter.EditAdAdapter;
import com.app.naagali.Adapter.ViewpagerAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.DeleteAd.DeleteAd;
import com.app.naagali.ModelClass.EditAd.RespEdit;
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

/**
 * Screen state lives in fields: the details response, the pickers and the spinner listeners write
 * them, and updateAdsDetails reads them all at once when the ad is resubmitted.
 */
public class ActivityMyAdsDetails extends LocalizationActivity {
    /**
     * Tags the Places autocomplete launch so onActivityResult can tell its result apart from
     * others.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    TextView mActionType;
    TextView mVarietyTxt;
    /**
     * category_id, sub_category_id, ad_type and quantity_type_id are copied from the details
     * response; the first three are sent back unchanged in updateAdsDetails.
     */
    int category_id;
    int sub_category_id;
    int ad_type;
    int quantity_type_id;
    String ad_id;
    String address;
    String adimage1 = "";
    String adimage2 = "";
    String adimage3 = "";
    String service_work;
    String total_price;
    String description;
    String model;
    String crop;
    String capacity;
    String age;
    String gender;
    ImageView img_nav_notification;
    TextView txt_title_notification;
    /**
     * Rebuilt from scratch by every getAdpteritems call: one entry per grid row, keyed by that
     * row's hint text with spaces turned into underscores, and passed whole to the update request.
     */
    JSONObject jsonObject;
    String plant_id, subcategoryId;
    Button btn_delete, btn_repost;
    TextView txt_my_ad_name, txt_response_cust1, txt_accepted_cust1;
    EditText txt_my_ad_description, et_my_ad_rupees, edit_date;
    EditText txt_loc_ans;
    private LineChartView lineChartView;
    TextView txt_pick;
    Spinner spinner_varities;
    Spinner spinner_companies, spinner_products;
    /**
     * pick_type_id and plant_id both take the selected plant problem's plant id; CompanyId and
     * product_id come from the selected company entry and are request parameters for the product
     * list.
     */
    String pick_type_id, CompanyId, product_id;
    int user_id;
    String token;
    String company_type_id;
    /**
     * product_selected is the chosen product name sent on update; product_value is the saved
     * product name from the details response, used once to preselect the product spinner.
     */
    String product_selected, product_value;
    RelativeLayout last_view;
    /**
     * Start at 0.0; replaced from the details response while flag is 0, or by a place picked in
     * autocomplete, and sent as they stand on update.
     */
    private double longitude = 0.0;
    private double latitude = 0.0;
    private ArrayAdapter<PlantProblem> stateArrayAdpter;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    private RecyclerView rv_edit;
    /**
     * Today's date, captured each time the date field is tapped, so the picker opens on it.
     */
    private int mYear, mMonth, mDay;
    EditText et_product_others, et_others, et_company_others;
    String product_other;
    String company_other;
    String pesticide_other;
    String other_id;
    String other_pesticide;
    String other_product;
    String other_company;
    /**
     * Static, so its value is shared by every instance of this screen; AdsDetails loads the saved
     * coordinates only while it is 0, the default for an int field.
     */
    static int flag;
    /**
     * Date for the server in MM/dd/yyyy, written only by changeDateFormat; it stays empty unless a
     * date is picked on this screen, even though edit_date shows the server's date.
     */
    private String PostingDate = "";
    private EditAdAdapter editAdAdapter;

    private ViewPager viewPager;
    private LinearLayout sliderDotspanel;
    /**
     * dotscount equals the number of ad images, and dots holds one indicator view per image in
     * page order.
     */
    private int dotscount;
    private ImageView[] dots;
    private LinearLayout ll_empty;

    /**
     * Category id as a string from the launching intent; it selects the label wording, is sent
     * with the details request, and "5" turns on the plant problem, company and product spinners.
     */
    private String catId;
    /**
     * Latest lists behind the three spinners. The item listeners index these by spinner position,
     * so each must be the very list given to its adapter; the company and product spinner builders
     * insert a placeholder at index 0 of that same list to keep positions and indices equal.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    /**
     * Saved company and plant problem ids from the details response; each is set to -1 once its
     * spinner has been preselected, so a later rebuild of that spinner keeps the default position.
     */
    int company_value;
    int picktype_value;

    /**
     * Binds views, reads the intent extras and starts the details request, then wires the click
     * handlers and spinner listeners; the listeners are attached before any spinner adapter
     * exists, since every adapter is created later in a network callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ad_details);

        Log.e("activity_received", "my_add_details");
        btn_delete = findViewById(R.id.lr_delete);
        btn_repost = findViewById(R.id.lr_repost);
        txt_my_ad_name = findViewById(R.id.txt_my_ad_details);
        txt_response_cust1 = findViewById(R.id.txt_response_cust1);
        lineChartView = findViewById(R.id.chart);
        txt_loc_ans = findViewById(R.id.txt_loc_ans);
        // Not focusable, so tapping the location field does not open the keyboard and instead
        // reaches the click listener that launches autocomplete.
        txt_loc_ans.setFocusable(false);
        txt_accepted_cust1 = findViewById(R.id.txt_accepted_cust1);
        txt_my_ad_description = findViewById(R.id.txt_my_ad_description1);
        et_my_ad_rupees = findViewById(R.id.et_my_ad_rupees);
        img_nav_notification = findViewById(R.id.img_nav_notification);
        txt_title_notification = findViewById(R.id.txt_title_notification);
        ll_empty = findViewById(R.id.ll_empty);
        viewPager = findViewById(R.id.viewPager);
        sliderDotspanel = findViewById(R.id.layout_dots);
        rv_edit = findViewById(R.id.rv_edit);
        // Two-column grid for the editable ad fields; getAdpteritems later reads each row's view
        // holder from it.
        rv_edit.setLayoutManager(new GridLayoutManager(this, 2));
        rv_edit.setItemAnimator(null);
        rv_edit.setHasFixedSize(true);
        last_view = findViewById(R.id.last_view);
        txt_pick = findViewById(R.id.txt_pick);
        mActionType = findViewById(R.id.mActionType);
        mVarietyTxt = findViewById(R.id.mVarietyTxt);

        edit_date = findViewById(R.id.edit_date);

        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        et_product_others = findViewById(R.id.et_product_others);
        et_others = findViewById(R.id.et_others);
        et_company_others = findViewById(R.id.et_company_others);

        // catId is read before AdsDetails runs because the request and its response handling both
        // use it. If the extras are missing, the exception is caught here, no details are
        // requested, and the handlers below are still attached.
        try {
            Bundle bundle = getIntent().getExtras();
            ad_id = bundle.getString("AD_ID");

            catId = bundle.getString("catId");
            AdsDetails(ad_id);
            Log.e("ad_id", String.valueOf(ad_id));
            Log.e("catId", catId);
            // Category "5" reveals the extra section with the plant problem, company and product
            // spinners and sets the pick label; AdsDetails sets the same label again when its
            // response arrives.
            if (catId.equalsIgnoreCase("5")) {
                last_view.setVisibility(View.VISIBLE);
                findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
                txt_pick.setText(getString(R.string.str_pick_peti));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The notification icon opens the dashboard without finishing this screen.
        img_nav_notification.setOnClickListener(view -> {
            startActivity(new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class));
        });

        // Checks run in order and stop at the first failure: grid values, custom pesticide text,
        // custom company text, company choice, product choice, custom product text. getAdpteritems
        // runs again last, so jsonObject reflects the grid at the moment of sending.
        btn_repost.setOnClickListener(v -> {
            try {
                if (getAdpteritems()) {
                    if (checkPesticide()) {
                        if (checkOtherCompany()) {
                            if (checkCompany()) {
                                if (checkProduct()) {
                                    if (checkOtherProduct()) {
                                        if (getAdpteritems()) {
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
        // Deletes straight away with no confirmation step; an exception thrown before the request
        // starts, such as from a non-numeric stored user id, ends here.
        btn_delete.setOnClickListener(view -> {
            try {
                deleteAdFromDetails(ad_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        txt_loc_ans.setOnClickListener(v -> {
            try {
                // Place fields requested from autocomplete; ADDRESS and LAT_LNG are the ones
                // onActivityResult reads.
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Suggestions are limited to one country by the "IN" country code.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList).setCountry("IN")
                        .build(ActivityMyAdsDetails.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMyAdsDetails.this, R.style.datepicker,
                        (view, year, monthOfYear, dayOfMonth) -> {

                            // Starting from epoch millis 0 and then setting every field to
                            // midnight leaves the milliseconds at zero, so the chosen date carries
                            // no time part.
                            Calendar date1 = Calendar.getInstance();
                            date1.setTimeInMillis(0);
                            date1.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                            Date chosenDate = date1.getTime();
                            // Date.toString gives the "EEE MMM dd HH:mm:ss zzz yyyy" form in the
                            // default time zone, which is the input changeDateFormat expects; the
                            // field shows its dd/MM/yyyy return value.
                            edit_date.setText(changeDateFormat(chosenDate.toString()));
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
                // Minimum is one second before now, so days before today cannot be picked; it is
                // set on the dialog's picker after show.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });

        // Listeners go on now; they fire once the network callbacks set the spinner adapters.
        onAdapterItemsChange();

    }

    /**
     * Parses the Date.toString text with a US locale so English day and month names parse on any
     * device, stores MM/dd/yyyy in PostingDate and returns dd/MM/yyyy for display. For the 5th day
     * of the 3rd month, the field gets 05/03/ plus the year and PostingDate gets 03/05/ plus the
     * year. If parsing fails, the trace is printed, null is returned and PostingDate keeps its
     * previous value.
     */
    public String changeDateFormat(String originalDateString) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
        SimpleDateFormat converFormat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat converFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        String date3 = null;
        Date date0;
        try {
            date0 = parseFormat.parse(originalDateString);

            date3 = converFormat.format(date0);

            PostingDate = converFormat.format(date0);
            date3 = converFormat1.format(parseFormat.parse(originalDateString));

        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date3;
    }

    /**
     * Sends a delete request for this ad with the stored user id, token and language id. The user
     * id is parsed before the try, so a non-numeric stored value throws out to the caller, whose
     * handler prints it.
     */
    public void deleteAdFromDetails(String ad_id) {
        int user_id = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
        String user_token = loginPrefManager.getStringValue("user_token");

        try {
            show_loader();
            Call<DeleteAd> deleteAds = apiService.deleteAd(String.valueOf(user_id),
                    String.valueOf(ad_id),
                    user_token,
                    loginPrefManager.getLangId());

            deleteAds.enqueue(new Callback<DeleteAd>() {
                @Override
                public void onResponse(Call<DeleteAd> call, Response<DeleteAd> response) {
                    hide_loader();
                    try {
                        // Only HTTP code 200 shows the server message and leaves for the
                        // dashboard, finishing this screen; other codes only hide the loader. A
                        // null body throws inside this try, and the catch shows a message only
                        // when a body exists.
                        if (response.body().getHttpCode() == 200) {

                            showShortMessage(response.body().getMessage() + "");
                            startActivity(new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class));
                            finish();
                        }
                    } catch (Exception e) {
                        if (response.body() != null)
                            showShortMessage(response.body().getMessage() + "");
                        hide_loader();
                        Log.e("Exception delete", e.getMessage() + "");

                    }
                }

                @Override
                public void onFailure(Call<DeleteAd> call, Throwable t) {
                    // A network failure hides the loader and logs; no message reaches the user.
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            Log.e("Exception in", ex.getMessage());
            hide_loader();
        }
    }

    /**
     * Loads the ad and fills the whole screen from one response. The loader is shown before the
     * call and hidden at the start of each callback path. Any exception while filling, such as
     * from a null body or a null field, stops the rest of the filling and is only logged, so later
     * views keep their layout defaults.
     */
    private void AdsDetails(String ad_id) {

        try {
            String user_id = loginPrefManager.getStringValue("user_id");
            String token = loginPrefManager.getStringValue("user_token");

            show_loader();
            Call<ShowAdDetailsApi> adDetailApi = apiService.getAdDetails2(user_id, ad_id, token,
                    catId, loginPrefManager.getLangId(), "");
            adDetailApi.enqueue(new Callback<ShowAdDetailsApi>() {
                @Override
                public void onResponse(Call<ShowAdDetailsApi> call, Response<ShowAdDetailsApi> response) {
                    try {
                        hide_loader();
                        // A non-200 code shows the server's message and fills nothing.
                        if (response.body().getHttpCode() == 200) {
                            String category_name = response.body().getAdDetails().getCategoryName();
                            // The server's date text is shown as given; PostingDate is not set
                            // from it.
                            edit_date.setText(response.body().getAdDetails().getDate());
                            // Label for the pick spinner by category id; in case "4" and the
                            // default branch the English category name can replace the first
                            // choice, and the last matching assignment wins. For catId "4" and
                            // category "Fish", str_pick_berd is set first and then replaced by
                            // str_pick_fooder.
                            switch (catId) {
                                case "1":
                                    txt_pick.setText(getString(R.string.str_pick_variety));
                                    break;
                                case "2":
                                    txt_pick.setText(getString(R.string.str_pick_service));
                                    break;
                                case "5":
                                    txt_pick.setText(getString(R.string.str_pick_peti));
                                    break;
                                case "4":
                                    txt_pick.setText(getString(R.string.str_pick_berd));
                                    if (category_name.equalsIgnoreCase("Cattle waste"))
                                        txt_pick.setText(getString(R.string.str_pick_waste));
                                    if (category_name.equalsIgnoreCase("Cattle Fodder")
                                            || category_name.equalsIgnoreCase("Fish")
                                            || category_name.equalsIgnoreCase("Prawn"))
                                        txt_pick.setText(getString(R.string.str_pick_fooder));
                                    break;
                                default:
                                    txt_pick.setText(getString(R.string.str_pick_type));
                                    if (category_name.equalsIgnoreCase("Tractor"))
                                        txt_pick.setText(getString(R.string.str_pick_service));
                                    if (category_name.equalsIgnoreCase("Land"))
                                        txt_pick.setText(getString(R.string.str_pick_land));
                                    break;
                            }

                            // Ids kept for updateAdsDetails, which sends them back unchanged.
                            category_id = response.body().getAdDetails().getCategoryId();
                            sub_category_id = response.body().getAdDetails().getSubCategoryId();
                            ad_type = response.body().getAdDetails().getAdType();

                            total_price = response.body().getAdDetails().getTotalPrice();
                            // Saved coordinates are used only while the static flag is 0; a
                            // latitude or longitude that is not a number throws
                            // NumberFormatException, which lands in the catch below and leaves the
                            // remaining views unfilled.
                            if (flag == 0) {
                                latitude = Double.parseDouble(response.body().getAdDetails().getLatitude());
                                longitude = Double.parseDouble(response.body().getAdDetails().getLongitude());
                            }
                            quantity_type_id = response.body().getAdDetails().getQuantityTypeId();

                            // images of the ad
                            if (!response.body().getImages().isEmpty()) {
                                getImagesList(response);
                            }

                            // editable fields
                            loadRvData(response.body().getResponseEdit());
                            setChartData(response.body().getDateNotificationslist());

                            // Each text below falls back to "NA" when the server sends an empty
                            // string; the tests call equals on the value, so a null value throws
                            // instead and ends the filling.
                            if (!response.body().getAdDetails().getAdRandomId().equals(""))
                                txt_title_notification.setText(response.body().getAdDetails().getAdRandomId().toString());
                            if (!response.body().getAdDetails().getCategoryName().equals("")) {
                                // The emptiness test is on the category name, but the text shown
                                // is the sub-category name: the plain one when the language id is
                                // "1", the Telugu one otherwise.
                                if (loginPrefManager.getLangId().equalsIgnoreCase("1")) {

                                    txt_my_ad_name.setText(response.body().getAdDetails().getSub_category_name().toString());
                                } else {
                                    txt_my_ad_name.setText(response.body().getAdDetails().getSub_category_name_telugu().toString());
                                }
                            } else
                                txt_my_ad_name.setText("NA");
                            // Both branches hide the price field, yet updateAdsDetails still reads
                            // its text as total_price, which is "NA" when the server price was
                            // empty.
                            if (!response.body().getAdDetails().getTotalPrice().equals("")) {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText(response.body().getAdDetails().getTotalPrice().toString());

                            } else {
                                et_my_ad_rupees.setVisibility(View.GONE);
                                et_my_ad_rupees.setText("NA");
                            }
                            // Variety and action type are filled only together with a non-empty
                            // description.
                            if (!response.body().getAdDetails().getDescription().equals("")) {
                                txt_my_ad_description.setText("" + response.body().getAdDetails().getDescription());
                                mVarietyTxt.setText(response.body().getAdDetails().getVarityName());
                                mActionType.setText(response.body().getAdDetails().getActionType());
                            } else
                                txt_my_ad_description.setText("NA");
                            if (!response.body().getAdDetails().getAddress().equals(""))
                                txt_loc_ans.setText("" + response.body().getAdDetails().getAddress().toString());
                            else
                                txt_loc_ans.setText("NA");
                            // Accepted-user count and response rate; the rate gets a "%" suffix,
                            // so a value of 40 shows as 40%.
                            if (!response.body().getTotal_accepted_users().equals(""))
                                txt_accepted_cust1.setText("" + response.body().getTotal_accepted_users().toString());
                            else
                                txt_accepted_cust1.setText("NA");
                            if (!response.body().getResponse_rate().equals(""))
                                txt_response_cust1.setText(response.body().getResponse_rate().toString() + "%");
                            else
                                txt_response_cust1.setText("NA");
                            // Category "5" only: keep the saved plant problem, company and product
                            // so the spinners can be preselected when their lists arrive, and
                            // reveal each custom text box that has saved text.
                            if (catId.equalsIgnoreCase("5")) {
                                subcategoryId = String.valueOf(response.body().getAdDetails().getSubCategoryId());
                                picktype_value = response.body().getAdDetails().getPlant_problem_id();
                                company_value = response.body().getAdDetails().getFertilizer_company_id();
                                product_value = response.body().getAdDetails().getFertilizer_product_name();

                                other_pesticide = response.body().getAdDetails().getOthers_pesticide_name();
                                other_product = response.body().getAdDetails().getOthers_product_name();
                                other_company = response.body().getAdDetails().getOthers_company_name();

                                if (!other_company.equalsIgnoreCase("")) {
                                    et_company_others.setVisibility(View.VISIBLE);
                                    et_company_others.setText(other_company);
                                }
                                if (!other_pesticide.equalsIgnoreCase("")) {
                                    et_others.setVisibility(View.VISIBLE);
                                    et_others.setText(other_pesticide);
                                }
                                // A saved custom product name means the ad used the "Others"
                                // product, so product_value is set to that entry's name for the
                                // case-insensitive match in TypeProductSpinner.
                                if (!other_product.equalsIgnoreCase("")) {
                                    et_product_others.setVisibility(View.VISIBLE);
                                    et_product_others.setText(other_product);
                                    product_value = "Others";
                                }
                                Log.e("product_value",
                                        product_value);
                                // Starts the chain: plant problems, then companies on selection,
                                // then products on selection; each step needs the previous one's
                                // selection.
                                getLastSubCatogries(); // GET PLANT PROBLEM LIST
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception ex) {
                        hide_loader();
                        Log.e("Exception e ", ex.getMessage() + "");
                    }
                }

                @Override
                public void onFailure(Call<ShowAdDetailsApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            Log.e("Exception in", ex.getMessage());
            hide_loader();
        }
    }

    /**
     * Shows the ad images in a ViewPager with one dot per image; tapping an image opens the zoom
     * screen with that image and the current ad title. The caller passes only a response with a
     * non-empty image list, so dots[0] exists.
     */
    private void getImagesList(Response<ShowAdDetailsApi> response) {
        ViewpagerAdapter adapter = new ViewpagerAdapter(ActivityMyAdsDetails.this, response.body().getImages(), new ViewpagerAdapter.PagerInterface() {
            @Override
            public void onimageclick(int position) {
                Intent intent = new Intent(ActivityMyAdsDetails.this, ZoomImageActivity.class);
                intent.putExtra("image", response.body().getImages().get(position));
                intent.putExtra("title", txt_my_ad_name.getText().toString());
                startActivity(intent);
                Log.e("clicked_position", "clicked");
            }
        });
        viewPager.setAdapter(adapter);

        dotscount = response.body().getImages().size();

        // A single image needs no page indicator, so the dot row is hidden; two or more show it.
        if (dotscount == 1) {
            sliderDotspanel.setVisibility(View.GONE);
        } else {
            sliderDotspanel.setVisibility(View.VISIBLE);
        }
        // Dots are appended to sliderDotspanel in page order with 8-pixel side margins, all
        // inactive at first.
        dots = new ImageView[dotscount];
        for (int i = 0; i < dotscount; i++) {
            dots[i] = new ImageView(ActivityMyAdsDetails.this);

            dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            sliderDotspanel.addView(dots[i], params);

        }
        // The pager starts on page 0, so the first dot starts active.
        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // On each page change all dots are reset and then only the selected page's dot is
                // marked, so exactly one is active.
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

    private void loadRvData(List<RespEdit> responseEdit) {
        // Each call replaces the adapter; getAdpteritems takes the row count from editAdAdapter
        // and the rows from rv_edit, which stay in step because both are set here.
        editAdAdapter = new EditAdAdapter(this, 0, responseEdit, catId);
        rv_edit.setAdapter(editAdAdapter);
    }

    //----------------------------------------------------------------------------------------------

    private void setChartData(List<DateNotification> dateNotificationslist) {
        // Draws views per date as a line chart when there are at least two entries; with zero or
        // one, the chart is hidden and ll_empty is shown. Entry i becomes the point (i, view
        // count) with its date as the x-axis label, so three entries give points at x = 0, 1 and
        // 2.
        if (dateNotificationslist.size() > 1) {
            ll_empty.setVisibility(View.GONE);
            lineChartView.setVisibility(View.VISIBLE);
            List yAxisValues = new ArrayList();
            List axisValues = new ArrayList();

            for (int i = 0; i < dateNotificationslist.size(); i++) {
                axisValues.add(i, new AxisValue(i).setLabel(dateNotificationslist.get(i).getDate()));
                Log.e("date", dateNotificationslist.get(i).getDate());
                yAxisValues.add(new PointValue(i, dateNotificationslist.get(i).getViewCount()));

            }

            // Fixed line colour, cubic curve, value labels on each point and a stroke width of 5.
            Line line = new Line(yAxisValues).setColor(Color.parseColor("#4caf50")).setCubic(true);

            line.setHasLabels(true);
            line.setStrokeWidth(5);
            List lines = new ArrayList();
            lines.add(line);

            LineChartData data = new LineChartData();

            // X axis
            data.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            // Y axis
            data.setAxisYLeft(new Axis().setHasLines(true));


            // Zoom works only along the x axis, so the dates can be spread apart while the y scale
            // stays fixed.
            lineChartView.setZoomType(ZoomType.HORIZONTAL);
            data.setLines(lines);

            lineChartView.setLineChartData(data);
        } else {
            lineChartView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Handles only the autocomplete result: on success the place's coordinates replace latitude
     * and longitude and its address fills the location field, shown on up to four lines. A
     * cancelled or failed pick leaves location and coordinates unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                txt_loc_ans.setText(place.getAddress());
                txt_loc_ans.setSingleLine(false);
                txt_loc_ans.setMaxLines(4);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);

            }
        }
    }

    /**
     * Collects grid values into a new jsonObject and returns false at the first row whose text box
     * is empty, marking it with an error. A visible text box supplies its text; otherwise the
     * row's unit spinner supplies its selected item. A row hinted "Total Quantity" holding 12 is
     * stored as "Total_Quantity": "12". Each row is read through its bound view holder, so this
     * works only for rows currently laid out in rv_edit.
     */
    private boolean getAdpteritems() {
        jsonObject = new JSONObject();

        for (int i = 0; i < editAdAdapter.getItemCount(); i++) {
            EditAdAdapter.EditAdVH holder = (EditAdAdapter.EditAdVH) rv_edit.findViewHolderForAdapterPosition(i);
            EditText et_value = holder.et_value;
            Spinner spinner_unit = holder.unit_spinner;
            TextView tv_hint = holder.tv_hint;
            if (et_value.getText().toString().equals("")) {
                et_value.setError("Please enter vale");
                return false;
            } else {

                try {
                    String hint_text = tv_hint.getText().toString();
                    if (et_value.getVisibility() == View.VISIBLE) {
                        if (et_value.getText().toString().equals("Kg")) {
                        }
                        jsonObject.put(hint_text.replace(" ", "_"), et_value.getText().toString());
                    } else {
                        jsonObject.put(hint_text.replace(" ", "_"), spinner_unit.getSelectedItem().toString());
                    }

                } catch (JSONException e) {
                    // A failed put is only printed; that row is left out and the remaining rows
                    // are still checked.
                    e.printStackTrace();
                }


            }
        }
        return true;
    }

    /**
     * Reads location, price, description and the three custom text boxes at call time and sends
     * them with the ids kept in fields, jsonObject, the ad name text and PostingDate. Call this
     * only after getAdpteritems, since jsonObject comes from it.
     */
    private void updateAdsDetails(String ad_id) {
        try {
            // A non-numeric stored user id throws here and ends in the catch below.
            int user_id2 = Integer.parseInt(loginPrefManager.getStringValue("user_id"));
            String User_token = loginPrefManager.getStringValue("user_token");
            address = txt_loc_ans.getText().toString();
            total_price = et_my_ad_rupees.getText().toString();
            description = txt_my_ad_description.getText().toString();
            String id = other_id;
            String other_pesticide1 = et_others.getText().toString();
            String other_pesticide2 = et_company_others.getText().toString();
            String product_other = et_product_others.getText().toString();

            show_loader();

            Call<UpdateAdApi> updateAdApiCall = apiService.updateAdDetails(user_id2, ad_id, User_token,
                    category_id, sub_category_id, ad_type,
                    address, latitude, longitude,
                    loginPrefManager.getLangId(), 1,
                    txt_my_ad_name.getText().toString(),
                    description, jsonObject, plant_id,
                    company_type_id, product_selected, product_id, id, other_pesticide1, other_pesticide2,
                    product_other, PostingDate);

            updateAdApiCall.enqueue(new Callback<UpdateAdApi>() {
                @Override
                public void onResponse(Call<UpdateAdApi> call, Response<UpdateAdApi> response) {
                    hide_loader();
                    try {
                        // On 200 the dashboard opens with NEW_TASK and CLEAR_TASK, which clears
                        // the current task so Back cannot return to this screen; any other code
                        // shows the server message and stays.
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            Intent intent = new Intent(ActivityMyAdsDetails.this, ActivityDashboard.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception ex) {
                        hide_loader();
                        Log.e("Exception update", ex.getMessage() + "");

                    }
                }

                @Override
                public void onFailure(Call<UpdateAdApi> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            Log.e("Exception in2", ex.getMessage());
            hide_loader();
        }
    }


    /**
     * Back opens the dashboard; super is not called, so this screen is not finished and remains
     * beneath it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ActivityDashboard.class));

    }

    //GET PETHI SUB CATEGORIES
    private void getLastSubCatogries() {
        // Loads the plant problem list for subcategoryId and hands it to PickupTypeSpinner; the
        // list is also kept in subCategoryList because the plant problem listener and getIndex
        // read it.
        try {
            show_loader();
            Call<LastCategoryProducts> storeLastPathList = apiService.storeLastProductList(
                    loginPrefManager.getStringValue("user_id"), subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());

            storeLastPathList.enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    try {
                        // A non-200 code or a null body leaves the spinner untouched; the
                        // exception from a null body is swallowed without a log.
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
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            Log.e("Exception sub", ex.getMessage());
        }
    }

    //PLANT PROBLEM SPINNER
    private void PickupTypeSpinner(List<PlantProblem> state_list) {
        // Both views take their text from getPlantProblemName instead of the item's toString, with
        // dropdown rows in status_bar_left and the closed spinner in colorPrimary. Once the
        // adapter is set the spinner reports a selection to its listener, which starts the company
        // load.
        stateArrayAdpter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item,
                state_list) {
            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }
        };
        // setting adapter to spinner
        spinner_varities.setAdapter(stateArrayAdpter);
        // The saved plant problem is applied only once; getIndex falls back to 0 when its id is
        // not in the list, and -1 afterwards turns this off for any rebuild.
        if (picktype_value > -1) {
            spinner_varities.setSelection(getIndex(picktype_value));
            picktype_value = -1;
        }
    }


    //TYPE COMPANIES
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        // Puts a "select company" placeholder at index 0 of the given list itself, so spinner
        // positions match list indices and the companies listener can treat position 0 as no
        // choice. The loop from index 1 finds the last company whose id equals company_value, else
        // 0. For companies A (id 3) and B (id 9) with company_value 9, the list becomes
        // placeholder, A, B and position 2 is selected.
        Log.e("state_list", state_list.size() + "");

        PlantCompany pet = new PlantCompany();
        pet.setCompanyName(getString(R.string.str_select_company));
        state_list.add(0, pet);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item,
                state_list) {

            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }
        };
        // setting adapter to spinner
        spinner_companies.setAdapter(companyArrayAdpter);
        int com = 0;
        for (int i = 1; i < state_list.size(); i++) {
            Log.e("company_value", company_value + "/" + state_list.get(i).getCompanyId());
            if (state_list.get(i).getCompanyId() == company_value) {
                com = i;
            }
        }
        try {
            // company_value is -1 after its first use, so later rebuilds leave the placeholder
            // selected.
            if (company_value >= 0) {
                spinner_companies.setSelection(com);
                company_value = -1;
            }
        } catch (Exception ex) {
            Log.e("exception in comp", ex.getMessage());
        }
    }

    //TYPE PRODUCTS
    private void TypeProductSpinner(List<String> product_list) {
        // Same pattern for products: the placeholder goes in at index 0 of the given list, and
        // product_value is matched case-insensitively against the static productList, which is the
        // given list when getLastProducts calls this. A non-null product_value selects the match,
        // or the placeholder when none matches, and is then set to empty.
        String pet = getString(R.string.str_select_product);
        product_list.add(0, pet);
        productArrayAdpter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                product_list) {

            @Override
            public int getCount() {
                int count = super.getCount();
                return count;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.status_bar_left));

                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14);
                tv.setTextColor(ActivityMyAdsDetails.this.getResources().getColor(R.color.colorPrimary));

                return view;
            }
        };
        // setting adapter to spinner
        spinner_products.setAdapter(productArrayAdpter);
        int com = 0;

        for (int i = 1; i < product_list.size(); i++) {
            Log.e("product_list", productList.get(i).replace(" ", "") + "/" + product_value);
            if (productList.get(i).equalsIgnoreCase(product_value)) {
                com = i;
            }
        }
        if (product_value != null) {
            spinner_products.setSelection(com);
            product_value = "";
        }

    }

    //GET COMPANY LIST
    private void getLastCompnies() {
        // Loads companies for subcategoryId and rebuilds the company spinner; an empty result
        // still gives a spinner holding only the placeholder. A null body or a non-200 code leaves
        // the spinner as it was.
        try {
            show_loader();
            Call<LastCatogryCompanies> storeLastPathList = apiService.storeLastCompanyList(
                    loginPrefManager.getStringValue("user_id"), subcategoryId,
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId());

            storeLastPathList.enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {

                        plantlist = response.body().getCompanyresponse().getPlantCompanies();

                        if (plantlist.size() > 0) {
                            TypeCompanySpinner(plantlist);
                        } else {
                            TypeCompanySpinner(new ArrayList<>());
                        }
                    }
                }

                @Override
                public void onFailure(Call<LastCatogryCompanies> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            hide_loader();
            Log.e("Exception com", ex.getMessage());
        }

    }

    //GET PRODUCTS LIST
    private void getLastProducts() {
        // Loads products for the selected plant id, company id and product id and rebuilds the
        // product spinner, keeping the list in productList for the products listener.
        try {
            show_loader();
            Call<Lastproducts> storeLastPathList = apiService.storeLastProducts(plant_id, CompanyId,
                    loginPrefManager.getLangId(), product_id);

            storeLastPathList.enqueue(new Callback<Lastproducts>() {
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
                    Log.e("onFailure", t.getMessage() + "");
                }
            });
        } catch (Exception ex) {
            hide_loader();
            Log.e("Exception_products", ex.getMessage());
        }
    }

    //LISTENERS
    private void onAdapterItemsChange() {

        // Wires the three spinners into a cascade: a plant problem selection reloads companies, a
        // company selection reloads products, and a product selection records the chosen name.
        // Each listener indexes the static list behind its spinner by position.
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                // plant_id is sent on update and is also a parameter of the product request.
                plant_id = String.valueOf(subCategoryList.get(position).getPlantId());
                // The "Others" entry, matched by name ignoring case, shows the custom pesticide
                // box and sets pesticide_other to "7"; any other entry clears and hides that box.
                // Both paths reload the company list.
                if (subCategoryList.get(position).getPlantProblemName().equalsIgnoreCase("Others")) {
                    et_others.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    getLastCompnies();
                } else {
                    getLastCompnies();
                    pesticide_other = "";
                    et_others.setText("");
                    et_others.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 is the placeholder, so only later positions read plantlist; choosing
                // the placeholder resets the product spinner to a list holding only its
                // placeholder.
                if (position > 0) {
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());

                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    // The company id goes into both CompanyId, used for the product request, and
                    // company_type_id, sent on update.
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    // The "Others" company shows the custom company box and sets company_other to
                    // "7", which lets checkCompany pass; other companies hide the box but keep its
                    // text.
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
                    TypeProductSpinner(new ArrayList<String>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // Position 0 is the placeholder and changes nothing; any other position stores the
                // name and shows the custom product box only for "Others", setting product_other
                // to "7". Other products hide the box but keep its text.
                if (position > 0) {
                    product_selected = productList.get(position);
                    if (productList.get(position).toString().equalsIgnoreCase("Others")) {
                        et_product_others.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        et_product_others.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * Returns the first position whose plant id equals the given one, or 0 when none does, which
     * selects the first plant problem.
     */
    private int getIndex(int plant_id) {
        for (int i = 0; i < subCategoryList.size(); i++) {
            Log.e("spinner1", subCategoryList.get(i).getPlantId() + "/" + plant_id);

            if (subCategoryList.get(i).getPlantId() == plant_id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Linear search over the given list, index 0 included, returning the first matching position
     * or 0.
     */
    private int getCompanyIndex(List<PlantCompany> companies, int company_id) {
        Log.e("state_list", companies.size() + "");
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getCompanyId() == company_id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Searches from index 1 to skip the placeholder and removes spaces from the list entries only,
     * so myString must already be space-free: "NeemOil" matches an entry "Neem Oil", but "Neem
     * Oil" does not.
     */
    private int getProduct(String myString) {
        Log.e("myString", myString);
        for (int i = 1; i < productList.size(); i++) {
            if (productList.get(i).replace(" ", "").equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Passes when the custom pesticide box is hidden; when it is visible it must hold text,
     * otherwise it shows an error, takes focus and returns false. A box holding only spaces
     * passes.
     */
    private boolean checkPesticide() {
        if (et_others.getVisibility() == View.VISIBLE) {
            String other = et_others.getText().toString();
            if (other.isEmpty() || other.equalsIgnoreCase("")) {
                et_others.setError("Please enter pesticide name");
                et_others.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Passes when the company spinner is hidden, when a real company is selected, or when
     * company_other is "7"; the inner if is the outer if's whole body, so the final return serves
     * both the hidden case and the passing case.
     */
    private boolean checkCompany() {
        if (spinner_companies.getVisibility() == View.VISIBLE)

            if (spinner_companies.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(company_other)) {

                showShortMessage("Please select company");
                return false;
            }

        return true;
    }

    /**
     * Same rule as checkPesticide, applied to the custom company box.
     */
    private boolean checkOtherCompany() {
        if (et_company_others.getVisibility() == View.VISIBLE) {
            String other = et_company_others.getText().toString();
            if (other.isEmpty() || other.equalsIgnoreCase("")) {
                et_company_others.setError("Please enter company name");
                et_company_others.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Same rule as checkCompany, applied to the product spinner with product_other.
     */
    private boolean checkProduct() {
        if (spinner_products.getVisibility() == View.VISIBLE)
            if (spinner_products.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(product_other)) {

                showShortMessage("Please select product");
                return false;
            }

        return true;
    }

    /**
     * Same rule as checkPesticide, applied to the custom product box; it is the last check before
     * the grid is read again and the update is sent.
     */
    private boolean checkOtherProduct() {
        if (et_product_others.getVisibility() == View.VISIBLE) {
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
