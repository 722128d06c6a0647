/*
 * Builds and submits a post in category "5" from a form whose rows, problem list, companies and
 * products all come from the server. The problem, company and product spinners form a chain:
 * choosing a problem fetches companies, and choosing a company fetches products, with each choice
 * saved in string fields. Location comes from GPSTracker at startup, from the GPS icon or from
 * Places autocomplete, and photos or videos are picked from the gallery and kept in two parallel
 * lists. On submit the checks run in a fixed order, and only when all pass does postNewAd read
 * those shared fields, the JSON built from the form rows and the image files into one multipart
 * request. The fused location client is rebuilt in onResume, its updates are stopped in onPause
 * and it is disconnected in onStop.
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the Google API connection callbacks, the location listener, the
 * settings-result callback and the NeedByAdapter listener, so the same instance is passed to all
 * of those APIs. Form state lives in fields that the spinner listeners write and postNewAd reads.
 */
@SuppressWarnings("deprecation")
public class ActivityLastPost extends LocalizationActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult>,
        NeedByAdapter.NeedByInterface {

    /**
     * Request code for the Places autocomplete screen. onActivityResult tells it apart from
     * REQUEST_CHECK_SETTINGS (1) and the gallery pick (200).
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    /**
     * onCreate replaces this default with the intent extra, so it is null if the extra is missing.
     * The network calls send the literal "5" rather than this field.
     */
    String category_id = "5", category_name;
    int selectedPostion;
    int sub_category_id;
    ImageView img_upload, add_image, img_nav_nack;
    RecyclerView rv_cat_new_post, photo_view;
    RvNewLastPostCatg RvNewLastPostCatg;
    EditText edit_date;

    Button btn_submit, btn_reset;
    EditText editText, edit_description_ans;
    ImageView gps_iv;
    Geocoder geocoder;
    EditText edt_new_post_loc;
    /**
     * A value of 0.0 in either coordinate counts as "no location": the submit handler refuses to
     * post unless both are non-zero.
     */
    private double latitude = 0.0, longitude = 0.0;
    private int mYear, mMonth, mDay;
    String plant_id;
    int plant_position;
    GPSTracker gpsTracker;
    private String subCatId;
    JSONObject jsonObject;
    LinearLayout lr_image_upload;
    AddPhotosAdpater addPhotosAdpater;
    List<PostParms> item_details;
    List<QuantityType> quantityTypes;
    /**
     * Stays empty until NeedByAdapter calls selectedValue. While it is empty, submit stops at the
     * first check.
     */
    String adType = "";
    /**
     * file_path and file_name are parallel lists that always share an index. add_images appends to
     * both, and the remove callback deletes the same position from both.
     */
    List<String> file_path = new ArrayList<>();
    List<String> file_name = new ArrayList<>();
    PostParms postParms;
    Spinner unit_spinner, spinner_varities, spinner_companies, spinner_products;
    private File signUpProfImgFile;
    private final String TAG = "SignUpActivity";
    RadioGroup buy_sell_radio_group;
    RadioButton buy_radio;
    /**
     * pick_type_id and CompanyId are filled by the spinner listeners and then sent both to
     * getLastProducts and to postNewAd.
     */
    String pick_type_id, pesticide, CompanyId, other_id;
    LinearLayout lr_img_upload_image;
    private boolean isLocConvertred = true;
    /**
     * Request code for the location-settings resolution dialog started in onResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Location updates are asked for every 10000 ms, and are accepted no faster than every 5000 ms
     * (half of that).
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private Location mCurrentLocation;
    /**
     * Set to true or false only by the result callbacks of startLocationUpdates and
     * stopLocationUpdates, so it stays null until one of those has completed.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Becomes true once the user dismisses the settings dialog without enabling location. From
     * then on, onResume stops asking again for as long as this activity instance lives.
     */
    private boolean mLocationSettingsDeclined = false;
    EditText pesticide_edt;
    /**
     * Each holds "7" while the matching spinner shows an entry named "Others", and "" otherwise.
     * postNewAd sends is_other as "7" if any one of the three is "7".
     */
    String pesticide_other = "", company_other = "", product_other = "";
    String product_id;
    String company_name;
    String product_name;
    String company_type_id;
    /**
     * Quantity type sent with the post. It starts as "1" and is changed to "3" only inside
     * getAdpteritems.
     */
    private String qut_type_id = "1";
    EditText company_edt;
    EditText product_edt;
    String product_selected;


    TextView txt_browse_image;
    RelativeLayout new_post_view;
    private ArrayAdapter<PlantProblem> stateArrayAdpter;
    /**
     * plantlist, productList and subCategoryList are the same list objects that back the spinners.
     * TypeCompanySpinner and TypeProductSpinner insert their placeholder into these lists
     * themselves, so a spinner position i is also index i in the list.
     */
    public static List<PlantCompany> plantlist;
    private ArrayAdapter<PlantCompany> companyArrayAdpter;
    private ArrayAdapter<String> productArrayAdpter;
    public static List<String> productList;
    public static List<PlantProblem> subCategoryList;
    private NeedByAdapter needByAdapter;
    private RecyclerView rvNeedBy;
    private List<String> varitiesAl;
    private String otherVariety = "";
    String subcategoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_pos);
        // Builds a VmPolicy with no detections enabled and installs it, which replaces any VM
        // policy already set for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Intent extras: category_id, category_name, selectedPosition and subcategoryId are stored
        // here. The "sub_category" extra read below is a separate key.
        category_id = getIntent().getStringExtra("category_id");
        category_name = getIntent().getStringExtra("category_name");
        selectedPostion = getIntent().getIntExtra("selectedPosition", 0);
        subCatId = getIntent().getStringExtra("subcategoryId");
        lr_image_upload = findViewById(R.id.lr_image_upload);
        spinner_varities = findViewById(R.id.spinner_varities);
        spinner_companies = findViewById(R.id.spinner_companies);
        spinner_products = findViewById(R.id.spinner_products);

        // subcategoryId (from "sub_category") is the value sent by the form, problem and company
        // requests. It is not subCatId.
        subcategoryId = getIntent().getStringExtra("sub_category");
        plant_id = getIntent().getStringExtra("plant_id");
        plant_position = getIntent().getIntExtra("selectedPosition", 0);

        // The response arrives later on the main thread, after onCreate has bound the views and
        // added the spinner listeners that the result depends on.
        getLastSubCatogries();

        pesticide_edt = findViewById(R.id.pesticide_others);
        company_edt = findViewById(R.id.et_company_others);
        product_edt = findViewById(R.id.et_product_others);
        edit_date = findViewById(R.id.edit_date);


        // The free-text problem field stays hidden until an "Others" problem is chosen.
        spinner_varities.setVisibility(View.VISIBLE);
        pesticide_edt.setVisibility(View.GONE);

        edit_description_ans = findViewById(R.id.edit_description_ans);
        gpsTracker = new GPSTracker(ActivityLastPost.this);
        btn_submit = findViewById(R.id.btn_submit);
        btn_reset = findViewById(R.id.btn_reset);
        edt_new_post_loc = findViewById(R.id.edt_new_post_loc);
        // Not focusable, so a tap opens the autocomplete screen instead of the keyboard, and the
        // address text can only come from GPS or a chosen place.
        edt_new_post_loc.setFocusable(false);
        gps_iv = findViewById(R.id.gps_iv);
        img_upload = findViewById(R.id.img_upload);
        add_image = findViewById(R.id.add_image);
        img_nav_nack = findViewById(R.id.img_nav_nack);
        img_nav_nack.setOnClickListener(v -> onBackPressed());
        photo_view = findViewById(R.id.photo_view);
        rv_cat_new_post = findViewById(R.id.rv_cat_new_post);
        // Form rows are shown in a 2-column grid. getAdpteritems and clearData later reach each
        // row's inputs through findViewHolderForAdapterPosition.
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

        // Loads the form rows for rv_cat_new_post and the ad-type choices for rvNeedBy.
        getCatgFroms();

        // Each check shows its own message and returns false, so the order decides which error the
        // user sees first. getAdpteritems runs last because, besides checking, it rebuilds
        // jsonObject, which postNewAd sends as field_data.
        btn_submit.setOnClickListener(v -> {
            RadioButton button = findViewById(buy_sell_radio_group.getCheckedRadioButtonId());
            if (adType.isEmpty()) {
                Toast.makeText(this, "" + getString(R.string.str_select_ad_type), Toast.LENGTH_SHORT).show();
            } else if (!checkPesticide()) {
            } else if (!checkOtherCompany()) {
            } else if (!checkCompany()) {
            } else if (!checkProduct()) {
            } else if (!checkOtherProduct()) {
            } else if (!getAdpteritems()) {
            } else {
                // Both coordinates must be non-zero. They come from GPSTracker in onCreate, from
                // the GPS icon, or from an autocomplete result.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (!validateLocation(edt_new_post_loc)) {
                        return;
                    }
                    // The date field is filled only by the picker below, in dd/MM/yyyy form, and
                    // is sent as valid_date.
                    if (edit_date.getText().toString().isEmpty()) {
                        showShortMessage("Please select date");
                        return;
                    }
                    postNewAd();
                } else {
                    showShortMessage("please enter valid address or check your gps connection");
                }

            }
        });

        gps_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address text, latitude and longitude are refreshed together.
                edt_new_post_loc.setText(getCompleteAddressString(ActivityLastPost.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            }
        });
        // Fills the address and coordinates once at startup from GPSTracker. The coordinates stay
        // 0.0 if the tracker has no fix.
        edt_new_post_loc.setText(getCompleteAddressString(ActivityLastPost.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        longitude = gpsTracker.getLongitude();
        latitude = gpsTracker.getLatitude();

        // Reset clears the form row inputs (except row 1), the address, the description and both
        // photo lists. It does not touch latitude and longitude or the spinner choices.
        btn_reset.setOnClickListener(view -> {
            clearData();
            edt_new_post_loc.setText("");
            edit_description_ans.setText("");
            file_path.clear();
            file_name.clear();
            if (addPhotosAdpater != null)
                addPhotosAdpater.notifyDataSetChanged();
            img_upload.setImageResource(R.drawable.logo);
        });

        // Media can be picked only after camera and storage permission are granted. The gallery
        // opens through onSuccess.
        lr_img_upload_image.setOnClickListener(view -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        edt_new_post_loc.setOnClickListener(v -> { /*** AutoComplete Place fetch ****/

            // Only ID, name, address and coordinates are requested, and results are limited to
            // country "IN". onActivityResult reads the address and the coordinates.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(ActivityLastPost.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        });


        // The picker opens on today's date.
        edit_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityLastPost.this, R.style.datepicker,
                        (view1, year, monthOfYear, dayOfMonth) -> {
                            Calendar myCalendar = Calendar.getInstance();

                            // Clearing the time to 0 ms before setting year, month and day at
                            // 00:00:00 leaves no milliseconds or time of day in the chosen date.
                            myCalendar.setTimeInMillis(0);
                            myCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                            Date chosenDate = myCalendar.getTime();

                            // The Date is turned into its default toString text and then parsed
                            // back by changeDateFormat into dd/MM/yyyy. For example, dayOfMonth 5
                            // with monthOfYear 2 (zero-based) gives text beginning "05/03/".
                            edit_date.setText(changeDateFormat(chosenDate.toString()));
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
                // The minimum is one second before now, so today can still be chosen but earlier
                // days cannot.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
        });
        // The spinner listeners are added before any list response can arrive, so the first
        // adapter that is set already triggers the chain.
        onAdapterItemsChange();
    }

    /**
     * Parses the text that Date.toString produces (English names, hence Locale.ENGLISH) and
     * formats it as dd/MM/yyyy. If the input does not match, the ParseException is logged and the
     * method returns null.
     */
    public String changeDateFormat(String strCurrentDate) {
        SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");

        String date = null;
        try {
            date = format1.format(format.parse(strCurrentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Sets up the problem → company → product chain. Each listener saves its selection in fields
     * and, where needed, starts the next fetch, whose response rebuilds the next spinner.
     */
    private void onAdapterItemsChange() {
        spinner_varities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The problem spinner has no placeholder, so position i is index i in
                // subCategoryList.
                pick_type_id = String.valueOf(subCategoryList.get(i).getPlantId());
                pesticide = (subCategoryList.get(i).getPlantProblemName());
                // A name equal to "Others" (ignoring case) shows the free-text field and marks
                // pesticide_other as "7". Both branches fetch companies.
                if (pesticide.equalsIgnoreCase("Others")) {
                    pesticide_edt.setVisibility(View.VISIBLE);
                    pesticide_other = "7";
                    // The company request sends subcategoryId, not the problem just chosen.
                    getLastCompnies();
                } else {
                    getLastCompnies();
                    pesticide_other = "";
                    pesticide_edt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        spinner_companies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "select company" placeholder. Choosing it resets the product
                // spinner to only its own placeholder.
                if (i > 0) {
                    // CompanyId and company_type_id both take getCompanyId. product_id comes from
                    // the company entry and is passed on to getLastProducts.
                    CompanyId = String.valueOf(plantlist.get(i).getCompanyId());
                    product_id = String.valueOf(plantlist.get(i).getProductId());
                    company_type_id = String.valueOf(plantlist.get(i).getCompanyId());
                    company_name = plantlist.get(i).getCompanyName();
                    if (company_name.equalsIgnoreCase("Others")) {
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        spinner_products.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the "select product" placeholder. Choosing it leaves the previous
                // product fields as they were, and checkProduct then rejects the submit.
                if (i > 0) {
                    product_selected = productList.get(i);
                    product_name = productList.get(i).toString();
                    if (product_name.equalsIgnoreCase("Others")) {
                        product_edt.setVisibility(View.VISIBLE);
                        product_other = "7";
                    } else {
                        product_other = "";
                        product_edt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds jsonObject from scratch each time it is called. For each form row, a visible
     * EditText gives its text and otherwise the spinner gives its selected item, stored under the
     * row's hint text with spaces turned into underscores ("Total Weight" → "Total_Weight"). The
     * first row with empty text gets an error, and the method returns false with only some rows
     * written.
     */
    private boolean getAdpteritems() {
        jsonObject = new JSONObject();

        for (int i = 0; i < RvNewLastPostCatg.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv_cat_new_post.findViewHolderForAdapterPosition(i);
            editText = ((RvNewLastPostCatg.NewPostVH) holder).et_new_post;
            unit_spinner = ((RvNewLastPostCatg.NewPostVH) holder).spinner_values;
            TextView tv_hint_name = ((RvNewLastPostCatg.NewPostVH) holder).tv_hint_name;

            if (editText.getText().toString().equals("")) {
                editText.setError(getString(R.string.enter_value));
                return false;
            } else {

                try {
                    String hint_name = tv_hint_name.getText().toString();
                    if (editText.getVisibility() == View.VISIBLE) {
                        // Text exactly equal to "Kg" switches qut_type_id to "3" before the value
                        // is stored.
                        if (editText.getText().toString().equals("Kg")) {
                            qut_type_id = "3";
                            jsonObject.put(hint_name.replace(" ", "_"), editText.getText().toString());
                        }
                        jsonObject.put(hint_name.replace(" ", "_"), editText.getText().toString());
                    } else {
                        jsonObject.put(hint_name.replace(" ", "_"), unit_spinner.getSelectedItem().toString());
                    }
                } catch (JSONException e) {
                    Log.e("exception", e.getMessage());
                }
            }


        }
        return true;
    }

    /**
     * The typed problem name is checked only while the field is visible, which means an "Others"
     * problem is selected.
     */
    private boolean checkPesticide() {

        if (pesticide_edt.getVisibility() == View.VISIBLE) {
            String pestiside = pesticide_edt.getText().toString();
            if (pestiside.isEmpty() || pestiside.equalsIgnoreCase("")) {
                pesticide_edt.setError("Please enter pesticide name");
                pesticide_edt.requestFocus();
                return false;
            }

        }
        return true;
    }

    private boolean checkCompany() {

        // Position 0 is the placeholder, so the check fails there unless company_other is "7".
        if (spinner_companies.getSelectedItemPosition() == 0 && !company_other.equalsIgnoreCase("7")) {
            showShortMessage("Please select company");
            return false;
        }

        return true;
    }

    /**
     * The typed company name is checked only while the field is visible, which means an "Others"
     * company is selected.
     */
    private boolean checkOtherCompany() {
        if (company_edt.getVisibility() == View.VISIBLE) {
            String company = company_edt.getText().toString();
            if (company.isEmpty() || company.equalsIgnoreCase("")) {
                company_edt.setError("Please enter company name");
                company_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    private boolean checkProduct() {

        // Like checkCompany, position 0 fails unless product_other is "7".
        if (spinner_products.getSelectedItemPosition() == 0 && !product_other.equalsIgnoreCase("7")) {
            showShortMessage("Please select product");
            return false;
        }

        return true;
    }

    /**
     * The typed product name is checked only while the field is visible, which means an "Others"
     * product is selected.
     */
    private boolean checkOtherProduct() {
        if (product_edt.getVisibility() == View.VISIBLE) {
            String product_new = product_edt.getText().toString();
            if (product_new.isEmpty() || product_new.equalsIgnoreCase("")) {
                product_edt.setError("Please enter product");
                product_edt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns at once if the form adapter has not been loaded yet. Row index 1 keeps its value,
     * and hidden EditTexts are left alone.
     */
    private void clearData() {
        if (RvNewLastPostCatg == null)
            return;
        for (int i = 0; i < RvNewLastPostCatg.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv_cat_new_post.findViewHolderForAdapterPosition(i);
            editText = ((RvNewLastPostCatg.NewPostVH) holder).et_new_post;
            if (i != 1) {
                if (editText.getVisibility() == View.VISIBLE)
                    editText.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing or outdated Play Services shows a non-cancelable resolution dialog. The result
        // does not stop the setup that follows.
        checkPlayServices();
        // Any old client is disconnected before a new one replaces it, so only one client at a
        // time is ever registered for callbacks.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // These three steps must run in this order, because checkLocationSettings uses both the
        // client and the settings request built from mLocationRequest.
        buildGoogleApiClient(); // Create Google Api Client
        createLocationRequest(); // Create location request
        buildLocationSettingsRequest(); // Create Location Settings request
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // The client was built just above and is not connected yet, so the else branch connects
        // it. onConnected then reads the last known location.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed only while connected. The result callback sets
        // mRequestingLocationUpdates back to false.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects on every stop. onResume builds and connects a new client next time.
        mGoogleApiClient.disconnect();
    }

    /**
     * Sends every form value as a text part along with one file part per picked image. The loader
     * stays up until one of the callbacks hides it.
     */
    void postNewAd() {
        // is_other is "7" if any of the problem, company or product spinners is on an "Others"
        // entry.
        if (pesticide_other.equalsIgnoreCase("7") || company_other.equalsIgnoreCase("7") || product_other.equalsIgnoreCase("7")) {
            other_id = "7";
        } else {
            other_id = "";
        }

        // Prefixing "" turns a null preference value into the text "null" instead of passing null.
        RequestBody user_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_id"));
        RequestBody user_token = RequestBody.create(MediaType.parse("multipart/form-data"), "" + loginPrefManager.getStringValue("user_token"));
        // The category is sent as the fixed "5", whatever category_id holds.
        RequestBody cat_id = RequestBody.create(MediaType.parse("multipart/form-data"), "5");
        RequestBody cat_name = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("categoryname"));
        RequestBody sub_cat_id = RequestBody.create(MediaType.parse("multipart/form-data"), "" + subcategoryId);
        RequestBody post_ad_type = RequestBody.create(MediaType.parse("multipart/form-data"), adType);

        RequestBody field_data_address = RequestBody.create(MediaType.parse("multipart/form-data"), edt_new_post_loc.getText().toString().trim());
        RequestBody field_data_latitude = RequestBody.create(MediaType.parse("multipart/form-data"), latitude + "");
        RequestBody field_data_longitude = RequestBody.create(MediaType.parse("multipart/form-data"), longitude + "");
        RequestBody field_data_description = RequestBody.create(MediaType.parse("multipart/form-data"), edit_description_ans.getText().toString());
        // jsonObject is the one getAdpteritems filled during the same submit click.
        RequestBody field_data = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject + "");

        RequestBody language_id = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
        RequestBody quantity_type = RequestBody.create(MediaType.parse("multipart/form-data"), qut_type_id);

        RequestBody pesticide_new = RequestBody.create(MediaType.parse("multipart/form-data"), pesticide_edt.getText().toString().isEmpty() ? "" : pesticide_edt.getText().toString());
        // These come from the spinner listeners. product_other_new carries the selected product's
        // name.
        RequestBody pickup = RequestBody.create(MediaType.parse("multipart/form-data"), pick_type_id);
        RequestBody company_new = RequestBody.create(MediaType.parse("multipart/form-data"), company_type_id);
        RequestBody product_new = RequestBody.create(MediaType.parse("multipart/form-data"), product_id);
        RequestBody product_other_new = RequestBody.create(MediaType.parse("multipart/form-data"), product_selected);
        RequestBody product = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RequestBody is_other = RequestBody.create(MediaType.parse("multipart/form-data"), other_id);
        RequestBody pesticide_text = RequestBody.create(MediaType.parse("multipart/form-data"), pesticide_edt.getText().toString());
        RequestBody company_text = RequestBody.create(MediaType.parse("multipart/form-data"), company_edt.getText().toString());
        RequestBody product_text = RequestBody.create(MediaType.parse("multipart/form-data"), product_edt.getText().toString());
        RequestBody valid_date = RequestBody.create(MediaType.parse("multipart/form-data"), edit_date.getText().toString());

        MediaType MEDIA_TYPE = MediaType.parse("");
        // One part per picked file, named by index with the stored file name: two files give
        // "image[0]" and "image[1]".
        MultipartBody.Part[] uploadImage = new MultipartBody.Part[file_path.size()];
        for (int index = 0; index < file_path.size(); index++) {
            RequestBody surveyBody = RequestBody.create(MEDIA_TYPE, new File(file_path.get(index)));
            uploadImage[index] = MultipartBody.Part.createFormData("image[" + index + "]", "" + file_name.get(index), surveyBody);

        }
        show_loader();
        apiService.lastpostad(user_id, user_token, cat_id, cat_name, sub_cat_id, post_ad_type, field_data_address, field_data_latitude,
                field_data_longitude, field_data_description, language_id, field_data, quantity_type, pesticide_new, uploadImage, product_new, company_new,
                product_other_new, pickup, product, is_other, pesticide_text, company_text, product_text, valid_date).enqueue(new Callback<PostAd>() {
            @Override
            public void onResponse(Call<PostAd> call, Response<PostAd> response) {
                hide_loader();
                try {
                    // On code 200 the dashboard opens with CLEAR_TOP and CLEAR_TASK, which removes
                    // this screen and the task under it. A null body throws here, and the catch
                    // shows the generic failure message.
                    if (response.body().getHttpCode() == 200) {
                        Intent intent = new Intent(getApplicationContext(), ActivityDashboard.class);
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK from the settings dialog stops further settings checks
        // in onResume.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }

        // A picked place replaces both the coordinates and the address text, and the field widens
        // to up to 4 lines for long addresses.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            edt_new_post_loc.setText(place.getAddress());
            edt_new_post_loc.setSingleLine(false);
            edt_new_post_loc.setMaxLines(4);

        }


        // Request code 200 is the gallery pick started in onSuccess.
        if ((resultCode == RESULT_OK) && (requestCode == 200)) {
            Uri mUri = data.getData();
            Log.e("media_format", mUri.toString());
            // A URI containing ".mp4" or of a video type is treated as a video and uploaded from its
            // MediaStore path unchanged. Anything else is decoded, rotated from EXIF and re-saved as
            // a new JPEG.
            if (ImagePicker.isVideo(this, mUri)) {
                String path = getPath1(data.getData());
                signUpProfImgFile = new File(path);
                Log.e("video_file", signUpProfImgFile.toString());
                add_images(signUpProfImgFile);
            } else {
                if (data != null) {
                    Uri uri = data.getData();
                    try {

                        final Bitmap selectedImage;
                        // The input stream is closed right after decoding. The EXIF data is read
                        // again through a new stream in rotateImageIfRequired.
                        try (InputStream imageStream = getContentResolver().openInputStream(uri)) {
                            selectedImage = BitmapFactory.decodeStream(imageStream);
                        }
                        Bitmap bitmap = rotateImageIfRequired(this, selectedImage, uri);
                        // Returns null if the JPEG could not be written, which is reported with a
                        // toast.
                        signUpProfImgFile = getOutputMediaFile(bitmap);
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
     * Reads the EXIF orientation and turns the bitmap upright. Only the 90, 180 and 270 rotation
     * values are handled: any other value, including flips, returns the image unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei;
        // ExifInterface(InputStream) exists from API 24. Older versions read EXIF from the
        // MediaStore file path instead.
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
     * Recycles the source bitmap, so the caller must use only the returned bitmap. Filtering is on
     * for smoother edges when rotating.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Reads the MediaStore file path for the picked item from its first row. Size and duration
     * (converted from ms to seconds) are only printed. managedQuery ties the cursor's lifetime to
     * the activity.
     */
    private String getPath1(Uri uri) {

        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.SIZE, MediaStore.Video.VideoColumns.DURATION}, null, null, null);
        cursor.moveToFirst();
        String pathVideo = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        int videoSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
        long videoDuration = TimeUnit.MILLISECONDS.toSeconds(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)));
        System.out.println("size: " + videoSize);
        System.out.println("path: " + pathVideo);
        System.out.println("duration: " + videoDuration);
        return pathVideo;
    }

    /**
     * Appends the file to both parallel lists and builds a new adapter over the same file_path
     * list each time.
     */
    private void add_images(File signUpProfImgFile) {

        try {
            file_path.add(signUpProfImgFile.getPath());
            file_name.add(signUpProfImgFile.getName());
            addPhotosAdpater = new AddPhotosAdpater(ActivityLastPost.this, file_path, new AddPhotosAdpater.Addphotointerface() {
                @Override
                public void onaddclick(int position) {
                    // Removes the same index from both lists so they stay aligned. The add icon
                    // comes back unless more than 3 entries remain, so removing one of 3 leaves 2
                    // and shows it again.
                    file_path.remove(position);
                    file_name.remove(position);
                    if (file_path.size() > 3) {
                        add_image.setVisibility(View.GONE);
                    } else {
                        add_image.setVisibility(View.VISIBLE);
                    }
                    addPhotosAdpater.notifyDataSetChanged();
                }
            });
            // Adding a third file (size 3 > 2) hides the add icon.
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
        // finish() after super ends this activity even if the base class's back handling did not.
        super.onBackPressed();
        finish();
    }

    /**
     * permissionHelper comes from the base class. It shows an explanation dialog first, then calls
     * onSuccess, onDenied or onNeverAskAgain.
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

    public void onSuccess() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/* video/*");
        startActivityForResult(i, 200);
    }

    private void onDenied() {
    }

    private void onNeverAskAgain() {
        // After "never ask again" only the settings action is offered, since the system prompt
        // will not appear again.
        Snackbar snackbar = Snackbar.make(new_post_view, "Please enable permission", Snackbar.LENGTH_LONG)
                .setAction("Settings", view -> permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a fixed subfolder of external storage,
     * creating the folder if needed. The name uses a random number from 0 to 9999, and an existing
     * file with that name is deleted first and then overwritten. Returns null if writing fails.
     */
    private File getOutputMediaFile(Bitmap imageBitmap) {
        File mediaStorageDir = null;
        mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString() + "/yo9lek" + "/profile/");
        if (!mediaStorageDir.exists()) mediaStorageDir.mkdirs();
        int irandom = new Random().nextInt(10000);
        String mImageName = "selected_image" + "-" + irandom + ".jpg";
        File mediaFile = new File(mediaStorageDir, mImageName);
        if (mediaFile.exists())
            mediaFile.delete();
        try (FileOutputStream fileOutputStream = new FileOutputStream(mediaFile)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return mediaFile;
    }

    private void getCatgFroms() {
        try {
            show_loader();
            Log.e("subcategoryId", "--" + subcategoryId);
            // Requests the form for category "5", subcategoryId and the current language. On code
            // 200 it sets both the form-row adapter and the ad-type adapter.
            apiService.getcategoryFormList("5", "" + subcategoryId, loginPrefManager.getLangId()).enqueue(new Callback<CatgForms>() {
                @Override
                public void onResponse(Call<CatgForms> call, retrofit2.Response<CatgForms> response) {
                    CatgForms model = response.body();
                    try {
                        hide_loader();
                        if (model.getResponse().getHttpCode() == 200) {
                            RvNewLastPostCatg = new RvNewLastPostCatg(ActivityLastPost.this, model.getResponse().getResult());
                            rv_cat_new_post.setAdapter(RvNewLastPostCatg);

                            needByAdapter = new NeedByAdapter(ActivityLastPost.this, model.getResponse().getNeedType());
                            needByAdapter.setAdapterInterface(ActivityLastPost.this);
                            rvNeedBy.setAdapter(needByAdapter);
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                        Log.e("exception", "" + t.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<CatgForms> call, Throwable t) {
                    hide_loader();
                    showShortMessage(t.getMessage());
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            hide_loader();
            Log.e("err2", e.getMessage());
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void selectedValue(String type) {
        adType = type;
    }

    // Check google play services availability
    private boolean checkPlayServices() {
        // 2404 is only the request code passed to the error dialog. It is not handled in
        // onActivityResult.
        int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 2404;
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
                errorDialog.setCancelable(false);
                if (!errorDialog.isShowing())
                    errorDialog.show();

            }
            return false;
        }
        return true;
    }

    // Creating google api client object
    private synchronized void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and connection failures.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    // Creating location request object
    private void createLocationRequest() {
        // High accuracy, with the 10000 ms and 5000 ms intervals defined above.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    // Creating location settings request object
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    // Check if the device's location settings are adequate for the app's needs
    private void checkLocationSettings() {
        // The answer is delivered to onResult on this activity.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);

        result.setResultCallback(this);
    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        final Status status = result.getStatus();
        // SUCCESS starts updates, and RESOLUTION_REQUIRED shows the system dialog whose answer
        // returns under REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE does nothing.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied. The client can initialize location requests here
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied, but this can be fixed by showing the user a dialog
                try {
                    // Show the dialog by calling startResolutionForResult() and check the result in onActivityResult()
                    status.startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied, and no way to fix the settings, so dialog is not shown
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Once connected with google api, get the location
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
    public void onLocationChanged(Location location) {
        // Assign the new location
        mCurrentLocation = location;
    }

    // Starting the location updates
    private void startLocationUpdates() {
        // Without fine or coarse permission no updates are requested, and
        // mRequestingLocationUpdates stays as it was.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, ActivityLastPost.this).setResultCallback(status -> mRequestingLocationUpdates = true);

    }

    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, ActivityLastPost.this).setResultCallback(status -> mRequestingLocationUpdates = false);

    }

    // Get address from latitude and longitude
    private void getaddressfromlocation(final double lat, final double lng, final int maxResult) {
        // Uses an English geocoder and writes the first address line of the first result into the
        // location field. The coordinates are not updated.
        geocoder = new Geocoder(ActivityLastPost.this, Locale.ENGLISH);
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, lng, maxResult);
            if (addressList != null) {
                String addressLine = addressList.get(0).getAddressLine(0);
                edt_new_post_loc.setText(addressLine.toString());
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the problem list for subcategoryId. Setting the adapter selects its first entry, which
     * the listener from onAdapterItemsChange receives, so the company fetch follows without any
     * user action.
     */
    private void getLastSubCatogries() {

        try {
            Log.e("subcategoryId", "--" + subcategoryId);
            show_loader();
            apiService.storeLastProductList(loginPrefManager.getStringValue("user_id"),subcategoryId,
                    loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCategoryProducts>() {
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
     * No placeholder is added to this list. The closed spinner and its drop-down both show
     * getPlantProblemName at size 14, in different colors.
     */
    private void PickupTypeSpinner(List<PlantProblem> state_list) {
        PlantProblem state = new PlantProblem();
        stateArrayAdpter = new ArrayAdapter<PlantProblem>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }


            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getPlantProblemName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));
                return mView;
            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getPlantProblemName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                return mView;
            }
        };
        spinner_varities.setAdapter(stateArrayAdpter);
    }

    /**
     * Inserts the "select company" placeholder at index 0 of the given list itself (plantlist), so
     * spinner positions and list indexes match in the listener.
     */
    private void TypeCompanySpinner(List<PlantCompany> state_list) {
        PlantCompany country = new PlantCompany();
        country.setCompanyName("" + getString(R.string.str_select_company));
        state_list.add(0, country);
        companyArrayAdpter = new ArrayAdapter<PlantCompany>(this, android.R.layout.simple_spinner_dropdown_item, state_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getCompanyName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));
                return mView;

            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(state_list.get(position).getCompanyName());
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                return mView;
            }
        };
        spinner_companies.setAdapter(companyArrayAdpter);
    }

    /**
     * Inserts the "select product" placeholder at index 0 of the given list. An empty list ends up
     * holding just the placeholder.
     */
    private void TypeProductSpinner(List<String> product_list) {
        product_list.add(0, getString(R.string.str_select_product));
        productArrayAdpter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, product_list) {
            @Override
            public int getCount() {
                return super.getCount();
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(product_list.get(position));
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.status_bar_left));
                return mView;

            }

            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View mView = super.getView(position, convertView, parent);
                TextView mTextView = mView.findViewById(android.R.id.text1);
                mTextView.setText(product_list.get(position));
                mTextView.setTextSize(14);
                mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                return mView;
            }
        };
        spinner_products.setAdapter(productArrayAdpter);
    }


    /**
     * Each problem selection starts this request. The response rebuilds the company spinner, which
     * in turn triggers a product request for its first entry.
     */
    private void getLastCompnies() {
        try {
            show_loader();
            apiService.storeLastCompanyList(loginPrefManager.getStringValue("user_id"),subcategoryId,
                    loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId()).enqueue(new Callback<LastCatogryCompanies>() {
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
     * Sends the selected problem, the company and the company's product id. A non-200 response or
     * a failure leaves only the placeholder in the product spinner.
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
                        TypeProductSpinner(new ArrayList<String>());
                    }

                }

                @Override
                public void onFailure(Call<Lastproducts> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                    TypeProductSpinner(new ArrayList<String>());
                }
            });
        } catch (Exception e) {
            hide_loader();
        }
    }
}
