/*
 * Collects a field-force ad (persons, quantity, unit, price per acre, date, location, ad type,
 * variety, description and picked photos or videos) and uploads it in one multipart request.
 * onCreate calls intit, which wires every view and starts getCatgFroms; on an HTTP code of 200
 * that call fills the units spinner and the need-by grid, then chains into getVeritiesOfList for
 * the varieties spinner. The location text and send_latitude/send_longitude come from GPSTracker,
 * or from the Places autocomplete screen through onActivityResult, and submit reads them. Picked
 * media become files whose paths and names go into two parallel lists that postNewAd turns into
 * image parts. Each onResume rebuilds and reconnects a Play services client and checks the
 * location settings.
 */
package com.app.naagali.Activities;

import android.Manifest;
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
import com.app.naagali.ModelClass.CatgForms.Result;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes;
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
import com.google.android.gms.location.LocationListener;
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
 * Acts as the listener for the need-by grid, the varieties spinner, the Play services client,
 * fused location updates and the location settings check, so all of those callbacks land on this
 * one instance.
 */
public class FieldForceActivity extends LocalizationActivity implements NeedByAdapter.NeedByInterface,
        AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        ResultCallback<LocationSettingsResult> {
    /**
     * Location updates are requested about every 10 s and accepted no faster than every 5 s.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000L;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;
    /**
     * Request code passed to startResolutionForResult in onResult; onActivityResult matches it to
     * record a declined settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code for the Places autocomplete screen opened from the location field.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    private final String TAG = "Commidites";
    AddPhotosAdpater addPhotosAdpater;
    ImageView add_image, img_nav_nack, img_upload, gps_iv;
    Button btn_submit, btn_reset;
    /**
     * Set only by selectedValue from the need-by grid; submit refuses to continue while it is
     * still empty.
     */
    String adType = "";
    EditText edit_date, mAvailabeRes, et_qut, edt_new_post_loc, et_expecting_price, edit_description_ans, et_others;
    LinearLayout lr_img_upload_image;
    TextView tv_tot_price;
    private TextView txt_upload_img1, txt_upload_img2, txt_upload_img3;
    /**
     * file_path and file_name are parallel lists: the same index holds one file's full path and
     * its bare name, and every add, remove and clear touches both so postNewAd can pair them by
     * index.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    private String category_name, catId, subCatId;
    /**
     * Holds the chosen date as MM/dd/yyyy for the upload, while the date field shows dd/MM/yyyy;
     * it is written only inside changeDateFormat.
     */
    String PostingDate = "";
    /**
     * 0.0 is the starting value of the coordinate pair; submit checks the latitude against 0
     * before posting.
     */
    private double send_latitude = 0.0;
    private double send_longitude = 0.0;
    /**
     * Sent unchanged as the quantity type id part of every post.
     */
    private String qut_type_id = "1";
    Spinner spinner_varities, spinner_units;
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    Geocoder geocoder;
    GPSTracker gpsTracker;
    private RecyclerView rvNeedBy, photo_view;
    NeedByAdapter needByAdapter;
    JSONObject jsonObject;
    /**
     * Replaced by the server list in getVeritiesOfList; onItemSelected compares the picked
     * position with its size to spot the last entry.
     */
    private List<String> varitiesAl;
    /**
     * A Boolean object that stays null until a start or stop request's result callback sets it, so
     * onResume tests isConnected first to avoid unboxing null.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Set when the user leaves the location settings dialog without RESULT_OK; onResume then stops
     * running the settings check again.
     */
    private boolean mLocationSettingsDeclined = false;
    private int mYear, mMonth, mDay;
    /**
     * The most recent picked file, a video's own path or the JPEG written from a picked image,
     * before it is added to the lists.
     */
    private File signUpProfImgFile;
    RelativeLayout new_post_view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_fieldforce_form);
        // Everything, including the first server call, is started from intit, so the layout must
        // be set before it.
        intit();
    }

    /**
     * Reads the category, subcategory and category name from the launching intent, finds and wires
     * every view, seeds the location from GPSTracker and ends by loading the category form.
     * Listeners reference fields such as et_expecting_price that are assigned further down; they
     * only read them when fired, after intit has finished.
     */
    private void intit() {
        catId = getIntent().getStringExtra("category_id");
        subCatId = getIntent().getStringExtra("subcategoryId");
        category_name = getIntent().getStringExtra("category_name");
        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);

        // Language id "1" keeps all three upload caption lines; any other language shows one
        // caption with the browse text and hides the other two.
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
        rvNeedBy = findViewById(R.id.rvNeedBy);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        rvNeedBy.setLayoutManager(gridLayoutManager);
        rvNeedBy.setHasFixedSize(true);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_varities.setOnItemSelectedListener(this);
        spinner_units = findViewById(R.id.spinner_units);
        // Recomputes the total when the unit changes. Only "Acre" (any case) gets a number; every
        // other unit shows "NA". For example quantity 2.5 and price 1000 under Acre give 2.5 *
        // 1000 = 2500.0, shown as "2500.00". With either field empty the old total stays.
        spinner_units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinner_units.getSelectedItem() != null) {
                    if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("Acre")) {
                        if (!et_qut.getText().toString().isEmpty() && !et_expecting_price.getText().toString().isEmpty()) {
                            float price_acre = Float.parseFloat(et_expecting_price.getText().toString());
                            float qut_acre = Float.parseFloat(et_qut.getText().toString());
                            float total_price = qut_acre * price_acre;
                            tv_tot_price.setText(String.format("%.2f", total_price));
                        }

                    } else {
                        tv_tot_price.setText("NA");

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        varitiesAl = new ArrayList<>();
        et_others = findViewById(R.id.et_others);
        et_others.setVisibility(View.GONE);
        edit_description_ans = findViewById(R.id.edit_description_ans);
        edit_date = findViewById(R.id.edit_date);
        mAvailabeRes = findViewById(R.id.mAvailabeRes);
        et_qut = findViewById(R.id.et_qut);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        tv_tot_price = findViewById(R.id.tv_tot_price);
        img_nav_nack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Keeps the total in step with the quantity. The price is read from the other field, and
        // text that is not a number (such as a lone ".") is caught so the total just stays as it
        // was.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // units are only known once the category form has loaded
                if (spinner_units.getSelectedItem() == null) {
                    return;
                }
                if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("Acre")) {
                    if (s.length() > 0) {
                        if (!et_expecting_price.getText().toString().isEmpty()) {
                            try {
                                float price_acre = Float.parseFloat(et_expecting_price.getText().toString());
                                float qut_acre = Float.parseFloat(s.toString());
                                float total_price = qut_acre * price_acre;
                                tv_tot_price.setText(String.format("%.2f", total_price));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } else {
                    tv_tot_price.setText("NA");

                }
            }
        });

        // et_expecting_price is looked up only here, after the quantity watcher above is attached;
        // that watcher reads it when text changes, by which time it is set.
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
                // units are only known once the category form has loaded
                if (spinner_units.getSelectedItem() == null) {
                    return;
                }

                if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("Acre")) {
                    if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                        if (s.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                            try {
                                // The two parsed values are just quantity and price multiplied, so
                                // the total matches the quantity watcher whichever name each value
                                // gets; the float product is widened to double before formatting.
                                float price_acre = Float.parseFloat(et_qut.getText().toString());
                                float qut_acre = Float.parseFloat(s.toString());
                                double total_price = qut_acre * price_acre;
                                tv_tot_price.setText(String.format("%.2f", total_price));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } else {
                    tv_tot_price.setText("NA");

                }

            }
        });

        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        img_upload = findViewById(R.id.img_upload);
        gps_iv = findViewById(R.id.gps_iv);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        // GPSTracker supplies the starting coordinates and address; the location field is not
        // focusable, so typing is blocked and a click opens the Places search instead.
        gpsTracker = new GPSTracker(this);
        edt_new_post_loc.setFocusable(false);
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        add_image = findViewById(R.id.add_image);
        photo_view = findViewById(R.id.photo_view);
        photo_view.setLayoutManager(new LinearLayoutManager(FieldForceActivity.this, LinearLayoutManager.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        new_post_view = findViewById(R.id.new_post_view);

        // The starting coordinates come from the same GPSTracker read as the address text, so
        // submit can proceed without the user touching the location.
        send_longitude = gpsTracker.getLongitude();
        send_latitude = gpsTracker.getLatitude();

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // The picker opens on today's date. The picked day is turned into a midnight Date,
                // and its toString output goes through changeDateFormat, which also fills
                // PostingDate.
                DatePickerDialog dpd = new DatePickerDialog(FieldForceActivity.this, R.style.datepicker, (view1, year, month, dayOfMonth) -> {
                    Calendar calendar = Calendar.getInstance();
                    // Zeroing the time first clears the milliseconds that set(...) leaves
                    // untouched, so the Date is exactly midnight of the chosen day.
                    calendar.setTimeInMillis(0);
                    calendar.set(year, month, dayOfMonth, 0, 0, 0);
                    Date chosenDate = calendar.getTime();
                    edit_date.setText(changeDateFormat(chosenDate.toString()));
                }, mYear, mMonth, mDay);
                dpd.show();
                // One second before now as the minimum keeps today selectable while blocking every
                // earlier day.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });

        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location permission is asked only when online. The address text and the
                // coordinates are refreshed either way.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                    AskLocationPermission();
                }
                edt_new_post_loc.setText(getCompleteAddressString(FieldForceActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                send_latitude = gpsTracker.getLatitude();
                send_longitude = gpsTracker.getLongitude();
            }
        });

        // Checks run in a fixed order and stop at the first failure: ad type, the extra name when
        // shown, persons, quantity, price, date, total, location text, then coordinates; postNewAd
        // runs only when all pass.
        btn_submit.setOnClickListener(v -> {
            if (adType.isEmpty()) {
                Toast.makeText(FieldForceActivity.this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!validateothers()) {
                return;
            }
            if (mAvailabeRes.getText().toString().isEmpty()) {
                mAvailabeRes.setError("Please enter available or required persons");
                return;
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
            // After a reset the total is an empty string, so this blocks until a unit change or
            // edit writes a number or "NA" into it.
            if (tv_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return;
            }
            if (!validateLocation(edt_new_post_loc)) return;
            // A latitude of exactly 0 is treated as no fix from GPS or the place search, and the
            // post is refused with a message.
            if (send_latitude != 0 && send_latitude != 0) {
                postNewAd();
            } else {
                showShortMessage("please enter valid address or check your gps connection");

            }

        });

        // Runs clearData and then also resets the varieties spinner, so the unit spinner, fields,
        // photo lists and preview all return to their starting state.
        btn_reset.setOnClickListener(v -> {
            clearData();
            spinner_varities.setSelection(0);
            spinner_units.setSelection(0);
            edit_description_ans.getText().clear();
            mAvailabeRes.getText().clear();
            edit_date.getText().clear();
            et_qut.getText().clear();
            et_expecting_price.getText().clear();
            file_path.clear();
            file_name.clear();
            if (addPhotosAdpater != null) {
                addPhotosAdpater.notifyDataSetChanged();
            }
            img_upload.setImageResource(R.drawable.logo);
        });

        lr_img_upload_image.setOnClickListener(view -> {
            try {
                AskCameraPermissions();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Opens the full-screen Places search limited to India and asks for id, name, address and
        // coordinates; the coordinates are what later fill send_latitude and send_longitude.
        edt_new_post_loc.setOnClickListener(v -> {
            // The field stays disabled while the search screen is open so repeated taps do not
            // launch it twice; onActivityResult enables it again for this request code.
            edt_new_post_loc.setEnabled(false);
            try {
                List<Place.Field> fields = Arrays.asList(
                        Place.Field.ID,
                        Place.Field.NAME,
                        Place.Field.ADDRESS,
                        Place.Field.LAT_LNG);
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN")
                        .build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Started last so every view the response fills (units spinner, need-by grid, varieties
        // spinner) is already found.
        getCatgFroms();
    }

    /**
     * Parses a Date.toString style string such as "Fri Mar 07 00:00:00 GMT+05:30 yyyy" and returns
     * it as dd/MM/yyyy, storing the MM/dd/yyyy form in PostingDate as a side effect. For day 7 of
     * month 3 the field shows 07/03/yyyy and PostingDate gets 03/07/yyyy. On a ParseException it
     * logs and returns null, and PostingDate keeps its previous value.
     */
    public String changeDateFormat(String orgDate) {
        String outputDateStr = null;
        String inputPattern = "E MMM dd HH:mm:ss Z yyyy";
        String inputPattern1 = "MM/dd/yyyy";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat1 = new SimpleDateFormat(inputPattern1, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(orgDate);
            String date1 = outputFormat1.format(date);
            PostingDate = date1;
            // The input is parsed a second time here; the result equals the date parsed above,
            // only formatted with the display pattern.
            outputDateStr = outputFormat.format(inputFormat.parse(orgDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputDateStr;
    }

    /**
     * The extra name is required only while its field is visible, which onItemSelected controls;
     * on failure the field gets an error and focus.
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
     * Empties the form fields, resets the unit spinner, sets the date hint back, blanks the total
     * and drops every picked file so nothing from the old entry is uploaded.
     */
    private void clearData() {
        mAvailabeRes.setText("");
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
     * Shows the loader, then loads the form definition for this category and subcategory in the
     * current language. The loader is hidden as soon as a response or failure arrives. Any error
     * while reading the body is swallowed, so on a bad response the spinners simply stay empty.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", catId);
            Log.e("suBcatId", subCatId + "");
            apiService.getcategoryFormList(catId, subCatId + "", loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    try {
                        hide_loader();
                        // The success test is the HTTP code inside the JSON body, not the
                        // transport status; anything other than 200 leaves the form unfilled and
                        // skips the varieties call.
                        int res = response.body().getResponse().getHttpCode();
                        if (res == 200) {
                            try {
                                List<Result> results = response.body().getResponse().getResult();
                                // The second result entry carries the allowed units as one string
                                // joined by "/", so a value like "A/B" becomes the two spinner
                                // items "A" and "B".
                                String unitValue = results.get(1).getValue();
                                String units = unitValue;
                                String[] arrOfStr = units.split("/");
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(FieldForceActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, arrOfStr);
                                spinner_units.setAdapter(adapter);
                                // The need-by grid is built from the response's need types; its
                                // selection comes back through selectedValue and becomes adType.
                                needByAdapter = new NeedByAdapter(FieldForceActivity.this, response.body().getResponse().getNeedType());
                                needByAdapter.setAdapterInterface(FieldForceActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);
                            } catch (Throwable e) {
                            }
                            // Varieties are fetched only after a 200 form response, even if
                            // filling the units or grid failed just above.
                            getVeritiesOfList();


                        }

                    } catch (Throwable e) {
                        e.getMessage();
                    }

                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable e) {
                    hide_loader();
                    showShortMessage(e.getMessage());
                    Log.e("err1", e.getMessage());
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }

    }

    /**
     * Loads the varieties for the subcategory with the stored user id, token and language and puts
     * them in the varieties spinner; failures are only logged, leaving the spinner as it was.
     */
    private void getVeritiesOfList() {
        try {

            apiService.getVarietiesList(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId(), subCatId + "").enqueue(new Callback<VarityRes>() {
                @Override
                public void onResponse(Call<VarityRes> call, Response<VarityRes> response) {
                    try {
                        varitiesAl = response.body().getResponse().getResult();
                        ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>(FieldForceActivity.this, android.R.layout.simple_spinner_item, varitiesAl);
                        staticAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_varities.setAdapter(staticAdapter);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<VarityRes> call, Throwable e) {
                    Log.e("failure", e.getMessage());
                }
            });

        } catch (Throwable e) {
            e.getMessage();
        }

    }

    /**
     * Builds one text part per form value plus one part per picked file and sends them in a single
     * postAd call. The unit, varieties spinner and extra name are read straight from the widgets,
     * so submit must only call this after the category data has loaded.
     */
    void postNewAd() {

        try {
            // The quantity, unit, persons, price per acre and total are also bundled as one JSON
            // string, sent as its own part beside the separate fields.
            jsonObject = new JSONObject();
            jsonObject.put("Quantity", et_qut.getText().toString().trim());
            jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
            jsonObject.put("Persons", mAvailabeRes.getText().toString().trim());
            jsonObject.put("Price_Per_Acre", et_expecting_price.getText().toString().trim());
            jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("category_id", catId);
            Log.e("subcategory_id", subCatId + "");
            Log.e("subcatName", category_name + "");

            Log.e("adType", adType + "");
            Log.e("loc", edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", send_latitude + "");
            Log.e("long", send_longitude + "");
            Log.e("desc", edit_description_ans.getText().toString());
            Log.e("obje", jsonObject + "");
            Log.e("lang", "1");
            Log.e("qtypeid", qut_type_id + "");
            Log.e("date", PostingDate);
            Log.e("pick variites", spinner_varities.getSelectedItem().toString());
            final RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id") + "");
            final RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token") + "");
            final RequestBody cateId = RequestBody.create(MediaType.parse("multipart/form-data"), catId);
            final RequestBody categoryName = RequestBody.create(MediaType.parse("multipart/form-data"), category_name);
            final RequestBody cateSUbId = RequestBody.create(MediaType.parse("multipart/form-data"), subCatId + "");
            final RequestBody adtypeRe = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            final RequestBody location = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            final RequestBody latitde = RequestBody.create(MediaType.parse("multipart/form-data"), send_latitude + "");
            final RequestBody longi = RequestBody.create(MediaType.parse("multipart/form-data"), send_longitude + "");
            final RequestBody descrip = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            final RequestBody mrs_obj = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject + "");
            final RequestBody lang = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
            final RequestBody qutTypeId = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            final RequestBody postingDate = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);
            final RequestBody qut = RequestBody.create(MediaType.parse("multipart/form-data"), et_qut.getText().toString());
            final RequestBody varites = RequestBody.create(MediaType.parse("multipart/form-data"), spinner_varities.getSelectedItem().toString());
            final RequestBody others = RequestBody.create(MediaType.parse("multipart/form-data"), et_others.getText().toString().isEmpty() ? "" : et_others.getText().toString());
            final MediaType MEDIA_TYPE = MediaType.parse("");
            // One part per picked file; the array has the same length as file_path, so with no
            // pictures an empty array is sent.
            MultipartBody.Part[] filename = new MultipartBody.Part[file_path.size()];
            for (int index = 0; index < file_path.size(); index++) {
                File sourceFile = new File(file_path.get(index));
                final RequestBody requestFile = RequestBody.create(MEDIA_TYPE, sourceFile);
                // Parts are named image[0], image[1] and so on, with the file name taken from the
                // same index of file_name, which is why the two lists must stay aligned.
                final MultipartBody.Part image = MultipartBody.Part.createFormData("image[" + index + "]", "" + file_name.get(index), requestFile);
                filename[index] = image;
                Log.e("file", "" + sourceFile.getAbsolutePath());
            }
            show_loader();
            apiService.postAd(user_id, user_token, cateId, categoryName, cateSUbId, adtypeRe, location, latitde, longi, descrip
                    , lang, mrs_obj, qutTypeId, others, filename, varites, postingDate, qut).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            // On a 200 body the dashboard opens as the only activity, clearing
                            // this screen and everything below it, and the server message is
                            // toasted; any other code just toasts the message and leaves the form
                            // as it is.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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

    /**
     * Callback from the need-by grid; the chosen ad type is kept for submit and the upload.
     */
    @Override
    public void selectedValue(String AdType) {
        adType = AdType;

    }

    /**
     * Shows the extra name field only when the last variety is picked. With four varieties,
     * position 3 gives 3 + 1 = 4, equal to the size, so the field appears; any other position
     * hides it again.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if ((position + 1) == varitiesAl.size()) {
            spinner_varities.setVisibility(View.VISIBLE);
            et_others.setVisibility(View.VISIBLE);
        } else {
            et_others.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Asks for camera and external storage access, with an explanation dialog first; on grant
     * onSuccess opens the gallery picker, and a permanent refusal shows a snackbar linking to the
     * app settings.
     */
    private void AskCameraPermissions() {
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(FieldForceActivity.this::onDenied)
                .onNeverAskAgain(FieldForceActivity.this::onNeverAskAgain)
                .run();
    }

    public void onSuccess() {
        Log.e("OnSuccess", "------");
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Both images and videos can be picked. onActivityResult sends URIs containing ".mp4" or of
        // a video type down the video path.
        intent.setType("image/* video/*");
        // Request code 200 is what onActivityResult uses to handle the picked media.
        startActivityForResult(intent, 200);
    }

    /**
     * Once the system will no longer ask, a snackbar with a Settings action is the only way left
     * to turn the permission on.
     */
    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", view -> {
            permissionHelper.startApplicationSettingsActivity();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(FieldForceActivity.this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        Log.e(TAG, "onDenied: Permission denied");
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder under the public Pictures directory,
     * creating the folder if needed. The name has a random number from 0 to 9999, and any file
     * already at that name is deleted first. Returns null when writing fails, which the caller
     * turns into an error toast.
     */
    private File getOutputMediaFile(Bitmap bitmap) {
        Log.e("image", "conver");
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(root + "/yo9lek/profile/");
        file.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "selected_image-" + n + ".jpg";
        File iamgefile = new File(file, fname);
        if (iamgefile.exists()) {
            iamgefile.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(iamgefile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return iamgefile;
    }

    /**
     * Asks for fine location with an explanation dialog; on grant the address text is refreshed
     * from GPSTracker, and a permanent refusal offers the settings screen.
     */
    private void AskLocationPermission() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(FieldForceActivity.this::onLocDenied)
                .onNeverAskAgain(FieldForceActivity.this::onLocNeverAskAgain)
                .run();
    }

    /**
     * Only the address text is refreshed here; the gps icon's click handler updates the
     * coordinates itself.
     */
    public void onLocSuccess() {
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    }

    private void onLocNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(new_post_view, "" + getString(R.string.enable_permission), Snackbar.LENGTH_LONG).setAction("" + getString(R.string.action_settings), view -> {
            permissionHelper.startApplicationSettingsActivity();
        });
        snackbar.setActionTextColor(ContextCompat.getColor(FieldForceActivity.this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    /*#################### Google Api Code Here ##################*/
    @Override
    public void onResume() {
        // Shows the Play services error dialog when needed, then replaces any old client with a
        // fresh one and rebuilds the request and settings objects. The settings check runs unless
        // the user declined it before. The Boolean test comes after isConnected so the null flag
        // is not unboxed on a client that is not connected.
        super.onResume();
        checkPlayServices();
        if (mGoogleApiClient != null) {
            // The old client is disconnected before the field is overwritten, so only one client
            // is ever connected from this screen.
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Updates stop while the screen is paused, but only if the client is connected, since removing
     * updates needs a connected client.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    /**
     * Disconnects the client built in onResume; the next onResume builds a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    /**
     * Returns whether Play services is available; for an error the user can fix it shows a
     * non-cancelable dialog with request code 2404.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(result));
        if (result != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(result)) {
                Dialog dialog = apiAvailability.getErrorDialog(this, result,
                        2404);
                dialog.setCancelable(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        Log.e("conncetion result", String.valueOf(0));
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * The client reports to this activity for connect, suspend and failure and is limited to the
     * location services API.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * High accuracy updates using the 10 s and 5 s intervals defined at the top.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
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
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
                        mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * Success starts the updates; when the settings need changing the system dialog opens under
     * REQUEST_CHECK_SETTINGS, whose result onActivityResult reads; when no change is possible
     * nothing happens.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(FieldForceActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * On the first connection, with fine or coarse location granted, seeds mCurrentLocation from
     * the last known fix; without either permission it returns and the field stays null until an
     * update arrives.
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
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Each fused update replaces the stored location.
     */
    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    /**
     * Does nothing unless fine or coarse location is granted; the flag turns true only when the
     * request's result callback runs, not when this method returns.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        ).setResultCallback(status -> mRequestingLocationUpdates = true);
    }

    /**
     * The flag turns false in the result callback of the removal request.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this
        ).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    /**
     * Looks up addresses for the coordinates with an English geocoder and puts the first line of
     * the first result into the location field. I/O errors are logged and leave the field
     * unchanged.
     */
    private void getaddressfromlocation(double latitude, double longitude, int maxTry) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, maxTry);
            if (addresses != null) {
                String addressLine = addresses.get(0).getAddressLine(0);
                edt_new_post_loc.setText(addressLine.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /*#################### Google Api Code End Here ##################*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One method handles three request codes: the location settings dialog, the Places search
        // and the media picker, each checked on its own.
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK from the settings dialog marks it declined, so onResume skips
        // the settings check afterwards.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }

        // The location field is enabled again whatever the search returned, undoing the disable
        // from the click handler.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // A picked place overwrites both coordinates and the address text, replacing any
                // GPS values that were there.
                send_latitude = place.getLatLng().latitude;
                send_longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + send_latitude);
                Log.e("longiudeadd", "" + send_longitude);
                edt_new_post_loc.setText(place.getAddress());
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
            }
        }

        // Media picker result: videos keep their own file path, images are decoded, turned upright
        // from their EXIF orientation and copied to a new JPEG before being added to the lists.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Uri uri1 = data.getData();
            Log.e("media_format", uri1.toString());
            // A video is not copied; its path from the media store goes into the lists as it is.
            if (ImagePicker.isVideo(this, uri1)) {
                File real_path = null;
                real_path = new File(getPath1(data.getData()));
                Log.e("video_file", real_path.toString());
                signUpProfImgFile = real_path;
                add_images(signUpProfImgFile);

            } else {
                if (data != null) {
                    Uri uri = data.getData();
                    try {
                        Bitmap bitmap;
                        try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        }
                        // Decode, rotate, then write; a null file from getOutputMediaFile means
                        // the write failed and only an error toast is shown.
                        signUpProfImgFile = getOutputMediaFile(rotateImageIfRequired(this, bitmap, uri));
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
     * Queries the media store row for the URI and returns its file path column; size and duration
     * are read only for printing. The duration is cut to whole seconds, so 90500 ms prints as 90.
     */
    private String getPath1(Uri uri) {

        Cursor cursor = managedQuery(uri, new String[]{
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Video.VideoColumns.DURATION}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
        int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
        duration = TimeUnit.MILLISECONDS.toSeconds(duration);
        System.out.println("size: " + size);
        System.out.println("path: " + path);
        System.out.println("duration: " + duration);
        return path;
    }

    /*
     * #########
     * RIGHT POSITION OF CAPTURED IMAGE
     * #########
     * */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        // Above API M the EXIF data is read from the content stream. On older versions it is read
        // from the MediaStore file path. Flips and other orientations return the bitmap unchanged.
        ExifInterface ei;
        try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                ei = new ExifInterface(input);
            else
                ei = new ExifInterface(ImagePicker.getImageFilePath(context, selectedImage));
        }
        // Only 90, 180 and 270 degree rotations are applied; a missing tag counts as normal
        // orientation and returns the bitmap as it is.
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
     * Builds a rotated copy with filtering and then recycles the source bitmap, so callers must
     * use only the returned bitmap afterwards.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    //******************************* ADD IMAGES TO CAMERA /GALLERY **********************************

    private void add_images(File file_path_temp) {
        // Adds the file to both lists, builds a new adapter over the same path list and shows the
        // strip. The remove callback deletes the same index from both lists and refreshes through
        // the adapter field, which by then refers to the newest adapter.
        try {
            file_path.add(file_path_temp.getPath());
            file_name.add(file_path_temp.getName());
            addPhotosAdpater = new AddPhotosAdpater(FieldForceActivity.this, file_path, i -> {
                Log.e("file path size2", String.valueOf(file_path.size()));
                file_path.remove(i);
                file_name.remove(i);

                // After a removal the add button is shown again unless more than three files are
                // still in the list.
                if (file_path.size() > 3) {
                    add_image.setVisibility(View.GONE);
                } else {
                    add_image.setVisibility(View.VISIBLE);
                }

                addPhotosAdpater.notifyDataSetChanged();
            });


            // Once three or more files are in the list after an add, the add button is hidden.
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
     * Finishes the activity on back, either from the system back action or from the toolbar back
     * icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
