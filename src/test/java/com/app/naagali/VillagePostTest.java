/*
 * These tests fill the village-product ad forms, post them, and check what the server then holds.
 * open reaches a sub-category's form through CattlePostTest's helpers. post picks Guntur as the
 * place, submits, waits for the dashboard, and reads the newest ad back through my_ads and
 * edit_ad. Each sub-category shows its own form type and builds its own ad_array. The last test
 * uses error to tap submit and read one field's error at a time. Each test logs in its own
 * account, because the server and its ads persist across the class.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityVillageProductPost;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The KnownPlaces geocoder is needed because post and pickPlace search "Guntur".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaces.class)
public class VillagePostTest extends ServerTest {

    /** The village-product form of the sub-category, once its form and varieties have loaded, with the ad type chosen. */
    private static ActivityVillageProductPost open(String subCategory, String adType) {
        // CattlePostTest.open handles the navigation; the category name and sub-category choose
        // which village form opens.
        ActivityVillageProductPost form = CattlePostTest.open("12", "Village Products", subCategory, ActivityVillageProductPost.class);
        Spinner varieties = form.findViewById(R.id.spinner_varities);
        // The setSelection(1) and getCount() - 1 calls in the tests need the adapter to be set
        // first.
        TestSupport.waitFor(() -> varieties.getAdapter() != null);
        // A null ad type leaves the choice unmade, which the incomplete-ad test uses to reach the
        // ad-type toast.
        if (adType != null) {
            CattlePostTest.choose(form, R.id.rv_need_by, adType);
        }
        return form;
    }

    /**
     * Each call taps submit again, so it returns the error for the current state of the form, or
     * null once that field passes.
     */
    private static String error(ActivityVillageProductPost form, int id) {
        form.findViewById(R.id.btn_submit_new_post).performClick();
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Picks the place, posts and returns the values the server then holds. */
    private static JsonObject post(ActivityVillageProductPost form, LoginPrefManager prefs) throws Exception {
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        form.findViewById(R.id.btn_submit_new_post).performClick();
        // The dashboard starts only after the server replies, so the looper is drained until then.
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(ActivityDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your ad has been posted.", ShadowToast.getTextOfLatestToast());
        // Checking the server's copy instead of the form shows that the values survived the post.
        return TestSupport.newestAd(server, prefs);
    }

    @Test
    public void aPickleAdIsPostedWithItsValuesAndPhoto() throws Exception {
        // The mobile number is fixed per test, so accounts never collide within the class's shared
        // server.
        LoginPrefManager prefs = TestSupport.logIn(server, "Kamala", "9876580001");
        ActivityVillageProductPost form = open("Pickles", "Sell");
        ((Spinner) form.findViewById(R.id.spinner_varities)).setSelection(1);
        type(form, R.id.mWeightMilkperRes, "500");
        ((Spinner) form.findViewById(R.id.mUnitResForm1)).setSelection(1);
        type(form, R.id.et_expecting_price, "250");
        type(form, R.id.et_age_month, "3");
        type(form, R.id.edit_description_ans, "Home made");
        TestSupport.pickDate(form, R.id.edit_date);
        // The one picked photo is why the ad ends up with exactly one image.
        TestSupport.pickPhoto(form, R.id.lr_img_upload_image);
        JsonObject ad = post(form, prefs);

        // The whole ad_array string is compared, so key order and the string form of each value
        // matter.
        assertEquals("{\"Pack_Size\":\"500\",\"Units\":\"g\",\"Expecting_Price(Rs)\":\"250\",\"Pickle_Age(Month)\":\"3\"}",
                ad.get("ad_array").toString());
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals("Village Products,Pickles", details.get("sub_category_name").getAsString());
        assertEquals("Sell", details.get("actionType").getAsString());
        assertEquals("Gongura pickle", details.get("varityName").getAsString());
        assertEquals("Home made", details.get("description").getAsString());
        assertEquals("Guntur", details.get("address").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    @Test
    public void theOtherFormTypesPostTheirOwnValues() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Gopal", "9876580002");
        // Three form types are posted under one account. Each post becomes the newest ad, so
        // newestAd reads each one in turn.
        ActivityVillageProductPost flour = open("Flour Dishes", "Buy");
        assertEquals(View.VISIBLE, flour.findViewById(R.id.mFormType2).getVisibility());
        type(flour, R.id.mPacksizeperRes, "1");
        type(flour, R.id.et_expecting_priceForm2, "300");
        TestSupport.pickDate(flour, R.id.edit_date_FormType2);
        // No unit is picked here, so "Kg" is the form's default.
        assertEquals("{\"Pack_Size\":\"1\",\"Units\":\"Kg\",\"Expecting_Price(Rs)\":\"300\"}", post(flour, prefs).get("ad_array").toString());

        ActivityVillageProductPost toys = open("Toys", "Sell");
        type(toys, R.id.et_AvailableRequire_price, "10");
        type(toys, R.id.et_expecting_priceForm3, "150");
        TestSupport.pickDate(toys, R.id.edit_date_FormType3);
        // The total is worked out on the form: 10 toys × 150 Rs = 1500, sent as the double
        // "1500.0".
        assertEquals("{\"Available_Or_Require_Toys(Nos)\":\"10\",\"Expecting_Price_One(Rs)\":\"150\",\"Total_Price(Rs)\":\"1500.0\"}",
                post(toys, prefs).get("ad_array").toString());

        ActivityVillageProductPost cooks = open("Function Cooks", "Offer service");
        // This form hides the total row and shows the per-person price field instead.
        assertEquals(View.GONE, cooks.findViewById(R.id.mTotalForm4Linear).getVisibility());
        assertTrue(cooks.findViewById(R.id.mPriceSectionperRes).isShown());
        type(cooks, R.id.et_NoofPerson_price, "200");
        type(cooks, R.id.mPriceSectionperRes, "120");
        TestSupport.pickDate(cooks, R.id.edit_date_FormType4);
        JsonObject ad = post(cooks, prefs);
        assertEquals("{\"No_of_Persons_attend(Nos)\":\"200\",\"Expecting_Price_One(Rs)\":\"120\",\"Units\":\"Per plate\"}",
                ad.get("ad_array").toString());
        // The "Offer service" choice is stored as ad_type 2.
        assertEquals(2, ad.getAsJsonObject("ad_details").get("ad_type").getAsInt());
    }

    @Test
    public void anIncompleteVillageAdIsNotPosted() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Sarala", "9876580003");
        ActivityVillageProductPost form = open("Pickles", null);
        form.findViewById(R.id.btn_submit_new_post).performClick();
        // With no ad type chosen, the submit stops at the toast before any field is checked.
        assertEquals(form.getString(R.string.str_select_ad_type), ShadowToast.getTextOfLatestToast());

        CattlePostTest.choose(form, R.id.rv_need_by, "Buy");
        Spinner varieties = form.findViewById(R.id.spinner_varities);
        // Picking the last variety makes the et_others name field required, as the error on it
        // shows.
        varieties.setSelection(varieties.getCount() - 1);
        // The drain lets the spinner's selection listener run before submit.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter name", error(form, R.id.et_others));

        type(form, R.id.et_others, "Tomato pickle");
        type(form, R.id.mWeightMilkperRes, "250");
        type(form, R.id.et_expecting_price, "120");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        // Every other field is filled, so the pickle month is the one error left.
        assertEquals("Please enter the pickle month", error(form, R.id.et_age_month));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        // The server still holds no ad for this account.
        assertEquals(400, TestSupport.myAds(server, prefs).get("httpCode").getAsInt());
    }
}
