/*
 * Base activity that the app's screens extend to share a session, API clients, loader dialogs,
 * permission handling, language switching, field checks and geocoding. onCreate reads the saved
 * language code and applies it before the platform setup runs, then builds three Retrofit
 * ApiService clients, one each for the default, weather and market-watch base URLs, plus the
 * loaders and the PermissionHelper. Subclasses can use these public fields only after
 * super.onCreate returns. Locale changes also feed Locale.getDefault, which the two geocoding
 * helpers pass to Geocoder.
 */
package com.app.naagali.LocalizationActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.app.naagali.ModelViewController.BaseViewModel;
import com.app.naagali.Permissionchecker.PermissionHelper;
import com.app.naagali.ProgressBar.Loader;
import com.app.naagali.R;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.WebApi.APIServiceFactory;
import com.app.naagali.WebApi.ApiService;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Base of the app's screens: the session, the three API services, the loader, permissions, the
 * language and the field checks that the screens share.
 */
public class LocalizationActivity extends AppCompatActivity {

    private static final String TAG = "LocalizationActivity";

    /**
     * Built from APIServiceFactory.getRetrofit() with no argument, so it targets that factory's
     * default base URL, unlike the two services below.
     */
    public ApiService apiService;
    public ApiService apiServiceWeather;
    public ApiService apiServiceMarketWatch;
    public LoginPrefManager loginPrefManager;
    /**
     * show_loader and hide_loader act only on this dialog; progressDialog is a second, separate
     * Loader that they never touch.
     */
    public Dialog loader;
    public Dialog progressDialog;
    public PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference manager must exist before applyLanguage so the stored code can be read,
        // and the language is applied before super.onCreate so resources and later inflated
        // layouts resolve in that language.
        loginPrefManager = new LoginPrefManager(this);
        applyLanguage(loginPrefManager.getLangCode());
        super.onCreate(savedInstanceState);
        apiService = APIServiceFactory.getRetrofit().create(ApiService.class);
        apiServiceWeather = APIServiceFactory.getRetrofit(getString(R.string.weather_base_url)).create(ApiService.class);
        apiServiceMarketWatch = APIServiceFactory.getRetrofit(getString(R.string.market_watch_base_url)).create(ApiService.class);
        loader = new Loader(this);
        progressDialog = new Loader(this);
        permissionHelper = new PermissionHelper(this);
    }

    private void applyLanguage(String code) {
        // An empty code leaves the current configuration and default locale as they are.
        if (code.isEmpty()) return;
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        // The current configuration is copied so only the locale changes; Locale.setDefault above
        // also makes Locale.getDefault(), used by the geocoding helpers, follow the chosen
        // language.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Switches the screens to the language code ("en" or "te") and shows this one again in it.
     */
    public void setLanguage(String code) {
        // Compares against the first locale of the live configuration, so asking for the language
        // already shown skips the recreate.
        if (code.equals(getLanguage())) return;
        applyLanguage(code);
        // The code is not written to loginPrefManager here; the recreated instance runs onCreate
        // again, which reapplies whatever code loginPrefManager returns.
        recreate();
    }

    public String getLanguage() {
        // Returns only the language part of the primary locale, for example "te", without any
        // country.
        return getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public void show_loader() {
        // The isShowing check makes repeated calls harmless, and nothing is shown once the screen
        // is finishing and its window is going away.
        if (loader != null && !loader.isShowing() && !isFinishing())
            loader.show();
    }

    public void hide_loader() {
        // Does nothing when the loader was never shown, so it can be called on every reply path.
        if (loader != null && loader.isShowing())
            loader.dismiss();
    }

    /**
     * showShortMessage and showShortToastMessage both show a short toast; showToast uses the long
     * duration.
     */
    public void showShortMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showShortToastMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public boolean validateName(EditText editText) {
        return validate(editText, !editText.getText().toString().trim().isEmpty(), R.string.err_name);
    }

    public boolean validateMobileNumber(EditText editText) {
        // Needs exactly ten digits after trimming: "0123456789" passes, while "+910123456789" or
        // "01234 56789" fail.
        return validate(editText, editText.getText().toString().trim().matches("[0-9]{10}"), R.string.err_mobile);
    }

    public boolean validatePassword(EditText editText) {
        // Counts characters after trimming, so "abc12 " has five and fails.
        return validate(editText, editText.getText().toString().trim().length() >= 6, R.string.err_password);
    }

    public boolean validateLocation(EditText editText) {
        return validate(editText, !editText.getText().toString().trim().isEmpty(), R.string.err_location);
    }

    /**
     * On success the field's error is cleared; on failure the given string resource is shown on
     * the field and it takes focus. The flag is returned unchanged so callers can combine checks.
     */
    private boolean validate(EditText editText, boolean valid, int error) {
        if (valid) {
            editText.setError(null);
            return true;
        }
        editText.setError(getString(error));
        editText.requestFocus();
        return false;
    }

    /**
     * Reverse-geocodes synchronously on the calling thread. Any failure, including an empty result
     * list, yields "" rather than null.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                // All lines of the first match are joined; lines "A" and "B" give "A, B". When
                // getMaxAddressLineIndex returns -1 the loop never runs and "" is returned.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) text.append(", ");
                    text.append(address.getAddressLine(i));
                }
                return text.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return "";
    }

    /**
     * Forward-geocodes the text to the first match. No match or any exception gives LatLng(0, 0),
     * which callers cannot tell apart from a real point at those coordinates.
     */
    public LatLng getLatLongFromAddress(Context context, String place) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(place, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return new LatLng(0, 0);
    }

    /**
     * The provider is scoped to the activity passed in, so calls with the same activity share one
     * BaseViewModel that survives configuration changes such as recreate.
     */
    public BaseViewModel initViewModelProvider(AppCompatActivity activity) {
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(BaseViewModel.class);
    }

    /**
     * Asks before leaving the app; OK closes it.
     */
    public void ExitOrLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.message))
                .setMessage(getString(R.string.exit_dialog))
                .setNegativeButton(getString(R.string.cancel_btn_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.ok_btn_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity.
                        finishAffinity();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionHelper can act on requests it started; subclasses that
        // override this must call super to keep that working.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
