/*
 * Robolectric tests that post ads through the four forms a category can open: commodities, field
 * force, equipment, and a form whose rows the server describes. Each test logs in a user in logIn,
 * reaches a form through the category and sub-category screens, and fills it with the helpers
 * below. It then submits and reads the stored ad back from the test server. The place comes either
 * from a simulated GPS fix (atGuntur) or from the places search under the KnownPlaces shadow. The
 * failing cases check which validation message stops the post, and that no Dashboard opens and no
 * ad reaches the server.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityNewPost;
import com.app.naagali.Activities.CommidityPostActivity;
import com.app.naagali.Activities.EquipmentPostActivity;
import com.app.naagali.Activities.FieldForceActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Posting an ad in each of the four forms that ActivityCreateSubCategory opens for categories 1, 2, 3 and 6. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestSupport.KnownPlaces.class)
public class PostAdTest extends ServerTest {

    /**
     * Set for each test in logIn; submit reads user_id and user_token from it to query the server
     * as the same user.
     */
    private LoginPrefManager prefs;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each form opens for a user the server already knows, with a
        // mobile taken from nextMobile().
        prefs = TestSupport.logIn(server, "Ravi", nextMobile());
        // Robolectric denies permissions until they are granted, so camera and storage are granted
        // here, before any form opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device is at Guntur (GPS). */
    static void atGuntur() {
        // Tests call this before form(...), so the permission and the fix are both in place when
        // the form first asks for a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.3067);
        fix.setLongitude(80.4365);
        // The fix is stamped with the current time rather than left at the default of zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /** Taps the sub-category on the screen ActivitySelectCategory opens for the category, and opens the form it starts. */
    private static Activity form(String categoryId, String categoryName, String subCategory, Class<? extends Activity> expected) {
        // CattlePostTest.open does the navigation; the check below confirms the tapped
        // sub-category reached the form as its category_name extra.
        Activity form = CattlePostTest.open(categoryId, categoryName, subCategory, expected);
        assertEquals(subCategory, form.getIntent().getStringExtra("category_name"));
        // The variety list loads after the form opens, so this waits for the spinner's adapter;
        // select(...) on spinner_varities would find no items before then.
        TestSupport.waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_varities)).getAdapter() != null);
        return form;
    }

    /**
     * Sets the spinner to every position whose text equals item, so with duplicate entries the
     * last one wins. It idles the main looper so the selection callbacks run, then asserts the
     * result, failing if item is not in the list.
     */
    private static void select(Activity form, int id, String item) {
        Spinner spinner = form.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(item, spinner.getSelectedItem().toString());
    }

    /** Taps the "need by" choice (ad type) with this label. */
    private static void adType(Activity form, String label) {
        RecyclerView choices = form.findViewById(R.id.rvNeedBy);
        // CategoryTest.tile finds the choice in the list by its label, and the click goes to its
        // rb_need_by control.
        CategoryTest.tile(choices, R.id.rb_need_by, label).performClick();
    }

    /** Picks a date three days ahead in the date field's dialog; returns it as posted, MM-dd-yyyy. */
    private static String date(Activity form, int id) {
        // Opens the picker and takes it as the most recent dialog; the cast fails if the field
        // shows some other dialog.
        form.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar carries the day over a month or year end, so three days from the last day of a
        // month lands early in the next.
        day.add(Calendar.DAY_OF_MONTH, 3);
        // Calendar.MONTH is zero-based, as updateDate expects, so the values pass through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The form posts dates as two-digit month, two-digit day and four-digit year.
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is, so callers can
        // compare the string with the server's date field.
        return new java.text.SimpleDateFormat("MM-dd-yyyy", java.util.Locale.ENGLISH).format(day.getTime());
    }

    /** Adds the test photo through the form's gallery picker. */
    private static void addPhoto(Activity form) throws Exception {
        form.findViewById(R.id.lr_img_upload_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick intent as a gallery would, with a file Uri for the test photo.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.photo())));
        // Exactly one photo must now be listed in the form's photo strip.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.photo_view)).getAdapter().getItemCount());
    }

    /** Submits the form, checks that it opens the Dashboard with the task cleared, and returns the ad the server now holds. */
    private JsonObject submit(Activity form) throws Exception {
        form.findViewById(R.id.btn_submit).performClick();
        // Posting finishes asynchronously, so this waits for a started activity; peek leaves it in
        // the queue for the next line to take.
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityDashboard.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TASK bit is tested, so any other flags on the intent do not matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Your ad has been posted.", ShadowToast.getTextOfLatestToast());
        // Takes the first entry of this user's my_ads as the ad just posted, and keeps its ad_id
        // and category_id for the edit_ad query.
        JsonObject mine = TestSupport.post(server, "my_ads", "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getStringValue("user_token"), "language", "1").getAsJsonArray("ad_details").get(0).getAsJsonObject();
        // edit_ad returns the whole stored ad, and tests read its ad_array and ad_details.
        return TestSupport.post(server, "edit_ad", "user_id", prefs.getStringValue("user_id"), "ad_id", mine.get("ad_id").getAsString(),
                "token", prefs.getStringValue("user_token"), "category_id", mine.get("category_id").getAsString(),
                "language", "1", "verify_tokent", "");
    }

    /** The ad's first image, served back by the server, is the picked photo. */
    private static void assertPhoto(JsonObject ad) throws Exception {
        Bitmap served = TestSupport.servedImage(ad.getAsJsonObject("ad_details").get("ad_image1").getAsString());
        // Only the size of the served image is compared, not its pixels.
        assertEquals(40, served.getWidth());
        assertEquals(30, served.getHeight());
    }

    private static void assertValues(JsonObject ad, String json) {
        // Gson accepts the single-quoted JSON, and JsonObject equality ignores key order. Every
        // value must still match as a string, so '75' and 75 would differ.
        assertEquals(com.google.gson.JsonParser.parseString(json), ad.get("ad_array"));
    }

    @Test
    public void noAdTypeAnEmptyFieldOrNoPlaceKeepsACommodityAdFromPosting() throws Exception {
        Activity form = form("1", "Commodities", "Maize", CommidityPostActivity.class);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.str_select_ad_type), ShadowToast.getTextOfLatestToast());
        adType(form, "Buy");
        type(form, R.id.et_num_of_baskets, "50");
        type(form, R.id.et_qut, "4");
        form.findViewById(R.id.btn_submit).performClick();
        // Ad type, baskets and quantity are filled, so the empty expected price is the field that
        // must carry an error.
        assertNotNull(((EditText) form.findViewById(R.id.et_expecting_price)).getError());
        type(form, R.id.et_expecting_price, "900");
        date(form, R.id.edit_date);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.err_location), ((EditText) form.findViewById(R.id.edt_new_post_loc)).getError().toString());

        // Lets any pending work run, so a late post would show up as a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // With nothing posted, my_ads must answer with httpCode 400 rather than a list of ads.
        assertEquals(400, TestSupport.post(server, "my_ads", "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getStringValue("user_token"), "language", "1").get("httpCode").getAsInt());
    }

    @Test
    public void anEmptyFieldOfTheServersFormKeepsTheAdFromPosting() throws Exception {
        // A place is set, so a blocked post here can only come from the empty first row.
        atGuntur();
        Activity form = form("6", "Seeds & Saplings", "Seeds", ActivityNewPost.class);
        adType(form, "Sell");
        form.findViewById(R.id.btn_submit).performClick();
        RecyclerView rows = form.findViewById(R.id.rv_cat_new_post);
        // Row 0 of rv_cat_new_post is the first field the server's form describes, and it must
        // show enter_value.
        assertEquals(form.getString(R.string.enter_value), ((EditText) rows.getChildAt(0).findViewById(R.id.et_new_post)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aCommodityAdIsPostedWithItsValuesPlaceAndPhoto() throws Exception {
        atGuntur();
        Activity form = form("1", "Commodities", "Paddy", CommidityPostActivity.class);
        // The simulated fix fills the location field before anything is typed.
        assertEquals("Guntur, Andhra Pradesh, India", ((TextView) form.findViewById(R.id.edt_new_post_loc)).getText().toString());
        adType(form, "Sell");
        select(form, R.id.spinner_varities, "Sona Masoori");
        type(form, R.id.et_num_of_baskets, "75");
        select(form, R.id.spinner_units, "Kg");
        type(form, R.id.et_qut, "10");
        type(form, R.id.et_expecting_price, "1800");
        // Total is quantity times price per bag: 10 × 1800 = 18000, shown with two decimals. The
        // 75 baskets do not enter it.
        assertEquals("18000.00", ((TextView) form.findViewById(R.id.tv_tot_price)).getText().toString());
        String date = date(form, R.id.edit_date);
        // a place picked and then given up for the device's own position
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Tenali");
        // The GPS button puts the device's fix back in place of Tenali; the address and
        // coordinates asserted below are Guntur's.
        form.findViewById(R.id.gps_iv).performClick();
        type(form, R.id.edit_description_ans, "Dry, cleaned");
        addPhoto(form);

        JsonObject ad = submit(form);
        // Each form field is stored under its own label, and the total is sent as the form
        // computed it.
        assertValues(ad, "{'Bag/Basket':'75','Unit':'Kg','Quantity(No of Bag/Baskets)':'10','Price_per_Bag(Rs)':'1800','Total_price(Rs)':'18000.00'}");
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals(101, details.get("sub_category_id").getAsInt());
        // Sell is stored as ad_type 2 here, and Buy as 1 in the last test.
        assertEquals(2, details.get("ad_type").getAsInt());
        assertEquals("Sona Masoori", details.get("varityName").getAsString());
        assertEquals("Guntur, Andhra Pradesh, India", details.get("address").getAsString());
        assertEquals(16.3067, details.get("latitude").getAsDouble(), 1e-9);
        assertEquals(80.4365, details.get("longitude").getAsDouble(), 1e-9);
        assertEquals(date, details.get("date").getAsString());
        assertEquals("Dry, cleaned", details.get("description").getAsString());
        assertPhoto(ad);
    }

    @Test
    public void aFieldForceAdTakesItsPlaceFromThePlacesSearchAndAVarietyOfItsOwn() throws Exception {
        // No GPS fix in this test, so the place, with its coordinates, comes only from the search.
        Activity form = form("2", "Field Force", "Harvesting", FieldForceActivity.class);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");

        adType(form, "Available for work");
        // Choosing Others lets the et_others text be used as the variety, as the varityName
        // assertion below shows.
        select(form, R.id.spinner_varities, "Others");
        type(form, R.id.et_others, "Transplanting");
        type(form, R.id.mAvailabeRes, "6");
        type(form, R.id.et_qut, "2");
        select(form, R.id.spinner_units, "Acre");
        type(form, R.id.et_expecting_price, "3000");
        date(form, R.id.edit_date);
        addPhoto(form);

        JsonObject ad = submit(form);
        // Total is quantity times price per acre, 2 × 3000 = 6000.00; the 6 persons are stored but
        // not multiplied in.
        assertValues(ad, "{'Quantity':'2','Unit':'Acre','Persons':'6','Price_Per_Acre':'3000','Total_price(Rs)':'6000.00'}");
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals(201, details.get("sub_category_id").getAsInt());
        assertEquals("Transplanting", details.get("varityName").getAsString());
        assertEquals("Guntur", details.get("address").getAsString());
        assertEquals(16.3067, details.get("latitude").getAsDouble(), 1e-9);
        assertPhoto(ad);
    }

    @Test
    public void anEquipmentAdIsPostedWithItsAgeModelAndCapacity() throws Exception {
        atGuntur();
        Activity form = form("3", "Equipment & Land", "Tractor", EquipmentPostActivity.class);
        // No unit is chosen on this form, yet the stored Unit is 'One Unit'. The total is 1 ×
        // 450000 = 450000.00.
        adType(form, "Sell");
        select(form, R.id.spinner_varities, "Swaraj 744");
        type(form, R.id.mEquipAgeRes, "3");
        type(form, R.id.mModelRes, "744 FE");
        type(form, R.id.mCapacityRes, "48 HP");
        type(form, R.id.et_qut, "1");
        type(form, R.id.et_expecting_price, "450000");
        date(form, R.id.edit_date);
        addPhoto(form);

        JsonObject ad = submit(form);
        assertValues(ad, "{'Quantity':'1','Unit':'One Unit','Price_Per_Unit':'450000','Age(Years)':'3','Model':'744 FE',"
                + "'Capacity':'48 HP','Total_price(Rs)':'450000.00'}");
        assertEquals("Swaraj 744", ad.getAsJsonObject("ad_details").get("varityName").getAsString());
        assertPhoto(ad);
    }

    @Test
    public void aDateIsPickedOnTheTeluguScreensToo() throws Exception {
        // The language is set before the form opens, so the form is built with the Telugu strings.
        prefs.setLangCode("te");
        Activity form = form("6", "Seeds & Saplings", "Saplings", ActivityNewPost.class);
        date(form, R.id.edt_date);
        // Only that the field is filled is checked, not the text it shows.
        assertFalse(((TextView) form.findViewById(R.id.edt_date)).getText().toString().isEmpty());
    }

    @Test
    public void anAdOfAnotherCategoryIsPostedFromTheFormTheServerDescribes() throws Exception {
        atGuntur();
        Activity form = form("6", "Seeds & Saplings", "Saplings", ActivityNewPost.class);
        adType(form, "Buy");
        select(form, R.id.spinner_varities, "Mango");
        RecyclerView rows = form.findViewById(R.id.rv_cat_new_post);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_new_post)).setText("100");
        Spinner units = rows.getChildAt(1).findViewById(R.id.spinner_values);
        // The second unit in the list is stored as 'Nos', as the ad_array check below shows.
        units.setSelection(1);
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_new_post)).setText("25");
        // The spinner's selection callback runs on the main looper, so it must run before the
        // total is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 100 × 25 = 2500, written into row 3 with two decimals.
        assertEquals("2500.00", ((EditText) rows.getChildAt(3).findViewById(R.id.et_new_post)).getText().toString());
        String date = date(form, R.id.edt_date);
        addPhoto(form);

        JsonObject ad = submit(form);
        assertValues(ad, "{'Quantity':'100','Unit':'Nos','Price_Per_one':'25','Total_price':'2500.00'}");
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals(602, details.get("sub_category_id").getAsInt());
        assertEquals(1, details.get("ad_type").getAsInt());
        assertEquals(date, details.get("date").getAsString());
        assertPhoto(ad);
    }
}
