/*
 * Signup screen that takes a mobile number, lets the user switch the interface between English and
 * Telugu, and registers the user with the backend along with the device's address and coordinates.
 * On each resume it checks Play services, builds a location client once, asks the system for
 * high-accuracy location settings, and starts fused location updates. The first fix is
 * reverse-geocoded into mLocationStr, latitude and longitude, and a Places autocomplete result can
 * overwrite these. onPause stops the updates and onStop disconnects the client, so updates run
 * only while the screen is in front. A 200 or 300 signup response opens OTP verification with the
 * returned user id.
 */
package com.app.naagali.Activities;

import android.Manifest;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.SingUpApi.SignUp;
import com.app.naagali.R;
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
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySignupNew extends LocalizationActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ResultCallback<LocationSettingsResult> {

    private EditText edit_login_mno, edit_login_passs;
    private RelativeLayout sigup_layout, rl_login_fields_mno, rl_login_fields_passs;
    private TextView mTermsTxt,txt_terms_clickable;
    private CheckBox mChecksignUp;
    private Button mSignUpBtn;
    Spinner language_spinner;

    public Loader loader;

    /**
     * Updates are requested every 10000 ms and accepted as often as every 5000 ms, which is half
     * of that; createLocationRequest applies both together with high-accuracy priority.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Request code for the settings-resolution dialog started in onResult; onActivityResult
     * matches on it to detect a refusal.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Request code that onActivityResult treats as a Places autocomplete result carrying an
     * address and coordinates.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;

    /**
     * Coordinates sent with signup; they stay 0.0 until a geocoded fix or an autocomplete place
     * sets them.
     */
    private double latitude, longitude;

    private Location mCurrentLocation;

    /**
     * Boxed, so it starts as null; only the result callbacks of requesting and removing updates
     * set it, and onResume compares it with Boolean.TRUE so that null counts as not requesting.
     */
    private Boolean mRequestingLocationUpdates;

    private GoogleApiClient mGoogleApiClient;

    List<Category> categoryList;

    private LocationRequest mLocationRequest;

    private LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Set once the user leaves the settings-resolution dialog without enabling location, and never
     * cleared on this instance, so later resumes stop prompting again.
     */
    private boolean mLocationSettingsDeclined = false;

    /**
     * True until the first location update arrives, which limits reverse geocoding to a single
     * call.
     */
    private boolean isLocationConvetred = true;
    Geocoder geocoder;

    private String mLocationStr = "";

    /**
     * Static, so the accumulated id list outlives this activity instance within the process, and
     * each new load toggles against whatever earlier loads left behind.
     */
    static String selectedItems = "";

    static String count = "";
    /**
     * Comma-separated id list copied from selectedItems after each change; the signup button trims
     * its trailing comma.
     */
    String signupCategories = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_otp_login_signup_page);

        language_spinner = findViewById(R.id.language_spinner);
        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.fontss_poppins_medium);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.language_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        language_spinner.setAdapter(adapter);

        edit_login_mno = findViewById(R.id.edit_login_mno);
        edit_login_passs = findViewById(R.id.edit_login_passs);

        mChecksignUp = findViewById(R.id.mChecksignUp);
        mTermsTxt = findViewById(R.id.mTermsTxt);
        txt_terms_clickable = findViewById(R.id.txt_terms_clickable);
        mSignUpBtn = findViewById(R.id.mSignUpBtn);

        rl_login_fields_mno = findViewById(R.id.rl_login_fields_mno);
        rl_login_fields_passs = findViewById(R.id.rl_login_fields_passs);

        sigup_layout = findViewById(R.id.sigup_layout);

        // Position 0 of the language array maps to English (code "en", id "1"), and any other
        // position maps to Telugu ("te", id "2"). The stored code is compared first, so
        // reselecting the current language, including the selection that onResume sets, does not
        // call setLanguage or rewrite preferences.
        language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("onItemCalled", i + "");
                edit_login_mno.setError(null);
                edit_login_passs.setError(null);
                if (i == 0) {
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        edit_login_mno.setTypeface(typeface);

        loader = new Loader(this);

        categoryList = new ArrayList<>();

        getCategories();

        // A failed validation returns without touching signupCategories; otherwise a trailing
        // comma is removed, e.g. "3,5," becomes "3,5", and repeated clicks leave it unchanged
        // because no comma is left at the end.
        mSignUpBtn.setOnClickListener(view -> {
            if (!validateMobileNumber(edit_login_mno))
                return;
            if (signupCategories.endsWith(",")) {
                signupCategories = signupCategories.substring(0, signupCategories.length() - 1);
                Log.e("signupCategories", signupCategories);
            }
            signUpUser();
        });

        // This link opens the login screen and finishes this activity, so pressing back there does
        // not come back here.
        txt_terms_clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(ActivitySignupNew.this, ActivityLogin.class);
                startActivity(it);
                finish();
            }
        });

        mTermsTxt.setOnClickListener(view -> {
                    Intent it = new Intent(ActivitySignupNew.this, ActivityTermsOfServices.class);
                    startActivity(it);
                }
        );

        // Each touch marks its own field's container selected and pressed and clears the other
        // container, which highlights the active field; returning false lets the EditText still
        // handle the touch for focus and cursor.
        edit_login_mno.setOnTouchListener((view, motionEvent) -> {
            rl_login_fields_mno.setSelected(true);
            rl_login_fields_mno.setPressed(true);
            rl_login_fields_passs.setSelected(false);
            rl_login_fields_passs.setPressed(false);
            return false;
        });

        edit_login_passs.setOnTouchListener((view, motionEvent) -> {
            rl_login_fields_mno.setSelected(false);
            rl_login_fields_mno.setPressed(false);
            rl_login_fields_passs.setSelected(true);
            rl_login_fields_passs.setPressed(true);
            return false;
        });
    }

    /**
     * Shows a long snackbar on sigup_layout whose Settings action opens the app's system settings
     * page through the inherited permissionHelper.
     */
    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar
                .make(sigup_layout, "Please enable permission", Snackbar.LENGTH_LONG)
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

    /**
     * Passes every permission result unchanged to permissionHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * On a body whose HTTP code is 200, categoryList is replaced and its ids are folded into
     * selectedItems; a failure or any other code only hides the loader and leaves both id strings
     * as they were.
     */
    private void getCategories() {
        try {
            show_loader();
            Call<CategoryApi> call = apiService.getCategories();
            call.enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    hide_loader();
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        categoryList = response.body().getCategoriesList();
                        mGetCategoriesId(categoryList);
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
     * For each category, if its id text is not found in selectedItems, the id and a comma are
     * appended. If it is found, the "id," text is removed. signupCategories mirrors
     * selectedItems after every change.
     */
    private void mGetCategoriesId(List<Category> categories) {
            // Example: starting from "" with ids 3 and 5 gives "3,5,"; a second load in the same
            // process with the same ids finds each one and removes "3," and then "5,", which
            // leaves "".
            for(int i=0;i<categories.size();i++) {
                if (!selectedItems.contains(categories.get(i).getId().toString() + "".toString())) {
                    selectedItems = selectedItems + categories.get(i).getId() + ",";
                    signupCategories = selectedItems;
                } else if (selectedItems.contains(categories.get(i).getId().toString() + "".toString())) {
                    selectedItems = selectedItems.replace(categories.get(i).getId() + ",", "");
                    signupCategories = selectedItems;
                }
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginPrefManager.getLangCode().equals("en") || loginPrefManager.getLangCode().isEmpty()) {
            language_spinner.setSelection(0);
        } else {
            language_spinner.setSelection(1);
        }

        // Application play services
        checkPlayServices();

        // Building the GoogleApi client
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }

        createLocationRequest();
        buildLocationSettingsRequest();
        // Skipped after a declined dialog, because returning from that dialog resumes the activity
        // again and would otherwise reopen it at once.
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }
        // When the client is still connected and updates were last reported active, they are
        // requested again; in every other case connect() runs, and onConnected then only reads the
        // last known location.
        if (mGoogleApiClient.isConnected() && Boolean.TRUE.equals(mRequestingLocationUpdates)) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed only on a connected client; onStop disconnects it afterwards.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK from the settings dialog, including dismissing it, counts as
        // declined.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }

        // A successful autocomplete overwrites the geocoded coordinates and address; for an error
        // result the status is read but not acted on.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", place + "");
                Log.e("data", "Place: " + place.getAddress());
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", latitude + "");
                Log.e("longiudeadd", longitude + "");
                mLocationStr = place.getAddress();
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }
    }

    /**
     * Creating google api client object
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    /**
     * Creating location request object
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Building the location settings request
     */
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Check if the device location settings are adequate
     */
    private void checkLocationSettings() {
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        // SUCCESS starts updates at once. RESOLUTION_REQUIRED shows the system dialog, whose
        // outcome returns to onActivityResult under REQUEST_CHECK_SETTINGS.
        // SETTINGS_CHANGE_UNAVAILABLE or any other code leaves updates off. A failure to launch
        // the dialog is swallowed, and updates are not started.
        final Status status = result.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    status.startResolutionForResult(ActivitySignupNew.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows a
        // non-cancelable Play services error dialog under request code 2404, and an error the user
        // cannot resolve simply yields false.
        int resultCode;
        boolean isAvailable = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(resultCode));
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                Dialog errorDialog = googleAPI.getErrorDialog(this, resultCode, 2404);
                errorDialog.setCancelable(false);
                if (!errorDialog.isShowing())
                    errorDialog.show();
            }
        } else {
            isAvailable = true;
        }
        Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
        return isAvailable;

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reads the last known location only when none is held yet; starting updates is left to
        // onResult and onResume.
        if (mCurrentLocation == null) {
            // Returns only when neither fine nor coarse location is granted, so either one is
            // enough to proceed.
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
        // Only the first received location is converted to an address
        if (isLocationConvetred) {
            getaddressfromlocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);
        }
        // Later fixes still refresh mCurrentLocation but change neither the address nor the
        // coordinates sent with signup.
        isLocationConvetred = false;
    }


    /**
     * Starting location updates
     */
    private void startLocationUpdates() {
        // Same either-permission guard as onConnected; with no grant, no request is made and
        // mRequestingLocationUpdates keeps its previous value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The callback sets the flag to true whatever status the request returns.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this).setResultCallback(status -> mRequestingLocationUpdates = true);
    }

    /**
     * Stopping location updates
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this).setResultCallback(status -> mRequestingLocationUpdates = false);
    }

    /**
     * Uses an English-locale Geocoder and takes the first address line of the first result, so the
     * stored address is in English whatever interface language is chosen. Coordinates are written
     * only together with an address; an empty result or an IOException leaves the previous values.
     */
    private void getaddressfromlocation(double lat, double longg, int maxResult) {
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, longg, maxResult);
            if (addressList != null && !addressList.isEmpty()) {
                String address = addressList.get(0).getAddressLine(0);
                latitude = lat;
                longitude = longg;
                mLocationStr = address.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void signUpUser() {
        try {
            // The number is captured before the request so the OTP screen still gets it after the
            // field is cleared on success.
            final String phone = edit_login_mno.getText().toString().trim();
            show_loader();
            // mLocationStr is still "" if no fix or place has been resolved yet, and the
            // coordinates are then 0.0.
            Call<SignUp> call = apiService.SignupCall("", edit_login_mno.getText().toString().trim(), "", "", mLocationStr, "" + latitude, "" + longitude, loginPrefManager.getStringValue("device_id"), loginPrefManager.getStringValue("device_token"), getString(R.string.login_type), loginPrefManager.getLangId());
            call.enqueue(new Callback<SignUp>() {
                @Override
                public void onResponse(Call<SignUp> call, Response<SignUp> response) {
                    hide_loader();
                    try {
                        // The code in the body picks the route. 200 clears the field, opens OTP
                        // verification with the returned user id and the typed phone, and saves
                        // the address to preferences. 300 opens the same screen with the mobile
                        // number from the response and saves nothing. Any other code shows the
                        // server's message. A null body throws here and ends in the generic
                        // message.
                        if (response.body().getHttpCode() == 200) {
                            edit_login_mno.setText("");
                            String user_id = String.valueOf(response.body().getUserId());
                            Intent it = new Intent(ActivitySignupNew.this, ActivityOTPvarification.class);
                            it.putExtra("user_id", user_id);
                            it.putExtra("phone", phone);
                            startActivity(it);
                            loginPrefManager.setStringValue("address", mLocationStr);
                        } else if (response.body().getHttpCode() == 300) {
                            String user_id = String.valueOf(response.body().getUserId());
                            Intent it = new Intent(ActivitySignupNew.this, ActivityOTPvarification.class);
                            it.putExtra("user_id", user_id);
                            it.putExtra("phone", response.body().getMobile_number());
                            startActivity(it);
                            Log.e("user_id", "" + response.body().getUserId());
                            Log.e("phone", phone);
                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                        showShortMessage("Something went wrong. Please try again.");
                    }
                }

                @Override
                public void onFailure(Call<SignUp> call, Throwable t) {
                    // A transport failure only hides the loader and logs; the user sees no
                    // message.
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the request still hides the loader shown
            // above.
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }
}
