/*
 * Runs a form for posting an equipment or land ad. onCreate wires the views, then downloads the
 * category form (units and need types) and, once that succeeds, the varieties list, which fill two
 * spinners and a grid of need types. While the unit reads "One Unit", the total is recomputed as
 * quantity times price whenever either field or the unit changes. The location starts from
 * GPSTracker, is refreshed by the GPS icon or replaced by a Places pick, and fused updates are
 * rebuilt in onResume. Picked images are rotated and saved as JPEG, and videos are used from their
 * path. Submit validates the fields in order, then postNewAd sends everything as one multipart
 * request.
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
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.SuubCatgVarity.VarityRes;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.ImagePicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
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
 * The activity is its own listener for need-type picks, variety selections, Play services
 * connection events, fused location updates and the location-settings result, so all of these
 * callbacks arrive at methods of this class and share its fields.
 */
public class EquipmentPostActivity extends LocalizationActivity implements NeedByAdapter.NeedByInterface, AdapterView.OnItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult> {
    /**
     * Request code passed to startResolutionForResult; onActivityResult compares against it to
     * detect that the user turned the settings dialog down.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Location updates are asked for every 10000 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Derived as half the normal interval, so updates never arrive more often than every 5000 ms.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Request code for the Places autocomplete screen; the location field launches it with the
     * literal 100, which equals this value, so onActivityResult matches it.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    GPSTracker gpsTracker;
    Geocoder geocoder;
    JSONObject jsonObject;
    /**
     * et_others is hidden until the last variety is chosen, and mEquipAgeRes, mModelRes and
     * mCapacityRes are required only for categories other than Land.
     */
    EditText et_qut, et_expecting_price, edit_date, et_others, edit_description_ans, edt_new_post_loc, mEquipAgeRes, mModelRes, mCapacityRes;
    TextView tv_tot_price;
    Spinner spinner_varities, spinner_units;
    Button btn_reset, btn_submit;
    AddPhotosAdpater addPhotosAdpater;
    ImageView add_image, img_nav_nack, img_upload, gps_iv;
    RelativeLayout new_post_view;
    private String category_name;
    private String catId;
    private String subCatId;
    private TextView txt_upload_img1, txt_upload_img2, txt_upload_img3;
    private RecyclerView photo_view;
    private TextView txt_pick;
    private TextView mAvailUnitHeader;
    private TextView mExpectingDateHeader;
    private List<String> varitiesAl;
    LinearLayout lr_img_upload_image;
    private File signUpProfImgFile;
    private final String TAG = "Commidites";
    private RecyclerView rvNeedBy;
    NeedByAdapter needByAdapter;
    private LinearLayout mEquipAgeLinear, mModelCapaLinear;
    /**
     * Set through selectedValue when a need type is tapped in the grid; while it stays empty the
     * submit button refuses to post.
     */
    String adType = "";
    /**
     * Parallel lists: index i of file_path and file_name describe the same picked file. add_images
     * and the remove callback keep them in step, and postNewAd turns each index into an image[i]
     * part.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    /**
     * Today's year, month and day, refreshed each time the date picker opens and used as its
     * starting selection.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The chosen date in MM/dd/yyyy, set by changeDateFormat and sent as the posting date, while
     * the visible field shows dd/MM/yyyy.
     */
    String PostingDate = "";

    /**
     * Coordinates sent with the ad. They start from GPSTracker, are refreshed by the GPS icon and
     * are replaced by a Places pick; at submit a latitude of 0.0 is treated as no location.
     */
    private double send_latitude = 0.0;
    private double send_longitude = 0.0;
    /**
     * Sent as the quantity type id; no code in this class changes it from "1".
     */
    private String qut_type_id = "1";

    /**
     * Whether location updates are currently requested
     */
    private Boolean mRequestingLocationUpdates;

    /**
     * Set once the user turns down the location settings dialog, so it is not shown again.
     */
    private boolean mLocationSettingsDeclined = false;

    /**
     * Google Api client
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Provides access to the Location settings API.
     */

    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Stores required configurations to fused location provider api.
     */
    private LocationRequest mLocationRequest;
    /**
     * Last fused location, taken from getLastLocation on connect when none is stored yet and
     * replaced by every update.
     */
    private Location mCurrentLocation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_equipment_form);
        // intit does all view lookups, wires the listeners and starts the form download, so it has
        // to run after setContentView has inflated the layout.
        intit();
    }

    private void intit() {
        // These extras come from the launching screen. category_name is dereferenced below, logged
        // and compared with "Land", so that extra has to be present.
        catId = getIntent().getStringExtra("category_id");
        subCatId = getIntent().getStringExtra("subcategoryId");
        category_name = getIntent().getStringExtra("category_name");
        Log.e("Catbame", category_name);
        txt_upload_img1 = findViewById(R.id.txt_upload_img1);
        txt_upload_img2 = findViewById(R.id.txt_upload_img2);
        txt_upload_img3 = findViewById(R.id.txt_upload_img3);
        // Language id "1" keeps all three upload hints; any other language shows a single
        // translated hint and hides the other two.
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
        // Need-type options are laid out two per row.
        final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        rvNeedBy.setLayoutManager(manager);
        rvNeedBy.setHasFixedSize(true);

        //lists
        spinner_varities = findViewById(R.id.spinner_varities);
        mEquipAgeLinear = findViewById(R.id.mEquipAgeLinear);
        mModelCapaLinear = findViewById(R.id.mModelCapaLinear);

        // The variety spinner reports to this activity's onItemSelected, which shows or hides the
        // free-text "others" field.
        spinner_varities.setOnItemSelectedListener(this);
        spinner_units = findViewById(R.id.spinner_units);
        // A change of unit recomputes the total. With "One Unit", total = price × quantity
        // formatted to two decimals, so price 250 and quantity 4 give "1000.00"; any other unit
        // shows "NA".
        spinner_units.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinner_units.getSelectedItem() != null) {
                    if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("One Unit")) {
                        // If either field is empty, or the text cannot be parsed, the previous
                        // total text stays as it is.
                        if (!et_qut.getText().toString().isEmpty() && !et_expecting_price.getText().toString().isEmpty()) {
                            try {
                                float total = Float.parseFloat(et_expecting_price.getText().toString()) * Float.parseFloat(et_qut.getText().toString());
                                tv_tot_price.setText(String.format("%.2f", total));
                            } catch (NumberFormatException e) {
                            }
                        }
                    } else {
                        tv_tot_price.setText("NA");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts empty and is replaced by the server list in getVeritiesOfList.
        varitiesAl = new ArrayList<>();

        // et_others
        et_others = findViewById(R.id.et_others);
        // Hidden until the last variety in the spinner is picked.
        et_others.setVisibility(View.GONE);

        edit_description_ans = findViewById(R.id.edit_description_ans);

        edit_date = findViewById(R.id.edit_date);
        mEquipAgeRes = findViewById(R.id.mEquipAgeRes);
        mModelRes = findViewById(R.id.mModelRes);
        mCapacityRes = findViewById(R.id.mCapacityRes);
        tv_tot_price = findViewById(R.id.tv_tot_price);

        txt_pick = findViewById(R.id.txt_pick);
        mAvailUnitHeader = findViewById(R.id.mAvailUnitHeader);
        mExpectingDateHeader = findViewById(R.id.mExpectingDateHeader);

        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
        lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
        img_upload = findViewById(R.id.img_upload);
        gps_iv = findViewById(R.id.gps_iv);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);

        img_nav_nack = findViewById(R.id.img_nav_nack);
        img_nav_nack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        et_qut = findViewById(R.id.et_qut);

        // Applies the same total rule as the unit spinner after each edit of the quantity. It
        // returns early until the units have loaded, because before its adapter is set the spinner
        // has no selected item.
        et_qut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (spinner_units.getSelectedItem() == null) {
                    return;
                }
                if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("One Unit")) {
                    if (editable.length() > 0 && !et_expecting_price.getText().toString().isEmpty()) {
                        // Incomplete numbers such as a lone "." leave the total as it is.
                        try {
                            float total = Float.parseFloat(et_expecting_price.getText().toString()) * Float.parseFloat(editable.toString());
                            tv_tot_price.setText(String.format("%.2f", total));
                        } catch (NumberFormatException e) {
                        }
                    }
                } else {
                    tv_tot_price.setText("NA");
                }
            }
        });

        et_expecting_price = findViewById(R.id.et_expecting_price);
        // Same rule for the price field, with the operands swapped. The product of the two floats
        // is held in a double, so 0.1 × 3 shows "0.30" once rounded to two places.
        et_expecting_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (spinner_units.getSelectedItem() == null) {
                    return;
                }
                if (spinner_units.getSelectedItem().toString().equalsIgnoreCase("One Unit")) {
                    // The empty branch leaves the total untouched while either field is blank.
                    if (!(editable.length() > 0) || et_qut.getText().toString().isEmpty()) {

                    } else {
                        if (editable.length() > 0 && !et_qut.getText().toString().isEmpty()) {
                            try {
                                double total = Float.parseFloat(et_qut.getText().toString()) * Float.parseFloat(editable.toString());
                                tv_tot_price.setText(String.format("%.2f", total));
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                } else {
                    tv_tot_price.setText("NA");
                }
            }
        });

        gpsTracker = new GPSTracker(this);
        // Focus is turned off so that a tap opens the Places picker instead of the keyboard.
        edt_new_post_loc.setFocusable(false);
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));

        //photos
        add_image = findViewById(R.id.add_image);
        photo_view = findViewById(R.id.photo_view);
        photo_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photo_view.setHasFixedSize(true);
        new_post_view = findViewById(R.id.new_post_view);


        // The coordinates sent by default are the same GPSTracker fix used for the address text
        // above.
        send_longitude = gpsTracker.getLongitude();
        send_latitude = gpsTracker.getLatitude();

        // Land hides the age, model and capacity fields and relabels the pick and date headers;
        // the submit handler also skips those three checks for Land.
        if (category_name.equalsIgnoreCase("Land")) {
            txt_pick.setText(R.string.pick_land);
            mAvailUnitHeader.setText(R.string.available_acre_nos);
            mExpectingDateHeader.setText(R.string.expecting_acre_on_date);
            mEquipAgeLinear.setVisibility(View.GONE);
            mModelCapaLinear.setVisibility(View.GONE);
        } else {
            mEquipAgeLinear.setVisibility(View.VISIBLE);
            mModelCapaLinear.setVisibility(View.VISIBLE);
        }


        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(EquipmentPostActivity.this, R.style.datepicker, (view1, year, month, dayOfMonth) -> {
                    Calendar cal = Calendar.getInstance();
                    // Clearing the calendar first zeroes the milliseconds, so the chosen day is
                    // exactly local midnight.
                    cal.setTimeInMillis(0);
                    cal.set(year, month, dayOfMonth, 0, 0, 0);
                    Date chosenDate = cal.getTime();
                    // chosenDate.toString() is parsed back by changeDateFormat, which returns the
                    // text to display and also sets PostingDate.
                    edit_date.setText(changeDateFormat(chosenDate.toString()));
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                // Past days cannot be picked, and today stays selectable.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);


            }
        });


        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission prompt is shown only when a network connection is reported.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                    AskLocationPermission();
                }
                // This refreshes the address text and send_latitude and send_longitude, even when
                // offline or before permission is granted.
                edt_new_post_loc.setText(getCompleteAddressString(EquipmentPostActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                send_latitude = gpsTracker.getLatitude();
                send_longitude = gpsTracker.getLongitude();
            }
        });


        // The checks run in a fixed order and stop at the first failure: need type, the others
        // name, then for non-Land the age, model and capacity, then quantity, price, date, total,
        // the location text, and last a nonzero send_latitude.
        btn_submit.setOnClickListener(view -> {

            if (adType.isEmpty()) {
                Toast.makeText(this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
                return;
            } else if (!validateothers()) {
                return;
            } else if (!category_name.equalsIgnoreCase("Land")) {
                Log.e("category_name11", category_name);
                if (mEquipAgeRes.getText().toString().isEmpty()) {
                    mEquipAgeRes.setError("Please enter Equipment Age");
                    return;
                } else if (mModelRes.getText().toString().isEmpty()) {
                    mModelRes.setError("Please enter Model");
                    return;
                } else if (mCapacityRes.getText().toString().isEmpty()) {
                    mCapacityRes.setError("Please enter Capacity");
                    return;
                }
            }
            if (et_qut.getText().toString().isEmpty()) {
                et_qut.setError("Please enter Quantity");
                return;
            } else if (et_expecting_price.getText().toString().isEmpty()) {
                et_expecting_price.setError("Please enter expecting price");
                return;
            } else if (edit_date.getText().toString().isEmpty()) {
                edit_date.setError("Please select date");
                return;

            } else if (tv_tot_price.getText().toString().isEmpty()) {
                showShortMessage("Please enter Price");
                return;
            } else if (!validateLocation(edt_new_post_loc)) {
                return;
            } else if (!(send_latitude == 0.0) && !(send_latitude == 0.0)) {
                postNewAd();
            } else {
                showShortMessage("please enter valid address or check your gps connection");
                return;
            }

        });

        // clearData already empties most fields and the photo lists. This handler also moves the
        // variety spinner back to its first entry; adType is left as it is, so the need-type
        // choice survives a reset.
        btn_reset.setOnClickListener(view -> {
            clearData();
            spinner_varities.setSelection(0);
            spinner_units.setSelection(0);
            et_qut.getText().clear();
            edit_date.getText().clear();
            et_expecting_price.getText().clear();
            edit_description_ans.getText().clear();

            mEquipAgeRes.getText().clear();
            mModelRes.getText().clear();
            mCapacityRes.getText().clear();

            file_path.clear();
            file_name.clear();

            if (addPhotosAdpater != null) {
                addPhotosAdpater.notifyDataSetChanged();
            }
            img_upload.setImageResource(R.drawable.logo);
        });


        // Image picking starts only once camera and storage permissions are granted, through
        // onSuccess.
        lr_img_upload_image.setOnClickListener(view -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        edt_new_post_loc.setOnClickListener(view -> {

            // Disabled while the Places screen is open so a second tap cannot launch it again;
            // onActivityResult enables it on any outcome.
            edt_new_post_loc.setEnabled(false);
            try {
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Autocomplete results are limited to country code "IN" and return id, name,
                // address and coordinates.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN")
                        .build(EquipmentPostActivity.this);
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // Starts the chained downloads: first the form, then, from its success callback, the
        // varieties.
        getCatgFroms();


    }

    /**
     * Parses a Date.toString value and returns the same day as dd/MM/yyyy for display, while
     * storing it as MM/dd/yyyy in PostingDate; day 7 of month 3 becomes "07/03/yyyy" on screen and
     * "03/07/yyyy" in PostingDate. On a parse failure it returns null and PostingDate keeps its
     * previous value.
     */
    public String changeDateFormat(String val) {
        SimpleDateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String inputText = val;
        Date date = null;
        String str = null;

        try {


            date = sdf.parse(inputText);

            outputFormat.format(date);
            PostingDate = outputFormat.format(date);
            str = outputFormat1.format(sdf.parse(inputText));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Requires a name only while et_others is visible, that is, while the last variety is
     * selected. On failure it marks the field with an error, focuses it and returns false.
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
     * Empties the form fields, the total and both photo lists, and restores the placeholder image.
     * The variety spinner and adType are not touched here.
     */
    private void clearData() {
        mEquipAgeRes.setText("");
        mModelRes.setText("");
        mCapacityRes.setText("");
        spinner_units.setSelection(0);
        et_qut.setText("");
        et_expecting_price.setText("");
        edit_date.setText("");
        // The hint brings back the expected display format once the text is cleared.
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
     * Downloads the form for this category and subcategory, showing the loader while waiting. On
     * HTTP code 200 it fills the unit spinner and need-type grid and then asks for varieties. Any
     * other code stops there, so the varieties are never requested.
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
                        if (response.body().getResponse().getHttpCode() == 200) {
                            try {

                                // The second result entry carries the units as one slash-separated
                                // string, so a value "A/B" becomes the two spinner items "A" and
                                // "B".
                                String str = response.body().getResponse().getResult().get(1).getValue();

                                String matchStr = str;
                                String mStr[] = matchStr.split("/");


                                ArrayAdapter aa = new ArrayAdapter(EquipmentPostActivity.this, android.R.layout.simple_spinner_dropdown_item, mStr);
                                spinner_units.setAdapter(aa);
                                // NeedByAdapter calls selectedValue on this activity, and that is
                                // how adType gets set.
                                needByAdapter = new NeedByAdapter(EquipmentPostActivity.this, response.body().getResponse().getNeedType());
                                needByAdapter.setAdapterInterface(EquipmentPostActivity.this);
                                rvNeedBy.setAdapter(needByAdapter);
                            } catch (Throwable e) {
                            }
                            // Runs after the view filling even if that step threw, because those
                            // errors are swallowed above.
                            getVeritiesOfList();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        showShortMessage("An error occured!");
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
     * Loads the variety names for the subcategory using the saved user id, token and language.
     * Failures are only logged, which leaves the spinner empty.
     */
    private void getVeritiesOfList() {
        try {
            apiService.getVarietiesList(loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId(), "" + subCatId).enqueue(new Callback<VarityRes>() {
                @Override
                public void onResponse(Call<VarityRes> call, Response<VarityRes> response) {

                    try {
                        // varitiesAl is assigned before the adapter is attached, so onItemSelected
                        // compares positions against this same list.
                        varitiesAl = response.body().getResponse().getResult();
                        ArrayAdapter aa = new ArrayAdapter(EquipmentPostActivity.this, android.R.layout.simple_spinner_item, varitiesAl);
                        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_varities.setAdapter(aa);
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
     * Builds one multipart request from the form: text parts for ids, location, description, date,
     * quantity, variety and the others name, a JSON part with the detail fields, and one part per
     * picked file. On HTTP code 200 it starts the dashboard; other codes show the server's
     * message. An exception while building is logged and the loader hidden.
     */
    void postNewAd() {
        try {

            // The detail fields travel as one JSON string. Age, Model and Capacity are included
            // even for Land, where their fields are hidden and may be empty.
            jsonObject = new JSONObject();
            jsonObject.put("Quantity", et_qut.getText().toString().trim());
            jsonObject.put("Unit", spinner_units.getSelectedItem().toString().trim());
            jsonObject.put("Price_Per_Unit", et_expecting_price.getText().toString().trim());
            jsonObject.put("Age(Years)", mEquipAgeRes.getText().toString().trim());
            jsonObject.put("Model", mModelRes.getText().toString().trim());
            jsonObject.put("Capacity", mCapacityRes.getText().toString().trim());
            jsonObject.put("Total_price(Rs)", tv_tot_price.getText().toString().trim());

            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("category_id", catId);
            Log.e("subcategory_id", subCatId + "");
            Log.e("subcatName", category_name + "");
            Log.e("adType", "" + adType);
            Log.e("loc", "" + edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", send_latitude + "");
            Log.e("long", send_longitude + "");
            Log.e("desc", "" + edit_description_ans.getText().toString());
            Log.e("obje", jsonObject + "");
            Log.e("lang", "1");

            Log.e("qtypeid", qut_type_id);
            Log.e("date", PostingDate);
            Log.e("pick variites", spinner_varities.getSelectedItem().toString());


            RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id") + "");
            RequestBody userToken = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token") + "");
            RequestBody categoryId = RequestBody.create(MediaType.parse("multipart/form-data"), catId);
            RequestBody categoryName = RequestBody.create(MediaType.parse("multipart/form-data"), category_name);
            RequestBody subCategoryId = RequestBody.create(MediaType.parse("multipart/form-data"), subCatId + "");
            RequestBody mPostingType = RequestBody.create(MediaType.parse("multipart/form-data"), adType);
            RequestBody mLocName = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
            RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"), send_latitude + "");
            RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"), send_longitude + "");
            RequestBody desc = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
            RequestBody json = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject + "");
            RequestBody languageId = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());


            RequestBody quantityTypeId = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);
            RequestBody postDate = RequestBody.create(MediaType.parse("multipart/form-data"), PostingDate);
            RequestBody quantity = RequestBody.create(MediaType.parse("multipart/form-data"), et_qut.getText().toString());
            RequestBody mVeritiesType = RequestBody.create(MediaType.parse("multipart/form-data"), spinner_varities.getSelectedItem().toString());

            RequestBody other = RequestBody.create(MediaType.parse("multipart/form-data"), et_others.getText().toString().isEmpty() ? "" : et_others.getText().toString());

            final MediaType MEDIA_TYPE = MediaType.parse("");

            // Part names are indexed, so three files give image[0], image[1] and image[2], each
            // with the file name stored at the same index of file_name.
            MultipartBody.Part[] fileToUpload = new MultipartBody.Part[file_path.size()];
            for (int index1 = 0; index1 < file_path.size(); index1++) {
                File file = new File(file_path.get(index1));
                RequestBody fileUpload = RequestBody.create(MEDIA_TYPE, file);
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("image[" + index1 + "]", file_name.get(index1) + "", fileUpload);
                fileToUpload[index1] = filePart;
                Log.e("file", file.getAbsolutePath() + "");
            }

            // The loader stays up until one of the callbacks below hides it.
            show_loader();
            apiService.postAd(userId, userToken, categoryId, categoryName, subCategoryId, mPostingType,
                    mLocName, latitude, longitude, desc, languageId, json, quantityTypeId, other, fileToUpload, mVeritiesType, postDate,
                    quantity)
                    .enqueue(new Callback<PostAd>() {
                        @Override
                        public void onResponse(Call<PostAd> call, Response<PostAd> ress) {
                            hide_loader();
                            try {
                                // Retrofit leaves body() null for non-2xx HTTP responses; that
                                // null throws here and is reported by the catch as a failed post.
                                if (ress.body().getHttpCode() == 200) {
                                    Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    showToast(ress.body().getMessage());
                                } else {
                                    showToast(ress.body().getMessage());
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
    public void selectedValue(String str) {
        adType = str;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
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


    @Override
    public void onResume() {
        super.onResume();
        // The result is ignored; when services are missing but the problem can be resolved, a
        // dialog the user cannot cancel is shown.
        checkPlayServices();
        // Resuming the periodic location updates
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        // Order matters: the settings request is built from mLocationRequest, and the check needs
        // both the new client and the settings request.
        createLocationRequest();
        buildLocationSettingsRequest();
        checkLocationSettings();
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
     * Returns true only for SUCCESS. For other results that the user can resolve, it shows the
     * library's error dialog with request code 2404 and makes it non-cancelable.
     */
    private boolean checkPlayServices() {
        boolean flag = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(result));
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog d = googleAPI.getErrorDialog(this, result, 2404);
                d.setCancelable(false);
                if (!d.isShowing()) {
                    d.show();
                }
            }
        }
        Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
        if (result == ConnectionResult.SUCCESS) {
            flag = true;
        }
        return flag;
    }

    /**
     * Registers this activity for connection and failure callbacks and adds the location API; the
     * client is only built here, and connecting happens in onResume.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void createLocationRequest() {
        // High-accuracy updates every 10 s, delivered no more often than every 5 s.
        mLocationRequest = LocationRequest.create()
                .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private void checkLocationSettings() {
        // The answer arrives asynchronously in onResult, once the client has connected.
        LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest).setResultCallback(this);
    }

    /**
     * SUCCESS starts updates. RESOLUTION_REQUIRED shows the system dialog with
     * REQUEST_CHECK_SETTINGS unless the user already declined it. When settings cannot be
     * changed, nothing happens.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // The flag is set in onActivityResult and lasts for this activity instance, so the
                // dialog is not shown again each time onResume repeats the check.
                if (mLocationSettingsDeclined) {
                    break;
                }
                try {
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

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

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    /**
     * Returns without requesting when neither fine nor coarse permission is granted.
     * mRequestingLocationUpdates becomes true when the request's result arrives, not when the call
     * is made.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(status -> mRequestingLocationUpdates = true);

    }

    private void stopLocationUpdates() {
        // The flag is cleared asynchronously, in the callback for the removal result.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    /**
     * Reverse-geocodes the point with English locale and writes the first address line into the
     * location field; I/O errors are only logged.
     */
    private void getaddressfromlocation(final double lattitude, final double longitude, final int maxresults) {

        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addressl = geocoder.getFromLocation(lattitude, longitude, maxresults);
            if (addressl != null) {
                Address fetch = addressl.get(0);
                String fetcho = fetch.getAddressLine(0);
                edt_new_post_loc.setText(fetcho.toString());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK from the settings dialog stops onResult from asking again.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }


        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            // Enabled again on every outcome, including cancel, undoing the disable applied when
            // the picker was opened.
            edt_new_post_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // The chosen place overrides the GPS coordinates that will be sent with the post.
                send_latitude = place.getLatLng().latitude;
                send_longitude = place.getLatLng().longitude;

                Log.e("latitudeadd", "" + send_latitude);
                Log.e("longiudeadd", "" + send_longitude);
                edt_new_post_loc.setText(place.getAddress());
                // Lets long addresses wrap onto up to four lines.
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }

        }
        // Media picked from the gallery
        if (resultCode == RESULT_OK && requestCode == 200) {
            Bitmap bitmap;
            Uri imguri = data.getData();
            Log.e("media_format", imguri.toString());
            // A URI containing ".mp4" or having a video MIME type is treated as a video and uploaded
            // from its MediaStore path. Anything else is decoded, rotated by EXIF and re-encoded as
            // a new JPEG file.
            if (ImagePicker.isVideo(this, imguri)) {
                // Videos are uploaded straight from their MediaStore file path without being
                // copied.
                String selectedPath1 = getPath1(data.getData());
                signUpProfImgFile = new File(selectedPath1);
                Log.e("video_file", signUpProfImgFile.toString());
                add_images(signUpProfImgFile);
            } else {
                if (data != null) {
                    Uri uri;
                    uri = data.getData();
                    try {
                        // The stream is closed before the EXIF read, which opens a new stream on
                        // the same URI.
                        try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(imageStream);
                        }
                        Bitmap rotatedBitmap = rotateImageIfRequired(this, bitmap, data.getData());
                        // The rotated image is written to a new JPEG; null here means the write
                        // failed and nothing is added.
                        signUpProfImgFile = getOutputMediaFile(rotatedBitmap);
                        if (signUpProfImgFile != null) {
                            add_images(signUpProfImgFile);
                        } else {
                            Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG).show();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "An error occured!", Toast.LENGTH_LONG)
                                .show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Queries MediaStore for the file's path, size and duration and returns only the path,
     * printing size and the duration converted to seconds. managedQuery hands the cursor over to
     * the activity's lifecycle.
     */
    private String getPath1(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        int fileSize = cursor.getInt(cursor
                .getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
        duration = TimeUnit.MILLISECONDS.toSeconds(duration); // Converting duration to seconds
        System.out.println("size: "+fileSize);
        System.out.println("path: "+filePath);
        System.out.println("duration: "+duration);
        return filePath;

    }

    /**
     * Reads orientation from the stream above API 23, and from the MediaStore file path on older
     * versions. Only 90, 180 and 270 rotations are applied. Any other orientation returns the
     * bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
                ei = new ExifInterface(input);
            }
        } else
            ei = new ExifInterface(ImagePicker.getImageFilePath(context, selectedImage));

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
     * Returns a new rotated bitmap and recycles the input, so callers must not touch img
     * afterwards; a 4000×3000 image rotated by 90 comes back as 3000×4000.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Appends the file to both shared lists and builds a fresh adapter over file_path each time.
     * Adding hides the add button once three or more files are listed, so the third add (size 3)
     * hides it. The remove callback deletes index i from both lists, then shows the button when 3
     * or fewer files remain.
     */
    private void add_images(File file) {

        try {
            file_path.add(file.getPath());
            file_name.add(file.getName());
            addPhotosAdpater = new AddPhotosAdpater(this, file_path, i -> {

                Log.e("file path size2", file_path.size() + "");

                file_path.remove(i);
                file_name.remove(i);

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }

    /**
     * Asks for camera and external storage write access, showing an explanation dialog first.
     * Success opens the picker, a denial is only logged, and a permanent denial offers a shortcut
     * to the app settings.
     */
    private void AskCameraPermissions() {

        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    /**
     * Starts a pick whose result returns to onActivityResult under request code 200, where images
     * and videos are told apart.
     */
    public void onSuccess() {
        Log.e("OnSuccess", "------");
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/* video/*");
        startActivityForResult(pickPhoto, 200);

    }

    /**
     * Shown when the permission is permanently denied; the Snackbar action opens the app's
     * settings screen so the user can grant it there.
     */
    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar= Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onDenied() {
        Log.e(TAG, "onDenied: Permission denied");
    }

    /**
     * Writes the bitmap as JPEG at quality 90 into a fixed folder under the public Pictures
     * directory, named with a random number from 0 to 9999. On a write failure the partial file is
     * deleted and null is returned.
     */
    private File getOutputMediaFile(Bitmap bitmap) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File mediaStorageDir = new File(root + "/yo9lek/profile/");
        // Create the storage directory if it does not exist
        mediaStorageDir.mkdirs();

        // Create a media file name
        String mImageName = "selected_image-" + new Random().nextInt(10000) + ".jpg";
        File mediaFile = new File(mediaStorageDir, mImageName);
        // Random names can repeat, and then the older file of that name is replaced.
        if (mediaFile.exists()) {
            mediaFile.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
            // use the compress function on the bitmap object
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            mediaFile.delete();
            return null;
        }


        return mediaFile;
    }

    /**
     * Asks only for fine location, with an explanation dialog first; denial is logged and a
     * permanent denial shows a settings shortcut.
     */
    private void AskLocationPermission() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onLocSuccess)
                .onDenied(() -> onLocDenied())
                .onNeverAskAgain(() -> onLocNeverAskAgain())
                .run();
    }

    /**
     * Refreshes only the address text from GPSTracker; send_latitude and send_longitude are set by
     * the GPS click handler, not here.
     */
    public void onLocSuccess() {
        edt_new_post_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    }

    private void onLocNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(new_post_view, ""+getString(R.string.enable_permission),
                Snackbar.LENGTH_LONG).setAction(""+getString(R.string.action_settings),
                view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }


}
