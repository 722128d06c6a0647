/*
 * Collects a volunteer sign-up (name, mobile, email, comment and location) and posts it to the
 * server, but only once the server has reported the feature as enabled. onCreate pre-fills the
 * location from a GPSTracker fix, then asks the server whether sign-ups are open; the answer sets
 * isLocked, which both the submit button and the overlay read. The latitude and longitude fields
 * are shared state written by three sources: the initial GPS fix, the place picker result and the
 * first geocoded location update. The submit handler reads those coordinates after field
 * validation. A Play Services location client is rebuilt on every resume, stops its updates on
 * pause and disconnects on stop.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.ContactUs.ContactUs;
import com.app.naagali.ModelClass.VoluntersEnable;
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
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Play Services connection, location and settings-result callback, so the client,
 * request and settings check built in onResume all report back to this instance.
 */
public class VolunteersActivity extends LocalizationActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        ResultCallback<LocationSettingsResult> {
    /**
     * Request code for the place picker, kept apart from REQUEST_CHECK_SETTINGS (1) so
     * onActivityResult can tell the two results apart.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Half the 10000 ms update interval, so updates arrive no faster than every 5000 ms.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * True until the first location update has been geocoded; onLocationChanged clears it so later
     * fixes do not overwrite the address text.
     */
    private boolean isLocationConvetred = true;

    EditText edit_signup_loc;
    EditText edit_signup_name, edit_signup_mobile, edit_volun_email, edit_volun_comment;
    ImageView img_nav_contact;
    Geocoder geocoder;
    Button lr_cancel_contact;

    RelativeLayout rl_main_contact;
    ConstraintLayout rl_main_contact_nav;

    Button lr_select_submit;
    ConstraintLayout rl_image_contact;
    /**
     * Starts locked; only a 200 reply whose enable value is "1" unlocks it, so any failed or
     * missing answer keeps sign-ups closed.
     */
    Boolean isLocked=true;
    GPSTracker gpsTracker;

    /**
     * Coordinates sent with the submission; they are overwritten by the place picker and by a
     * successful reverse geocode.
     */
    private double latitude, longitude;

    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    /**
     * Boxed flag set only from the start and stop result callbacks.
     */
    private Boolean mRequestingLocationUpdates;
    /**
     * Set once the user declines the settings prompt, so later resumes skip the settings check.
     */
    private boolean mLocationSettingsDeclined = false;
    private LocationSettingsRequest mLocationSettingsRequest;
    private static final int REQUEST_CHECK_SETTINGS = 1;
    private String mEditTxtValu ="";

    // validating email id
    private static boolean isValidEmail(String email) {
        // Returns false for null or empty input before applying the platform email pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Empty success callback handed to the permission helper in AskLocationPermission.
     */
    public void onSuccess() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteers_updated);
        img_nav_contact = findViewById(R.id.img_nav_contact);
        lr_cancel_contact = findViewById(R.id.lr_cancel_contact);
        rl_main_contact_nav = findViewById(R.id.rl_main_contact_nav);
        lr_select_submit = findViewById(R.id.lr_select_submit);
        edit_signup_loc = findViewById(R.id.edit_signup_loc);
        rl_main_contact = findViewById(R.id.rl_main_contact);
        rl_image_contact = findViewById(R.id.rl_image_contact);
        edit_signup_name = findViewById(R.id.edit_signup_name);
        edit_signup_mobile = findViewById(R.id.edit_signup_mobile);
        edit_volun_email = findViewById(R.id.edit_volun_email);
        edit_volun_comment = findViewById(R.id.edit_volun_comment);
        gpsTracker = new GPSTracker(VolunteersActivity.this);
        // Coordinates come from the tracker at creation; they stay as read here until the picker
        // or geocoder replaces them.
        latitude = gpsTracker.getLatitude();
        longitude = gpsTracker.getLongitude();
        String mLoc = getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
        edit_signup_loc.setText(mLoc);
        // Runs asynchronously, so the form is shown while isLocked is still true and submit stays
        // blocked until the reply arrives.
        getVoluntersEnable();
        img_nav_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lr_cancel_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Only logs, but having a click listener makes the view clickable, so taps on it are
        // handled here instead of reaching the views beneath.
        rl_main_contact_nav.setOnClickListener((view) ->{
                Log.e("clicked","clicked");
        });
        rl_image_contact.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // isLocked controls this toast. The submit handler also reads it.
                if(isLocked){

                    Toast.makeText(VolunteersActivity.this, "Temporarily we stopped taking , shortly we resume", Toast.LENGTH_LONG).show();
                }
                Log.e("clicked11","clicked22");
            }
        });

        // Consume touches that end on the right-hand drawable
        edit_signup_loc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Compares the raw touch X with the field's right edge minus the end
                    // drawable's width; with a right edge of 1000 and a 48-wide drawable, a
                    // release at 960 is consumed, so the click listener does not open the place
                    // picker.
                    if (event.getRawX() >= (edit_signup_loc.getRight() - edit_signup_loc.getCompoundDrawables()[2].getBounds().width())) {

                        return true;
                    }
                }
                return false;
            }
        });

        edit_signup_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // LAT_LNG must stay in this list because onActivityResult reads
                    // place.getLatLng() for the coordinates.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                    // The country filter limits autocomplete suggestions to the IN region code.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(VolunteersActivity.this);
                    // Start the AutocompleteActivity.
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        lr_select_submit.setOnClickListener(view -> {
            try {
                // Checked first so no field is validated or flagged while the server has not
                // enabled sign-ups.
                if(isLocked){
                    Toast.makeText(VolunteersActivity.this, "Temporarily we stopped taking , shortly we resume", Toast.LENGTH_LONG).show();
                    return;
                }
                if(!validateName()){
                    return;
                }

                // Checking for Mobile Number field
                if(!validateMobileNumber(edit_signup_mobile)){
                    return;
                }

                if(!validateEmail()){
                    return;
                }
                // A zero in either coordinate is taken to mean no location was obtained from GPS,
                // picker or geocoder.
                if(latitude ==0 || longitude ==0){
                    showShortMessage("please enter valid address or check your gps connection");
                    return;
                }
                if(!validateMessage()){
                    return;
                }

                if(edit_volun_email.getText().toString().isEmpty()){
                   mEditTxtValu=edit_volun_email.getText().toString();
                }
                else {
                    mEditTxtValu="";
                }
                submitDetails(mEditTxtValu);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private  void submitDetails(String email) {
        try {
            show_loader();
            // Positional arguments follow the service's parameter order: name, comment, the fixed
            // value "2", email, mobile, address text, latitude, longitude and the saved language
            // id; reordering them sends values under the wrong names.
            Call<ContactUs> call = apiService.Volunteers(
                    edit_signup_name.getText().toString().trim(),
                    edit_volun_comment.getText().toString().trim(),
                    "2",
                    edit_volun_email.getText().toString(),
                    edit_signup_mobile.getText().toString().trim(),
                    edit_signup_loc.getText().toString().trim(),
                    String.valueOf(latitude),
                    String.valueOf(longitude),
                    loginPrefManager.getLangId()
            );
            // enqueue runs the request off the main thread and delivers the callbacks on it, so
            // the loader shown above is hidden in each callback branch.
            call.enqueue(new Callback<ContactUs>() {
                @Override
                public void onResponse(Call<ContactUs> call1, Response<ContactUs> response1) {
                    hide_loader();

                    try {
                        ContactUs contactUs = response1.body();
                        // Retrofit returns a null body for non-2xx replies. The resulting
                        // exception lands in the catch below, which logs it and tells the user.
                        // Codes other than 200 and 400 show nothing to the user.
                        if (contactUs.getHttpCode() == 200) {

                            showShortMessage(contactUs.getMessage());
                            // Closes the form only on success; a 400 leaves it open with the
                            // server's message so the user can correct and resubmit.
                            finish();



                        } else if (contactUs.getHttpCode() == 400) {
                            showShortMessage(contactUs.getMessage());

                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception",e.getMessage()+"");
                        showShortMessage("Submission failed, please try again");

                    }
                }

                @Override
                public void onFailure(Call<ContactUs> call1, Throwable t) {
                    // Network failures are only logged; the user gets no message and the form
                    // stays as filled.
                    hide_loader();
                    Log.e("onFailure",""+t.getMessage());
                }
            });
        } catch (Exception e) {

            // Covers exceptions thrown while building or enqueuing the call, such as an unset
            // service.
            Log.e("Exception in", e.getMessage());
            hide_loader();

        }
    }



    private void getVoluntersEnable() {

        try {
            show_loader();
            // Takes no arguments; the reply carries an HTTP code and an enable value.
            Call<VoluntersEnable> call = apiService.getVolunterEnable(
            );
            call.enqueue(new Callback<VoluntersEnable>() {
                @Override
                public void onResponse(Call<VoluntersEnable> call1, Response<VoluntersEnable> response1) {
                    hide_loader();

                    try {
                        VoluntersEnable voluntersEnable = response1.body();
                        // Non-200 replies leave isLocked unchanged, which is true unless an
                        // earlier reply unlocked it.
                        if ( voluntersEnable.getHttpCode() ==200) {
                            if(voluntersEnable.getEnable().equals("1")){
                                isLocked=false;
                            }else {
                                isLocked=true;
                                // Besides keeping the lock, greys out every input so nothing can
                                // be typed while sign-ups are closed.
                                disableVolunters();
                            }
                        }
                    } catch (Exception e) {
                        // A null body throws here, leaving the form locked but still editable.
                        hide_loader();
                        Log.e("Exception",e.getMessage()+"");

                    }
                }

                @Override
                public void onFailure(Call<VoluntersEnable> call1, Throwable t) {
                    hide_loader();
                    Log.e("onFailure",""+t.getMessage());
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
     * Validation Methods for Input Layouts
     * */

    //validating user name
    private boolean validateName(){
        if(edit_signup_name.getText().toString().trim().isEmpty())
        {
            edit_signup_name.setError(getString(R.string.err_name));
            requestFocus(edit_signup_name);
            return  false;
        }
        else
            return true;
    }

    //Validating email id
    private boolean validateEmail(){
        // Email is required here: an empty value fails because isValidEmail rejects empty strings.
        String email = edit_volun_email.getText().toString().trim();
        if(!email.isEmpty() && isValidEmail(email))
            return true;
        else
            edit_volun_email.setError(getString(R.string.err_email));
        // Runs for every failing case, since only the setError call sits inside the else branch.
        requestFocus(edit_volun_email);
        return false;
    }

    private boolean validateMessage(){
        if(edit_volun_comment.getText().toString().trim().isEmpty()){
            edit_volun_comment.setError(getString(R.string.err_msg));
            requestFocus(edit_volun_comment);
            return false;
        }
        else
            return true;
    }

    private void requestFocus(View view){
        // Forces the soft keyboard only when the view actually took focus.
        if(view.requestFocus()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }



    private void AskLocationPermission() {
        // The helper checks the listed permissions together and shows the explanatory dialog
        // before the system prompt; the outcome is routed to onSuccess, onDenied or
        // onNeverAskAgain.
        permissionHelper
                .check(Manifest.permission.READ_SMS, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button)
                .setDialogPositiveButtonColor(R.color.colorPrimary)
                .onSuccess(this::onSuccess)
                .onDenied(() -> onDenied())
                .onNeverAskAgain(() -> onNeverAskAgain())
                .run();
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");


        // After "never ask again" the system prompt no longer appears, so the Settings action
        // sends the user to the app's settings screen instead.
        Snackbar snackbar = Snackbar
                .make(rl_main_contact, "Please enable permission",
                        Snackbar.LENGTH_LONG)
                .setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionHelper.startApplicationSettingsActivity();
                    }
                });

        // Changing action text color
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();


    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so the permission helper can invoke the callbacks registered in
        // AskLocationPermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Availability errors the user can resolve open a dialog here before the location client
        // is rebuilt.
        checkPlayServices();
        // A new client is built on each resume. The previous client is disconnected and dropped.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        buildGoogleApiClient();
        createLocationRequest();
        buildLocationSettingsRequest();
        // Skipped after a decline so returning from the settings prompt does not reopen it on
        // every resume.
        if (!mLocationSettingsDeclined) {
            checkLocationSettings();
        }

        // The client built just above has not connected yet, so connect() is called here.
        if (mGoogleApiClient.isConnected() && mRequestingLocationUpdates) {
            startLocationUpdates();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing updates needs a connected client, so the call is skipped when the connection
        // never completed.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects on every stop; onResume builds a fresh client before it is used again.
        mGoogleApiClient.disconnect();
    }

    private boolean checkPlayServices() {
        boolean isPlayServicesAvailable = true;
        GoogleApiAvailability googleApiAvailability =
                GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.
                isGooglePlayServicesAvailable(this);
        Log.e("result code", String.valueOf(resultCode));

        if (resultCode != ConnectionResult.SUCCESS) {
            isPlayServicesAvailable = false;
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog
                        (this, resultCode, 2404);
                dialog.setCancelable(false);
                if (!dialog.isShowing())
                    dialog.show();

            }
        }
        Log.e("conncetion result", String.valueOf(ConnectionResult.SUCCESS));
        return isPlayServicesAvailable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from the settings prompt, including a back press, counts as declined.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode != RESULT_OK) {
            mLocationSettingsDeclined = true;
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // Picker coordinates replace the GPS ones, so the submission sends the chosen
                // place rather than the device position.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + latitude);
                Log.e("longiudeadd", "" + longitude);
                edit_signup_loc.setText(place.getAddress());

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Autocomplete.getStatusFromIntent(data);
            }
        }


    }

    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void createLocationRequest() {
        // High accuracy every 10000 ms, never faster than every 5000 ms; the settings request
        // built next is derived from this object, so the order of these calls in onResume matters.
        mLocationRequest = new LocationRequest();

        // Set the desired interval for active location updates, in milliseconds.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates, in milliseconds.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        // Wraps the current location request; rebuilt on each resume because the request object is
        // recreated.
        mLocationSettingsRequest = builder.build();
    }

    private void checkLocationSettings() {
        // Asks whether device settings meet the request; the answer goes to onResult.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mLocationSettingsRequest);
        result.setResultCallback(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
        if (isLocationConvetred) {
            // Passes 1 so the geocoder returns at most one address for the first fix.
            getaddressfromlocation(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), 1);
        }
        isLocationConvetred = false;

    }

    private void startLocationUpdates() {
        // Returns without requesting updates unless fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        // The flag changes only once Play Services reports a result, not when the request is sent.
        pendingResult.setResultCallback(status -> mRequestingLocationUpdates = true);
    }

    private void stopLocationUpdates() {
        PendingResult<Status> pendingResult = LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
        pendingResult.setResultCallback(status -> mRequestingLocationUpdates = false);
    }



    private void disableVolunters(){
        // Disables the text inputs only; the submit button stays active and shows the locked
        // toast.
        edit_signup_name.setEnabled(false);
        edit_signup_loc.setEnabled(false);
        edit_signup_mobile.setEnabled(false);
        edit_volun_comment.setEnabled(false);
        edit_volun_email.setEnabled(false);
    }
    private void getaddressfromlocation(double latitude, double longitude, int maxresult) {
        // English locale, so the address line is in English whatever the device language.
        geocoder = new Geocoder(this, Locale.ENGLISH);
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, maxresult);
            // Coordinates are stored only together with a found address; an empty or null result
            // leaves the previous coordinates and text in place.
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);
                String mlocation = address.getAddressLine(0);
                // The parameters shadow the fields, so this. is needed to store the geocoded point
                // for submission.
                this.latitude = latitude;
                this.longitude = longitude;
                // Replaces whatever the field held, including a place chosen in the picker if the
                // first fix arrives later.
                edit_signup_loc.setText(mlocation.toString());
            }
        } catch (IOException e) {
            // Geocoder network or I/O errors are only logged; the field keeps its previous value.
            e.printStackTrace();
        }
    }
}
