/*
 * Lets the signed-in user view and edit their profile. On creation it fetches the saved profile,
 * fills the form, and only then fetches the category list to build an adapter pre-checked with the
 * user's category ids. The shared latitude and longitude fields are written from three sources:
 * the saved server values (or a lookup of the saved address), a Places autocomplete pick, or the
 * device GPS once location permission is granted. Tapping the photo asks for permissions and picks
 * an image, which is saved to a JPEG file. Whether that file exists decides between a plain update
 * request and a multipart one, and a successful update closes the screen, opening the dashboard
 * first when launched from login.
 */
package com.app.naagali.Activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Adapter.CategoriesProfileAdapter;
import com.app.naagali.LocalizationActivity.LocalizationActivity;
import com.app.naagali.ModelClass.CategoryList.Category;
import com.app.naagali.ModelClass.CategoryList.CategoryApi;
import com.app.naagali.ModelClass.ProfileApi.ShowProfile;
import com.app.naagali.ModelClass.UpdateProfile.UpdateProfile;
import com.app.naagali.NetworkConnection.NetworkStatus;
import com.app.naagali.R;
import com.app.naagali.Utils.CustomViews.CircleImageView;
import com.app.naagali.Utils.GPSTracker;
import com.app.naagali.Utils.ImagePicker;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMyProfile extends LocalizationActivity {
    static int countAgre;
    static int countCattle;
    static int countLease;
    static int countWorker;
    Button btn_cancel;
    Button btn_update;
    /**
     * Request code for the Places autocomplete screen; onActivityResult compares against the
     * literal 100, so both must change together.
     */
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 100;    //Constant for location edit text
    CategoriesProfileAdapter categoriesProfileAdapter;
    RecyclerView categories_profile_recycler;
    /**
     * All categories returned by the server; replaced wholesale on each successful getCategories
     * response.
     */
    List<Category> categoryList;
    /**
     * The user's selected category ids as strings, split from the profile's comma-separated value
     * and handed to the adapter so matching rows start checked.
     */
    List<String> categoryLists;
    String category_ids;
    EditText edit_login_pass_profile;
    EditText edit_profile_loc;
    EditText edit_profile_mobile;
    EditText edit_profile_name;
    GPSTracker gpsTracker;
    ImageView gps_iv;
    ImageView img_agri_edit;
    ImageView img_cattle_edit;
    ImageView img_lease_edit;
    ImageView img_nav_profile;
    CircleImageView img_profile;
    ImageView img_workers_edit;
    /**
     * A value of 0 in either coordinate means "unknown" throughout: it blocks the update, lets GPS
     * overwrite it and triggers an address lookup in showProfile.
     */
    private double latitude;
    private double longitude;
    LinearLayout lr_agri_edit;
    LinearLayout lr_cattle_edit;
    LinearLayout lr_lease_edit;
    LinearLayout lr_workers_edit;
    RelativeLayout profile_layout;
    TextView txt_agri_profile;
    TextView txt_cattle_profile;
    TextView txt_lease_profile;
    TextView txt_workers_profile;

    String newCategorySelection = "";
    /**
     * Set only after an image is picked and saved; while null, Update sends the form-only request.
     */
    File Imagefile = null;

    /**
     * Set by the GPS button so onLocSuccess overwrites both coordinates and the address text; the
     * automatic check from onResume leaves it false and so only fills coordinates that are still
     * 0.
     */
    boolean isReqLocationUpdate = false;
    /**
     * Read from the "isFromLogin" extra; decides whether a successful update opens the dashboard
     * before finishing.
     */
    boolean isFromLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Installs a VM policy with no checks enabled, replacing any VM policy set earlier in this
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        this.img_profile = (CircleImageView) findViewById(R.id.img_profile);
        this.img_nav_profile = (ImageView) findViewById(R.id.img_nav_profile);
        this.img_nav_profile.setOnClickListener(v -> onBackPressed());
        this.btn_cancel = (Button) findViewById(R.id.lr_select_cancel);
        this.btn_update = (Button) findViewById(R.id.lr_select_update);
        this.edit_profile_name = (EditText) findViewById(R.id.edit_profile_name);
        this.edit_profile_mobile = (EditText) findViewById(R.id.edit_profile_mobile);
        this.edit_login_pass_profile = (EditText) findViewById(R.id.edit_login_pass_profile);
        this.edit_profile_loc = (EditText) findViewById(R.id.edit_profile_loc);
        this.img_agri_edit = (ImageView) findViewById(R.id.img_agri_profile);
        this.img_cattle_edit = (ImageView) findViewById(R.id.img_cattle_profile);
        this.img_lease_edit = (ImageView) findViewById(R.id.img_lease_profile);
        this.img_workers_edit = (ImageView) findViewById(R.id.img_workers_profile);
        this.profile_layout = (RelativeLayout) findViewById(R.id.profile_layout);
        this.gps_iv = (ImageView) findViewById(R.id.gps_img);

        // The mobile number can't be edited here; the password field can't take focus, so a tap
        // opens the change-password screen, reusing an existing instance in the task if there is
        // one.
        edit_profile_mobile.setEnabled(false);
        edit_login_pass_profile.setFocusable(false);
        edit_login_pass_profile.setOnClickListener(v -> startActivity(new Intent(ActivityMyProfile.this, ChangePswdActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));

        categories_profile_recycler = findViewById(R.id.categories_profile_recycler);
        this.lr_agri_edit = (LinearLayout) findViewById(R.id.lr_agri_profile);
        this.lr_cattle_edit = (LinearLayout) findViewById(R.id.lr_cattle_profile);
        this.lr_lease_edit = (LinearLayout) findViewById(R.id.lr_lease_profile);
        this.lr_workers_edit = (LinearLayout) findViewById(R.id.lr_workers_profile);

        this.txt_agri_profile = (TextView) findViewById(R.id.txt_agri_profile);
        this.txt_cattle_profile = (TextView) findViewById(R.id.txt_cattle_profile);
        this.txt_lease_profile = (TextView) findViewById(R.id.txt_lease_profile);
        this.txt_workers_profile = (TextView) findViewById(R.id.txt_workers_profile);

        categories_profile_recycler.setLayoutManager(new LinearLayoutManager(this));
        categories_profile_recycler.setHasFixedSize(true);

        categoryList = new ArrayList<>();
        categoryLists = new ArrayList<>();

        //To identify from which activity intent called.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("isFromLogin")) {
                isFromLogin = b.getBoolean("isFromLogin");
            }
        }

        // Categories are requested only from inside the profile response, so categoryLists is
        // already filled when the adapter is built.
        showProfile();

        //call the gallery for pick profile photo.
        img_profile.setOnClickListener(v -> {
            try {
                AskCameraPermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //for fetching location from google places
        edit_profile_loc.setOnClickListener(v -> {
            // Disabled while autocomplete is open so repeated taps don't launch it twice;
            // onActivityResult re-enables it for every result code.
            edit_profile_loc.setEnabled(false);
            try {
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // Restricted to India and asks for id, name, address and coordinates; the
                // coordinates are what the update needs.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("IN").build(ActivityMyProfile.this);
                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        gps_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When offline the tap does nothing and shows no message.
                if (NetworkStatus.isConnectingToInternet(getApplicationContext())) {
                    //if connected then request gps location
                    isReqLocationUpdate = true;
                    AskLocationPermission();
                }
            }
        });

        btn_update.setOnClickListener(v -> {
            // Checks run in order name, mobile, location text, at least one checked category, then
            // non-zero coordinates. The adapter stays null until getCategories succeeds, which
            // also blocks the update.
            if (!validateName(edit_profile_name)) return;
            if (!validateMobileNumber(edit_profile_mobile)) return;
            if (!validateLocation(edit_profile_loc)) return;
            if (categoriesProfileAdapter == null || categoriesProfileAdapter.CheckValuesMethod().isEmpty()) {
                showShortMessage(getString(R.string.str_select_category));
                return;
            }
            if (latitude == 0 || longitude == 0) {
                showShortMessage("please enter valid address or check your gps connection");
                return;
            }
            // A picked photo switches the request to multipart so the file can be sent with the
            // form fields.
            if (Imagefile == null) {
                updateProfile();
            } else {
                updateProfileWithImage();
            }

        });

        btn_cancel.setOnClickListener(v -> ActivityMyProfile.this.finish());
    }

    /**
     * Wraps each form value as a text part; the category value is the string form of whatever
     * CheckValuesMethod returns, so its format follows that return type.
     */
    private void updateProfileWithImage() {
        RequestBody rbUserName = RequestBody.create(MediaType.parse("multipart/form-data"), edit_profile_name.getText().toString().trim());
        RequestBody rbUserId = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_id"));
        RequestBody rbUserToken = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getStringValue("user_token"));
        RequestBody rbCategorys = RequestBody.create(MediaType.parse("multipart/form-data"), "" + categoriesProfileAdapter.CheckValuesMethod());
        RequestBody rbLocation = RequestBody.create(MediaType.parse("multipart/form-data"), edit_profile_loc.getText().toString().trim());
        RequestBody rbLatitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + latitude);
        RequestBody rbLongitude = RequestBody.create(MediaType.parse("multipart/form-data"), "" + longitude);
        RequestBody rbLanguage = RequestBody.create(MediaType.parse("multipart/form-data"), loginPrefManager.getLangId());
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), Imagefile);
        // The saved JPEG goes under the field "profile_image" with its random file name, for
        // example profileimage-4321.jpg.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_image", Imagefile.getName(), image);

        try {
            show_loader();
            Call<UpdateProfile> call = apiService.updateProfileWithImage(rbUserName, rbUserId, rbUserToken, rbCategorys, rbLocation, rbLatitude,
                    rbLongitude, rbLanguage, fileToUpload);
            call.enqueue(new Callback<UpdateProfile>() {
                public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                    hide_loader();
                    try {
                        // body() is null for a non-2xx HTTP response, so this line throws and the
                        // catch below only logs it; the user sees no message in that case.
                        if (response.body().getHttpCode() == 200) {
                            showShortMessage(response.body().getMessage());
                            // From login, the dashboard is started before this screen finishes;
                            // otherwise the screen just finishes.
                            if (isFromLogin) {
                                Intent homeIntent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(homeIntent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }
                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                public void onFailure(Call<UpdateProfile> call, Throwable t) {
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
     * Checks camera, storage-write and fine-location permissions through the helper with an
     * explanatory dialog first; the outcome leads to the image picker, a log line, or a snackbar
     * pointing to settings.
     */
    private void AskCameraPermissions() {
        permissionHelper.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION).withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_camera, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary).onSuccess(new Runnable() {
            public void run() {
                ActivityMyProfile.this.onSuccess();
            }
        }).onDenied(() -> {
            ActivityMyProfile.this.onDenied();
        }).onNeverAskAgain(() -> ActivityMyProfile.this.onNeverAskAgain()).run();
    }

    /**
     * Same pattern for fine location only; reached from the GPS button and from every onResume
     * while online.
     */
    private void AskLocationPermission() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION).withDialogBeforeRun(R.string.dialog_before_run_title, R.string.dialog_location_before_run_message, R.string.dialog_positive_button).setDialogPositiveButtonColor(R.color.colorPrimary).onSuccess(new Runnable() {
            public void run() {
                ActivityMyProfile.this.onLocSuccess();
            }
        }).onDenied(() -> {
            ActivityMyProfile.this.onLocDenied();
        }).onNeverAskAgain(() -> ActivityMyProfile.this.onLOcNeverAskAgain()).run();
    }

    public void onSuccess() {
        Log.e("OnSuccess", "------");
        try {
            // Passes 200 by 200 as the picker's minimum quality before opening the chooser; the
            // picked image comes back through onActivityResult with PICK_IMAGE_ID.
            ImagePicker.setMinQuality(200, 200);
            ImagePicker.pickImage(this, getString(R.string.pick_image_intent_text));
        } catch (Exception e) {
            Log.e("on Exception", e.getMessage());
        }
    }

    private void onNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        // Once the user has chosen never to be asked again, the system shows no prompt, so the
        // action opens the app's settings screen instead.
        Snackbar snackbar = Snackbar.make(this.profile_layout, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", v -> ActivityMyProfile.this.permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        snackbar.show();
    }

    private void onDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }

    /**
     * Builds a new tracker on each call. Example: on the first resume, before the profile response
     * arrives, both coordinates are 0, so the GPS values are taken; a later profile response with
     * non-null saved values then replaces them.
     */
    public void onLocSuccess() {
        gpsTracker = new GPSTracker(this);
        if (isReqLocationUpdate || latitude == 0 || longitude == 0) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }


        // The address text changes only on an explicit GPS request, using the tracker's position
        // read again rather than the stored pair.
        if (isReqLocationUpdate)
            edit_profile_loc.setText(getCompleteAddressString(this, gpsTracker.getLatitude(), gpsTracker.getLongitude()));

        // Cleared so later automatic checks from onResume never overwrite the address text.
        isReqLocationUpdate = false;
    }


    private void onLOcNeverAskAgain() {
        Log.e("onNeverAskAgain", "onNeverAskAgain: permission Never ask again");
        Snackbar snackbar = Snackbar.make(this.profile_layout, "Please enable permission", Snackbar.LENGTH_LONG).setAction("Settings", v -> ActivityMyProfile.this.permissionHelper.startApplicationSettingsActivity());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorPrimary));

        snackbar.show();
    }

    private void onLocDenied() {
        Log.e("onDenied", "onDenied: Permission denied");
    }


    /**
     * Requests the profile with the saved user id, token and language. On code 200 it starts the
     * categories request, loads the photo with Glide, fills the fields, caches name, mobile,
     * address and coordinates, and resolves the coordinates. It is also called again after a plain
     * update succeeds.
     */
    private void showProfile() {
        try {
            show_loader();
            Call<ShowProfile> call = apiService.showProfile(loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"), loginPrefManager.getLangId());
            call.enqueue(new Callback<ShowProfile>() {
                public void onResponse(Call<ShowProfile> call, Response<ShowProfile> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            getCategories();

                            Glide.with(ActivityMyProfile.this).load(response.body().getUserData().getProfileImage()).into(img_profile);
                            edit_profile_name.setText(response.body().getUserData().getName());
                            edit_profile_mobile.setText(response.body().getUserData().getMobile());
                            edit_login_pass_profile.setText(response.body().getUserData().getPassword());
                            edit_profile_loc.setText(response.body().getUserData().getAddress());
                            category_ids = response.body().getUserData().getCategoryId();
                            // For example "2,5" gives ["2","5"] as a fixed-size list. A null
                            // category id throws here, so the catch skips the caching and
                            // coordinate steps below.
                            categoryLists = Arrays.asList(category_ids.split(","));
                            loginPrefManager.setStringValue("name", response.body().getUserData().getName());
                            loginPrefManager.setStringValue("mobile", response.body().getUserData().getMobile());
                            loginPrefManager.setStringValue("address", response.body().getUserData().getAddress());
                            loginPrefManager.setStringValue("lat", response.body().getUserData().getLatitude());
                            loginPrefManager.setStringValue("lng", response.body().getUserData().getLongtitude());

                            // A null value keeps the current coordinate; a non-numeric string
                            // throws into the catch below.
                            if (response.body().getUserData().getLatitude() != null)
                                latitude = Double.parseDouble(response.body().getUserData().getLatitude());
                            if (response.body().getUserData().getLongtitude() != null)
                                longitude = Double.parseDouble(response.body().getUserData().getLongtitude());
                            // Falls back to looking up coordinates for the displayed address when
                            // either one is still 0 and the address text isn't empty.
                            if (latitude == 0 || longitude == 0) {
                                if (!(edit_profile_loc.getText().toString()).isEmpty()) {
                                    LatLng latlong = getLatLongFromAddress(getApplicationContext(), edit_profile_loc.getText().toString());
                                    latitude = latlong.latitude;
                                    longitude = latlong.longitude;
                                }
                            }
                        } else {
                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ShowProfile> call, Throwable t) {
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
     * Builds a fresh adapter from the full category list and the user's selected ids each time it
     * succeeds; any other response leaves the previous adapter in place.
     */
    private void getCategories() {
        try {
            show_loader();
            Call<CategoryApi> call = apiService.getCategories();
            call.enqueue(new Callback<CategoryApi>() {
                @Override
                public void onResponse(Call<CategoryApi> call, Response<CategoryApi> response) {
                    hide_loader();
                    // Unlike the other callbacks, a null body is checked here and simply skipped.
                    if (response.body() != null && response.body().getHttpCode() == 200) {
                        categoryList = response.body().getCategoriesList();
                        categoriesProfileAdapter = new CategoriesProfileAdapter(ActivityMyProfile.this, categoryList,categoryLists);
                        categories_profile_recycler.setAdapter(categoriesProfileAdapter);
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
     * Sends the same fields as the multipart version as plain parameters, with coordinates turned
     * into strings, for example "17.38".
     */
    private void updateProfile() {
        try {
            show_loader();
            Call<UpdateProfile> call = apiService.updateProfile(edit_profile_name.getText().toString().trim(), loginPrefManager.getStringValue("user_id"), loginPrefManager.getStringValue("user_token"),
                    "" + categoriesProfileAdapter.CheckValuesMethod(), edit_profile_loc.getText().toString().trim(), "" + latitude, "" + longitude, loginPrefManager.getLangId());
            call.enqueue(new Callback<UpdateProfile>() {
                public void onResponse(Call<UpdateProfile> call, Response<UpdateProfile> response) {
                    hide_loader();
                    try {
                        if (response.body().getHttpCode() == 200) {
                            // Starts a profile reload before showing the server message and
                            // finishing.
                            showProfile();
                            showShortMessage(response.body().getMessage());
                            if (isFromLogin) {
                                Intent homeIntent = new Intent(getApplicationContext(), ActivityDashboard.class);
                                startActivity(homeIntent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {

                            showShortMessage(response.body().getMessage());
                        }

                    } catch (Exception e) {
                        hide_loader();
                        Log.e("Exception", "" + e.getMessage());
                    }
                }

                public void onFailure(Call<UpdateProfile> call, Throwable t) {
                    hide_loader();
                    Log.e("onFailure", "" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e("Exception in", e.getMessage());
            hide_loader();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the autocomplete result; the image check below is separate, so both can be
        // tested on one call.
        if (requestCode == 100) {
            edit_profile_loc.setEnabled(true);
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                Log.e("place", "" + place);
                Log.e("data", "Place: " + place.getAddress());
                // getLatLng is filled because LAT_LNG was among the requested fields.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                Log.e("latitudeadd", "" + latitude);
                Log.e("longiudeadd", "" + longitude);

                edit_profile_loc.setText(place.getAddress());
            } else if (resultCode == 2) {
                // For result code 2 the status is read from the intent but not shown or stored.
                Autocomplete.getStatusFromIntent(data);
            }
        }

        // The bitmap is written to a file for upload and shown at once, before any server round
        // trip.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_ID) {
            Bitmap bitmap = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                Imagefile = getOutputMediaFile(bitmap);
                img_profile.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * The toolbar back icon also routes here.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Writes the image to a "profile" folder under external storage, named profileimage-<n>.jpg
     * with n from 0 to 9999. A file with the same name is deleted first, so a repeated number
     * replaces the earlier picture. If writing fails, the error is printed and the file object is
     * still returned.
     */
    private File getOutputMediaFile(Bitmap image) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Naagali/profile/");
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        myDir.mkdirs();
        String fileName = "profileimage-" + n + ".jpg";
        File file = new File(myDir, fileName);

        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the stream is closed by try-with-resources.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Runs the location permission check every time the screen becomes visible while online; with
     * isReqLocationUpdate false, onLocSuccess only fills coordinates that are still 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkStatus.isConnectingToInternet(this)) {
            AskLocationPermission();
        }
    }
}
