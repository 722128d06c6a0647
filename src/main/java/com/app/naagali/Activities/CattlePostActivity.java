/*
 * Drives a single ad-posting form for livestock and farm produce. The sub-category type from the
 * launching intent sets which fields are shown and required. The form then loads units and need-by
 * options from the API and, after that request succeeds, loads the varieties. Quantity and price
 * fields keep a live total, picked images are re-saved upright into the parallel
 * file_path/file_name lists, and location comes from GPSTracker or a Places autocomplete pick.
 * Submit checks the fields in a fixed order and sends one multipart request. Fused location
 * updates follow the resume, pause and stop lifecycle, and a location-settings check runs on
 * resume.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.AddPhotosAdpater;
import com.app.naagali.Adapter.NeedByAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes;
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

import org.jetbrains.annotations.NotNull;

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
 * Acts as its own callback for the need-by grid, both spinners, the GoogleApiClient connection,
 * fused location updates and the location-settings check, so those components call back into this
 * one instance.
 */
public class CattlePostActivity extends LocalizationActivity implements NeedByAdapter.NeedByInterface, AdapterView.OnItemSelectedListener
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener, ResultCallback<LocationSettingsResult> {
    /**
     * Marks results from the Places autocomplete screen; onActivityResult tells them apart from
     * REQUEST_CHECK_SETTINGS (1) and from the media picker, which uses 200.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    private final String TAG = "Cattle";
    /**
     * Holds the option last chosen in the need-by grid through selectedValue; submit stops with a
     * toast while it is still empty.
     */
    String adType = "";
    ImageView img_upload, img_nav_nack, gps_iv, add_image;
    TextView tv_tot_price, txt_pick;
    TextView mAvailableQuantHeadr, mWeightMilkperHeader, mAgeHeader, mExpectingPriceHeader, mExpectDateHeader, mTotalPriceHeader;
    Button btn_submit, btn_reset;
    /**
     * file_path and file_name are parallel lists, with index i of each describing the same file.
     * add_images and the adapter's remove callback change both at the same index, and postNewAd
     * pairs file_name.get(z) with file_path.get(z).
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    GPSTracker gpsTracker;
    LinearLayout lr_img_upload_image, mAvailableLinear, mMilkAgeLinear, mAgeSectionLinear, mMilkSectionLinear, mExpectPriceLinear, mCattleDateLinear, mTotalPriceLinear;
    RelativeLayout new_post_view, rl_pick_type;
    private RecyclerView rvNeedBy;
    NeedByAdapter needByAdapter;
    EditText edt_new_post_loc;
    EditText et_qut;
    EditText mWeightMilkperRes, mAgeRes;
    EditText edit_description_ans;
    EditText edit_date, et_others, et_expecting_price;
    JSONObject jsonObject;
    /**
     * Set by changeDateFormat in MM/dd/yyyy form and sent as the date part, while the date field
     * itself shows dd/MM/yyyy. It stays empty until a date is picked.
     */
    String PostingDate = "";
    Geocoder geocoder;
    Spinner spinner_units, spinner_varities;
    private int mYear, mMonth, mDay;
    /**
     * Coordinates sent with the ad. intit seeds them from GPSTracker, the GPS icon reloads them
     * from GPSTracker, and a Places pick replaces them with the chosen place's coordinates.
     */
    private double send_latitude = 0.0, send_longitude = 0.0;
    private TextView txt_upload_img1, txt_upload_img2, txt_upload_img3;
    private File signUpProfImgFile;
    private RecyclerView photo_view;
    AddPhotosAdpater addPhotosAdpater;
    private List<String> varitiesAl;
    /**
     * qut_type_id starts at "1" and is not reassigned in this class, so every post sends that
     * value as the quantity-type part.
     */
    private String category_name, catId, subCatId, qut_type_id = "1";
    /**
     * mValidateMilk and mValidateAge are 0/1 flags set by mUpdateCattleUI. When a flag is 1,
     * submit requires the matching weight/milk field or age field to be non-empty.
     */
    private int mValidateMilk = 0;
    private int mValidateAge = 0;
    /**
     * Read from the "cattleSubCatType" extra. It chooses the field layout in mUpdateCattleUI and
     * the JSON keys in postNewAd; any value other than "1" to "6" falls into the final else branch
     * of both.
     */
    private String mCattleSubCateType = "";
    // location updates
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Asks for a location fix every 10 seconds, but accepts fixes as often as every 5 seconds when
     * another client already produces them.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private Location mCurrentLocation;
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * A Boolean object that starts as null and is set only in the result callbacks of
     * startLocationUpdates (true) and stopLocationUpdates (false).
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Becomes true when the user turns down the system location-settings dialog, so the onResume
     * that follows the dialog does not open it again. onStop resets it.
     */
    private boolean mLocationSettingsDeclined = false;


    @SuppressLint({"SourceLockedOrientationActivity", "WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_cattle_form);
        Log.e("cattle_received", "activity");


        // Every view lookup, listener and the first API call happen in intit, so it has to run
        // after setContentView has inflated the layout.
        intit();

    }

    /**
     * Wires the whole form: it finds views, applies the sub-category layout, attaches text
     * watchers and click handlers, seeds the location from GPSTracker and finally starts the form
     * request.
     */
    private void intit() {
        rvNeedBy = findViewById(R.id.rv_need_by);
        // Need-by options are laid out in a two-column grid.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        rvNeedBy.setLayoutManager(manager);
        rvNeedBy.setHasFixedSize(true);

        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);
        // Language id "1" keeps all three upload labels visible. Any other language shows only the
        // first label, retitled to the browse text, and hides the other two.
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

        spinner_varities = findViewById(R.id.spinner_varities);
        // Both spinners share this activity as their listener; onItemSelected ignores events from
        // spinner_units.
        spinner_varities.setOnItemSelectedListener(this);

        spinner_units = findViewById(R.id.spinner_units);
        spinner_units.setOnItemSelectedListener(this);

        varitiesAl = new ArrayList<>();
        et_others = findViewById(R.id.et_others);
        // Hidden at start. onItemSelected shows it only when the last variety is chosen, and
        // validateothers checks it only while it is visible.
        et_others.setVisibility(View.GONE);
        edit_description_ans = findViewById(R.id.edit_description_ans);

        edit_date = findViewById(R.id.edit_date);

        mWeightMilkperRes = findViewById(R.id.mWeightMilkperRes);
        mAgeRes = findViewById(R.id.mAgeRes);


        tv_tot_price = findViewById(R.id.tv_tot_price);
        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);

        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        img_upload = findViewById(R.id.img_upload);

        gps_iv = findViewById(R.id.gps_iv);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        mAvailableQuantHeadr = findViewById(R.id.mAvailableQuantHeadr);
        mWeightMilkperHeader = findViewById(R.id.mWeightMilkperHeader);
        mAgeHeader = findViewById(R.id.mAgeHeader);
        mExpectingPriceHeader = findViewById(R.id.mExpectingPriceHeader);
        mExpectDateHeader = findViewById(R.id.mExpectDateHeader);
        mTotalPriceHeader = findViewById(R.id.mTotalPriceHeader);


        txt_pick = findViewById(R.id.txt_pick);
        rl_pick_type = findViewById(R.id.rl_pick_type);

        mAvailableLinear = findViewById(R.id.mAvailableLinear);
        mMilkAgeLinear = findViewById(R.id.mMilkAgeLinear);
        mMilkSectionLinear = findViewById(R.id.mMilkSectionLinear);
        mAgeSectionLinear = findViewById(R.id.mAgeSectionLinear);
        mExpectPriceLinear = findViewById(R.id.mExpectPriceLinear);
        mCattleDateLinear = findViewById(R.id.mCattleDateLinear);
        mTotalPriceLinear = findViewById(R.id.mTotalPriceLinear);


        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        et_qut = findViewById(R.id.et_qut);
        et_expecting_price = findViewById(R.id.et_expecting_price);
        // catId, subCatId, category_name and the sub-category type come only from these extras. If
        // the intent carries none, they keep their defaults and mUpdateCattleUI is not called.
        if (getIntent().getExtras() != null) {

            catId = getIntent().getStringExtra("category_id");
            subCatId = getIntent().getStringExtra("subcategoryId");
            category_name = getIntent().getStringExtra("category_name");
            mCattleSubCateType = getIntent().getExtras().getString("cattleSubCatType");
            // Must follow the view lookups above, because mUpdateCattleUI sets text and visibility
            // on the header, section and et_others views found there.
            mUpdateCattleUI(mCattleSubCateType);

        }


        img_nav_nack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Recomputes the total as price times quantity, with two decimals, only when both fields
        // are non-empty. For example, price 250 and quantity 3 give "750.00". Clearing either
        // field leaves the last total in place.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
                    try {
                        float a = Float.parseFloat(et_expecting_price.getText().toString());
                        float b = Float.parseFloat(s.toString());
                        float result = a * b;
                        // String.format uses the device's default locale here, so the decimal
                        // separator in the total follows that locale.
                        tv_tot_price.setText(String.format("%.2f", result));
                    } catch (NumberFormatException e) {
                        // An incomplete number keeps the last total.
                    }
                }
            }
        });
        // Mirrors the quantity watcher so the total updates whichever of the two fields is edited
        // last. The operands are read the other way round, but the product is the same.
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
                    try {
                        float a = Float.parseFloat(et_qut.getText().toString());
                        float b = Float.parseFloat(s.toString());
                        // The float product is widened to double only after multiplying, so it
                        // carries float precision into the two-decimal output.
                        double result = a * b;
                        tv_tot_price.setText(String.format("%.2f", result));
                    } catch (NumberFormatException e) {
                        // An incomplete number keeps the last total.
                    }
                }
            }
        });
        gpsTracker = new GPSTracker(this);

        // The location field cannot take typed input; tapping it opens Places autocomplete instead
        // (see the click listener below).
        edt_new_post_loc.setFocusable(false);

        // The first address text and the first send coordinates both come from the GPSTracker
        // reading taken when the form opens.
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        add_image = findViewById(R.id.add_image);
        photo_view = findViewById(R.id.photo_view);
        photo_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        new_post_view = findViewById(R.id.new_post_view);

        send_longitude = gpsTracker.getLongitude();
        send_latitude = gpsTracker.getLatitude();

        // The picker opens at today's date, which is re-read on every tap so it stays current if
        // the screen is left open.
        edit_date.setOnClickListener(v -> {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(CattlePostActivity.this, R.style.datepicker,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        Calendar c1 = Calendar.getInstance();
                        // Zeroing the whole instant first and then setting date and time clears
                        // the milliseconds, so the chosen date is exact local midnight.
                        c1.setTimeInMillis(0);
                        c1.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        Date chosenDate = c1.getTime();
                        // Date.toString produces the "E MMM dd HH:mm:ss Z yyyy" text that
                        // changeDateFormat parses. Picking day 7 of month 2, for example, shows
                        // "07/02/…" in the field and stores "02/07/…" in PostingDate.
                        edit_date.setText(changeDateFormat(chosenDate.toString()));

                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Applied after show(). One second before now blocks past days but still allows today
            // to be picked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        });

        // Reloads both coordinates and the address from GPSTracker, replacing any place chosen
        // through autocomplete.
        gps_iv.setOnClickListener(v -> {
            send_latitude = gpsTracker.getLatitude();
            send_longitude = gpsTracker.getLongitude();
            edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        });

        // Checks run in a fixed order: ad type, other name, milk or weight, age, quantity, price,
        // date, total, location text and finally latitude. The first failure sets an error or
        // shows a message and returns, so later checks do not run.
        btn_submit.setOnClickListener(v -> {
            if (adType.isEmpty()) {
                Toast.makeText(this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateothers()) {
                return;
            }
            if (mValidateMilk == 1) {
                if (mWeightMilkperRes.getText().toString().isEmpty()) {
                    mWeightMilkperRes.setError("Please enter Milk per day");
                    return;
                }
            }
            if (mValidateAge == 1) {
                if (mAgeRes.getText().toString().isEmpty()) {
                    mAgeRes.setError("Please enter age");
                    return;
                }
            }
            if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError("Please enter Quantity");
                return;
            }
            if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter expecting price");
                return;
            }
            if (edit_date.getText().toString().isEmpty()) {
                edit_date.setError("Please select date");
                return;
            }


            // The total is filled only by the text watchers, so this check catches quantity or
            // price text that never parsed as a number.
            if (tv_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return;
            }
            if (!validateLocation(edt_new_post_loc)) {
                return;
            }

            // Posting goes ahead only when send_latitude is non-zero. A zero latitude is taken as
            // having no usable fix or address.
            if (send_latitude != 0.0 && send_latitude != 0.0) {

                postNewAd();

            } else {
                showShortMessage("please enter valid address or check your gps connection");
            }
        });

        // Empties the entered values and the photo lists, and puts the preview back to the logo.
        // adType, the variety selection, et_others and the location are left as they are.
        btn_reset.setOnClickListener(v -> {

            mWeightMilkperRes.getText().clear();
            mAgeRes.getText().clear();
            spinner_units.setSelection(0);
            et_qut.getText().clear();
            et_expecting_price.getText().clear();
            edit_date.getText().clear();
            tv_tot_price.setText("");
            edit_description_ans.getText().clear();
            // Clearing the lists here and then notifying the adapter keeps the photo strip and the
            // upload data in step.
            file_path.clear();
            file_name.clear();
            if (addPhotosAdpater != null) {
                addPhotosAdpater.notifyDataSetChanged();
            }
            img_upload.setImageResource(R.drawable.logo);

        });


        // The permission flow runs first; the media picker opens only from onSuccess.
        lr_img_upload_image.setOnClickListener(v -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // The field is disabled while autocomplete is open so repeated taps do not launch it
        // twice. The PLACE_AUTOCOMPLETE_REQUEST_CODE branch of onActivityResult enables it again.
        edt_new_post_loc.setOnClickListener(v -> {
            edt_new_post_loc.setEnabled(false);
            try {
                // LAT_LNG is requested because onActivityResult copies the picked place's
                // coordinates into the send fields. ADDRESS fills the text field.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                        .setCountry("IN")
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception ex) {
                Log.e("placeIssue", ex.getMessage());
            }


        });

        // Starts the form request last, after every listener exists, so its results can fill
        // spinners that are already wired.
        getCatgFroms();

    }

    /**
     * Maps the sub-category type to labels, section visibility and validation flags. Types "1" and
     * "2" require both the weight/milk field and age, "3" and the fallback require age only, and
     * "4" to "6" require neither. Some branches also change labels based on category_name.
     */
    private void mUpdateCattleUI(String mCattleSubCateType) {
        // category type 1
        if (mCattleSubCateType.equalsIgnoreCase("1")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.weight));
            // Under type "1" the shared field is labelled as weight. Age is labelled in months for
            // subcategory ids 193 and 194 and in years for every other id.
            if (subCatId.equals("193") || subCatId.equals("194")) {
                mAgeHeader.setText(getString(R.string.age_months));
            } else {
                mAgeHeader.setText(getString(R.string.age_years));
            }
            rl_pick_type.setVisibility(View.VISIBLE);
            et_others.setHint("Enter the other breed name");

            // Each category name is matched case-insensitively in its English or Telugu form. A
            // name that matches neither keeps the date header from the layout.
            if (category_name.equalsIgnoreCase("Sheep")||category_name.equalsIgnoreCase("గొర్రెలు")){
                mExpectDateHeader.setText(getString(R.string.expecting_sheep_on_or_before_date));
            }else if (category_name.equalsIgnoreCase("Goat")||category_name.equalsIgnoreCase("మేక")){
                mExpectDateHeader.setText(getString(R.string.expecting_goat_on_or_before_date));
            }else if (category_name.equalsIgnoreCase("Hen")||category_name.equalsIgnoreCase("కోడి పెట్ట")){
                mExpectDateHeader.setText(getString(R.string.expecting_hen_on_or_before_date));
            }else if (category_name.equalsIgnoreCase("Cock")||category_name.equalsIgnoreCase("కోడి పుంజు")){
                mExpectDateHeader.setText(getString(R.string.expecting_cock_on_or_before_date));
            }
        }

        // category type 2
        else if (mCattleSubCateType.equalsIgnoreCase("2")) {
            mValidateMilk = 1;
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.VISIBLE);
            mWeightMilkperHeader.setText(getString(R.string.milk_per_day_l));
            mAgeHeader.setText(getString(R.string.age_years));
            rl_pick_type.setVisibility(View.VISIBLE);
            mExpectDateHeader.setText(getString(R.string.expecting_cattle_on_or_before_date));
            et_others.setHint("Enter the other breed name");
        }

        // category type 3
        else if (mCattleSubCateType.equalsIgnoreCase("3")) {
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));

            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            rl_pick_type.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.GONE);
            et_others.setHint("Enter the other breed name");
        }

        // category type 4
        else if (mCattleSubCateType.equalsIgnoreCase("4")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mMilkAgeLinear.setVisibility(View.GONE);
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_kg));
            rl_pick_type.setVisibility(View.VISIBLE);
            if (category_name.equalsIgnoreCase("Fish")||category_name.equalsIgnoreCase("చేపలు")){
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_fish_on_or_before_date));
                et_others.setHint("Enter the other breed name");
            }else if (category_name.equalsIgnoreCase("Cattle waste")||category_name.equalsIgnoreCase("పశువుల వ్యర్థం")){
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_waste_on_or_before_date));
                // txt_pick is relabelled only for waste, fodder and the two feed names. Other
                // names keep the layout text.
                txt_pick.setText(R.string.pick_waste);
                et_others.setHint("Enter the other waste name");
            }else if (category_name.equalsIgnoreCase("Cattle Fodder")||category_name.equalsIgnoreCase("పశువుల మేత")){
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
                mExpectDateHeader.setText(getString(R.string.expecting_fodder_on_or_before_date));
                txt_pick.setText(R.string.pick_fodder);
                et_others.setHint("Enter the other fodder name");
            }else if (category_name.equalsIgnoreCase("Prawns")||category_name.equalsIgnoreCase("రొయ్యలు")||category_name.equalsIgnoreCase("Prawn")){
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_cattle_fooder));
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_on_or_before_date));
                et_others.setHint("Enter the other breed name");
            }else if (category_name.equalsIgnoreCase("Prawn Feed")||category_name.equalsIgnoreCase("రొయ్యల మేత")){
                mExpectDateHeader.setText(getString(R.string.expecting_prawn_feed_on_or_before_date));
                txt_pick.setText(R.string.pick_feed);
                et_others.setHint("Enter the other feed name");
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_prawn_feed));
            }else if (category_name.equalsIgnoreCase("Fish Feed")||category_name.equalsIgnoreCase("చేపల మేత")){
                mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_kgs_fish_feed));
                mExpectDateHeader.setText(getString(R.string.expecting_feed_on_or_before_date));
                txt_pick.setText(R.string.pick_feed);
                et_others.setHint("Enter the other feed name");
            }

        }

        // category type 5
        else if (mCattleSubCateType.equalsIgnoreCase("5")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_lit_milk));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_milk_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_lit));
            rl_pick_type.setVisibility(View.GONE);

        }

        // category type 6
        else if (mCattleSubCateType.equalsIgnoreCase("6")) {
            mValidateMilk = 0;
            mValidateAge = 0;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.GONE);
            mExpectDateHeader.setText(getString(R.string.expecting_egg_on_or_before_date));
            mExpectingPriceHeader.setText(getString(R.string.expecting_price_per_one_rs));
            rl_pick_type.setVisibility(View.GONE);

        }

        // any other category type
        else {
            mValidateAge = 1;
            mAvailableQuantHeadr.setText(getString(R.string.available_or_require_quantity_nos));
            mMilkAgeLinear.setVisibility(View.VISIBLE);
            mAgeHeader.setText(getString(R.string.age_years));
            rl_pick_type.setVisibility(View.VISIBLE);
            mMilkSectionLinear.setVisibility(View.GONE);
        }


    }

    /**
     * Parses Date.toString text and stores the MM/dd/yyyy form in PostingDate as a side effect,
     * then returns the dd/MM/yyyy form for display. On a parse error it returns null and leaves
     * PostingDate unchanged.
     */
    public String changeDateFormat(String date) {
        // Date.toString writes day and month names in English, so the parser is pinned to
        // Locale.ENGLISH to read them whatever the device language is.
        SimpleDateFormat input = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat m = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String datechange = null;
        try {
            Date dt1 = input.parse(date);
            m.format(dt1);
            PostingDate = m.format(dt1);
            datechange = out.format(input.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datechange;
    }

    /**
     * Demands a name only while et_others is visible, that is, while the last variety is selected.
     * On failure it puts the error on the field, focuses it and returns false.
     */
    private boolean validateothers() {
        if (et_others.getVisibility() == View.VISIBLE) {
            if (et_others.getText().toString().isEmpty() || et_others.getText().toString().equalsIgnoreCase("")) {
                et_others.setError("Please enter name");
                et_others.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the same inputs as the reset button but goes through setText, and it also puts back
     * the dd/mm/yyyy hint on the date field.
     */
    private void clearData() {
        mWeightMilkperRes.setText("");
        mAgeRes.setText("");
        spinner_units.setSelection(0);

        et_qut.setText("");
        et_expecting_price.setText("");
        edit_date.setText("");
        edit_date.setHint("dd/mm/yyyy");

        tv_tot_price.setText("");
        edit_description_ans.setText("");
        file_path.clear();
        file_name.clear();

        if (addPhotosAdpater != null) {
            addPhotosAdpater.notifyDataSetChanged();
        }
        img_upload.setImageResource(R.drawable.logo);
    }

    /**
     * Shows the loader, then requests the form for catId and subCatId in the current language. On
     * HTTP 200 it fills the units spinner and the need-by grid, then calls getVeritiesOfList. On a
     * non-200 code it only hides the loader.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", catId);
            Log.e("suBcatId", subCatId);

            apiService.getcategoryFormList(catId, subCatId, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(@NonNull Call<CatgForms> call, @NonNull Response<CatgForms> response) {


                    try {
                        hide_loader();
                        if (response.body().getResponse().getHttpCode() == 200) {
                            try {

                                if (response.body().getResponse().getResult() != null) {
                                    // The second result entry holds the units as one
                                    // slash-separated value; for example, "Nos/Kg" becomes the two
                                    // spinner items "Nos" and "Kg". If this entry is missing, the
                                    // inner catch also skips the need-by grid.
                                    String[] units_list = response.body().getResponse().getResult().get(1).getValue().split("/");
                                    Log.d("units_list", units_list.toString());
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(CattlePostActivity.this,
                                            android.R.layout.simple_spinner_dropdown_item, units_list);
                                    spinner_units.setAdapter(adapter);
                                }

                                needByAdapter = new NeedByAdapter(CattlePostActivity.this, response.body().getResponse().getNeedType());
                                needByAdapter.setAdapterInterface(CattlePostActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("Exception1", ex.getMessage());
                            }
                            // Runs after the inner try whatever its outcome, but only on HTTP 200,
                            // so varieties load after the form even when unit parsing fails.
                            getVeritiesOfList();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("Exception2", ex.getMessage());

                    }
                }

                @Override
                public void onFailure(@NonNull Call<CatgForms> call, @NonNull Throwable t) {
                    // A transport failure hides the loader and shows the throwable's message.
                    // Neither the form nor the varieties are retried.
                    hide_loader();
                    showShortMessage(t.getMessage());
                    Log.e("err1", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the varieties for subCatId using the stored user id, token and language. The
     * returned list replaces varitiesAl, which onItemSelected uses to spot the last, "other"
     * entry.
     */
    private void getVeritiesOfList() {
        try {
            apiService.getVarietiesList(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId(), "" +subCatId).enqueue(new Callback<VarityRes>() {
                @Override
                public void onResponse(@NotNull Call<VarityRes> call, @NotNull Response<VarityRes> response) {
                    try {

                        // Setting a new adapter can fire onItemSelected for position 0. With a
                        // one-entry list, that position is also the last one, so et_others appears
                        // at once.
                        varitiesAl = response.body().getResponse().getResult();
                        Log.e("varities", varitiesAl.toString());
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CattlePostActivity.this, android.R.layout.simple_spinner_item, varitiesAl);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_varities.setAdapter(adapter);


                    } catch (Throwable e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NotNull Call<VarityRes> call, @NotNull Throwable t) {
                    Log.e("failure", "" + t.getMessage());

                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }


    }

    /**
     * Builds post_details as a JSON object whose keys depend on the sub-category type, then sends
     * every field as its own multipart part together with the picked files. On HTTP 200 it moves
     * to the dashboard.
     */
    void postNewAd() {
        try {
            jsonObject = new JSONObject();

            if (mCattleSubCateType.equalsIgnoreCase("1")) {
                // Types "1" and "4" send the shared field under "Weight(Kg)"; every other type
                // sends it under "Milk_Per_Day_(L)". "Breed" in the JSON is always empty, because
                // the chosen variety travels as the separate breed part.
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                // If the units request failed, the spinner has no selected item. The exception
                // raised here is caught by the outer catch, which logs it and hides the loader,
                // and no request is sent.
                jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Weight(Kg)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("2")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("3")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("4")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                // Type "4" fixes the unit to "(Kg)" and type "5" fixes it to "L"; the other types
                // take the selected unit from the spinner.
                jsonObject.put("Unit", "(Kg)");
                jsonObject.put("Breed", "");
                jsonObject.put("Weight(Kg)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("5")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", "L");
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else if (mCattleSubCateType.equalsIgnoreCase("6")) {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            } else {
                jsonObject.put("Quantity", et_qut.getText().toString().trim());
                jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
                jsonObject.put("Breed", "");
                jsonObject.put("Milk_Per_Day_(L)", mWeightMilkperRes.getText().toString().trim());
                jsonObject.put("Age(Years)", mAgeRes.getText().toString().trim());
                jsonObject.put("Price_Per_one", et_expecting_price.getText().toString().trim());
                jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            }

            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("category_id", catId);
            Log.e("subcategory_id", "" + subCatId);
            Log.e("subcatName", "" + category_name);
            Log.e("adType", "" + adType);
            Log.e("loc", "" + edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", "" + send_latitude);
            Log.e("long", "" + send_longitude);
            Log.e("desc", "" + edit_description_ans.getText().toString());

            Log.e("obje", "" + jsonObject);
            Log.e("lang", "1");
            Log.e("qtypeid", qut_type_id);
            Log.e("date", PostingDate);
            Log.e("pick variites", spinner_varities.getSelectedItem().toString());
            // Each text field becomes its own part marked "multipart/form-data". The "" + prefix
            // turns a missing preference value into the text "null".
            RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_id"));
            RequestBody ulogin_token = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_token"));
            RequestBody category_id = RequestBody.create(MediaType.parse("multipart/form-data"), catId);
            RequestBody category_type = RequestBody.create(MediaType.parse("multipart/form-data"), category_name);
            RequestBody subcategory_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + subCatId);
            RequestBody str_ad_type = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            RequestBody txt_address = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + send_latitude);
            RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + send_longitude);
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            // String concatenation calls JSONObject.toString, so the part carries compact JSON
            // such as {"Quantity":"3",…}.
            RequestBody post_details = RequestBody.create(MediaType.parse("multipart/form-data"), "" + jsonObject);
            RequestBody lang = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
            RequestBody qut_type = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            // The date part carries PostingDate in MM/dd/yyyy form, not the dd/MM/yyyy text shown
            // in the field.
            RequestBody date = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);
            // Sends the quantity a second time, untrimmed, as its own part.
            RequestBody optionInt = RequestBody.create(MediaType.parse("multipart/form-data"), et_qut.getText().toString());
            RequestBody breed = RequestBody.create(MediaType.parse("multipart/form-data"), spinner_varities.getSelectedItem().toString());
            // Sends whatever et_others holds, even when the field is hidden, or an empty string
            // when it is empty.
            RequestBody other_varity = RequestBody.create(MediaType.parse("multipart/form-data"), et_others.getText().toString().isEmpty() ? "" : et_others.getText().toString());

            // One part per picked file. With no files the array is empty and the request still
            // goes out.
            MultipartBody.Part files[] = new MultipartBody.Part[file_path.size()];
            for (int z = 0; z < file_path.size(); z++) {
                RequestBody requestBody = null;
                // An empty string does not parse as a media type, so the file parts carry no
                // content type.
                MediaType type = MediaType.parse("");
                requestBody = RequestBody.create(type, new File(file_path.get(z)));
                // Parts are named image[0], image[1] and so on, each with the file name stored at
                // the same index.
                files[z] = MultipartBody.Part.createFormData("image[" + z + "]", "" + file_name.get(z), requestBody);
            }

            show_loader();
            // Retrofit binds these arguments by position, so their order has to follow the
            // parameter list of postAd.
            apiService.postAd(user_id, ulogin_token, category_id, category_type, subcategory_id, str_ad_type, txt_address, latitude, longitude, description, lang, post_details, qut_type, other_varity, files, breed, date, optionInt).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();

                    try {
                        // On success the dashboard is started with CLEAR_TOP and CLEAR_TASK, which
                        // clears the back stack so Back cannot return to the sent form.
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            // clear the back stack
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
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
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    @Override
    public void selectedValue(String type) {
        // Callback from NeedByAdapter; each tap overwrites adType, so the last choice is the one
        // sent.
        adType = type;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This listener is shared by spinner_units and spinner_varities, and only a varieties
        // position is compared with the size of varitiesAl. The last entry of the varieties list stands
        // for "other", and choosing it reveals et_others, which validateothers then requires.
        if (parent != spinner_varities) {
            return;
        }
        // For example, with five varieties, position 4 gives 4 + 1 == 5, so et_others is shown;
        // any earlier position hides it.
        if ((position + 1) == varitiesAl.size()) {
            spinner_varities.setVisibility(View.VISIBLE);
            et_others.setVisibility(View.VISIBLE);

        } else {

            // Hiding the field does not clear its text, and postNewAd reads that text regardless
            // of visibility.
            et_others.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Live locatoin part

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        // Each resume rebuilds the client, the request and the settings request, in that order,
        // because the settings request wraps mLocationRequest and the settings check needs the new
        // client. The client is connected last.
        super.onResume();
        // Shows a non-cancelable resolution dialog when Play services are missing but fixable. The
        // resume steps continue either way, because the result is not checked.
        checkPlayServices();
        // Initialize the GoogleApiClient for LocationServices API.
        buildGoogleApiClient();
        // Initialize the LocationRequest.
        createLocationRequest();
        // Initialize LocationSettingsRequest.
        buildLocationSettingsRequest();

        // Skipped after a decline, so returning from the settings dialog does not reopen it
        // straight away.
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // Updates start here only if the client is already connected and a request was previously
        // recorded; otherwise the client connects and onConnected follows.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            // Connect the client.
            mGoogleApiClient.connect();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // removeLocationUpdates needs a connected client, so updates are stopped only while
        // connected.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    /**
     * Disconnects the GoogleApiClient.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Resetting the flag on stop lets the next start ask for location settings again.
        mGoogleApiClient.disconnect();
        mLocationSettingsDeclined = false;
    }


    /**
     * Returns true only when isGooglePlayServicesAvailable reports SUCCESS. For user-resolvable
     * errors it shows the Play services error dialog with request code 2404.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(result));
        if (result != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(result)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(this, result, 2404);
                dialog.setCancelable(false);
                if (!dialog.isShowing())
                    dialog.show();
            }
        }
        Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
        return (result == ConnectionResult.SUCCESS);
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        // Disconnects the client left from the previous resume before replacing it, so it is not
        // left connected alongside the new one.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request.
     */
    private void createLocationRequest() {
        // Asks for high-accuracy fixes at the 10-second interval, accepting fixes up to every 5
        // seconds.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Check if the device's location settings are adequate for the app's needs using the
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} method, with the results provided through a {@code PendingResult}.
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        // The settings outcome arrives in onResult, which this activity implements.
        result.setResultCallback(this);
    }

    /**
     * The callback invoked when
     * {@link com.google.android.gms.location.SettingsApi#checkLocationSettings(GoogleApiClient,
     * LocationSettingsRequest)} is called. Examines the
     * {@link LocationSettingsResult} object and determines if
     * location settings are adequate. If they are not, begins the process of presenting a system
     * dialog to request the appropriate settings.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // SUCCESS starts updates. RESOLUTION_REQUIRED opens the system dialog, whose answer comes
        // back to onActivityResult under REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE does
        // nothing.
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:

                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {

                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                break;
        }
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Fetches the last known location only if no location has been stored yet. It returns
        // without one when neither fine nor coarse location permission is granted.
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
     * Callback that fires when the location changes.
     */
    @Override
    public void onLocationChanged(Location location) {

        // Each update overwrites the stored location with the latest fix.
        mCurrentLocation = location;
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void startLocationUpdates() {
        // Without either location permission, no request is made and mRequestingLocationUpdates
        // keeps its earlier value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this
        ).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                // Set to true when the result callback runs, whatever status it carries.
                mRequestingLocationUpdates = true;

            }
        });
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this
        ).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {
                // Set to false when the removal callback runs, whatever status it carries.
                mRequestingLocationUpdates = false;

            }
        });
    }

    /**
     * Reverse-geocodes the coordinates with English output and writes the first line of the first
     * address into the location field. imaxResult caps how many addresses are requested.
     */
    private void getaddressfromlocation(double lat, double lon, int imaxResult) {

        // get the address from lat lon

        geocoder = new Geocoder(this, Locale.ENGLISH);

        try {

            List<Address> addresses = geocoder.getFromLocation(lat, lon, imaxResult);

            if (addresses != null) {
                String strReturnedAddress = addresses.get(0).getAddressLine(0);
                edt_new_post_loc.setText(strReturnedAddress.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // live locaton ends


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch handles the settings dialog and Places results. The media picker result is
        // checked separately after the switch, keyed on request code 200.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Any result other than RESULT_OK counts as a decline, which keeps onResume from
                // asking again until onStop.
                mLocationSettingsDeclined = resultCode != RESULT_OK;
                break;
            case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                // Enabled again whatever the result, matching the disable done when autocomplete
                // was opened.
                edt_new_post_loc.setEnabled(true);
                if (resultCode == RESULT_OK) {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    // The picked place's coordinates replace the GPS ones, so the sent position
                    // matches the address text shown.
                    send_latitude = place.getLatLng().latitude;
                    send_longitude = place.getLatLng().longitude;
                    edt_new_post_loc.setText(place.getAddress());
                    // Allows up to four lines so that long place addresses stay readable.
                    edt_new_post_loc.setSingleLine(false);
                    edt_new_post_loc.setMaxLines(4);


                } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Log.e("PleacesApiError", status.getStatusMessage());
                }
        }

        // Handles the media picker (request 200). A URI containing ".mp4" or of a video type is treated as a video
        // and resolved to a filesystem path through getPath1. Anything else is decoded to a
        // bitmap, turned upright from its EXIF orientation and re-saved as JPEG before it is
        // listed.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            Uri filePath = data.getData();

            Log.e("media_format", filePath.toString());


            if (ImagePicker.isVideo(this, filePath)) {
                // Videos are added by their filesystem path exactly as picked, without
                // re-encoding.
                String mediaPath = getPath1(data.getData());
                signUpProfImgFile = new File(mediaPath);
                Log.e("video_file", "" + signUpProfImgFile.toString());
                add_images(signUpProfImgFile);

            } else {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    try {
                        Bitmap decodedBitmap;
                        // The first stream is consumed by decoding and closed here.
                        // rotateImageIfRequired then opens a fresh stream to read EXIF.
                        try (InputStream imageStream = getContentResolver().openInputStream(selectedImage)) {
                            decodedBitmap = BitmapFactory.decodeStream(imageStream);
                        }
                        // Bitmap.compress writes no EXIF orientation, so the rotation is baked
                        // into the pixels before the copy is saved.
                        Bitmap signUpProfBitmap = rotateImageIfRequired(this, decodedBitmap, selectedImage);
                        signUpProfImgFile = getOutputMediaFile(signUpProfBitmap);
                        // A null file means the JPEG write threw, so nothing is added to the
                        // lists.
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
     * From API 24 upward EXIF is read from the content stream. Below that it is read from the
     * MediaStore file path. Only 90, 180 and 270 degree tags cause a rotation; every other value
     * returns the input unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        int orientation;
        try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
            ExifInterface ei;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                ei = new ExifInterface(input);
            else
                ei = new ExifInterface(ImagePicker.getImageFilePath(context, selectedImage));

            // A missing tag reads as ORIENTATION_NORMAL, which falls to the default branch and
            // returns the bitmap unchanged.
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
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
     * Creates a rotated, filtered copy and recycles the input, so callers must use only the
     * returned bitmap afterwards.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }


    /**
     * Appends the file to both parallel lists and builds a new adapter over file_path on every
     * call. The add button is hidden once more than two files are listed; for example, the third
     * file hides it.
     */
    private void add_images(File file) {

        try {
            file_path.add(file.getPath());
            file_name.add(file.getName());

            // The remove callback drops the same index from both lists to keep them aligned. It
            // shows the add button again unless more than three files remain, so removing one of
            // three files brings the button back.
            addPhotosAdpater = new AddPhotosAdpater(CattlePostActivity.this, file_path, position -> {
                file_path.remove(position);
                file_name.remove(position);

                if (file_path.size() > 3) {
                    add_image.setVisibility(View.GONE);
                } else {
                    add_image.setVisibility(View.VISIBLE);
                }
                addPhotosAdpater.notifyDataSetChanged();
            });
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
     * Takes the document id after the last colon, for example "video:42" gives "42", looks up that
     * id in the external video store and returns column 0 of the matching row.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();


        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();

        String path = cursor.getString(0);
        cursor.close();

        return path;
    }

    /**
     * Reads the file path, size and duration of the picked media and returns only the path.
     * Duration is converted to whole seconds by truncation, so 12500 ms prints as 12.
     */
    private String getPath1(Uri path) {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Video.VideoColumns.DURATION};
        Cursor cursor = managedQuery(path, projection, null, null, null);
        cursor.moveToFirst();

        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        int file_size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
        long duration = TimeUnit.MILLISECONDS.toSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));

        System.out.println("size: " + file_size);
        System.out.println("path: " + filePath);
        System.out.println("duration: " + duration);

        return filePath;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling, and the activity is closed either way.
        finish();
    }

    // Asks for camera and storage permissions before picking media
    private void AskCameraPermissions() {

        // Asks for camera and storage permission after an explanation dialog. Success opens the
        // picker, a denial is only logged, and "never ask again" offers a shortcut to the app
        // settings.
        permissionHelper.check(android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary).onSuccess(this::onSuccess).onDenied(() -> onDenied()).onNeverAskAgain(() -> onNeverAskAgain()).run();
    }

    public void onSuccess() {

        Log.e("OnSuccess", "------");
        // Picks from the external images store but allows image and video types. The result
        // returns with request code 200, which onActivityResult handles after its switch.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/* video/*");
        startActivityForResult(photoPickerIntent, 200);
    }

    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");

        // The snackbar is anchored to the form's root view, and its Settings action opens this
        // app's settings page.
        Snackbar snackbar = Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());

        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        // A denial is only logged; tapping the upload area again restarts the permission check.
        Log.e(TAG, "onDenied: Permission denied");
    }

    /**
     * Writes the bitmap as JPEG at quality 90 under Pictures/yo9lek/profile/, named with a random
     * number from 0 to 9999. Any existing file with that name is deleted first, so a repeated
     * number replaces the earlier image. Null is returned when writing threw.
     */
    private File getOutputMediaFile(Bitmap image) {
        Log.e("image", "conver");
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File mediaStorageDir = new File(root + "/yo9lek" +
                "/profile/");

        // The mkdirs result is not checked. If the folder cannot be created, opening the stream
        // throws and the method returns null.
        mediaStorageDir.mkdirs();

        Random random = new Random();

        String mImageName = "selected_image-" + random.nextInt(10000) + ".jpg";
        File actual_image = new File(mediaStorageDir, mImageName);
        if (actual_image.exists()) {
            actual_image.delete();

        }
        try (FileOutputStream fos = new FileOutputStream(actual_image)) {
            actual_image.createNewFile();
            // JPEG at quality 90 trades some file size for image quality. The stream is flushed
            // and then closed by try-with-resources.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return actual_image;
    }

    private File getOutputVideoFile(Bitmap image) {
        Log.e("image", "conver");
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
        File mediaStorageDir = new File(root + "/yo9lek" +
                "/profile/");

        mediaStorageDir.mkdirs();

        Random random = new Random();

        String mImageName = "selected_video-" + random.nextInt(10000) + ".mp4";
        File actual_image = new File(mediaStorageDir, mImageName);
        if (actual_image.exists()) {
            actual_image.delete();

        }
        try {
            actual_image.createNewFile();
            FileOutputStream fos = new FileOutputStream(actual_image);
            fos.flush();


            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return actual_image;
    }


}
