/*
 * Collects a pesticide ad (problem, company, product, pack size, quantity, price, place, date and
 * photos) and posts it to the server as one multipart request. Three chained lookups fill the
 * spinners: the problem list loads in onCreate, a problem pick loads companies, and a company pick
 * loads products. Each pick is kept in shared fields and in static lists that the spinner
 * positions index into. Location reaches latitude and longitude from GPSTracker or the Places
 * picker, while a Google API client runs fused updates from onResume until onPause and onStop.
 * Picked photos are rotated, saved as JPEG copies and held in parallel path and name lists until
 * submit passes its ordered checks and calls postNewAd.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.AddPhotosAdpater;
import com.app.naagali.Adapter.NeedByAdapter;
import com.app.naagali.Adapter.RvNewLastPostCatg;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.LastCategoryProducts.LastCategoryProducts;
import com.app.naagali.ModelClass.LastCategoryProducts.PlantProblem;
import com.app.naagali.ModelClass.LastCompnies.LastCatogryCompanies;
import com.app.naagali.ModelClass.LastCompnies.PlantCompany;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.PostParms;
import com.app.naagali.ModelClass.ProductsApi.Lastproducts;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.ImagePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Google API connection callbacks, fused location listener, settings-check
 * callback and need-by listener, so every one of those results arrives on a method of this
 * instance rather than on separate listener objects.
 */
public class PesticidePostActivity extends LocalizationActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, ResultCallback<LocationSettingsResult>, NeedByAdapter.NeedByInterface {

    RecyclerView rv_cat_new_post, photo_view;
    EditText edt_new_post_loc;
    List<PostParms> item_details;
    RvNewLastPostCatg RvNewLastPostCatg;
    EditText editText, edit_description_ans;
    GPSTracker gpsTracker;
    Geocoder geocoder;
    Spinner spinner_varities, unit_spinner;
    Button btn_submit, btn_reset;
    ImageView gps_iv, img_upload, add_image, img_nav_nack;
    AddPhotosAdpater addPhotosAdpater;
    private RecyclerView rvNeedBy;
    private NeedByAdapter needByAdapter;
    RadioButton buy_radio;
    RadioGroup buy_sell_radio_group;
    /**
     * Starts as "5", but onCreate overwrites it with the category_id extra, which is null when the
     * extra is absent. getCatgFroms uses this field, while postNewAd sends the fixed "5" instead.
     */
    String category_id = "5";
    LinearLayout lr_image_upload, lr_img_upload_image;
    TextView txt_browse_image;
    /**
     * Request codes keep the three activity results apart in onActivityResult: 100 for the Places
     * screen, REQUEST_CHECK_SETTINGS (1) for the location settings dialog, and 200 for the media
     * picker opened in onSuccess.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    private final String TAG = "SignUpActivity";
    private File signUpProfImgFile;
    /**
     * Stays empty until the need-by list calls selectedValue. The submit handler refuses to post
     * while it is empty, so the need-by list must load before an ad can be sent.
     */
    String adType = "";
    /**
     * These are parallel lists: index i of file_path and of file_name describe the same saved
     * file, and postNewAd pairs them into the part image[i]. Every add, remove or clear must
     * therefore touch both lists at the same index.
     */
    List<String> file_path = new ArrayList<>(), file_name = new ArrayList<>();
    String category_name, product_name;
    private String otherVariety = "";
    /**
     * product_other becomes "7" when the last product row is picked and "" otherwise. PostingDate
     * holds the month-first date written by changeDateFormat and is sent as the date part.
     */
    String product_other = "", PostingDate= "";
    RelativeLayout new_post_view;
    private int mYear;
    private int mMonth;
    private int mDay;
    String product_selected;
    /**
     * Sent unchanged as the quantity type on every post, because nothing in this class assigns it
     * again.
     */
    private String qut_type_id = "1";
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Fused updates are requested every 10000 ms, and faster fixes are accepted down to half that,
     * 10000 / 2 = 5000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    String subcategoryId, plant_id, pick_type_id, company_type_id, company_name, product_id, company_other;
    private GoogleApiClient mGoogleApiClient;
    private TextView txt_upload_img1, txt_upload_img2, txt_upload_img3;
    int sub_category_id;
    /**
     * These lists are static, so every instance of this activity shares them. The spinner
     * listeners read the picked row from these lists by position, so each list must be the same
     * object that its spinner adapter was built on.
     */
    public static List<PlantProblem> subCategoryList;
    public static List<PlantCompany> plantlist;
    public static List<String> productList;
    private ArrayAdapter<PlantProblem> stateArrayAdpter;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    JSONObject jsonObject;
    int selectedPostion;
    Spinner spinner_companies, spinner_products, spinner_units;
    String CompanyId;
    /**
     * Free-text fields that appear only while an "Others" entry is chosen in the problem, company
     * or product spinner.
     */
    EditText pesticide_edt, company_edt, product_edt;
    String pesticide;
    private String subCatId;
    int plant_position;
    EditText edit_date, mPackRes;
    TextView tv_tot_price;
    EditText et_qut, et_expecting_price;
    /**
     * pesticide_other is "7" while an Others problem is chosen and "" after a normal pick.
     * other_id is derived in postNewAd from this marker and the company and product markers.
     */
    String pesticide_other, other_id;
    PostParms postParms;
    List<QuantityType> quantityTypes;
    private List<String> varitiesAl;
    /**
     * A value of 0.0 in either coordinate makes submit stop with the GPS message. Both coordinates
     * must therefore be filled first, either from GPSTracker or from the Places result.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private boolean isLocConvertred = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_pesticide_form);
        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);
        // Language id "1" keeps all three upload captions visible. Any other id shows only the
        // first caption, set to the browse text, and hides the other two.
        if (loginPrefManager.getLangId().equals("1")) {
            txt_upload_img1.setVisibility(View.VISIBLE);
            txt_upload_img2.setVisibility(View.VISIBLE);
            txt_upload_img3.setVisibility(View.VISIBLE);
        } else {
            txt_upload_img1.setVisibility(View.VISIBLE);
            txt_upload_img1.setText(getString(R.string.browse_for_an_image_to_upload));
            txt_upload_img2.setVisibility(View.GONE);
            txt_upload_img3.setVisibility(View.GONE);
        }
        // A VM policy built with no detect calls turns off every VM-level StrictMode check for the
        // process, replacing any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Reads the launch extras. The sub_category extra fills both subCatId (used by
        // getCatgFroms) and subcategoryId (used by the lookups and the post), and selectedPosition
        // fills both selectedPostion and plant_position.
        category_id = getIntent().getStringExtra("category_id");
        category_name = getIntent().getStringExtra("category_name");
        selectedPostion = getIntent().getIntExtra("selectedPosition", 0);
        subCatId = getIntent().getStringExtra("sub_category");
        lr_image_upload = findViewById(R.id.lr_image_upload);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);
        spinner_units = findViewById(R.id.spinner_units);

        subcategoryId = getIntent().getStringExtra("sub_category");
        plant_id = getIntent().getStringExtra("plant_id");
        plant_position = getIntent().getIntExtra("selectedPosition", 0);
        // Starts the first lookup before the spinner listeners exist. Retrofit delivers the reply
        // on the main thread only after onCreate has returned, and by then onAdapterItemsChange
        // has attached the listeners, so filling the problem spinner goes on to start the company
        // lookup.
        getLastSubCatogries();
        pesticide_edt = findViewById(R.id.pesticide_others);
        company_edt = findViewById(R.id.et_company_others);
        product_edt = findViewById(R.id.et_product_others);

        edit_date = findViewById(R.id.edit_date);

        mPackRes = findViewById(R.id.mPackRes);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);

        // Keeps tv_tot_price equal to price per pack times quantity. The matching watcher on the
        // price field does the same, so editing either field updates the total; for example, a
        // quantity of 4 and a price of 12.5 give 50.00.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The total is computed only when both fields hold text. Clearing either field
                // leaves the last total on screen instead of resetting it.
                if (s.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
                    try {
                        float total = Float.parseFloat(et_expecting_price.getText().toString()) * Float.parseFloat(s.toString());
                        tv_tot_price.setText(String.format("%.2f", total));
                    } catch (NumberFormatException e) {
                        // Text that is not a number yet, such as a lone ".", leaves the last total.
                    }
                }
            }
        });

        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                    if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                        try {
                            // The float product is widened to double and then formatted to two
                            // decimals in the device's default locale.
                            double total = Float.parseFloat(et_qut.getText().toString()) * Float.parseFloat(s.toString());
                            tv_tot_price.setText(String.format("%.2f", total));
                        } catch (NumberFormatException e) {
                            // Text that is not a number yet, such as a lone ".", leaves the last total.
                        }
                    }
                }
            }
        });

        // The problem spinner is shown, and its free-text field stays hidden until an Others
        // problem is chosen.
        spinner_varities.setVisibility(View.VISIBLE);
        pesticide_edt.setVisibility(View.GONE);

        edit_description_ans = findViewById(R.id.edit_description_ans);

        gpsTracker = new GPSTracker(this);
        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        // The field is not focusable, so a tap runs its click listener, which opens the Places
        // screen, and the keyboard does not open.
        edt_new_post_loc.setFocusable(false);
        gps_iv = findViewById(R.id.gps_iv);
        img_upload = findViewById(R.id.img_upload);
        add_image = findViewById(R.id.add_image);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        img_nav_nack.setOnClickListener(v -> onBackPressed());
        photo_view = findViewById(R.id.photo_view);
        rv_cat_new_post = findViewById(R.id.rv_cat_new_post);
        rv_cat_new_post.setLayoutManager(new GridLayoutManager(this, 2));
        rv_cat_new_post.setItemAnimator(null);
        rv_cat_new_post.setHasFixedSize(true);
        photo_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        rvNeedBy = findViewById(R.id.rv_need_by_lp);
        rvNeedBy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvNeedBy.setHasFixedSize(true);
        buy_sell_radio_group = findViewById(R.id.buy_sell_radio_group);
        buy_radio = findViewById(R.id.buy_radio);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        txt_browse_image = findViewById(R.id.txt_upload_img2);

        new_post_view = findViewById(R.id.new_post_view);

        // Loads the units spinner and the need-by list. adType stays empty until a need-by choice
        // is reported through selectedValue.
        getCatgFroms();

        // The checks run in this order, and the first failure shows its message and returns: ad
        // type, pesticide text, company text, company pick, product pick, product text, pack size,
        // quantity, price, non-zero coordinates, validateLocation and date. postNewAd runs only
        // when every check passes.
        btn_submit.setOnClickListener(view -> {
            RadioButton checkedRadioButton = findViewById(buy_sell_radio_group.getCheckedRadioButtonId());
            if (adType.isEmpty()) {
                Toast.makeText(PesticidePostActivity.this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            } else if (!checkPesticide()) {
                return;
            }
            else if (!checkOtherCompany()) {
                return;
            }
            else if (!checkCompany()) {
                return;
            }
            else if (!checkProduct()) {
                return;
            }
            else if (!checkOtherProduct()) {
                return;
            }
            else if (mPackRes.getText().toString().isEmpty()) {
                mPackRes.setError("Please enter packet size");
                return;
            } else if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError(getString(R.string.please_enter_quantity));
                return;
            } else if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter price per pack");
                return;
            } else if (latitude == 0.0 || longitude == 0.0) {
                showShortMessage("please enter valid address or check your gps connection");
                return;
            } else if (!validateLocation(edt_new_post_loc)) {
                return;
            }
            else if (edit_date.getText().toString().isEmpty()) {
                showShortMessage("Please select date");
                return;
            }
            postNewAd();
        });


        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is asked only when online, but the address text is refreshed either
                // way, together with latitude and longitude.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                    AskLocationPermission();
                }
                edt_new_post_loc.setText(getCompleteAddressString(PesticidePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        });
        // Fills the address and both coordinates from GPSTracker at start. If the tracker gives
        // 0.0 here, submit stops at the GPS check until the user picks a place or taps the GPS
        // icon.
        edt_new_post_loc.setText(getCompleteAddressString(PesticidePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        longitude = gpsTracker.getLongitude();
        latitude = gpsTracker.getLatitude();
        // Reset puts every spinner back on its first row and clears the text fields, the total and
        // both photo lists. Moving the problem spinner back to row 0 from another row fires its
        // listener, which reloads companies. adType, the location and the three Others text fields
        // are left unchanged.
        btn_reset.setOnClickListener(view -> {
            spinner_varities.setSelection(0);
            spinner_companies.setSelection(0);
            spinner_products.setSelection(0);
            spinner_units.setSelection(0);
            edit_description_ans.getText().clear();
            et_qut.getText().clear();
            et_expecting_price.getText().clear();
            mPackRes.getText().clear();
            edit_date.getText().clear();
            tv_tot_price.setText(" ");
            file_path.clear();
            file_name.clear();
            if (addPhotosAdpater != null) {
                addPhotosAdpater.notifyDataSetChanged();
            }
            img_upload.setImageResource(R.drawable.logo);
        });

        // The picker opens only through the permission helper, and onSuccess is what launches it.
        lr_img_upload_image.setOnClickListener(view -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The field is disabled while the Places screen is open so that a second tap cannot launch
        // it again. onActivityResult re-enables it for request code 100 whatever the result.
        edt_new_post_loc.setOnClickListener(view -> {
            edt_new_post_loc.setEnabled(false);
            try {
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Opens full-screen autocomplete that returns the place id, name, address and
                // coordinates, filtered to the single country code given.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(PesticidePostActivity.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date each time, not on the date picked before.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(PesticidePostActivity.this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starts from the epoch and sets the picked day at 00:00:00, so no time or
                        // millisecond part of the current moment reaches the text that
                        // changeDateFormat parses.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        Date chosenDate = calendar.getTime();
                        edit_date.setText(changeDateFormat(chosenDate.toString()));
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                DatePicker datePicker = datePickerDialog.getDatePicker();
                long currentDate = System.currentTimeMillis();
                // Sets the earliest selectable moment to the current time minus one second, which
                // blocks past days while keeping today selectable.
                datePicker.setMinDate(currentDate - 1000);
            }
        });
        // The spinner listeners are attached last. Every spinner reply that arrives after onCreate
        // returns can trigger them.
        onAdapterItemsChange();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Parses the Date.toString text and produces two forms of the same day: the month-first
     * MM/dd/yyyy form is stored in PostingDate for the request, and the day-first dd/MM/yyyy form
     * is returned for the field. On a parse error PostingDate keeps its previous value and null is
     * returned.
     */
    public String changeDateFormat(String chosenDate) {
        String changed_date_str = null;
        SimpleDateFormat sdfinput = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat sdfsend = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat sdfshow = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            Date myDate = sdfinput.parse(chosenDate);
            String sendDate = sdfsend.format(myDate);
            PostingDate = sdfsend.format(myDate);
            changed_date_str = sdfshow.format(sdfinput.parse(chosenDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changed_date_str;
    }

    /**
     * Wires the three spinners into a chain: a problem pick reloads companies, a company pick
     * reloads products, and a product pick records the chosen name. Row 0 of the company and
     * product spinners is a placeholder inserted by TypeCompanySpinner and TypeProductSpinner. The
     * problem spinner has no placeholder, so its row 0 is a real entry.
     */
    private void onAdapterItemsChange() {

        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes subCategoryList directly because PickupTypeSpinner adds no
                // header row. The plant id of the picked problem becomes pick_type_id, which
                // getLastProducts and postNewAd send.
                pick_type_id = String.valueOf(subCategoryList.get(position).getPlantId());
                pesticide = subCategoryList.get(position).getPlantProblemName();
                // Either of the two Others names shows the pesticide text field and sets the "7"
                // marker. Both branches reload companies, and that request depends only on
                // subcategoryId, not on the problem picked.
                if (pesticide.equalsIgnoreCase("Others") || pesticide.equalsIgnoreCase("ఇతరులు")) {
                    pesticide_edt.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    getLastCompnies();
                } else {
                    getLastCompnies();
                    pesticide_other = "";
                    pesticide_edt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the select-company placeholder. Choosing it swaps in a product list
                // that holds only the select-product row and the other row.
                if (position > 0) {
                    // plantlist also holds the placeholder at index 0, so the spinner position and
                    // the list index point to the same company. CompanyId and company_type_id both
                    // take that company's id.
                    CompanyId = String.valueOf(plantlist.get(position).getCompanyId());
                    product_id = String.valueOf(plantlist.get(position).getProductId());
                    company_type_id = String.valueOf(plantlist.get(position).getCompanyId());
                    company_name = plantlist.get(position).getCompanyName();

                    // An Others company shows its text field and sets the "7" marker. Either way,
                    // products are reloaded for the chosen problem and company.
                    if (company_name.equalsIgnoreCase("Others") || company_name.equalsIgnoreCase("ఇతరులు")) {
                        company_edt.setVisibility(View.VISIBLE);
                        company_other = "7";
                        getLastProducts();
                    } else {
                        company_other = "";
                        getLastProducts();
                        company_edt.setVisibility(View.GONE);

                    }
                } else {
                    TypeProductSpinner(new ArrayList<>());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is ignored, which leaves product_selected and product_name holding the
                // product picked before.
                if (position > 0) {
                    product_selected = productList.get(position);
                    product_name = productList.get(position).toString();
                    // The last row, whatever its text, opens the product text field. For the list
                    // built from an empty reply, which has size 2, that row is position 1, the
                    // other entry.
                    if (position + 1 == productList.size()) {
                        product_edt.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        product_edt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * checkPesticide and the two checkOther methods test text only while their field is visible.
     * An empty visible field gets an error and focus, and the method returns false.
     */
    private boolean checkPesticide() {
        if (pesticide_edt.getVisibility() == View.VISIBLE) {
            String value = pesticide_edt.getText().toString();
            if (value.isEmpty() || value.equalsIgnoreCase("")) {
                pesticide_edt.setError("Please enter pesticide name");
                pesticide_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Row 0 is the placeholder, so it fails unless company_other is "7". company_other is null
     * until the first real company pick, and calling equalsIgnoreCase on the literal keeps that
     * null case a plain failure.
     */
    private boolean checkCompany() {
        if (spinner_companies.getSelectedItemPosition() == 0 && !"7".equalsIgnoreCase(company_other)) {
            showShortMessage("Please select company");
            return false;
        }
        return true;
    }

    private boolean checkOtherCompany() {
        if (company_edt.getVisibility() == View.VISIBLE) {
            String value = company_edt.getText().toString();
            if (value.isEmpty() || value.equalsIgnoreCase("")) {
                company_edt.setError("Please enter company name");
                company_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Row 0 fails unless product_other is "7". product_other starts as "", so this call never
     * meets null.
     */
    private boolean checkProduct() {
        if (spinner_products.getSelectedItemPosition() == 0 && !product_other.equalsIgnoreCase("7")) {
            showShortMessage("Please select product");
            return false;
        }
        return true;
    }

    private boolean checkOtherProduct() {
        if (product_edt.getVisibility() == View.VISIBLE) {
            String value = product_edt.getText().toString();
            if (value.isEmpty() || value.equalsIgnoreCase("")) {
                product_edt.setError("Please enter product");
                product_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the visible text field in each row of rv_cat_new_post except index 1, reaching each
     * row through its view holder.
     */
    private void clearData() {
        for (int i = 0; i < RvNewLastPostCatg.getItemCount(); i++) {
            editText = ((RvNewLastPostCatg.NewPostVH) rv_cat_new_post.findViewHolderForAdapterPosition(i)).et_new_post;
            if (i != 1) {
                if (editText.getVisibility() == View.VISIBLE) {
                    editText.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The availability result is not used. When Play services need user action the error
        // dialog is shown, and the setup below carries on anyway.
        checkPlayServices();
        // Each resume drops the previous client and builds a new one with fresh request objects. A
        // client built this way is not connected yet, so the resume ends by calling connect().
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        // Set once the settings dialog returns without RESULT_OK. From then on, later resumes skip
        // the settings check, so the dialog is not shown again.
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }

        // Resuming the periodic location updates
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Updates are removed only from a connected client. onStop then disconnects the client.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        mGoogleApiClient.disconnect();
    }

    /**
     * Takes the last known fused location only when none has been stored yet, and only when either
     * location permission is granted.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Keeps the newest fused fix in mCurrentLocation. The coordinates that are posted come from
     * the latitude and longitude fields, not from this one.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    /**
     * SUCCESS starts updates. RESOLUTION_REQUIRED opens the system dialog, whose answer returns to
     * onActivityResult as REQUEST_CHECK_SETTINGS. A failed launch of that dialog and
     * SETTINGS_CHANGE_UNAVAILABLE both leave updates off.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(PesticidePostActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {

                break;
            }
        }
    }

    /**
     * Packs the pack size, unit, quantity, price per pack and total into one JSON object sent as a
     * text part. It then builds one text part for each form value and one file part for each saved
     * photo, and enqueues lastpostad with the loader shown. Any exception while building the parts
     * lands in the outer catch, which hides the loader and shows a generic error.
     */
    void postNewAd() {
        Log.e("subcategory_id", "" + subcategoryId);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Pack", mPackRes.getText().toString().trim());
            // The unit is whichever entry the units spinner shows. Those entries were split on "/"
            // from the category form reply.
            jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
            jsonObject.put("Quantity(No of Packs)", et_qut.getText().toString().trim());
            jsonObject.put("Price_per_pack", et_expecting_price.getText().toString().trim());
            jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());

            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("subcategory_id", "" + subcategoryId);
            Log.e("subcatName", "" + loginPrefManager.getStringValue("categoryname"));
            Log.e("adType", "" + adType);
            Log.e("loc", "" + edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", "" + latitude);
            Log.e("long", "" + longitude);
            Log.e("desc", "" + edit_description_ans.getText().toString());
            Log.e("obje", "" + jsonObject);
            Log.e("qtypeid", qut_type_id);
            Log.e("pick_type_id", pick_type_id);
            Log.e("company_type_id", company_type_id);
            Log.e("product_selected", product_selected);
            Log.e("date", PostingDate);
            // other_id is "7" when any of the three markers is "7". For example, a normal problem
            // with an Others company still sends "7".
            if (pesticide_other.equalsIgnoreCase("7") || company_other.equalsIgnoreCase("7") || product_other.equalsIgnoreCase("7")) {
                other_id = "7";
            } else {
                other_id = "";
            }
            RequestBody r_userId = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_id"));
            RequestBody r_userToken = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_token"));
            // The category is sent as the fixed "5", and the category name comes from stored
            // preferences, not from the intent extras.
            RequestBody category_id_req = RequestBody.create(MediaType.parse("multipart/form-data"), "5");
            RequestBody category_name_req = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("categoryname"));
            RequestBody subCategoryId_req = RequestBody.create(MediaType.parse("multipart/form-data"), "" + subcategoryId);
            RequestBody adType_req = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            RequestBody loc_req = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            RequestBody lat_req = RequestBody.create(MediaType.parse("multipart/form-data"), "" + latitude);
            RequestBody long_req = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
            RequestBody desc_req = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            RequestBody obj_req = RequestBody.create(MediaType.parse("multipart/form-data"), "" + jsonObject);
            RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
            RequestBody qt_id = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            // The pesticide text field feeds both this part and others_edt_id.
            RequestBody p_edt_id = RequestBody.create(MediaType.parse("multipart/form-data"), pesticide_edt.getText().toString().isEmpty() ? "" : pesticide_edt.getText().toString());
            RequestBody plant_type_id = RequestBody.create(MediaType.parse("multipart/form-data"), pick_type_id);
            RequestBody plant_company_id = RequestBody.create(MediaType.parse("multipart/form-data"), company_type_id);
            RequestBody plant_company_product_id = RequestBody.create(MediaType.parse("multipart/form-data"), product_id);
            // This part is always empty.
            RequestBody txt_product_edt = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            RequestBody plant_all_type_id = RequestBody.create(MediaType.parse("multipart/form-data"), product_selected);
            RequestBody is_other_id = RequestBody.create(MediaType.parse("multipart/form-data"), other_id);
            RequestBody others_edt_id = RequestBody.create(MediaType.parse("multipart/form-data"), pesticide_edt.getText().toString());
            RequestBody company_others_edt_id = RequestBody.create(MediaType.parse("multipart/form-data"), company_edt.getText().toString());
            RequestBody product_others_edt_id = RequestBody.create(MediaType.parse("multipart/form-data"), product_edt.getText().toString());
            RequestBody select_Date = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);

            // Builds one part per saved photo, named image[0], image[1] and so on in list order,
            // with the matching file_name entry as the upload name. No photos gives an empty
            // array.
            MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[file_path.size()];

            for (int index = 0; index < file_path.size(); index++) {
                File PostedFile = new File(file_path.get(index));
                String mime = "";
                RequestBody surveyBody = RequestBody.create(MediaType.parse(mime), PostedFile);

                surveyImagesParts[index] = MultipartBody.Part.createFormData("image[" + index + "]", "" + file_name.get(index), surveyBody);
            }

            show_loader();
            apiService.lastpostad(r_userId, r_userToken, category_id_req, category_name_req, subCategoryId_req, adType_req, loc_req, lat_req,
                    long_req, desc_req, lang_id, obj_req, qt_id, p_edt_id, surveyImagesParts, plant_company_product_id, plant_company_id, plant_all_type_id, plant_type_id, txt_product_edt, is_other_id,
                    others_edt_id, company_others_edt_id, product_others_edt_id, select_Date).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();
                    try {
                        // A null body throws inside this try and ends in the generic retry
                        // message, as does any other exception raised while handling the reply.
                        if (response.body().getHttpCode() == 200) {
                            // On 200 the dashboard starts with the CLEAR_TOP and CLEAR_TASK flags
                            // and the server message is shown. Any other code only shows the
                            // message and keeps the form.
                            Intent advIntent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            advIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(advIntent);
                            showToast(response.body().getMessage());
                        } else {
                            showToast(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                        showShortMessage("Unable to post ad, please try again");
                    }
                }

                @Override
                public void onFailure(Call<PostAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    showShortMessage("Unable to post ad, please try again");
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", "" + e.getMessage());
            hide_loader();
            Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Routes three results by request code: the location settings dialog, the Places screen and
     * the media picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a declined settings dialog sets the flag. Accepting the dialog leaves later resumes
        // free to check the settings again.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // The field is re-enabled for every Places result, cancel included, because the click
            // handler disabled it before launching.
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                // The coordinates come from the picked place, so after a pick the coordinate check
                // on submit passes whenever both values are non-zero.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                edt_new_post_loc.setText(place.getAddress());
                // Lets the field show up to four lines of the place address.
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
            }
        }
        // Request code 200 is the media picker opened in onSuccess. URIs containing ".mp4" or of a
        // video type are treated as video and used from their file path. Everything else is decoded
        // as an image, rotated per EXIF and saved again as a JPEG copy.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Uri selectImage;
            Uri selectImageURI = data.getData();
            Log.e("media_format", selectImageURI.toString());
            if (ImagePicker.isVideo(this, selectImageURI)) {
                String part = getPath1(data.getData());
                File file = new File(part);
                Log.e("video_file", file.toString());
                signUpProfImgFile = file;
                add_images(signUpProfImgFile);
            } else {
                if (data != null) {
                    selectImage = data.getData();
                    try {
                        Bitmap bitmap;
                        // The stream is closed before rotation, because rotateImageIfRequired
                        // reads EXIF through a second stream opened on the same URI.
                        try (InputStream imageStream = getContentResolver().openInputStream(selectImage)) {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        }
                        // When a rotation happens, rotateImage recycles the decoded bitmap, so
                        // only bmRotated is used after this point.
                        Bitmap bmRotated = rotateImageIfRequired(this, bitmap, selectImage);
                        signUpProfImgFile = getOutputMediaFile(bmRotated);
                        if (signUpProfImgFile != null) {
                            add_images(signUpProfImgFile);
                        } else {
                            Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the picked video's file path, size and duration from MediaStore. The size and the
     * duration, converted from milliseconds to seconds (for example 90000 to 90), are only
     * printed; the path is returned.
     */
    private String getPath1(Uri uri) {
        String path = null;
        int size = 0;
        long duration = 0;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = this.managedQuery(uri, projection, null, null, null);
        cursor.moveToFirst();
        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        duration = TimeUnit.MILLISECONDS.toSeconds(duration);
        System.out.println("size: " + size);
        System.out.println("path: " + path);
        System.out.println("duration: " + duration);
        return path;
    }

    /**
     * EXIF comes from the content stream on API 24 and above, and from the MediaStore file path below that.
     * Only 90, 180 and 270 degree rotations are undone; any other orientation returns the bitmap
     * unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei;
        try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                ei = new ExifInterface(input);
            else
                ei = new ExifInterface(ImagePicker.getImageFilePath(context, selectedImage));
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Log.e("orientation_value", String.valueOf(orientation));
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Returns a new, filtered bitmap turned by the given degrees. A 90 or 270 turn swaps the
     * sides, so 100x200 becomes 200x100. The source is recycled, so callers must not touch img
     * afterwards.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Appends the file to both photo lists, rebuilds the photo adapter on file_path and shows the
     * strip. Any exception is only logged.
     */
    private void add_images(File file) {
        try {
            file_path.add(file.getPath());
            file_name.add(file.getName());
            addPhotosAdpater = new AddPhotosAdpater(this, file_path, passedItemPos -> {
                file_path.remove(passedItemPos);
                file_name.remove(passedItemPos);
                // The removal callback deletes the same index from both lists and shows the add
                // button again once three or fewer remain; for example, going from 3 photos to 2
                // shows it.
                if (file_path.size() > 3) {
                    add_image.setVisibility(View.GONE);
                } else {
                    add_image.setVisibility(View.VISIBLE);
                }
                addPhotosAdpater.notifyDataSetChanged();
            });
            // The add button hides once more than two photos are held, so adding the third photo
            // hides it.
            if (file_path.size() > 2) {
                add_image.setVisibility(View.GONE);
            }
            photo_view.setVisibility(View.VISIBLE);
            photo_view.setAdapter(addPhotosAdpater);
            addPhotosAdpater.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    /**
     * Finishes the activity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Camera and storage write permission are needed before the picker opens. The helper shows a
     * rationale dialog first and then calls onSuccess, onDenied or onNeverAskAgain.
     */
    private void AskCameraPermissions() {
        //Request permissions
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }

    /**
     * Opens the pick intent for request code 200. onActivityResult then tells video from image by
     * the returned URI.
     */
    public void onSuccess() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/* video/*");
        startActivityForResult(intent, 200);
    }

    /**
     * Shown when the permission is permanently refused; the snackbar action opens this app's
     * settings screen.
     */
    private void onNeverAskAgain() {
        String modifiedRationalMessage = "Please enable permission";
        Snackbar snackbar = Snackbar.make(new_post_view, modifiedRationalMessage, Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> {
                    //Open settings to edit permission
                    permissionHelper.startApplicationSettingsActivity();
                });
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * A plain denial does nothing, so the user can tap the upload area again.
     */
    private void onDenied() {
    }

    /**
     * Writes the bitmap as JPEG at quality 90 under the public Pictures folder, named
     * selected_image-N.jpg with N from 0 to 9999. A file already holding that name is deleted
     * first. On a write error the file is deleted and null is returned.
     */
    private File getOutputMediaFile(Bitmap bitmap) {
        Random rnd = new Random();
        String extr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(extr + "/yo9lek/profile/");
        // The result of mkdirs is not checked. A folder that cannot be made shows up as a write
        // failure below, which returns null.
        myDir.mkdirs();
        int image_name = 10000;
        String fname = "selected_image-" + rnd.nextInt(image_name) + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Loads the form setup. The units spinner comes from result entry 1 split on "/", so "a/b"
     * gives two units. The need-by list sets adType through selectedValue. Any failure in the body
     * shows an error and leaves both lists empty, so submit stops at the ad type check.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", category_id);
            Log.e("suBcatId", "" + subCatId);
            apiService.getcategoryFormList(category_id, subCatId, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    try {
                        hide_loader();
                        // Any code other than 200 shows nothing and sets neither the units spinner
                        // nor the need-by list.
                        if(response.body().getResponse().getHttpCode() == 200){
                            try {
                                String[] units = response.body().getResponse().getResult().get(1).getValue().split("/");
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(PesticidePostActivity.this, android.R.layout.simple_spinner_dropdown_item, units);
                                spinner_units.setAdapter(adapter);
                                needByAdapter = new NeedByAdapter(PesticidePostActivity.this, response.body().getResponse().getNeedType());
                                needByAdapter.setAdapterInterface(PesticidePostActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);
                            } catch (Throwable t) {
                                Toast.makeText(PesticidePostActivity.this, "An error occured!", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                        Toast.makeText(PesticidePostActivity.this, "An error occured!", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());
                    Log.e("err1", "" + t.getMessage());
                }
            });
        } catch (Throwable t) {
            hide_loader();
            t.printStackTrace();
        }

    }

    /**
     * Returns true only when Play services are available. A user-fixable problem shows a
     * non-cancelable error dialog with request code 2404 before returning false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(this, result, 2404);
                dialog.setCancelable(false);

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Registers this activity for connection callbacks and connection failures, with
     * LocationServices as the only API added.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Sets the request to 10000 ms, fastest 5000 ms and high accuracy.
     * buildLocationSettingsRequest reads mLocationRequest, so this must run before it, as onResume
     * does.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Runs the settings check asynchronously; the answer comes back to onResult on this activity.
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * Fused location state: the newest fix, whether updates are active, whether the settings
     * dialog was declined, and the request objects that are rebuilt on each resume.
     * mRequestingLocationUpdates is null until the first add or remove result arrives.
     */
    private Location mCurrentLocation;
    private Boolean mRequestingLocationUpdates;
    private boolean mLocationSettingsDeclined = false;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Requests fused updates only when a location permission is granted and the client is
     * connected. The flag turns true when the request's result arrives, whatever its status.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(status -> mRequestingLocationUpdates = true);
        }
    }

    /**
     * Removes updates and clears the flag when the removal result arrives. onPause calls this only
     * on a connected client.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    /**
     * Looks up the first address line of the first geocoder match in English and writes it into
     * the location field. An IOException leaves the field as it was.
     */
    private void getaddressfromlocation(double latitude, double longitude, int maxResult) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, maxResult);

            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                String strReturnedAddress = returnedAddress.getAddressLine(0);
                edt_new_post_loc.setText(strReturnedAddress.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of the chain: loads the plant problems for subcategoryId and fills the problem
     * spinner. A null body, a code other than 200 or a failure sets no adapter and is only logged.
     */
    private void getLastSubCatogries() {
        try {
            Log.e("subcategoryId", "--" + subcategoryId);
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
                @Override
                public void onResponse(Call<LastCategoryProducts> call, Response<LastCategoryProducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getLastProductResponse().getHttpCode() == 200) {
                        subCategoryList = response.body().getLastProductResponse().getPlantProblems();
                        PickupTypeSpinner(subCategoryList);
                    }
                }

                @Override
                public void onFailure(Call<LastCategoryProducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Builds an adapter over the given list with no header row. Both the closed view and the
     * drop-down rows show getPlantProblemName at 14sp in different colours, and the drop-down rows
     * are built through getView, so both use the same row layout.
     */
    private void PickupTypeSpinner(List<PlantProblem> state_list) {
        PlantProblem plantProblem = new PlantProblem();
        stateArrayAdpter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getPlantProblemName());
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }
        };
        spinner_varities.setAdapter(stateArrayAdpter);
    }

    /**
     * Inserts a select-company placeholder at index 0 of the list it receives, which is plantlist
     * itself, so spinner positions and list indexes stay equal. The placeholder has only a name
     * and no ids.
     */
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        PlantCompany plantProblem = new PlantCompany();
        plantProblem.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, plantProblem);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                String company = state_list.get(position).getCompanyName();
                tv.setText(company);
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setText(state_list.get(position).getCompanyName());
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }
        };
        spinner_companies.setAdapter(companyArrayAdpter);
    }

    /**
     * Uses the given list as productList and adds the placeholder in place. An empty list becomes
     * two rows, select product and other; a non-empty list gets the select-product row in front,
     * so three products become four rows. The listener reads productList, so it sees the same rows
     * as the adapter.
     */
    private void TypeProductSpinner(List<String> product_list) {
        productList = product_list;
        if (product_list.isEmpty()) {
            productList.add(0, getString(R.string.str_select_product));
            productList.add(1, getString(R.string.str_other));
        } else {
            productList.add(0, getString(R.string.str_select_product));
        }
        productArrayAdpter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                String company = product_list.get(position);
                tv.setText(company);
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.status_bar_left));
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setText(product_list.get(position));
                tv.setTextSize(14.0f);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                return v;
            }
        };
        spinner_products.setAdapter(productArrayAdpter);
    }

    /**
     * Second link: loads the companies for subcategoryId and rebuilds the company spinner. Because
     * row 0 is the placeholder, products are loaded only after a real company is chosen.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"), subcategoryId, loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
                @Override
                public void onResponse(Call<LastCatogryCompanies> call, Response<LastCatogryCompanies> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getCompanyresponse().getHttpCode() == 200) {
                        plantlist = response.body().getCompanyresponse().getPlantCompanies();
                        TypeCompanySpinner(plantlist);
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
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * Third link: loads products for the picked problem id, company id and product id. A null
     * body, a code other than 200 or a failure falls back to the two-row list, so the other text
     * field can still be reached.
     */
    private void getLastProducts() {
        try {
            show_loader();
            apiService.storeLastProducts(pick_type_id, CompanyId, loginPrefManager.getLangId(), product_id).enqueue(new Callback<Lastproducts>() {
                @Override
                public void onResponse(Call<Lastproducts> call, Response<Lastproducts> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getProductResponse().getHttpCode() == 200) {
                        productList = response.body().getProductResponse().getProducts();
                        TypeProductSpinner(productList);
                    } else {
                        TypeProductSpinner(new ArrayList<>());
                    }
                }
                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    TypeProductSpinner(new ArrayList<>());
                }
            });
        } catch (Exception e) {
            hide_loader();
        }
    }

    /**
     * Called by the need-by adapter with the chosen value. That value becomes adType, which the
     * submit check tests and which is sent as the ad type part.
     */
    @Override
    public void selectedValue(String value) {
        adType = value;
    }

    /**
     * Asks only for fine location, behind a rationale dialog. On success, the address text is
     * refreshed from GPSTracker.
     */
    private void AskLocationPermission() {
        //Request permissions
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(this::onLocDenied)
                .onNeverAskAgain(this::onLocNeverAskAgain)
                .run();
    }

    /**
     * Updates only the address text. latitude and longitude keep the values the GPS icon handler
     * set.
     */
    public void onLocSuccess() {
        edt_new_post_loc.setText(getCompleteAddressString(PesticidePostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    }

    /**
     * Shows the same settings snackbar as the camera case, with localized text.
     */
    private void onLocNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        String modifiedRationalMessage = "" + getString(R.string.enable_permission);
        Snackbar snackbar = Snackbar.make(new_post_view, modifiedRationalMessage, Snackbar.LENGTH_LONG)
                .setAction("" + getString(R.string.action_settings), view -> {
                    //Open settings to edit permission
                    permissionHelper.startApplicationSettingsActivity();
                });
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * A denial is only logged, and the address and coordinates stay as they were.
     */
    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }
}
