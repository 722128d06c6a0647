/*
 * Robolectric tests for the My Profile screen, run against the test server. openFromMore reaches
 * the screen through the Dashboard's More menu, and open waits until all seven category rows are
 * shown. Tests edit the name, place, categories or photo, save, and compare what profileOnServer
 * returns. Opened with isFromLogin, a save moves on to the Dashboard instead of finishing.
 * Password changes go through ChangePswdActivity and are checked by trying the login endpoint with
 * the old and new passwords.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ChangePswdActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    @Before
    public void grantPermissions() {
        // Granted before every test, since Robolectric denies permissions until they are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the Dashboard, opens More, idles so its menu is laid out, taps My Profile, and builds
     * the activity from the intent the Dashboard started.
     */
    private static ActivityMyProfile openFromMore() {
        ActivityDashboard dashboard = DashboardTest.startDashboard(null);
        dashboard.findViewById(R.id.action_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.lr_myprofile).performClick();
        return open(shadowOf(dashboard).getNextStartedActivity());
    }

    private static ActivityMyProfile open(Intent intent) {
        ActivityMyProfile profile = Robolectric.buildActivity(ActivityMyProfile.class, intent).setup().get();
        RecyclerView categories = profile.findViewById(R.id.categories_profile_recycler);
        // Categories load asynchronously; tests reach rows by position (getChildAt(1)), which
        // needs all seven rows to be present.
        TestSupport.waitFor(() -> categories.getChildCount() == 7);
        return profile;
    }

    /**
     * Reads the stored profile as the user in prefs, using the token kept at login.
     */
    private static JsonObject profileOnServer(LoginPrefManager prefs) throws Exception {
        return TestSupport.post(server, "profile", "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getUserToken(), "language", "1").getAsJsonObject("user_data");
    }

    @Test
    @Config(shadows = TestSupport.KnownPlaces.class)
    public void theEditedProfileIsSavedAndShownAgain() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Ravi", "9876520001");
        ActivityMyProfile profile = openFromMore();
        assertEquals("Ravi", text(profile, R.id.edit_profile_name));
        assertEquals("9876520001", text(profile, R.id.edit_profile_mobile));
        // The place shown on opening comes from the profile stored for the user at login.
        assertEquals("Guntur, Andhra Pradesh", text(profile, R.id.edit_profile_loc));

        ((EditText) profile.findViewById(R.id.edit_profile_name)).setText("Ravi Kumar");
        TestSupport.pickPlace(profile, R.id.edit_profile_loc, "Tenali");
        assertEquals("Tenali", text(profile, R.id.edit_profile_loc));
        RecyclerView categories = profile.findViewById(R.id.categories_profile_recycler);
        // Tapping row 1 toggles that category. The expected category_id string "1,4,2" depends on
        // the order the screen sends them in.
        categories.getChildAt(1).performClick();
        profile.findViewById(R.id.lr_select_update).performClick();
        // An edited profile that did not come from login finishes once saved, so waiting for
        // finishing means the save has returned.
        TestSupport.waitFor(profile::isFinishing);

        JsonObject saved = profileOnServer(prefs);
        assertEquals("Ravi Kumar", saved.get("name").getAsString());
        assertEquals("Tenali", saved.get("address").getAsString());
        // The server returns latitude as a string; it is parsed and must match Tenali's to within
        // 1e-6.
        assertEquals(16.243, Double.parseDouble(saved.get("latitude").getAsString()), 1e-6);
        assertEquals("1,4,2", saved.get("category_id").getAsString());

        // A fresh screen must show the saved values, including the toggled category as checked.
        ActivityMyProfile again = openFromMore();
        assertEquals("Ravi Kumar", text(again, R.id.edit_profile_name));
        assertEquals("Tenali", text(again, R.id.edit_profile_loc));
        assertTrue(((CheckBox) ((RecyclerView) again.findViewById(R.id.categories_profile_recycler)).getChildAt(1)).isChecked());
    }

    @Test
    public void aCameraPhotoIsUploadedAndAFirstProfileGoesOnToTheDashboard() throws Exception {
        // An empty name and the isFromLogin extra make this a first profile, which moves on to the
        // Dashboard when saved.
        LoginPrefManager prefs = TestSupport.logIn(server, "", "9876520002");
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), ActivityMyProfile.class).putExtra("isFromLogin", true);
        ActivityMyProfile profile = open(fromLogin);
        ((EditText) profile.findViewById(R.id.edit_profile_name)).setText("Lakshmi");

        profile.findViewById(R.id.img_profile).performClick();
        // The photo tap starts the picker for a result, and the result must come back under
        // request code 234.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(234, picker.requestCode);
        shadowOf(profile).getNextStartedActivity(); // the picker, listed among the started activities too
        // A plain 64×48 bitmap, returned under the "data" extra the way a camera thumbnail is.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF4CAF50);
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        profile.findViewById(R.id.lr_select_update).performClick();
        TestSupport.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(ActivityDashboard.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        JsonObject saved = profileOnServer(prefs);
        assertEquals("Lakshmi", saved.get("name").getAsString());
        // Saving writes the photo to Naagali/profile on external storage, and exactly one file
        // must be there.
        File[] written = new File(Environment.getExternalStorageDirectory(), "Naagali/profile").listFiles();
        assertEquals(1, written.length);
        // The image the server serves must be JPEG and byte-for-byte the file written on the
        // device.
        Request get = new Request.Builder().url(saved.get("profile_image").getAsString()).build();
        try (Response served = new OkHttpClient().newCall(get).execute()) {
            assertEquals("image/jpeg", served.header("Content-Type"));
            assertArrayEquals(Files.readAllBytes(written[0].toPath()), served.body().bytes());
        }
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Gopal", "9876520003");
        ActivityMyProfile profile = openFromMore();
        ((EditText) profile.findViewById(R.id.edit_profile_name)).setText("  ");
        profile.findViewById(R.id.lr_select_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(profile.getString(R.string.err_name), ((EditText) profile.findViewById(R.id.edit_profile_name)).getError());
        assertFalse(profile.isFinishing());
        // The stored name stays the one given at login, so nothing was sent.
        assertEquals("Gopal", profileOnServer(prefs).get("name").getAsString());
    }

    /**
     * Opens the password screen from My Profile, types the old password and the new one twice,
     * taps update, and waits for the first toast, which carries the server's answer.
     */
    private static ChangePswdActivity changePassword(String old, String changed) {
        ActivityMyProfile profile = openFromMore();
        profile.findViewById(R.id.edit_login_pass_profile).performClick();
        ChangePswdActivity change = Robolectric.buildActivity(ChangePswdActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.old_password_edt)).setText(old);
        ((EditText) change.findViewById(R.id.new_password_edt)).setText(changed);
        ((EditText) change.findViewById(R.id.confirm_password_edt)).setText(changed);
        change.findViewById(R.id.str_update1).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return change;
    }

    /**
     * Tries the login endpoint directly and returns its httpCode, 200 on success and 400 on a
     * refused password in these tests.
     */
    private static int logInWith(String mobile, String password) throws Exception {
        return TestSupport.post(server, "login", "email_mobile", mobile, "password", password, "device_id", "",
                "device_token", "", "login_type", "1", "language", "1").get("httpCode").getAsInt();
    }

    @Test
    public void theChangedPasswordLogsIn() throws Exception {
        TestSupport.logIn(server, "Sita", "9876520004");
        // secret1 is the password logIn gives the user, as the other password test shows by
        // logging in with it.
        ChangePswdActivity change = changePassword("secret1", "secret2");

        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals(200, logInWith("9876520004", "secret2"));
        // The old password must now be refused.
        assertEquals(400, logInWith("9876520004", "secret1"));
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        TestSupport.logIn(server, "Mohan", "9876520005");
        ChangePswdActivity change = changePassword("wrong11", "secret2");

        assertEquals("The current password is wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // A failed change leaves the old password working.
        assertEquals(200, logInWith("9876520005", "secret1"));
    }
}
