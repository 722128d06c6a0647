/*
 * Builds and submits a marketplace post for one category. On creation it fetches the category's
 * sub-categories and takes the one at the position passed in the intent. It then loads that
 * sub-category's form rows, need-type options and variety list into two RecyclerViews and a
 * spinner. The user fills the rows, picks a location by GPS or place search, a date, and images or
 * videos. Submit validates in a fixed order and sends everything as one multipart request,
 * returning to the dashboard on success. A Google API client for fused location is rebuilt in each
 * onResume, has its updates stopped in onPause and is disconnected in onStop.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.app.naagali.Adapter.RvNewPostCatg;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CatgForms.CatgForms;
import com.app.naagali.ModelClass.PostAd.PostAd;
import com.app.naagali.ModelClass.PostParms;
import com.app.naagali.ModelClass.StoreSubCategory.QuantityType;
import com.app.naagali.ModelClass.SubCategory.SubCategory;
import com.app.naagali.ModelClass.SubCategory.SubCategoryList;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for the location client, the location settings check, the
 * variety spinner and the need-type adapter, so all of those callbacks write straight into this
 * activity's fields.
 */
public class ActivityNewPost extends LocalizationActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener, ResultCallback<LocationSettingsResult>,

        AdapterView.OnItemSelectedListener,

        NeedByAdapter.NeedByInterface {



public static List<SubCategoryList> subCategoryList;
/**
 * Request code that routes the place-search result to the autocomplete branch of onActivityResult.
 */
private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
ImageView img_nav_nack;
Button btn_submit, btn_reset;
String category_id;
/**
 * Set from the server's sub-category list in getSubCategories. The form, variety and post requests
 * all send it, so it must be set before they run.
 */
int sub_category_id;
RvNewPostCatg rvNewPostCatg;
EditText editText, edit_description_ans, edt_new_post_loc,  edit_date;
/**
 * Rebuilt by getAdpteritems on every submit attempt. postNewAd sends it as the post data part, so
 * that validation must run before the upload.
 */
JSONObject jsonObject;
List<PostParms> item_details;
GPSTracker gpsTracker;
/**
 * Updates every 10 seconds (10000 ms), and no faster than every 5 seconds, half of that value.
 */
private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

RecyclerView rv_cat_new_post;

/**
 * Request code for the location settings dialog; a non-OK answer sets mLocationSettingsDeclined in
 * onActivityResult.
 */
private static final int REQUEST_CHECK_SETTINGS = 1;
private LocationRequest mLocationRequest;
private GoogleApiClient mGoogleApiClient;
private Location mCurrentLocation;
private LocationSettingsRequest mLocationSettingsRequest;
/**
 * Boxed flag that stays null until a request or removal callback sets it. onResume unboxes it only
 * after isConnected() returns true.
 */
private Boolean mRequestingLocationUpdates;
/**
 * Once the user declines the settings dialog, onResume stops asking again for the life of this
 * activity instance.
 */
private boolean mLocationSettingsDeclined = false;
private final String TAG = "SignUpActivity";

private RecyclerView rvNeedBy;
private NeedByAdapter needByAdapter;
List<QuantityType> quantityTypes;
private TextView tvPickType;
String category_name;
RadioGroup buy_sell_radio_group;
RadioButton buy_radio;
LinearLayout lr_img_upload_image;
TextView txt_browse_image;
RelativeLayout new_post_view;
ImageView img_upload, add_image, gps_iv;
private File signUpProfImgFile;
AddPhotosAdpater addPhotosAdpater;
RecyclerView photo_view;
/**
 * Index into the server's sub-category list, chosen by the launching screen; it defaults to 0 when
 * the extra is absent.
 */
int selectedPostion;
private  String subCatId;
EditText et_others;

/**
 * Variety names shown in the spinner. onItemSelected treats the last entry as the choice that
 * needs the free-text field et_others.
 */
private List<String> varitiesAl;
Spinner spinner_varities;
    private int mYear, mMonth, mDay;

@SuppressLint("ClickableViewAccessibility")
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_post);
    // An empty VmPolicy turns off every VM-wide StrictMode check for the process.
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    // category_id, category_name and quantityList are dereferenced below without null checks, so
    // the launching intent must supply all three.
    category_id = getIntent().getStringExtra("category_id");
    category_name = getIntent().getStringExtra("category_name");
    selectedPostion = getIntent().getIntExtra("selectedPosition", 0);
    subCatId = getIntent().getStringExtra("subcategoryId");
    quantityTypes = (ArrayList<QuantityType>) getIntent().getSerializableExtra("quantityList");
    varitiesAl = new ArrayList<>();
    Log.e("quantityTypes", "" + quantityTypes.size());
    Log.e("catname", "" + category_name);
    Log.e("category_id", "" + category_id);
    spinner_varities = findViewById(R.id.spinner_varities);
    tvPickType = findViewById(R.id.tv_pick_type);
    et_others= findViewById(R.id.et_others);

    // The free-text variety field starts hidden; only picking the last variety shows it.
    spinner_varities.setVisibility(View.VISIBLE);
    et_others.setVisibility(View.GONE);

    edit_description_ans = findViewById(R.id.edit_description_ans);
    edit_date = findViewById(R.id.edt_date);
    gpsTracker = new GPSTracker(ActivityNewPost.this);
    btn_submit = findViewById(R.id.btn_submit);
    btn_reset = findViewById(R.id.btn_reset);
    edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
    // Not focusable, so a tap fires the click listener that opens place search instead of bringing
    // up the keyboard.
    edt_new_post_loc.setFocusable(false);
    img_upload = findViewById(R.id.img_upload);
    add_image = findViewById(R.id.add_image);




    img_nav_nack = findViewById(R.id.img_nav_nack);
    // The back arrow takes the same path as the system back button.
    img_nav_nack.setOnClickListener(v -> onBackPressed());
    photo_view = findViewById(R.id.photo_view);

    rv_cat_new_post = findViewById(R.id.rv_cat_new_post);
    rv_cat_new_post.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
    rv_cat_new_post.setItemAnimator(null);
    photo_view.setLayoutManager(new LinearLayoutManager(ActivityNewPost.this, LinearLayoutManager.HORIZONTAL, false));
    photo_view.setHasFixedSize(true);

    rvNeedBy = findViewById(R.id.rvNeedBy);
    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
    rvNeedBy.setLayoutManager(layoutManager);
    rvNeedBy.setHasFixedSize(true);
    buy_sell_radio_group = findViewById(R.id.buy_sell_radio_group);
    buy_radio = findViewById(R.id.buy_radio);
    lr_img_upload_image = findViewById(R.id.lr_img_upload_image);
    txt_browse_image = findViewById(R.id.txt_upload_img2);
    new_post_view = findViewById(R.id.new_post_view);
    gps_iv = findViewById(R.id.gps_iv);
    spinner_varities.setOnItemSelectedListener(this);
    // Loads the sub-categories, then the form of the selected one
    getSubCategories();

    // Pre-fills the address text and the coordinates to send from GPSTracker. A place search or a
    // tap on the GPS icon can overwrite both later.
    edt_new_post_loc.setText(getCompleteAddressString(ActivityNewPost.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    send_longitude = gpsTracker.getLongitude();
    send_latitude = gpsTracker.getLatitude();
    // The header over the need-type options depends on the category id and, for some ids, on the
    // category name. For example, id "4" with name "Fish Feed" shows str_pick_fooder. An unlisted
    // id with name "Land" shows str_pick_land, because the later check overrides the generic
    // str_pick_type.
    if (category_id.equals("2")) {
        tvPickType.setText(getString(R.string.str_pick_service));
    } else if (category_id.equals("4")) {
        if (category_name.equalsIgnoreCase("Cattle waste"))
            tvPickType.setText(getString(R.string.str_pick_waste));
        else if (category_name.equalsIgnoreCase("Cattle Fodder") || category_name.equalsIgnoreCase("Fish Feed")
                || category_name.equalsIgnoreCase("Prawn Feed"))
            tvPickType.setText(getString(R.string.str_pick_fooder));
        else
            tvPickType.setText(getString(R.string.str_pick_berd));

    } else if (category_id.equals("1")){
        tvPickType.setText(getString(R.string.str_pick_variety));
    }
    else {
        tvPickType.setText(getString(R.string.str_pick_type));
        if (category_name.equalsIgnoreCase("Tractor"))
            tvPickType.setText(getString(R.string.str_pick_service));
        if (category_name.equalsIgnoreCase("Land"))
            tvPickType.setText(getString(R.string.str_pick_land));
    }

    edit_date.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The picker opens on today's date, which is held in mYear, mMonth and mDay.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityNewPost.this,R.style.datepicker,
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        // The chosen day is set to midnight. Its Date.toString text is then
                        // reformatted by changeDateFormat, which also stores PostingDate.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0L);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        Date fromValue = calendar.getTime();
                        edit_date.setText(changeDateFormat(fromValue.toString()));
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // The lower bound is one second before now, so today stays selectable while earlier
            // days are blocked.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }
    });

    // Resets both the coordinates and the address text to the current GPSTracker reading.
    gps_iv.setOnClickListener(view -> {
        send_latitude = gpsTracker.getLatitude();
        send_longitude = gpsTracker.getLongitude();
        edt_new_post_loc.setText(getCompleteAddressString(ActivityNewPost.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
    });

    // The checks run in this order and stop at the first failure: a need type is chosen, the
    // other-variety text, every form row (which also builds jsonObject), the location text, a
    // non-zero latitude, and then the date.
    btn_submit.setOnClickListener(view -> {

        RadioButton radioButton = findViewById(buy_sell_radio_group.getCheckedRadioButtonId());
        // adType is filled only by selectedValue, the callback from the need-type adapter.
        if (adType.isEmpty()) {
            Toast.makeText(ActivityNewPost.this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!validateothers())
            return;

        if (!getAdpteritems())
            return;

        if (!validateLocation(edt_new_post_loc))
            return;

        // 0.0 is send_latitude's initial value, so a latitude of exactly 0.0 is read as no usable
        // location.
        if (send_latitude != 0.0 && send_latitude != 0.0) {
            if (edit_date.getText().toString().isEmpty()){
                showShortMessage("please select date");
                return;
            }
            // postNewAd reads the jsonObject that getAdpteritems built above and the PostingDate
            // set by the date picker.
            postNewAd();

        } else {
            showShortMessage("please enter valid address or check your gps connection");
            return;

        }

    });


    // Empties the form rows, location, description and both image lists. The photo adapter holds
    // file_path, so notifying it clears the photo strip.
    btn_reset.setOnClickListener(view -> {
        clearData();
        edt_new_post_loc.setText("");
        edit_description_ans.setText("");
        file_path.clear();
        file_name.clear();
        if (addPhotosAdpater != null) {
            addPhotosAdpater.notifyDataSetChanged();
        }
        img_upload.setImageResource(R.drawable.logo);

    });
    // Picking images starts only after the camera and storage permission check succeeds, through
    // onSuccess.
    lr_img_upload_image.setOnClickListener(view -> {

        try {
            AskCameraPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    });

    // LAT_LNG must stay in the field list because onActivityResult reads the coordinates from the
    // returned Place. Results are limited to India.
    edt_new_post_loc.setOnClickListener(v -> {
        try {
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS
                    , Place.Field.LAT_LNG);

            Intent gintent =
                    new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                            .setCountry("IN")
                            .build(this);

            startActivityForResult(gintent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    });

}

/**
 * Month-first form of the chosen date, sent as deal_date_time; it stays empty until a date is
 * picked.
 */
private String PostingDate = "";
    /**
     * Parses Date.toString output with English names and returns the day-first form for display,
     * while storing the month-first form in PostingDate. If parsing fails it returns null and
     * leaves PostingDate unchanged.
     */
    public String changeDateFormat(String mDate) {
        String inputPattern = "E MMM dd HH:mm:ss Z yyyy";
        String outputPattern = "MM/dd/yyyy";
        String outputPattern2 = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat outputFormat2 = new SimpleDateFormat(outputPattern2);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(mDate);
            str = outputFormat.format(date);
            PostingDate = outputFormat.format(date);
            str =outputFormat2.format(inputFormat.parse(mDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Applies only while et_others is visible, which is when the last variety is selected. An
     * empty entry there shows an error, focuses the field and blocks submit.
     */
    private boolean validateothers() {

        if (et_others.getVisibility() == View.VISIBLE){
            if (et_others.getText().toString().isEmpty() || et_others.getText().toString().equalsIgnoreCase("")){
                et_others.setError("Please enter name");
                et_others.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Need type picked through selectedValue; an empty value means none is chosen yet and blocks
     * submit.
     */
    String adType = "";
    /**
     * file_path and file_name are parallel lists: index i of each describes the same file, and
     * postNewAd pairs them when it builds the image parts.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    /**
     * Coordinates that get sent. They are set from GPSTracker in onCreate or by the GPS icon, or
     * from the place-search result.
     */
    private double send_latitude = 0.0,send_longitude = 0.0;
    private boolean isLocConvertred = true;
    /**
     * Quantity type id sent with the post. It starts as "1", and getAdpteritems sets it to "3"
     * when a row holds exactly "Kg".
     */
    private String qut_type_id = "1",otherVariety = "";

    /**
     * Validates each form row and builds jsonObject from them. Each key is the row's label with
     * spaces turned into underscores, so a label "Crop Name" with value "10" gives Crop_Name:
     * "10". An empty row fails. A row of "0" also fails unless its label is unit, Model or
     * Capacity, in any case. Rows are read from the view holders the RecyclerView has bound at
     * that moment.
     */
    private boolean getAdpteritems() {
        jsonObject = new JSONObject();
        for (int i = 0; i < rvNewPostCatg.getItemCount(); i++) {
            RvNewPostCatg.NewPostVH viewHolder = (RvNewPostCatg.NewPostVH) rv_cat_new_post.findViewHolderForAdapterPosition(i);
            editText = viewHolder.et_new_post;
            TextView hintname = viewHolder.tv_hint_name;
            Log.e("edtext", ",," + editText.getText().toString());
            if (editText.getText().toString().equals("")) {
                editText.setError(getString(R.string.enter_value));
                return false;
            } else if (editText.getText().toString().equals("0") && !hintname.getText().toString().equalsIgnoreCase("unit")
                    && !hintname.getText().toString().equalsIgnoreCase("Model") && !hintname.getText().toString().equalsIgnoreCase("Capacity")) {
                editText.setError(getString(R.string.enter_zero) + " " + hintname.getText().toString());
                return false;
            }
            else {

                try {
                    // The match is on the exact, case-sensitive text "Kg".
                    if (editText.getText().toString().equals("Kg")){
                        qut_type_id = "3";
                    }
                    String catName = hintname.getText().toString();
                    jsonObject.put(catName.replace(" ", "_"), editText.getText().toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }

        return true;
    }

    /**
     * Empties form rows from index 0 up to, but not including, the last row, and leaves the row at
     * index 1 as it is. Does nothing before the form adapter exists.
     */
    private void clearData() {
        if (rvNewPostCatg == null)
            return;
        for (int i = 0; i < rvNewPostCatg.getItemCount() - 1; i++) {
            RvNewPostCatg.NewPostVH viewHolder = (RvNewPostCatg.NewPostVH) rv_cat_new_post.findViewHolderForAdapterPosition(i);
            editText = viewHolder.et_new_post;
            if (i != 1){
                editText.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Within {@code onPause()}, we remove location updates. Here, we resume receiving
        // location updates if the user has requested them.
        checkPlayServices();
        // Each resume drops the previous API client and builds a new one with a fresh location
        // request and settings request. The settings check is skipped once the user has declined
        // it.
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // A client built just above has not been connected yet, so connect() normally runs here.
        // isConnected() is tested first, which keeps the null mRequestingLocationUpdates from
        // being unboxed.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();

        }
    }


    /**
     * Stops location updates only while the client is connected; onStop then disconnects it.
     */
    protected void onPause() {
        super.onPause();
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();

    }


    /**
     * Wraps each value as a form-data part and each picked file as part image[i], named with the
     * file_name at the same index, then sends one upload. An httpCode of 200 in the body opens the
     * dashboard as a new task with the back stack cleared; any other code shows the server's
     * message. An exception while reading the response, such as a missing body, shows a generic
     * failure message instead.
     */
    void postNewAd() {

        try {
            Log.e("userid", loginPrefManager.getStringValue("user_id"));
            Log.e("category_id", category_id);
            Log.e("subcategory_id", "" + sub_category_id);
            Log.e("subcatName", "" + category_name);
            Log.e("adType", "" + adType);
            Log.e("loc", "" + edt_new_post_loc.getText().toString().trim());
            Log.e("latitude", "" + send_latitude);
            Log.e("long", "" + send_longitude);
            Log.e("desc", "" + edit_description_ans.getText().toString());
            Log.e("obje", "" + jsonObject);
            Log.e("lang", "" + "1");
            Log.e("qtypeid", qut_type_id);
            Log.e("date", PostingDate);
            Log.e("pick variites", spinner_varities.getSelectedItem().toString());


            RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + loginPrefManager.getStringValue("user_id"));
            RequestBody userToken = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + loginPrefManager.getStringValue("user_token"));
            RequestBody catId = RequestBody.create(MediaType.parse("multipart/form-data"),
                    category_id);
            RequestBody catName = RequestBody.create(MediaType.parse("multipart/form-data"),
                    category_name);
            RequestBody subcategoryId = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + sub_category_id);
            RequestBody subcatNeedBy = RequestBody.create(MediaType.parse("multipart/form-data"),
                    adType);
            RequestBody loc = RequestBody.create(MediaType.parse("multipart/form-data"),
                    edt_new_post_loc.getText().toString().trim());
            RequestBody latitude = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + send_latitude);
            RequestBody longitude = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + send_longitude);
            RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"),
                    edit_description_ans.getText().toString());
            RequestBody postData = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "" + jsonObject);
            RequestBody lang = RequestBody.create(MediaType.parse("multipart/form-data"),
                    loginPrefManager.getLangId());
            RequestBody qty_type_id = RequestBody.create(MediaType.parse("multipart/form-data"),
                    qut_type_id);
            RequestBody deal_date_time = RequestBody.create(MediaType.parse("multipart/form-data"),
                    PostingDate);

            // The other-variety part is always sent empty; the free text goes in the others part.
            RequestBody outher_variety = RequestBody.create(MediaType.parse("multipart/form-data"),
                    "");

            RequestBody variety = RequestBody.create(MediaType.parse("multipart/form-data"),
                    spinner_varities.getSelectedItem().toString());

            // Sent whether or not et_others is visible; an empty field gives an empty part.
            RequestBody others = RequestBody.create(MediaType.parse("multipart/form-data"),
                    et_others.getText().toString().isEmpty() ?"":et_others.getText().toString());

            MediaType mediaType = MediaType.parse("");

            // One part per picked file, so the array length follows file_path.
            MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[file_path.size()];
            for (int index = 0; index < file_path.size(); index++) {
                File file = new File(file_path.get(index));
                RequestBody surveyBody = RequestBody.create(mediaType, file);
                surveyImagesParts[index] = MultipartBody.Part.createFormData("image[" + index + "]", "" + file_name.get(index), surveyBody);
                Log.e("file", "" + file.getAbsolutePath());
            }

            // The loader stays up until onResponse or onFailure hides it.
            show_loader();

            Call<PostAd> getPost = apiService.postAd(userId, userToken, catId, catName, subcategoryId,
                    subcatNeedBy, loc, latitude, longitude, description, lang, postData,
                    qty_type_id,others, surveyImagesParts,variety,deal_date_time,outher_variety);

            getPost.enqueue(new Callback<PostAd>() {
                @Override
                public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                    hide_loader();

                    try {
                        if (response.body().getHttpCode() == 200) {
                            Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
     * Third step of the loading chain. It fetches the variety names for sub_category_id and fills
     * the spinner, casting the response result straight to a list of strings. Failures are only
     * logged and leave the spinner as it was.
     */
    private void getVeritiesOfList() {


        try {


            apiService.getVarietiesList(loginPrefManager.getStringValue("user_id"),
                    loginPrefManager.getStringValue("user_token"),
                    loginPrefManager.getLangId(),
                    ""+sub_category_id).enqueue(new Callback<VarityRes>() {
                @Override
                public void onResponse(Call<VarityRes> call, Response<VarityRes> response) {
                    try {
                        varitiesAl = ( List<String>)response.body().getResponse().getResult() ;

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                ActivityNewPost.this, android.R.layout.simple_spinner_item, varitiesAl);

                        adapter.setDropDownViewResource
                                (android.R.layout.simple_spinner_dropdown_item);
                        spinner_varities.setAdapter(adapter);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<VarityRes> call, Throwable t) {
                    Log.e("failure","" + t.getMessage());
                }
            });
        } catch (Throwable throwable) {
            throwable.getMessage();
        }



    }

    /**
     * Handles three results: the location settings dialog, place search and the media picker.
     * Declining the settings dialog only sets the flag that onResume checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // The coordinates to send are replaced by the chosen place's, so they match the
                // address that is shown.
                send_latitude = place.getLatLng().latitude;
                send_longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + send_latitude);
                Log.e("longiudeadd", "" + send_longitude);

                edt_new_post_loc.setText(place.getAddress());
                // Lets the field wrap a long address over up to four lines.
                edt_new_post_loc.setSingleLine(false);
                edt_new_post_loc.setMaxLines(4);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);

            }
        }

        // Request code 200 is the media picker started in onSuccess. A URI whose text contains
        // ".mp4" or whose type is a video is taken as a video and used by its file path. Anything
        // else is decoded as an image, rotated upright and re-saved as a JPEG.
        if (resultCode == RESULT_OK && requestCode == 200) {
            Uri uri = data.getData();
            Log.e("media_format", uri.toString());
            if (ImagePicker.isVideo(this, uri)) {
                String path = getPath1(data.getData());
                signUpProfImgFile = new File(path);
                Log.e("video_file", "" + signUpProfImgFile.toString());
                add_images(signUpProfImgFile);
            } else if (data != null) {
                Uri imgUri = data.getData();
                try {
                    Bitmap selectedImage;
                    // The stream is closed right after decoding; rotateImageIfRequired opens the
                    // URI again to read its EXIF data.
                    try (InputStream imgStream = ActivityNewPost.this.getContentResolver().openInputStream(imgUri)) {
                        selectedImage = BitmapFactory.decodeStream(imgStream);
                    }
                    selectedImage = rotateImageIfRequired(ActivityNewPost.this, selectedImage, imgUri);
                    // The upright bitmap is written to a new JPEG file, whose path and name go
                    // into the upload lists.
                    signUpProfImgFile = getOutputMediaFile(selectedImage);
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
     * Reads the EXIF orientation tag and rotates by 90, 180 or 270 degrees to match. Any other
     * value, including a missing tag, returns the bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei;
        // ExifInterface(InputStream) needs API 24; older versions read from the file path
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
     * Returns a new rotated bitmap and recycles the input, so callers must use only the returned
     * one.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Looks up the file path for a media URI through MediaStore's DATA column. Size and duration
     * are only printed. The duration is milliseconds divided by 1000 with integer division, so
     * 4500 ms prints as 4.
     */
    private String getPath1(Uri uri) {
        String[] proj = {MediaStore.Video.Media.DATA, MediaStore.MediaColumns.SIZE, MediaStore.Video.Media.DURATION};
        Cursor cursor = ActivityNewPost.this.managedQuery(uri, proj, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

        String path = cursor.getString(column_index);
        int fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        long timeInMillisec = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        long duration = timeInMillisec / 1000;
        System.out.println("size: " + fileSize);
        System.out.println("path: " + path);
        System.out.println("duration: " + duration);
        return path;
    }

    /**
     * Adds the file to both parallel lists and rebuilds the photo adapter over file_path. After an
     * add, the add button is hidden once there are 3 or more files (size > 2). The remove callback
     * deletes the same index from both lists and hides the button only above 3 files; otherwise it
     * shows it again. For example, removing one of 3 files leaves 2, and the button reappears.
     */
    private void add_images(File signUpProfImgFile) {
        try {
            file_path.add(signUpProfImgFile.getPath());
            file_name.add(signUpProfImgFile.getName());
            addPhotosAdpater = new AddPhotosAdpater(ActivityNewPost.this, file_path, position -> {
                Log.e("file path size2", String.valueOf(file_path.size()));
                file_path.remove(position);
                file_name.remove(position);
                if (file_path.size() > 3) {
                    add_image.setVisibility(View.GONE);
                } else
                    add_image.setVisibility(View.VISIBLE);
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

    public void onBackPressed() {

        super.onBackPressed();
        finish();
        return;
    }

    /**
     * Shows an explanatory dialog before the system prompt, then routes to onSuccess, onDenied or
     * onNeverAskAgain.
     */
    private void AskCameraPermissions() {
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();

    }

    /**
     * Opens the media picker on the images collection with request code 200, which
     * onActivityResult handles.
     */
    public void onSuccess() {

        Log.e("OnSuccess", "------");

        Intent gintent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gintent.setType("image/* video/*");
        startActivityForResult(gintent, 200);
    }

    /**
     * After a permanent denial, the only route left is the app settings screen, offered by the
     * snackbar action.
     */
    private void onNeverAskAgain() {
        Log.e(TAG, "onNeverAskAgain: permission Never ask again");
        final Snackbar snackBar = Snackbar
                .make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());

        snackBar.setActionTextColor(ContextCompat.getColor(ActivityNewPost.this, R.color.colorPrimary));
        snackBar.show();
    }

    private void onDenied() {
        Log.e(TAG, "onDenied: Permission denied");
    }

    /**
     * Re-encodes the bitmap as a JPEG at quality 90 under a "yo9lek/profile" folder on external
     * storage. The name carries a random 0 to 9999 suffix, and an existing file with that name is
     * replaced. Null is returned when writing fails.
     */
    private File getOutputMediaFile(Bitmap selectedImage) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/yo9lek" + "/profile" + "/");
        myDir.mkdirs();
        Random generator = new Random();

        int n = 10000;
        n = generator.nextInt(n);
        String fname = "selected_image" + "-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Second step of the loading chain; it needs the sub_category_id set by getSubCategories. On a
     * 200 it builds the form-row adapter and the need-type adapter, registers this activity for
     * need-type choices, and then starts the variety request. Any other code leaves the form empty
     * with the loader hidden.
     */
    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("catId", category_id);
            Log.e("suBcatId", "" + sub_category_id);
            apiService.getcategoryFormList(category_id, "" + sub_category_id, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<CatgForms> call, Response<CatgForms> response) {
                    try {
                        hide_loader();
                        if (response.body().getResponse().getHttpCode() == 200) {
                            rvNewPostCatg = new RvNewPostCatg(ActivityNewPost.this, response.body().getResponse().getResult());
                            rv_cat_new_post.setAdapter(rvNewPostCatg);
                            needByAdapter = new NeedByAdapter(ActivityNewPost.this, response.body().getResponse().getNeedType());
                            needByAdapter.setAdapterInterface(ActivityNewPost.this);
                            rvNeedBy.setAdapter(needByAdapter);
                            getVeritiesOfList();

                        }
                    } catch (Throwable throwable) {
                        Log.e("err1", "" + throwable.getMessage());
                        showShortMessage("unable to load the form, please try again");
                    }


                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());

                    Log.e("err1", "" + t.getMessage());
                }
            });
        } catch (Throwable throwable) {
            hide_loader();
            throwable.printStackTrace();
        }


    }


    /**
     * First step of the loading chain. On a 200 it takes the sub-category at selectedPostion and
     * calls getCatgFroms. An index past the end of the list throws, and that is caught and only
     * logged, so no form loads.
     */
    void getSubCategories() {
        Log.e("category_id_sub", category_id);
        try {

            show_loader();

            Call<SubCategory> getsub =
                    apiService.getSubCategoryList(category_id,
                            loginPrefManager.getStringValue("user_id"),
                            loginPrefManager.getStringValue("user_token"),
                            loginPrefManager.getLangId());

            getsub.enqueue(new Callback<SubCategory>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<SubCategory> call, retrofit2.Response<SubCategory> response) {

                    hide_loader();

                    try {

                        if (response.body().getHttpCode() == 200) {

                            sub_category_id = response.body().getSubCategoriesList().get(selectedPostion).getSubCategoryId();
                            getCatgFroms();

                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SubCategory> call, Throwable t) {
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
     * When Play services is unavailable and the error can be resolved by the user, shows a dialog
     * that cannot be cancelled. Returns whether services are available.
     */
    private boolean checkPlayServices() {

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(ActivityNewPost.this);
        Log.e("result code", String.valueOf(resultCode));
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(ActivityNewPost.this, resultCode,
                        2404);
                dialog.setCancelable(false);
                // Show dialog, if not already visible
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
        Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
        return resultCode == ConnectionResult.SUCCESS;
    }

    // Builds the Google API client used for location services
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }


    // for Creating Location request
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval((UPDATE_INTERVAL_IN_MILLISECONDS));
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    // for Building Location settings request
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    // for Checking location settings
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * SUCCESS starts location updates. RESOLUTION_REQUIRED shows the system dialog, whose answer
     * comes back to onActivityResult with REQUEST_CHECK_SETTINGS. When settings cannot be changed,
     * nothing happens.
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog that lets the user change the location settings
                    status.startResolutionForResult(ActivityNewPost.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {

                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }


    /**
     * Takes the last known location once, only if none is held yet and a location permission is
     * granted. The coordinates that get posted come from send_latitude and send_longitude, not
     * from mCurrentLocation.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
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
     * Keeps the newest fused location in mCurrentLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

        mCurrentLocation = location;


    }

    /**
     * Returns silently when neither location permission is granted. Otherwise the flag is set to
     * true when the request callback fires, whatever status it reports.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        ).setResultCallback(new ResultCallback<Status>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResult(@NonNull Status status) {
                mRequestingLocationUpdates = true;
            }
        });
    }

    /**
     * The flag is cleared in the callback of the removal request.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient,
                this
        ).setResultCallback(new ResultCallback<Status>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onResult(@NonNull Status status) {
                mRequestingLocationUpdates = false;
            }
        });
    }

    Geocoder geocoder;

    /**
     * Reverse-geocodes in English and puts the first address line of the first result into the
     * location field.
     */
    private void getaddressfromlocation(double slatitude, double slongitude, int maxResult) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        List<Address> geoAddresses;
        try {
            geoAddresses = geocoder.getFromLocation(slatitude, slongitude, maxResult);
            if (geoAddresses != null) {
                String returnAddress = geoAddresses.get(0).getAddressLine(0);
                edt_new_post_loc.setText(returnAddress.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position i is the last entry when i + 1 equals the list size; for a 4-item list that is i =
     * 3, which shows et_others. Any other choice hides it again.
     */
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

    /**
     * Callback from NeedByAdapter. The stored value is sent as the need-by part and must be set
     * before submit.
     */
    @Override
    public void selectedValue(String adType) {
        this.adType = adType;
    }
}
