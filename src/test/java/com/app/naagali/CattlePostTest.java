/*
 * Fills the cattle posting form as a user would and checks both the form's behaviour and the ad
 * the server stores. Each test logs in, reaches the form through the category 4 sub-category
 * screen and fills fields through TestSupport helpers for typing, date, place and photo, then taps
 * submit. Stored results are read back with TestSupport.newestAd or myAds, so the assertions cover
 * what was sent, not only what the form shows. The KnownPlaces shadow is installed for every test
 * in the class and is in effect when a place is picked.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityCreateSubCategory;
import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.CattlePostActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaces.class)
public class CattlePostTest extends ServerTest {

    /** Taps the sub-category on the screen ActivitySelectCategory opens for the category, and starts the form it opens. */
    static <T extends Activity> T open(String categoryId, String categoryName, String subCategory, Class<T> form) {
        // Taps the named tile, then waits until a started activity is recorded. Peeking leaves the
        // intent queued, so TestSupport.next can still take it.
        ActivityCreateSubCategory screen = CategoryTest.subCategoryScreen(categoryId, categoryName);
        tile(CategoryTest.filled(screen, R.id.sub_cat_recycler), subCategory).performClick();
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return TestSupport.next(screen, form);
    }

    /** The sub-category tile with this name, scrolled into view (the grid lays out only the tiles in view). */
    private static View tile(RecyclerView grid, String name) {
        // Walks every adapter position, not only laid-out rows, scrolling each into view and
        // idling. Without the scroll, findViewHolderForAdapterPosition can return null for an
        // off-screen position.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) tile.findViewById(R.id.txt_foreground_name)).getText().toString().equals(name)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The cattle form of the sub-category, once its form and breeds have loaded. */
    private static CattlePostActivity open(String subCategory) {
        // Category 4 is Cattle. The wait for the breeds adapter keeps later setSelection calls
        // from acting on an empty spinner.
        CattlePostActivity form = open("4", "Cattle", subCategory, CattlePostActivity.class);
        Spinner breeds = form.findViewById(R.id.spinner_varities);
        TestSupport.waitFor(() -> breeds.getAdapter() != null);
        return form;
    }

    /** Taps the ad-type choice shown as this text. */
    static void choose(Activity form, int listId, String type) {
        // Idles so the ad-type rows are laid out, then matches the text of rb_need_by in each row
        // through CategoryTest.tile, which sees only laid-out rows.
        shadowOf(Looper.getMainLooper()).idle();
        CategoryTest.tile(form.findViewById(listId), R.id.rb_need_by, type).performClick();
    }

    private static void submitAndWait(CattlePostActivity form) {
        // Submitting is asynchronous, and any toast, success or refusal, ends the wait. This
        // relies on no earlier toast in the same test.
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aCowAdIsPostedWithItsValuesAndPhoto() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Ramu", "9876560001");
        CattlePostActivity form = open("Cow");
        // The Cow form labels the milk header with milk_per_day_l, while the Milk form hides this
        // row altogether.
        assertEquals(form.getString(R.string.milk_per_day_l), ((TextView) form.findViewById(R.id.mWeightMilkperHeader)).getText().toString());
        choose(form, R.id.rv_need_by, "Sell");
        ((Spinner) form.findViewById(R.id.spinner_varities)).setSelection(1);
        type(form, R.id.mWeightMilkperRes, "8");
        type(form, R.id.mAgeRes, "4");
        type(form, R.id.et_qut, "2");
        type(form, R.id.et_expecting_price, "45000");
        // a number still being typed keeps the total
        type(form, R.id.et_qut, ".");
        // Each type call replaces the field text, so the quantity ends as 2. The total is 2 ×
        // 45000 = 90000.00, shown with two decimals and sent as Total_price(Rs).
        type(form, R.id.et_qut, "2");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        TestSupport.pickPhoto(form, R.id.lr_img_upload_image);
        assertEquals("90000.00", ((TextView) form.findViewById(R.id.tv_tot_price)).getText().toString());
        // The photo pick comes before submit, so the stored ad carries exactly one image.
        submitAndWait(form);

        // A successful post starts the dashboard and shows the posted toast.
        assertEquals(ActivityDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your ad has been posted.", ShadowToast.getTextOfLatestToast());
        JsonObject ad = TestSupport.newestAd(server, prefs);
        // ad_array is compared as exact JSON, so key names, key order and string values must all
        // match.
        assertEquals("{\"Quantity\":\"2\",\"Unit\":\"Nos\",\"Breed\":\"\",\"Milk_Per_Day_(L)\":\"8\",\"Age(Years)\":\"4\","
                + "\"Price_Per_one\":\"45000\",\"Total_price(Rs)\":\"90000.00\"}", ad.get("ad_array").toString());
        JsonObject details = ad.getAsJsonObject("ad_details");
        // sub_category_name joins category and sub-category with a comma. Latitude 16.3067 is what
        // is stored for the picked place Guntur.
        assertEquals("Cattle,Cow", details.get("sub_category_name").getAsString());
        assertEquals("Sell", details.get("actionType").getAsString());
        assertEquals("Gir", details.get("varityName").getAsString());
        assertEquals("Guntur", details.get("address").getAsString());
        assertEquals("16.3067", details.get("latitude").getAsString());
        // The stored date must equal today's date in MM-dd-yyyy with English digits, so the date
        // pickDate leaves is today's.
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date()), details.get("date").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    @Test
    public void milkIsPostedInLitresWithoutMilkPerDayOrAge() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Lakshmi", "9876560002");
        CattlePostActivity form = open("Milk");
        // Milk hides the milk-per-day and age row, so the form posts without those values.
        assertEquals(View.GONE, form.findViewById(R.id.mMilkAgeLinear).getVisibility());
        choose(form, R.id.rv_need_by, "Sell");
        type(form, R.id.et_qut, "20");
        type(form, R.id.et_expecting_price, "60");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        submitAndWait(form);

        JsonObject values = TestSupport.newestAd(server, prefs).getAsJsonObject("ad_array");
        // Milk is posted in litres, unit L, and its total is 20 × 60 = 1200.00.
        assertEquals("L", values.get("Unit").getAsString());
        assertEquals("1200.00", values.get("Total_price(Rs)").getAsString());
    }

    @Test
    public void anIncompleteCattleAdIsNotPosted() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Somu", "9876560003");
        CattlePostActivity form = open("Cow");
        form.findViewById(R.id.btn_submit).performClick();
        // Checks run in order: the ad type first, as a toast.
        assertEquals(form.getString(R.string.str_select_ad_type), ShadowToast.getTextOfLatestToast());

        choose(form, R.id.rv_need_by, "Buy");
        Spinner breeds = form.findViewById(R.id.spinner_varities);
        // The last spinner entry reveals et_others. The idle lets the selection listener run
        // before visibility is checked.
        breeds.setSelection(breeds.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText otherBreed = form.findViewById(R.id.et_others);
        assertEquals(View.VISIBLE, otherBreed.getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        // With another breed chosen, an empty name is flagged on et_others before milk per day is
        // checked.
        assertEquals("Please enter name", otherBreed.getError().toString());

        type(form, R.id.et_others, "Punganur");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Milk per day", ((EditText) form.findViewById(R.id.mWeightMilkperRes)).getError().toString());

        type(form, R.id.mWeightMilkperRes, "6");
        type(form, R.id.mAgeRes, "3");
        type(form, R.id.et_qut, "1");
        type(form, R.id.et_expecting_price, "30000");
        TestSupport.pickDate(form, R.id.edit_date);
        form.findViewById(R.id.btn_submit).performClick();
        // With no place picked, the location error is the last check and sits on the location
        // field.
        assertEquals(form.getString(R.string.err_location), ((EditText) form.findViewById(R.id.edt_new_post_loc)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // The my-ads reply for this user carries httpCode 400, which the test takes as nothing
        // having been posted.
        assertEquals(400, TestSupport.myAds(server, prefs).get("httpCode").getAsInt());
    }

    @Test
    public void aRefusedAdShowsTheServersMessageAndStays() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Venu", "9876560004");
        CattlePostActivity form = open("Eggs");
        choose(form, R.id.rv_need_by, "Buy");
        type(form, R.id.et_qut, "100");
        type(form, R.id.et_expecting_price, "6");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        // Logging out directly on the server voids the token the form still holds, so submit is
        // refused.
        TestSupport.post(server, "logout", "user_id", prefs.getStringValue("user_id"), "token", prefs.getStringValue("user_token"), "language", "1");
        submitAndWait(form);

        // The form shows the server's message and stays; no screen is started.
        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
