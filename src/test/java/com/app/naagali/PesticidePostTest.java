/*
 * Checks the pesticide ad form against the StubServer. On this form the problem, company and
 * product spinners form a chain, and each selection refills the next list. open reaches the form
 * through the Pesticides tile and waits for its first lists. select moves one step along the chain
 * and waits for the following spinner to settle, and fillPacks and submit enter the pack fields
 * and press Submit. The tests either read the posted ad back from the server or check the errors,
 * toasts and server state that an incomplete form leaves behind.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.PesticidePostActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaces.class)
public class PesticidePostTest extends ServerTest {

    /** The pesticide form as the Pesticides tile opens it (category 5 lists with HTTP 300), once its lists have loaded. */
    private static PesticidePostActivity open() {
        PesticidePostActivity form = CattlePostTest.open("5", "Pesticides & Fertilizers", "Pesticides", PesticidePostActivity.class);
        assertEquals("501", form.getIntent().getStringExtra("sub_category"));
        // Companies and units load without any prior selection, so the company spinner can be used
        // before a problem is chosen, as the last test does.
        TestSupport.waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_companies)).getAdapter() != null
                && ((Spinner) form.findViewById(R.id.spinner_units)).getAdapter() != null);
        // Sell is chosen here, so every test posts with actionType Sell.
        CattlePostTest.choose(form, R.id.rv_need_by_lp, "Sell");
        return form;
    }

    /** Selects an entry of a spinner and waits until the next spinner of the chain has been refilled. */
    private static void select(PesticidePostActivity form, int spinnerId, int position, int nextSpinnerId) throws Exception {
        Spinner next = form.findViewById(nextSpinnerId);
        // Kept to compare by reference: a refill installs a new adapter object, even when the
        // entries are the same.
        SpinnerAdapter before = next.getAdapter();
        ((Spinner) form.findViewById(spinnerId)).setSelection(position);
        TestSupport.waitFor(() -> next.getAdapter() != null && next.getAdapter() != before);
        // A selection may be reported twice, each asking again: wait until the next list stays put.
        SpinnerAdapter seen;
        // Polls every 300 ms, idling the main looper each time, until the adapter is the same
        // object across a whole interval. Otherwise a second reply could swap the list after the
        // test had read it.
        do {
            seen = next.getAdapter();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (next.getAdapter() != seen);
    }

    private static void fillPacks(PesticidePostActivity form) {
        // 4 packs at 350 each are later posted with Total_price(Rs) 1400.00, that is 4 × 350.
        type(form, R.id.mPackRes, "250");
        type(form, R.id.et_qut, "4");
        type(form, R.id.et_expecting_price, "350");
    }

    private static String submit(PesticidePostActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        // Validation runs on the click; idling lets a toast it raises be posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPesticideAdIsPostedWithItsProblemCompanyAndProduct() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Naidu", "9876570001");
        PesticidePostActivity form = open();
        // The server later reports these two picks, position 1 of problems and position 1 of
        // companies, as Leaf blast and Bayer.
        select(form, R.id.spinner_varities, 1, R.id.spinner_companies);
        select(form, R.id.spinner_companies, 1, R.id.spinner_products);
        assertEquals("Nativo", ((Spinner) form.findViewById(R.id.spinner_products)).getItemAtPosition(1));
        ((Spinner) form.findViewById(R.id.spinner_products)).setSelection(1);
        fillPacks(form);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        TestSupport.pickDate(form, R.id.edit_date);
        // Clicked directly rather than through submit, because a successful post finishes
        // asynchronously and is waited for below through the started Dashboard.
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your ad has been posted.", ShadowToast.getTextOfLatestToast());
        JsonObject ad = TestSupport.newestAd(server, prefs);
        // The test never changes the units spinner, and the total is written with two decimals.
        assertEquals("{\"Pack\":\"250\",\"Unit\":\"ml\",\"Quantity(No of Packs)\":\"4\",\"Price_per_pack\":\"350\","
                + "\"Total_price(Rs)\":\"1400.00\"}", ad.get("ad_array").toString());
        JsonObject details = ad.getAsJsonObject("ad_details");
        assertEquals("Pesticides,Pesticides", details.get("sub_category_name").getAsString());
        assertEquals("Sell", details.get("actionType").getAsString());
        assertEquals(2, details.get("plant_problem_id").getAsInt());
        assertEquals(1, details.get("fertilizer_company_id").getAsInt());
        assertEquals("Leaf blast", details.get("plant_problem_name").getAsString());
        assertEquals("Bayer", details.get("company_name").getAsString());
        assertEquals("Nativo", details.get("product_name").getAsString());
    }

    @Test
    public void theOthersChoicesNeedTypedNamesAndPostThem() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Reddy", "9876570002");
        PesticidePostActivity form = open();
        Spinner problems = form.findViewById(R.id.spinner_varities);
        // The last entry of each spinner is the typed-name choice, which makes its text field
        // mandatory.
        select(form, R.id.spinner_varities, problems.getCount() - 1, R.id.spinner_companies);
        Spinner companies = form.findViewById(R.id.spinner_companies);
        select(form, R.id.spinner_companies, companies.getCount() - 1, R.id.spinner_products);
        // No product of the "Others" company: the list offers only the typed-name choice.
        assertEquals(2, ((Spinner) form.findViewById(R.id.spinner_products)).getCount());
        ((Spinner) form.findViewById(R.id.spinner_products)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        fillPacks(form);
        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        TestSupport.pickDate(form, R.id.edit_date);

        // Each submit reports only the first missing name, in the order pesticide, company,
        // product, so one field is filled between submits.
        submit(form);
        assertEquals("Please enter pesticide name", ((EditText) form.findViewById(R.id.pesticide_others)).getError().toString());
        type(form, R.id.pesticide_others, "Neem oil");
        submit(form);
        assertEquals("Please enter company name", ((EditText) form.findViewById(R.id.et_company_others)).getError().toString());
        type(form, R.id.et_company_others, "Village Agro");
        submit(form);
        assertEquals("Please enter product", ((EditText) form.findViewById(R.id.et_product_others)).getError().toString());
        type(form, R.id.et_product_others, "Neem Gold");
        form.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject details = TestSupport.newestAd(server, prefs).getAsJsonObject("ad_details");
        assertEquals("Neem oil", details.get("plant_problem_name").getAsString());
        assertEquals("Village Agro", details.get("company_name").getAsString());
        assertEquals("Neem Gold", details.get("product_name").getAsString());
    }

    @Test
    public void anIncompletePesticideAdIsNotPosted() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Prasad", "9876570003");
        PesticidePostActivity form = open();
        // Checks run in the order company, product, packet size, address, date. Packet size shows
        // as a field error and the others as toasts.
        assertEquals("Please select company", submit(form));

        // Picked without choosing a problem first, which works because companies loaded with the
        // form.
        select(form, R.id.spinner_companies, 2, R.id.spinner_products);
        assertEquals("Please select product", submit(form));

        ((Spinner) form.findViewById(R.id.spinner_products)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        submit(form);
        assertEquals("Please enter packet size", ((EditText) form.findViewById(R.id.mPackRes)).getError().toString());

        fillPacks(form);
        assertEquals("please enter valid address or check your gps connection", submit(form));

        TestSupport.pickPlace(form, R.id.edt_new_post_loc, "Guntur");
        assertEquals("Please select date", submit(form));
        // No screen was started and myAds answers 400, which the test takes as no ad stored for
        // this user.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(400, TestSupport.myAds(server, prefs).get("httpCode").getAsInt());
    }
}
