package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.CattlePostActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.server.StubServer;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CattlePostTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The cattle form as the sub-category screen starts it, once its form and breeds have loaded. */
    static CattlePostActivity open(String subCategoryId, String name, String formType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CattlePostActivity.class)
                .putExtra("category_id", "4").putExtra("category_name", name).putExtra("subcategoryId", subCategoryId)
                .putExtra("selectedPosition", 0).putExtra("cattleSubCatType", formType);
        CattlePostActivity form = Robolectric.buildActivity(CattlePostActivity.class, intent).setup().get();
        Spinner breeds = form.findViewById(R.id.spinner_varities);
        TestSupport.waitFor(() -> breeds.getAdapter() != null);
        return form;
    }

    /** Taps the ad-type choice shown as this text. */
    static void choose(RecyclerView needBy, String type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < needBy.getChildCount(); i++) {
            if (((TextView) needBy.getChildAt(i)).getText().toString().equals(type)) {
                needBy.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + type);
    }

    private static void type(CattlePostActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void submitAndWait(CattlePostActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aCowAdIsPostedWithItsValuesAndPhoto() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Ramu", "9876560001");
        CattlePostActivity form = open("405", "Cow", "2");
        choose(form.findViewById(R.id.rv_need_by), "Sell");
        ((Spinner) form.findViewById(R.id.spinner_varities)).setSelection(1);
        type(form, R.id.mWeightMilkperRes, "8");
        type(form, R.id.mAgeRes, "4");
        type(form, R.id.et_qut, "2");
        type(form, R.id.et_expecting_price, "45000");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Vijayawada, Andhra Pradesh", 16.5062, 80.6480);
        TestSupport.pickPhoto(form, R.id.lr_img_upload_image);
        assertEquals("90000.00", ((TextView) form.findViewById(R.id.tv_tot_price)).getText().toString());
        submitAndWait(form);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your ad has been posted.", ShadowToast.getTextOfLatestToast());
        JsonObject ad = TestSupport.newestAd(server, prefs);
        assertEquals("{\"Quantity\":\"2\",\"Unit\":\"Nos\",\"Breed\":\"\",\"Milk_Per_Day_(L)\":\"8\",\"Age(Years)\":\"4\","
                + "\"Price_Per_one\":\"45000\",\"Total_price(Rs)\":\"90000.00\"}", ad.get("ad_array").toString());
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals("Cattle,Cow", details.get("sub_category_name").getAsString());
        assertEquals("Sell", details.get("actionType").getAsString());
        assertEquals("Gir", details.get("varityName").getAsString());
        assertEquals("Vijayawada, Andhra Pradesh", details.get("address").getAsString());
        assertEquals("16.5062", details.get("latitude").getAsString());
        assertEquals(new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(new Date()), details.get("date").getAsString());
        assertEquals(1, ad.getAsJsonArray("images").size());
    }

    @Test
    public void milkIsPostedInLitresWithoutMilkPerDayOrAge() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Lakshmi", "9876560002");
        CattlePostActivity form = open("414", "Milk", "5");
        assertEquals(View.GONE, form.findViewById(R.id.mMilkAgeLinear).getVisibility());
        choose(form.findViewById(R.id.rv_need_by), "Sell");
        type(form, R.id.et_qut, "20");
        type(form, R.id.et_expecting_price, "60");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur", 16.3067, 80.4365);
        submitAndWait(form);

        JsonObject values = TestSupport.newestAd(server, prefs).getAsJsonObject("ad_array");
        assertEquals("L", values.get("Unit").getAsString());
        assertEquals("1200.00", values.get("Total_price(Rs)").getAsString());
    }

    @Test
    public void anIncompleteCattleAdIsNotPosted() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Somu", "9876560003");
        CattlePostActivity form = open("405", "Cow", "2");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.str_select_ad_type), ShadowToast.getTextOfLatestToast());

        choose(form.findViewById(R.id.rv_need_by), "Buy");
        Spinner breeds = form.findViewById(R.id.spinner_varities);
        breeds.setSelection(breeds.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText otherBreed = form.findViewById(R.id.et_others);
        assertEquals(View.VISIBLE, otherBreed.getVisibility());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter name", otherBreed.getError().toString());

        type(form, R.id.et_others, "Punganur");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter Milk per day", ((EditText) form.findViewById(R.id.mWeightMilkperRes)).getError().toString());

        type(form, R.id.mWeightMilkperRes, "6");
        type(form, R.id.mAgeRes, "3");
        type(form, R.id.et_qut, "1");
        type(form, R.id.et_expecting_price, "30000");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select date", ((EditText) form.findViewById(R.id.edit_date)).getError().toString());

        TestSupport.pickDate(form, R.id.edit_date);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.err_location), ((EditText) form.findViewById(R.id.edt_new_post_loc)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(400, TestSupport.myAds(server, prefs).get("httpCode").getAsInt());
    }

    @Test
    public void aRefusedAdShowsTheServersMessageAndStays() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Venu", "9876560004");
        CattlePostActivity form = open("415", "Eggs", "6");
        choose(form.findViewById(R.id.rv_need_by), "Buy");
        type(form, R.id.et_qut, "100");
        type(form, R.id.et_expecting_price, "6");
        TestSupport.pickDate(form, R.id.edit_date);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur", 16.3067, 80.4365);
        TestSupport.post(server, "logout", "user_id", prefs.getStringValue("user_id"), "token", prefs.getStringValue("user_token"), "language", "1");
        submitAndWait(form);

        assertEquals("Session expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
