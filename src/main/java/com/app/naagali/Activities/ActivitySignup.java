/*
 * Android sign-up screen that collects a name, mobile number, password, address with coordinates
 * and a category, posts them through apiService, and opens the OTP screen with the returned user
 * id. Coordinates reach the latitude and longitude fields by three paths: a Places autocomplete
 * pick, a tap on the address field's end icon (read from GPSTracker), or the first fused-location
 * fix reverse-geocoded by getaddressfromlocation. Each onResume rebuilds the GoogleApiClient,
 * location request and settings request in that order, checks settings and connects. onPause stops
 * updates and onStop disconnects. The language spinner stores a language code and id in
 * loginPrefManager, and the id goes out with the sign-up call.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CategoriesProfileAdapter;
import com.app.naagali.Interfaces.SignupCategoryInterface;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.SingUpApi.SignUp;
import com.app.naagali.R;
import com.app.naagali.Utils.GPSTracker;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignup extends LocalizationActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult> {
    Button btn_login, btn_signup;
    CategoriesProfileAdapter mAdapter;
    Spinner language_spinner;
    public Loader loader;
    List<Category> categoryList;
    TextView btn_terms;
    GPSTracker gpsTracker;
    Geocoder geocoder;
    EditText edit_signup_name, edit_signup_mobile, edit_signup_loc, edit_pass_signup;
    RelativeLayout rl_signup_fields_name, rl_signup_fields_mobile, rl_signup_fields_pass, sigup_layout, rl_signup_fields_loc;
    RecyclerView recyclerViewSignup;
    /**
     * True until the first location fix has been geocoded. onLocationChanged clears it so later
     * fixes never overwrite the address field.
     */
    private boolean isLocationConvetred = true;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Boxed flag set only by the result callbacks of the request and remove calls. It stays null
     * until one of them completes.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Set when the user rejects the system location-settings dialog, so onResume stops prompting
     * again while this activity lives.
     */
    private boolean mLocationSettingsDeclined = false;
    static String count = "";
    /**
     * Stays 0.0 until a place, a GPS tap or a geocoded fix supplies a value. The sign-up handler
     * treats 0.0 in either coordinate as "no location".
     */
    private double latitude;
    private double longitude;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    private LocationSettingsRequest mLocationSettingsRequest;
    private Location mCurrentLocation;
    /**
     * Request code for the Places autocomplete screen. It differs from REQUEST_CHECK_SETTINGS (1),
     * so onActivityResult can tell the two results apart.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;

    /**
     * Holds whatever id string the category adapter last passed back. An empty value blocks
     * sign-up.
     */
    String signupCategories = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        language_spinner = findViewById(R.id.language_spinner);
        // Font applied to the mobile and password fields further down.
        @SuppressLint("ResourceType") Typeface typeFace = ResourcesCompat.getFont(getApplicationContext(), R.font.fontss_poppins_medium);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language_spinner.setAdapter(adapter);
        gpsTracker = new GPSTracker(ActivitySignup.this);

        language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("onItemCalled", position + "");
                edit_signup_name.setError(null);
                edit_signup_mobile.setError(null);
                edit_pass_signup.setError(null);
                edit_signup_loc.setError(null);
                // Position 0 maps to code "en" with id "1". Any other position maps to "te" with
                // id "2".
                if (position == 0) {
                    Log.e("logPref", "__" + loginPrefManager.getLangCode());
                    if (!loginPrefManager.getLangCode().equals("en")) {
                        Log.e("SingupLangSett", "english");
                        setLanguage("en");
                        loginPrefManager.setLangCode("en");
                        loginPrefManager.setLangId("1");
                    }
                } else {
                    Log.e("logPref", "__" + loginPrefManager.getLangCode());
                    if (!loginPrefManager.getLangCode().equals("te")) {
                        Log.e("SingupLangSett", "Tel");
                        setLanguage("te");
                        loginPrefManager.setLangCode("te");
                        loginPrefManager.setLangId("2");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_login = findViewById(R.id.lr_select_login);
        recyclerViewSignup = findViewById(R.id.recycler_view_signup_cat);
        btn_signup = findViewById(R.id.lr_select_signup);
        edit_signup_name = findViewById(R.id.edit_signup_name);
        edit_signup_mobile = findViewById(R.id.edit_signup_mobile);
        edit_signup_mobile.setTypeface(typeFace);
        edit_signup_loc = findViewById(R.id.edit_signup_loc);
        btn_terms = findViewById(R.id.txt_terms_clickable_signup);
        edit_pass_signup = findViewById(R.id.edit_pass_signup);
        edit_pass_signup.setTypeface(typeFace);
        rl_signup_fields_name = findViewById(R.id.rl_signup_fields_name);
        rl_signup_fields_mobile = findViewById(R.id.rl_signup_fields_mobile);
        rl_signup_fields_pass = findViewById(R.id.rl_signup_fields_pass);
        rl_signup_fields_loc = findViewById(R.id.rl_signup_fields_loc);
        sigup_layout = findViewById(R.id.sigup_layout);
        // The name row starts highlighted, matching the state the name touch listener produces.
        rl_signup_fields_name.setSelected(true);
        rl_signup_fields_name.setPressed(true);

        // The address field never takes focus or opens the keyboard. A tap reaches onClick, which
        // launches autocomplete instead.
        edit_signup_loc.setFocusable(false);
        edit_signup_loc.setOnClickListener(this);

        recyclerViewSignup.setLayoutManager(new LinearLayoutManager(this));
        onTouchListener();
        // Starts the asynchronous category fetch. The adapter is attached only when the response
        // arrives.
        getCategories();
        btn_login.setOnClickListener(view -> finish());
        loader = new Loader<>(ActivitySignup.this);
        categoryList = new ArrayList<>();


        btn_signup.setOnClickListener(view -> {


            // Each validator gets its EditText. The checks run in order, and the first failure
            // stops the submit.
            if (!validateName(edit_signup_name))
                return;
            if (!validateMobileNumber(edit_signup_mobile))
                return;
            if (!validatePassword(edit_pass_signup))
                return;
            if (!validateLocation(edit_signup_loc))
                return;
            if (signupCategories.isEmpty()) {
                showShortMessage(getString(R.string.str_select_category));
                return;
            }
            // Drops one trailing comma if present. For example, "3,5," becomes "3,5" before it is
            // sent.
            if (signupCategories.endsWith(",")) {
                signupCategories = signupCategories.substring(0, signupCategories.length() - 1);
                Log.e("signupCategories", signupCategories);
            }

            Log.e("latitude", latitude + "/" + longitude);

            // Sign-up goes ahead only when both coordinates are non-zero. Otherwise a toast-style
            // message asks for an address or GPS.
            if (latitude == 0.0 || longitude == 0.0) {
                showShortMessage("please enter valid address or check your gps connection");
            } else {
                signUpUser();
            }
        });

        btn_terms.setOnClickListener(view -> startActivity(new Intent(ActivitySignup.this, ActivityTermsOfServices.class)));
    }


    @SuppressLint("ClickableViewAccessibility")
    private void onTouchListener() {
        edit_signup_name.setOnTouchListener((view, motionEvent) -> {
            rl_signup_fields_name.setSelected(true);
            rl_signup_fields_name.setPressed(true);

            edit_signup_name.setFocusable(true);

            rl_signup_fields_mobile.setSelected(false);
            rl_signup_fields_mobile.setPressed(false);
            rl_signup_fields_pass.setSelected(false);
            rl_signup_fields_pass.setPressed(false);
            rl_signup_fields_loc.setSelected(false);
            rl_signup_fields_loc.setPressed(false);

            return false;
        });

        edit_signup_mobile.setOnTouchListener((view, motionEvent) -> {
            rl_signup_fields_name.setSelected(false);
            rl_signup_fields_name.setPressed(false);

            edit_signup_mobile.setFocusable(true);

            rl_signup_fields_mobile.setSelected(true);
            rl_signup_fields_mobile.setPressed(true);
            rl_signup_fields_pass.setSelected(false);
            rl_signup_fields_pass.setPressed(false);
            rl_signup_fields_loc.setSelected(false);
            rl_signup_fields_loc.setPressed(false);
            return false;
        });
        edit_pass_signup.setOnTouchListener((view, motionEvent) -> {
            rl_signup_fields_name.setSelected(false);
            rl_signup_fields_name.setPressed(false);
            rl_signup_fields_mobile.setSelected(false);
            rl_signup_fields_mobile.setPressed(false);

            edit_pass_signup.setFocusable(true);

            rl_signup_fields_pass.setSelected(true);
            rl_signup_fields_pass.setPressed(true);
            rl_signup_fields_loc.setSelected(false);
            rl_signup_fields_loc.setPressed(false);
            return false;
        });

        edit_signup_loc.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Looks only at finger-up events. The touch counts as hitting the end drawable
                // (compound index 2) when its raw X lies within that drawable's width of the
                // field's right edge.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (edit_signup_loc.getRight() - edit_signup_loc.getCompoundDrawables()[2].getBounds().width())) {
                        // Takes the coordinates from GPSTracker and fills the field with the
                        // address text for the same point.
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                        edit_signup_loc.setText(getCompleteAddressString(ActivitySignup.this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));
                        // Consuming the event keeps the view's own click handling from running, so
                        // the autocomplete screen does not open on an icon tap.
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Asks for SMS, storage and fine-location permissions together through permissionHelper. A
     * rationale dialog is shown first, and each outcome is routed to the methods below.
     */
    private void AskLocationPermission() {

        permissionHelper.check(Manifest.permission.READ_SMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    /**
     * Runs when the user has blocked further prompts. Shows a long snackbar whose action opens
     * this app's system settings page.
     */
    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar =
                Snackbar.make(sigup_layout, "Please enable permission", Snackbar.LENGTH_LONG)
                        .setAction("Settings", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                permissionHelper.startApplicationSettingsActivity();
                            }
                        });
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();

    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    public void onSuccess() {

    }

    /**
     * Forwards the platform callback so permissionHelper can fire its success, denied or
     * never-ask-again handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Fetches the category list and binds it to the recycler view. A non-200 or empty body only
     * hides the loader and leaves the list and selection untouched.
     */
    private void getCategories() {
        try {
            show_loader();
            apiService.getCategories().enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        // The list is replaced with the server's. A new adapter is created whose
                        // callback overwrites signupCategories with the id string it reports.
                        categoryList = response.body().getCategoriesList();
                        recyclerViewSignup.setAdapter(new CategoriesProfileAdapter(getApplicationContext(), categoryList, new SignupCategoryInterface() {
                            @Override
                            public void signUPCategoryMethod(String category_id) {
                                signupCategories = category_id;
                            }
                        }));
                    }
                }

                @Override
                public void onFailure(Call<CategoryApi> call, Throwable t) {
                    hide_loader();
                    Log.e("Excpetion", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * Sends every form value plus stored device id, device token, login type and language id, then
     * routes on the body's httpCode.
     */
    private void signUpUser() {
        try {

            // Captured before the call so the callback uses the number as it was at submit time.
            final String phone = edit_signup_mobile.getText().toString().trim();
            show_loader();
            // Coordinates are sent as their decimal strings. For example, 17.385 becomes "17.385".
            apiService.SignupCall(edit_signup_name.getText().toString().trim(), edit_signup_mobile.getText().toString().trim(), edit_pass_signup.getText().toString().trim(), signupCategories, edit_signup_loc.getText().toString().trim(), "" + latitude, "" + longitude, loginPrefManager.getStringValue("device_id"), loginPrefManager.getStringValue("device_token"), getString(R.string.login_type),loginPrefManager.getLangId()).enqueue(new Callback<SignUp>() {
                @Override
                public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                    hide_loader();
                    try {
                        // A code of 200 opens OTP verification with the new user id and the typed
                        // phone number, and saves the entered address in preferences.
                        if (response.body().getHttpCode() == 200) {
                            String userId = String.valueOf(response.body().getUserId());
                            Intent intent = new Intent(ActivitySignup.this, ActivityOTPvarification.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            loginPrefManager.setStringValue("address", edit_signup_loc.getText().toString());

                        } else if (response.body().getHttpCode() == 300) {
                            String userId = String.valueOf(response.body().getUserId());
                            Intent intent = new Intent(ActivitySignup.this, ActivityOTPvarification.class);
                            intent.putExtra("user_id", userId);
                            intent.putExtra("phone", response.body().getMobile_number());
                            startActivity(intent);
                            Log.e("user_id", "" + response.body().getUserId());
                            Log.e("phone", phone);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SignUp> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Re-syncs the spinner to the stored language, where an empty code counts as English, and then
     * restarts location handling from scratch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loginPrefManager.getLangCode().equals("en") || loginPrefManager.getLangCode().isEmpty()) {
            language_spinner.setSelection(0);
        } else {
            language_spinner.setSelection(1);
        }

        checkPlayServices();
        // Drops the previous client before a new one is built, so only one client is connected at
        // a time.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // The client was just rebuilt and has not been connected yet, so this normally falls
        // through to connect(). Updates then start from onResult once settings are confirmed.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {

            startLocationUpdates();
        } else {

            mGoogleApiClient.connect();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Updates can only be removed through a connected client.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Paired with the connect() in onResume. A fresh client is built on the next resume.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onClick(View v) {
        // Only the address field uses this listener. It highlights the location row and opens the
        // full-screen Places search limited to country "IN", asking for id, name, address and
        // coordinates.
        if (v.getId() == R.id.edit_signup_loc) {

            rl_signup_fields_name.setSelected(false);
            rl_signup_fields_name.setPressed(false);
            rl_signup_fields_mobile.setSelected(false);
            rl_signup_fields_mobile.setPressed(false);
            rl_signup_fields_pass.setSelected(false);
            rl_signup_fields_pass.setPressed(false);

            rl_signup_fields_loc.setSelected(true);
            rl_signup_fields_loc.setPressed(true);

            try {
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from the location-settings dialog records the refusal so onResume skips
        // the check afterwards.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

            // A picked place sets both coordinates and puts its address into the field. Cancel and
            // error leave the current values unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);

                Log.e("place", "" + place);

                Log.e("data", "Place: " + place.getAddress());

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + latitude);

                Log.e("longiudeadd", "" + longitude);

                edit_signup_loc.setText(place.getAddress());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
            // Keeps the location row highlighted whatever the autocomplete outcome.
            rl_signup_fields_loc.setSelected(true);
            rl_signup_fields_loc.setPressed(true);
        }
    }


    /**
     * Registers this activity for connection callbacks and failures, and adds only the location
     * services API.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Asks for high-accuracy fixes every 10 s, accepting them as often as every 5 s.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Wraps the current mLocationRequest, so createLocationRequest must run first.
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * The answer arrives asynchronously in onResult.
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    /**
     * SUCCESS starts updates at once. RESOLUTION_REQUIRED shows the system dialog, whose answer
     * comes back to onActivityResult with REQUEST_CHECK_SETTINGS. Any other status is ignored.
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

                    status.startResolutionForResult(ActivitySignup.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {

                }
                break;
        }
    }

    private static final int REQUEST_CHECK_SETTINGS = 1;

    @SuppressLint("SetTextI18n")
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
        if (isLocationConvetred) {

            getaddressfromlocation(location.getLatitude(), location.getLongitude(), 1);
        }
        isLocationConvetred = false;
    }

    /**
     * Does nothing unless fine or coarse location is granted. The flag becomes true only after the
     * request's result callback arrives.
     */
    private void startLocationUpdates() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(status -> mRequestingLocationUpdates = true);

    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable problem shows a
     * non-cancelable error dialog, and other failures show nothing.
     */
    private boolean checkPlayServices() {
        int resultCode;
        {

            Dialog dialog;
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            resultCode = googleAPI.isGooglePlayServicesAvailable(this);
            Log.e("result code", String.valueOf(resultCode));
            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(resultCode)) {

                    dialog = googleAPI.getErrorDialog(this, resultCode, 2404);
                    dialog.setCancelable(false);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            }
            Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
            return resultCode == ConnectionResult.SUCCESS;
        }
    }

    /**
     * Stops delivery to this listener. The flag becomes false once removal completes.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    /**
     * The parameters shadow the fields, so the fields are set through ActivitySignup.this. They
     * and the address text change only when at least one address comes back.
     */
    private void getaddressfromlocation(final double latitude, final double longitude, int maxResult) {

        // English locale, so the address line comes back in English whatever language is selected.
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, maxResult);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnAddress = addresses.get(0);
                // Uses the first line of the first match as the whole address text.
                String localityString = returnAddress.getAddressLine(0);

                ActivitySignup.this.latitude = latitude;
                ActivitySignup.this.longitude = longitude;

                edit_signup_loc.setText(localityString.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }
}
