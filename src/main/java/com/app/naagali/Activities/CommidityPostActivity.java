/*
 * Collects and submits a commodity ad from a single form screen. On start it reads category ids
 * from the intent and fetches the form options: units and need-by types first, then, after a 200
 * reply, the list of varieties. While the user edits quantity and price, the total is recomputed,
 * and picked images or videos build up in two parallel lists. The location comes from GPSTracker
 * or from a Places autocomplete pick. On submit, a fixed chain of checks must pass before
 * postNewAd sends everything as one multipart request. A Google API client is rebuilt on each
 * resume, and its location updates are stored in mCurrentLocation.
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
 * This one activity serves as the Google API connection callback, the fused location listener, the
 * receiver of the location-settings result, the NeedByAdapter selection callback and the listener
 * for both spinners.
 */
public class CommidityPostActivity extends LocalizationActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, ResultCallback<LocationSettingsResult>, NeedByAdapter.NeedByInterface, AdapterView.OnItemSelectedListener {
    /**
     * The request code for Places autocomplete. It stays apart from REQUEST_CHECK_SETTINGS (1) and
     * the media picker code 200, so onActivityResult can handle each of the three independently.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * These are the coordinates sent with the ad. They start from GPSTracker and are replaced by a
     * tap on the GPS icon or by an autocomplete pick.
     */
    private double send_latitude, send_longitude;
    EditText edt_new_post_loc;
    ImageView img_nav_nack, gps_iv;
    Button btn_reset;
    Button btn_submit;
    Geocoder geocoder;
    private RecyclerView rvNeedBy;
    NeedByAdapter needByAdapter;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private final String TAG = "Commidites";
    EditText et_num_of_baskets, edit_date, et_expecting_price, et_others, et_qut, edit_description_ans;
    Spinner spinner_units, spinner_varities;
    TextView tv_tot_price;
    LinearLayout lr_img_upload_image;
    private String subCatId;
    private String category_name;
    GPSTracker gpsTracker;
    /**
     * Stays empty until NeedByAdapter calls selectedValue, and the submit handler refuses to
     * continue while it is empty.
     */
    String adType = "";
    ImageView img_upload;
    JSONObject jsonObject;
    /**
     * Set to today's date on every click of the date field, and used as the picker's initial
     * selection.
     */
    private int mYear, mMonth, mDay;
    ImageView add_image;
    private RecyclerView photo_view;
    /**
     * file_path and file_name are parallel lists: index i in one matches index i in the other.
     * Additions and removals therefore always touch both lists at the same index.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    /**
     * Holds the chosen day as month/day/year for the server, while edit_date shows day/month/year.
     * It is set only as a side effect of changeDateFormat.
     */
    String PostingDate = "";
    /**
     * Holds the most recently picked media file, either a video path or a saved rotated JPEG.
     */
    private File signUpProfImgFile;
    private TextView txt_upload_img1;
    private TextView txt_upload_img2;
    private TextView txt_upload_img3;
    AddPhotosAdpater addPhotosAdpater;
    private String catId;
    RelativeLayout new_post_view;
    /**
     * Stays null until the first result callback from a location-update request or removal. After
     * that it is true once a request completes and false once a removal completes.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Set when the user answers the location-settings dialog with anything other than OK. After
     * that, onResume stops calling checkLocationSettings, so the dialog is not shown again on
     * every resume.
     */
    private boolean mLocationSettingsDeclined = false;
    private Location mCurrentLocation;
    /**
     * Sent as the qty_type_id part. No code in this class assigns it any value other than "1".
     */
    private String qut_type_id = "1";
    /**
     * Replaced by the server's varieties list. Its size decides which spinner position counts as
     * the last one, the position that reveals et_others.
     */
    private List<String> varitiesAl;
    // Constant used in the location settings dialog.
    private static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Built from mLocationRequest in buildLocationSettingsRequest and passed to the settings
     * check.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Location updates are requested every 10000 ms, and accepted no faster than every 10000 / 2 =
     * 5000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_commodity_form);
        // intit wires every view and listener, then starts the network fetch of the form options.
        intit();
    }


    private void intit() {
        // The three extras follow different routes: category_id is sent as category_id,
        // subcategoryId feeds both fetches and the post, and category_name is sent as the
        // sub_category part.
        catId = getIntent().getStringExtra("category_id");
        subCatId = getIntent().getStringExtra("subcategoryId");
        category_name = getIntent().getStringExtra("category_name");
        rvNeedBy = findViewById(R.id.rvNeedBy);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        // The need-by options are laid out in a two-column grid.
        final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        rvNeedBy.setLayoutManager(manager);
        rvNeedBy.setHasFixedSize(true);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_varities.setOnItemSelectedListener(this);
        spinner_units = findViewById(R.id.spinner_units);
        spinner_units.setOnItemSelectedListener(this);
        varitiesAl = new ArrayList<>();
        et_others = findViewById(R.id.et_others);
        et_others.setVisibility(View.GONE);
        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);

        // With language id "1", all three upload hint texts are shown. Any other language shows
        // only the first, set to the browse string.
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
        edit_description_ans = findViewById(R.id.edit_description_ans);
        edit_date = findViewById(R.id.edit_date);
        et_num_of_baskets = findViewById(R.id.et_num_of_baskets);
        et_qut = findViewById(R.id.et_qut);
        // When both fields hold text, the total is quantity times price per bag, formatted with
        // two decimals. For example, 12 and 35.5 give 426.00.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // et_expecting_price is looked up only after this listener is attached. That is
                // harmless, because the watcher runs on text changes, and those happen after intit
                // has finished.
                if (s.length() > 0 && !(et_expecting_price.getText().toString().isEmpty())) {
                    try {
                        float total = Float.parseFloat(et_expecting_price.getText().toString()) * Float.parseFloat(s.toString());
                        tv_tot_price.setText(String.format("%.2f", total));
                    } catch (NumberFormatException e) {
                        // Text that is not yet a number leaves the last total in place.
                    }
                }
            }
        });
        et_expecting_price = findViewById(R.id.et_expecting_price);
        // This mirrors the quantity watcher: an edit to either field recomputes the same product,
        // so the total follows whichever field changed last.
        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !(et_qut.getText().toString().isEmpty())) {
                    if (s.length() > 0 && !(et_qut.getText().toString().isEmpty())) {
                        try {
                            double total = Float.parseFloat(et_qut.getText().toString()) * Float.parseFloat(s.toString());
                            tv_tot_price.setText(String.format("%.2f", total));
                        } catch (NumberFormatException e) {
                            // Text that is not yet a number leaves the last total in place.
                        }
                    }
                }
            }
        });
        // Both watchers write to tv_tot_price, and it is assigned here before any text change can
        // fire them.
        tv_tot_price = findViewById(R.id.tv_tot_price);
        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_ResetFields);
        img_upload = findViewById(R.id.img_upload);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        gps_iv = findViewById(R.id.gps_iv);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        gpsTracker = new GPSTracker(this);
        // The field cannot take focus, so the keyboard never opens; a click launches autocomplete
        // instead, through the listener below.
        edt_new_post_loc.setFocusable(false);
        // The prefilled address and send_latitude/send_longitude below come from the same
        // GPSTracker, so the text and the coordinates start out matching.
        edt_new_post_loc.setText(getCompleteAddressString(CommidityPostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        add_image = findViewById(R.id.add_image);
        photo_view = findViewById(R.id.photo_view);
        photo_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        new_post_view = findViewById(R.id.new_post_view);
        send_longitude = gpsTracker.getLongitude();
        send_latitude = gpsTracker.getLatitude();
        img_nav_nack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date. setMinDate after show() blocks the days before
                // now.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(CommidityPostActivity.this, R.style.datepicker, (view, year, monthOfYear, dayOfMonth) -> {
                    Calendar calendarDate = Calendar.getInstance();
                    // The calendar is cleared to the epoch before the chosen day is set at
                    // 00:00:00, so no milliseconds or time of day from the current instant carry
                    // over. Date.toString() of that value is the exact text that changeDateFormat
                    // parses back.
                    calendarDate.setTimeInMillis(0);
                    calendarDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    Date dateSelected = calendarDate.getTime();
                    Log.e("selectedDate", dateSelected + "");
                    edit_date.setText(changeDateFormat(dateSelected.toString()));
                }, mYear, mMonth, mDay);
                dialog.show();
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            }
        });
        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request runs asynchronously. The lines that follow read
                // GPSTracker immediately, whatever the answer, and onLocSuccess later rewrites
                // only the address text.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext()))
                    AskLocationPermission();
                // The address text and send_latitude and send_longitude are all refreshed from the
                // GPSTracker here, so the submitted coordinates match the shown address.
                edt_new_post_loc.setText(getCompleteAddressString(CommidityPostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                send_latitude = gpsTracker.getLatitude();
                send_longitude = gpsTracker.getLongitude();
            }
        });
        // The checks run in a fixed order: ad type, the others name, baskets, quantity, price,
        // date, total, location text, then latitude. The first failure shows its message and
        // stops, and only a fully passing form reaches postNewAd.
        btn_submit.setOnClickListener(view -> {
            if (adType.isEmpty()) {
                Toast.makeText(CommidityPostActivity.this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateothers())
                return;
            if (et_num_of_baskets.getText().toString().isEmpty()) {
                et_num_of_baskets.setError("Please enter no of Baskets");
                return;
            }
            if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError("Please enter Quantity");
                return;
            }
            if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter price per Bag/Baskets");
                return;
            }
            if (edit_date.getText().toString().isEmpty()) {
                edit_date.setError("Please select date");
                return;
            }
            // The total stays empty when the watchers never produced a number, for example when a
            // field holds text that does not parse.
            if (tv_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return;
            }
            // validateLocation comes from the base activity and is given the location field; a
            // false result ends the submit here.
            if (!validateLocation(edt_new_post_loc))
                return;
            // A latitude of exactly 0.0 is treated as "no position", since send_latitude keeps the
            // GPSTracker value unless an autocomplete pick replaces it.
            if (send_latitude == 0.0 || send_latitude == 0.0) {
                showShortMessage("please enter valid address or check your gps connection");
                return;
            }
            CommidityPostActivity.this.postNewAd();
        });
        // Reset goes through clearData, then clears a few fields again and returns both spinners
        // to position 0. adType, the coordinates and the location text are left unchanged.
        btn_reset.setOnClickListener(view -> {
            clearData();
            spinner_varities.setSelection(0);
            spinner_units.setSelection(0);
            et_num_of_baskets.getText().clear();
            et_expecting_price.getText().clear();
            edit_date.getText().clear();
            et_qut.getText().clear();
            edit_description_ans.getText().clear();
            file_path.clear();
            file_name.clear();
            if (addPhotosAdpater != null)
                addPhotosAdpater.notifyDataSetChanged();
            img_upload.setImageResource(R.drawable.logo);
        });
        // Picking media goes through the camera and storage permission request first; only
        // onSuccess opens the gallery.
        lr_img_upload_image.setOnClickListener(view -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        edt_new_post_loc.setOnClickListener(view -> {
            // The field stays disabled until onActivityResult handles
            // PLACE_AUTOCOMPLETE_REQUEST_CODE, so repeated taps cannot stack several autocomplete
            // screens. The request asks for id, name, address and coordinates, limited to country
            // code IN.
            edt_new_post_loc.setEnabled(false);
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fields)
                    .setCountry("IN")
                    .build(CommidityPostActivity.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        });
        // This starts the fetch chain: the form options load first, and a 200 reply then triggers
        // the varieties fetch.
        getCatgFroms();
    }

    /**
     * Parses text in Date.toString() layout in English and stores the month-first form in
     * PostingDate. It returns the day-first form for display. If parsing fails, it returns null
     * and leaves PostingDate unchanged.
     */
    public String changeDateFormat(String strdate) {
        Log.e("Enter", "Enter");
        SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat showFormat2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String ShownStr = null;
        try {
            Date date = format.parse(strdate);
            format2.format(date);
            PostingDate = format2.format(date);
            ShownStr = showFormat2.format(format.parse(strdate));
            Log.e("ShownStr", ShownStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ShownStr;
    }

    /**
     * Applies only while et_others is visible, which happens after the last variety is chosen.
     * Empty text there sets an error, moves focus to the field and returns false.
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
     * Clears the numeric fields, the date, the total, the description and the picked media. The
     * adapter is refreshed only if one exists, which means at least one file was added before.
     */
    private void clearData() {
        et_num_of_baskets.setText("");
        spinner_units.setSelection(0);
        et_qut.setText("");
        et_expecting_price.setText("");
        edit_date.setText("");
        edit_date.setHint("dd/mm/yyyy");
        tv_tot_price.setText("");
        edit_description_ans.setText("");
        file_path.clear();
        file_name.clear();
        if (addPhotosAdpater != null)
            addPhotosAdpater.notifyDataSetChanged();
        img_upload.setImageResource(R.drawable.logo);
    }

    /**
     * The first argument is the literal "1" rather than catId; the sub-category and language id
     * select the form. The loader shown here is hidden in every callback path.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", "1");
            Log.e("suBcatId", "" + subCatId);
            apiService.getcategoryFormList("1", "" + subCatId, loginPrefManager.getLangId()).enqueue(new retrofit2.Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    try {
                        hide_loader();
                        // Only http code 200 continues. The value of the second result entry is
                        // split on "/" to fill the units spinner, so "A/B/C" yields three units.
                        if (response.body().getResponse().getHttpCode() == 200) {
                            try {
                                String s1 = response.body().getResponse().getResult().get(1).getValue();
                                String[] t = s1.split("/");
                                final ArrayAdapter<String> adapter = new ArrayAdapter<>(CommidityPostActivity.this, android.R.layout.simple_spinner_dropdown_item, t);
                                spinner_units.setAdapter(adapter);
                                needByAdapter = new NeedByAdapter(CommidityPostActivity.this, response.body().getResponse().getNeedType());
                                needByAdapter.setAdapterInterface(CommidityPostActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);
                            } catch (Throwable e) {
                            }
                            getVeritiesOfList();
                        }
                    } catch (Throwable e) {
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());
                    Log.e("err1", "" + t.getMessage());
                }
            });
        } catch (Throwable e) {
            hide_loader();
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user id and token with the language and sub-category. The list returned
     * both replaces varitiesAl and fills the varieties spinner; failures are only logged.
     */
    private void getVeritiesOfList() {
        try {
            apiService.getVarietiesList(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId(), "" + subCatId).enqueue(new Callback<VarityRes>() {
                @Override
                public void onResponse(Call<VarityRes> call, Response<VarityRes> response) {
                    try {
                        varitiesAl = response.body().getResponse().getResult();
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(CommidityPostActivity.this,
                                android.R.layout.simple_spinner_item, varitiesAl);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_varities.setAdapter(adapter);
                    } catch (Throwable e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<VarityRes> call, Throwable t) {
                    Log.e("failure", "" + t.getMessage());
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * The form values go into a JSON object whose keys are the server's field labels. That object,
     * the ids, the location, the coordinates and the date are sent as text parts, and the picked
     * files are sent as image parts.
     */
    void postNewAd() {
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Bag/Basket", et_num_of_baskets.getText().toString().trim());
            jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
            jsonObject.put("Quantity(No of Bag/Baskets)", et_qut.getText().toString().trim());
            jsonObject.put("Price_per_Bag(Rs)", et_expecting_price.getText().toString().trim());
            jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());
            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("category_id", catId);
            Log.e("subcategory_id", subCatId + "");
            Log.e("subcatName", category_name + "");
            Log.e("adType", adType + "");
            Log.e("loc", edt_new_post_loc.getText().toString().trim() + "");
            Log.e("latitude", "" + send_latitude);
            Log.e("long", "" + send_longitude);
            Log.e("desc", "" + edit_description_ans.getText().toString());
            Log.e("obje", "" + jsonObject);
            Log.e("lang", "" + "1");
            Log.e("qtypeid", "" + qut_type_id);
            Log.e("date", PostingDate);
            // getSelectedItem() returns null on an empty spinner. The toString() call then throws,
            // and the outer catch ends the attempt with only a log entry.
            Log.e("pick variites", spinner_varities.getSelectedItem().toString());
            Log.e("total_quantity", et_qut.getText().toString());
            RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_id"));
            RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_token"));
            RequestBody category_id = RequestBody.create(MediaType.parse("multipart/form-data"), catId);
            RequestBody sub_category = RequestBody.create(MediaType.parse("multipart/form-data"), category_name);
            RequestBody sub_category_id = RequestBody.create(MediaType.parse("multipart/form-data"), subCatId + "");
            RequestBody posting_type = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            RequestBody location = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), send_latitude + "");
            RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), send_longitude + "");
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            RequestBody _obj = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject + "");
            RequestBody _lang = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
            RequestBody qty_type_id = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            RequestBody date = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);
            RequestBody total_quantity = RequestBody.create(MediaType.parse("multipart/form-data"), et_qut.getText().toString());
            RequestBody varities_id = RequestBody.create(MediaType.parse("multipart/form-data"), spinner_varities.getSelectedItem().toString());
            RequestBody others = RequestBody.create(MediaType.parse("multipart/form-data"), et_others.getText().toString().isEmpty() ? "" : et_others.getText().toString());

            // Each file becomes a part named image[i], with the file name from the same index of
            // file_name. Three files give image[0], image[1] and image[2].
            MultipartBody.Part[] filePart = new MultipartBody.Part[file_path.size()];
            for (int i = 0; i < file_path.size(); i++) {
                File imgFile = new File(file_path.get(i));
                RequestBody surveyBody = RequestBody.create(MediaType.parse(""), imgFile);
                filePart[i] = MultipartBody.Part.createFormData("image" + "[" + i + "]", file_name.get(i) + "", surveyBody);
                Log.e("file", imgFile.getAbsolutePath() + "");

            }
            // The loader is shown only now, after every part is built. Each callback path below
            // hides it again.
            show_loader();
            this.apiService.postAd(user_id,
                    user_token, category_id, sub_category, sub_category_id, posting_type, location, latitude, longitude, description, _lang, _obj, qty_type_id, others, filePart, varities_id, date, total_quantity).enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();
                    try {
                        // A null body throws here and lands in the catch, which logs and shows an
                        // error message. Any code other than 200 shows the server's message and
                        // stays on the form.
                        if (response.body().getHttpCode() == 200) {
                            // On success the dashboard is opened, the task is cleared, and the
                            // server's message is shown as a toast.
                            final Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            showToast(response.body().getMessage());
                        } else {
                            showToast(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", e.getMessage() + "");
                        showShortMessage("Unable to post ad, please try again");
                    }
                }

                @Override
                public void onFailure(Call<PostAd> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", t.getMessage() + "");
                    showShortMessage("Unable to post ad, please try again");
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    /**
     * The NeedByAdapter callback. It stores the chosen type id, which is sent as posting_type and
     * checked first on submit.
     */
    @Override
    public void selectedValue(String adtypeIds) {
        adType = adtypeIds;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Both spinners report here, but only the varieties spinner's position is compared with
        // the varieties list size. Choosing the last variety reveals et_others, which
        // validateothers() then requires before submit.
        if (adapterView != spinner_varities) return;
        // Positions are zero-based, so the last of five varieties is position 4: 4 + 1 equals the
        // size, and et_others appears.
        if (i + 1 == varitiesAl.size()) {
            spinner_varities.setVisibility(View.VISIBLE);
            et_others.setVisibility(View.VISIBLE);
        } else {
            et_others.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The order matters. The old client is disconnected, and a new client, request and settings
     * request are built before the settings check, which needs both. Because the client was just
     * built, the connected branch is skipped and connect() runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPlayServices();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // isConnected() is evaluated first, so the Boolean flag is unboxed only when the client is
        // connected.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        // Updates stop on pause, but the client is disconnected only in onStop and rebuilt in
        // onResume.
        super.onPause();
        // Stop location updates, but don't disconnect the GoogleApiClient object.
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
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // When the error can be resolved, a non-cancelable dialog is shown with request code 2404.
        // onResume does not use the boolean result.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(result));
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(this,
                        result, 2404);
                dialog.setCancelable(false);
                if (!dialog.isShowing())
                    dialog.show();
            }
        }
        int conncetion_result = ConnectionResult.SUCCESS;
        Log.e("conncetion result", String.valueOf(conncetion_result));
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Connection failures are not handled; the client is simply rebuilt on the next onResume.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Creating google api client object
     */
    private synchronized void buildGoogleApiClient() {
        // The client reports connection events back to this activity. onConnected runs only after
        // onResume calls connect().
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    private void createLocationRequest() {
        // High-accuracy updates, using the interval constants above.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    private void buildLocationSettingsRequest() {
        // Built from mLocationRequest, so createLocationRequest must run first, as it does in
        // onResume.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(
                        mGoogleApiClient,
                        mLocationSettingsRequest
                );
        // The result is delivered to onResult on this activity.
        result.setResultCallback(this);
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        // SUCCESS starts updates at once. RESOLUTION_REQUIRED shows the system dialog, and its
        // answer comes back to onActivityResult with REQUEST_CHECK_SETTINGS.
        // SETTINGS_CHANGE_UNAVAILABLE and any other code do nothing.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
     /*
     * Location settings are not satisfied. But could be fixed by showing the user a dialog.
     */
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(
                            this,
                            REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
        /*
         * Location settings are not satisfied. However, we have no way to fix the
         * settings so we won't do anything.
         */
                break;
        }
    }
    /**
     * Once connected, reads the last known location if none is stored yet
     */
    @Override
    public void onConnected(Bundle bundle) {
        // The last known location is read only while none is stored yet. Without fine or coarse
        // location permission it returns early, leaving mCurrentLocation as it was.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    /**
     * Implementation method of LocationListener
     */
    @Override
    public void onLocationChanged(Location location) {
        // Each update replaces the stored location, including the one read in onConnected.
        mCurrentLocation = location;
    }

    /**
     * Starting the location updates
     * Check whether location settings are satisfied and then
     * location updates will be requested
     */
    private void startLocationUpdates() {
        // Without either location permission no request is made, and mRequestingLocationUpdates
        // keeps its previous value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        ).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                // Set in the completion callback whatever the status, so it marks that a request
                // finished, not that it succeeded.
                mRequestingLocationUpdates = true;
            }
        });
    }

    /**
     * Stopping location updates
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
        ).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                // Cleared once the removal completes, so onResume will not treat updates as
                // active.
                mRequestingLocationUpdates = false;
            }
        });
    }

    private void getaddressfromlocation(double latitude, double longitude, int maxResults) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, maxResults);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                String strReturnedAddresss = returnedAddress.getAddressLine(0);
                edt_new_post_loc.setText(strReturnedAddresss.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled independently: 1 for the settings dialog, 100 for
        // autocomplete and 200 for the media picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // The location field is re-enabled on any autocomplete result, including cancel, so
            // the user can try again.
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", place + "");
                Log.e("data", "Place: " + place.getAddress());
                // The chosen place's coordinates replace the GPSTracker values and are sent with
                // the ad; the field then shows up to four lines of the address.
                send_latitude = place.getLatLng().latitude;
                send_longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + send_latitude);
                Log.e("longiudeadd", "" + send_longitude);
                edt_new_post_loc.setText(place.getAddress());
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
        // Only an OK result with picker code 200 handles media; every other combination is ignored
        // here.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Uri extras = data.getData();
            Log.e("media_format", extras.toString() + "");
            // A Uri whose text contains ".mp4" or whose type is a video is treated as a video, and
            // its file path is read from MediaStore. Anything else is decoded as an image, rotated
            // from EXIF and re-saved as a JPEG.
            if (ImagePicker.isVideo(this, extras)) {
                String filepath1 = getPath1(data.getData());
                signUpProfImgFile = new File(filepath1);
                Log.e("video_file", signUpProfImgFile.toString());
                add_images(signUpProfImgFile);
            } else {
                if (null == data) return;
                Uri selectedImageUri = data.getData();
                try {
                    Bitmap bitmap;
                    // The first stream is used up by decoding, so rotateImageIfRequired opens its
                    // own stream to read the EXIF data.
                    try (InputStream imageStream = getContentResolver().openInputStream(selectedImageUri)) {
                        bitmap = BitmapFactory.decodeStream(imageStream);
                    }
                    Bitmap rotated2 = rotateImageIfRequired(this, bitmap, selectedImageUri);
                    // The saved rotated JPEG, not the original Uri, is the file that gets
                    // uploaded.
                    signUpProfImgFile = getOutputMediaFile(rotated2);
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

    /**
     * Queries MediaStore for the path, size and duration of the given Uri and returns the path
     * from the first row. The size and duration are only printed.
     */
    private String getPath1(Uri dat) {
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};

        Cursor actualimagecursor = managedQuery(dat, proj, null, null, null);

        final int column_index_data = actualimagecursor.getColumnIndexOrThrow
                (MediaStore.Video.Media.DATA);
        final int column_size = actualimagecursor.getColumnIndexOrThrow
                (MediaStore.Video.Media.SIZE);
        final int column_duration = actualimagecursor.getColumnIndexOrThrow
                (MediaStore.Video.Media.DURATION);

        actualimagecursor.moveToFirst();

        String imgPath = actualimagecursor.getString(column_index_data);
        int file_size = actualimagecursor.getInt(column_size);
        // Duration in milliseconds becomes whole seconds with truncation, so 95500 ms gives 95.
        long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(actualimagecursor.getInt(column_duration));
        // timeInSeconds--This is the video duration in SECONDS

        System.out.println("size: " + file_size);
        System.out.println("path: " + imgPath);
        System.out.println("duration: " + timeInSeconds);
        return imgPath;
    }

    /**
     * EXIF orientation is read from a stream on API levels above 23 and from the MediaStore file
     * path on older ones. Only the 90, 180 and 270 degree tags are acted on, and any other value
     * returns the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei;
        // The EXIF attributes are read while the ExifInterface is being built, so closing the
        // stream at the end of this block does not lose them.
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
     * Rotates around the origin and lets createBitmap recompute the bounds, so 90 degrees turns a
     * 400x300 bitmap into 300x400. The source is recycled, and the caller must use only the
     * returned bitmap.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Appends the file to both lists and builds a new adapter over the same file_path list. Its
     * remove callback deletes the same index from both lists.
     */
    private void add_images(File signUpProfImgFile) {
        try {

            file_path.add(signUpProfImgFile.getPath());
            file_name.add(signUpProfImgFile.getName());
            addPhotosAdpater = new AddPhotosAdpater(this,
                    file_path, position -> {
                file_path.remove(position);
                file_name.remove(position);
                if (file_path.size() > 3) {
                    add_image.setVisibility(View.GONE);
                } else
                    add_image.setVisibility(View.VISIBLE);
                addPhotosAdpater.notifyDataSetChanged();
            });
            // The add button is hidden once a third file is held, since a size of 3 is greater
            // than 2.
            if (file_path.size() > 2)
                add_image.setVisibility(View.GONE);
            photo_view.setVisibility(View.VISIBLE);
            photo_view.setAdapter(addPhotosAdpater);
            addPhotosAdpater.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //==============//camera functions//===============//
    private void AskCameraPermissions() {
        // Both camera and storage permission are requested behind an explanatory dialog. The
        // outcome is routed to onSuccess, onDenied or onNeverAskAgain.
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }

    /**
     * A denial changes nothing, so tapping the upload area asks again.
     */
    private void onDenied() {

    }

    public void onSuccess() {
        // Opens the gallery on external images, with a type covering images and videos. The result
        // returns with code 200 to onActivityResult.
        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureActionIntent.setType("image/* video/*");
        startActivityForResult(pictureActionIntent, 200);
    }

    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");
        // After a never-ask-again answer, the only way forward is the Settings action, which opens
        // the app's system settings.
        Snackbar snackbar = Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(CommidityPostActivity.this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Saves the bitmap as a JPEG at quality 90 under the public Pictures folder in yo9lek/profile.
     * The name uses a random number from 0 to 9999, and an existing file with that name is
     * replaced. Null is returned if writing failed.
     */
    private File getOutputMediaFile(Bitmap image) {
        final String SERVER_PATH;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
        SERVER_PATH = mediaStorageDir + "/yo9lek/profile/";
        mediaStorageDir = new File(SERVER_PATH);

        // The folder is created on first use.
        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "selected_image-" + n + ".jpg";
        File file = new File(mediaStorageDir, fname);
        if (file.exists()) file.delete();
        // The stream is closed by try-with-resources. Any write error returns null, which
        // onActivityResult turns into an error toast.
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    //=============//AskLocationPermission//=============//
    private void AskLocationPermission() {
        // Only fine location is requested here, behind its own explanatory dialog.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(this::onLocDenied)
                .onNeverAskAgain(this::onLocNeverAskAgain)
                .run();
    }

    public void onLocSuccess() {
        // Only the address text is refreshed; the coordinates sent keep the values read when the
        // GPS icon was tapped.
        edt_new_post_loc.setText(getCompleteAddressString(CommidityPostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    }

    private void onLocNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(new_post_view, "" + getString(R.string.enable_permission), Snackbar.LENGTH_LONG)
                .setAction("" + getString(R.string.action_settings), view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(CommidityPostActivity.this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onLocDenied() {
        // A denial is only logged; the address and coordinates already set remain.
        Log.e("onDenied", "onDenied: Permission denied");
    }
}
