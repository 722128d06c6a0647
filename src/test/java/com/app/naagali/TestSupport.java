package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityLogin;
import com.app.naagali.server.StubServer;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: waiting for the stand-in backend, and accounts made through its API. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The device's geocoder knows two places, Guntur and Tenali; this host has no geocoding service. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        private static final String[] NAMES = {"Guntur", "Tenali"};
        private static final double[][] AT = {{16.3067, 80.4365}, {16.2430, 80.6400}};

        private static List<Address> place(int i) {
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, NAMES[i] + ", Andhra Pradesh, India");
            a.setCountryCode("IN");
            a.setLatitude(AT[i][0]);
            a.setLongitude(AT[i][1]);
            return Collections.singletonList(a);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            for (int i = 0; i < NAMES.length; i++) {
                if (Math.abs(latitude - AT[i][0]) < 0.1 && Math.abs(longitude - AT[i][1]) < 0.1) return place(i);
            }
            return Collections.emptyList();
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            for (int i = 0; i < NAMES.length; i++) {
                if (name.equalsIgnoreCase(NAMES[i])) {
                    listener.onGeocode(place(i));
                    return;
                }
            }
            listener.onGeocode(Collections.emptyList());
        }
    }

    /** Runs the main looper until the condition holds (a reply has arrived and been handled). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher and goes on to the log-in screen, as the user does. */
    public static ActivityLogin startLogin() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity language = start(launcher, Activity.class);
        language.findViewById(R.id.btn_select_language).performClick();
        return next(language, ActivityLogin.class);
    }

    /** Checks that the activity started the given screen and starts it with the intent it sent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(intent, screen);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(type), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the stand-in backend's API, as the app would, and returns the JSON reply. */
    public static JsonObject post(StubServer server, String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(server.baseUrl() + "api/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Posts a multipart form (as post_ad is sent) and returns the JSON reply. A key starting with
     * "image" goes as a file part whose file name is the value and whose content is a small PNG.
     */
    public static JsonObject postMultipart(StubServer server, String path, String... keysAndValues) throws Exception {
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i].startsWith("image")) {
                java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(picture, "png", png);
                form.addFormDataPart(keysAndValues[i], keysAndValues[i + 1],
                        okhttp3.RequestBody.create(png.toByteArray(), okhttp3.MediaType.get("image/jpeg")));
            } else {
                form.addFormDataPart(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A 40 x 30 JPEG photo in the app's cache, for the screens' gallery pickers. */
    public static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The image the backend serves at this URL, decoded (null if it is not one). */
    public static Bitmap servedImage(String url) throws Exception {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }

    /** Makes a verified account through the backend's signup and verify_mobile; returns the verify reply. */
    public static JsonObject signUp(StubServer server, String name, String mobile, String password) throws Exception {
        JsonObject signup = post(server, "signup", "name", name, "mobile_number", mobile, "password", password,
                "category_id", "1,4,", "address", "Guntur, Andhra Pradesh", "latitude", "16.3067", "longtitude", "80.4365",
                "device_id", "", "device_token", "", "login_type", "1", "language", "1");
        return post(server, "verify_mobile", "user_id", signup.get("user_id").getAsString(),
                "otp", server.lastOtp(mobile), "login_type", "1", "language", "1");
    }

    /** Makes an account and stores its session as the log-in screen does, for jobs behind the log-in. */
    public static LoginPrefManager logIn(StubServer server, String name, String mobile) throws Exception {
        JsonObject verified = signUp(server, name, mobile, "secret1");
        LoginPrefManager prefs = new LoginPrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("user_id", verified.get("user_id").getAsString());
        prefs.setStringValue("user_token", verified.get("token").getAsString());
        prefs.setStringValue("name", name);
        return prefs;
    }

    /** Opens the dashboard of the logged-in user, taps the Home tile at that position and returns the intent it starts. */
    public static Intent openHomeTile(int position) {
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        RecyclerView tiles = dashboard.findViewById(R.id.rv_ads);
        waitFor(() -> tiles.getChildCount() > position);
        tiles.getChildAt(position).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /**
     * Taps a form's place field, searches the place on the Places screen it opens and hands its
     * answer back (the test class needs a geocoder that knows the place: KnownPlaces).
     */
    public static void pickPlace(Activity form, int fieldId, String query) {
        form.findViewById(fieldId).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText(query);
        content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /** Types the text into the form's field. */
    public static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The text that the view with this id, inside the parent, shows. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text that the view with this id shows on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a date field and accepts the date its picker offers (today). */
    public static void pickDate(Activity form, int fieldId) {
        form.findViewById(fieldId).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a form's photo button (permissions granted) and answers the gallery with the test photo. */
    public static void pickPhoto(Activity form, int buttonId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(buttonId).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
    }

    /** The backend's my_ads reply for the user (httpCode 400 while the user has no ads). */
    public static JsonObject myAds(StubServer server, LoginPrefManager prefs) throws Exception {
        return post(server, "my_ads", "user_id", prefs.getStringValue("user_id"), "token", prefs.getStringValue("user_token"), "language", "1");
    }

    /** The backend's edit_ad reply for the user's newest ad (the owner's view of it). */
    public static JsonObject newestAd(StubServer server, LoginPrefManager prefs) throws Exception {
        String adId = myAds(server, prefs).getAsJsonArray("ad_details").get(0).getAsJsonObject().get("ad_id").getAsString();
        return post(server, "edit_ad", "user_id", prefs.getStringValue("user_id"), "token", prefs.getStringValue("user_token"),
                "ad_id", adId, "category_id", "", "language", "1", "verify_tokent", "");
    }
}
