/*
 * Checks user A's notifications tab on the Dashboard against a StubServer: which ads posted by
 * another account appear there, and how they look. Each test first posts ads as user B through
 * postAd and only then logs in as A, so the ads already exist when notificationsTab builds the
 * Dashboard and fetches the first page. The helpers list, rowAt, row and addresses find rows by
 * their address text. They scroll each row into view and idle the main looper so its view holder
 * is bound. filter and open drive the popups and the Accept button, and each waits until the app's
 * asynchronous reload or detail fetch has finished.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityViewDetailPage;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.app.naagali.Activities.VillageNotifiationDetail;
import com.app.naagali.Utils.LoginPrefManager;
import com.app.naagali.server.StubServer;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: browse the matching ads of other users, filter them, share one, open one. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTest {

    /**
     * Ad values as post_ad takes them; the rows later show Quantity with Unit as "2 Nos" and
     * Total_price(Rs) as "₹ 12000".
     */
    static final String GOAT = "{\"Quantity\":\"2\",\"Unit\":\"Nos\",\"Breed\":\"\",\"Weight(Kg)\":\"30\",\"Age(Years)\":\"2\","
            + "\"Price_Per_one\":\"6000\",\"Total_price(Rs)\":\"12000\"}";
    static final String PADDY = "{\"Bag/Basket\":\"75\",\"Unit\":\"Kg\",\"Quantity(No of Bag/Baskets)\":\"40\","
            + "\"Price_per_Bag(Rs)\":\"1500\",\"Total_price(Rs)\":\"60000\"}";
    static final String PICKLES = "{\"Pack_Size\":\"1\",\"Units\":\"Kg\",\"Expecting_Price(Rs)\":\"400\",\"Pickle_Age(Month)\":\"3\"}";
    /**
     * Latitude and longitude pairs. The first test expects an ad at VIJAYAWADA to show as 31.6 km
     * away, which is why a 20 km radius later drops it while the GUNTUR ad stays.
     */
    static final String VIJAYAWADA = "16.5062,80.6480", GUNTUR = "16.3067,80.4365";

    /** Posts an ad of the poster (an account from TestSupport.signUp) through post_ad. */
    static void postAd(StubServer server, JsonObject poster, String categoryId, String subCategoryId, String name, String adType,
                       String address, String place, String values) throws Exception {
        // Every field goes as a multipart part. place is split on its comma, so "16.5062,80.6480"
        // gives latitude 16.5062 and longitude 80.6480, and a place without a comma throws here.
        // The date and total quantity are the same for every ad.
        JsonObject reply = TestSupport.postMultipart(server, "post_ad", "user_id", poster.get("user_id").getAsString(), "token", poster.get("token").getAsString(),
                "category_id", categoryId, "category_name", name, "sub_category_id", subCategoryId, "ad_type", adType,
                "address", address, "latitude", place.split(",")[0], "longitude", place.split(",")[1], "description", "Good " + name,
                "language", "1", "values", values, "quantity_type_id", "1", "other_varieties", "", "pick_variety", "Local",
                "date", "12/25/2025", "total_quantity", "2");
        // Fails the test here if the server rejects the ad, rather than later when the row turns
        // out to be missing.
        assertEquals(200, reply.get("httpCode").getAsInt());
    }

    /** User A's Dashboard on its notifications tab, once the first page has been handled. */
    static ActivityDashboard notificationsTab() {
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        dashboard.findViewById(R.id.action_notification).performClick();
        // The first page counts as handled once a row is bound or the no-ads text is visible. The
        // null check comes first so the lambda does not throw before the tab's layout exists.
        TestSupport.waitFor(() -> dashboard.findViewById(R.id.no_notification_text) != null
                && (list(dashboard).getChildCount() > 0 || dashboard.findViewById(R.id.no_notification_text).isShown()));
        return dashboard;
    }

    static RecyclerView list(Activity dashboard) {
        return dashboard.findViewById(R.id.my_notification_recycler);
    }

    /** The addresses of all rows of the list, each scrolled into view in turn. */
    static List<String> addresses(Activity dashboard) {
        List<String> shown = new ArrayList<>();
        // isShown is checked on each pass, so a hidden list, as after a filter that matches
        // nothing, yields an empty result instead of stale adapter items.
        for (int i = 0; list(dashboard).isShown() && i < list(dashboard).getAdapter().getItemCount(); i++) {
            shown.add(text(rowAt(dashboard, i), R.id.txt_locations));
        }
        return shown;
    }

    static View rowAt(Activity dashboard, int position) {
        // Only laid-out positions have a view holder; scrolling and then idling the main looper
        // binds the row, so the lookup below does not return null.
        list(dashboard).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list(dashboard).findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity dashboard, String address) {
        // With duplicate addresses the first row wins. A missing address fails with the addresses
        // that are listed.
        int position = addresses(dashboard).indexOf(address);
        if (position < 0) throw new AssertionError(address + " not in " + addresses(dashboard));
        return rowAt(dashboard, position);
    }

    /** Opens a filter popup by its heading and taps the entry; waits for the reloaded list. */
    private static void filter(ActivityDashboard dashboard, int heading, int popupList, String entry) {
        dashboard.findViewById(heading).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The entries live in the newest popup window, not in the activity, so they are reached
        // through the application's shadow.
        RecyclerView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(popupList);
        View tapped = null;
        // Entries are matched by exact text. If several match, the last one is tapped; if none
        // match, tapped stays null and the click throws.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i)).getText().toString().equals(entry)) tapped = entries.getChildAt(i);
        }
        tapped.performClick();
        // Tapping an entry reloads the list behind a dialog, and the dialog closing marks the
        // reloaded list as ready.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userBsAdIsListedInUserAsNotificationsTab() throws Exception {
        // B's ad is posted before A logs in, so the first page already holds it; ad type "2" shows
        // as Seller below.
        postAd(server, TestSupport.signUp(server, "Bhaskar", "9876510001", "secret1"), "4", "402", "Goat", "2", "Vijayawada, goat farm", VIJAYAWADA, GOAT);
        TestSupport.logIn(server, "Anil", "9876510002");

        View row = row(notificationsTab(), "Vijayawada, goat farm");
        assertEquals("Cattle, Goat", text(row, R.id.txt_name_ad));
        assertEquals("Seller", text(row, R.id.txt_logo));
        assertEquals("31.6 km", text(row, R.id.dis_txt));
        assertEquals("2 Nos", text(row, R.id.txt_quantity));
        assertEquals("₹ 12000", text(row, R.id.txt_noti_rupees));
    }

    @Test
    public void radiusCategoryAndTypeFiltersNarrowTheList() throws Exception {
        JsonObject b = TestSupport.signUp(server, "Bhaskar", "9876510011", "secret1");
        postAd(server, b, "4", "402", "Goat", "2", "Vijayawada, filtered goats", VIJAYAWADA, GOAT);
        postAd(server, b, "1", "101", "Paddy", "1", "Guntur, filtered paddy", GUNTUR, PADDY);
        TestSupport.logIn(server, "Anil", "9876510012");
        ActivityDashboard dashboard = notificationsTab();

        // A 20 km radius drops the goat ad, shown as 31.6 km away, and keeps the Guntur paddy ad.
        filter(dashboard, R.id.tv_spinner_heading, R.id.recycelrviewSpinner, "20");
        assertEquals("20 (KM)", text(dashboard.getWindow().getDecorView(), R.id.tv_spinner_heading));
        assertTrue(addresses(dashboard).contains("Guntur, filtered paddy"));
        assertFalse(addresses(dashboard).contains("Vijayawada, filtered goats"));

        // Each filter is reset to All before the next one is set, so only one filter narrows the
        // list at a time.
        filter(dashboard, R.id.tv_spinner_heading, R.id.recycelrviewSpinner, "All");
        filter(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "Cattle");
        assertTrue(addresses(dashboard).contains("Vijayawada, filtered goats"));
        assertFalse(addresses(dashboard).contains("Guntur, filtered paddy"));

        filter(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "All");
        // The paddy ad was posted with ad type "1" and the goats with "2", so Buy keeps only the
        // paddy.
        filter(dashboard, R.id.tv_type, R.id.recycelrview_type, "Buy");
        assertEquals("Buy", text(dashboard.getWindow().getDecorView(), R.id.tv_type));
        assertTrue(addresses(dashboard).contains("Guntur, filtered paddy"));
        assertFalse(addresses(dashboard).contains("Vijayawada, filtered goats"));
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheNoAdsText() throws Exception {
        postAd(server, TestSupport.signUp(server, "Bhaskar", "9876510021", "secret1"), "4", "402", "Goat", "2", "Vijayawada, goats", VIJAYAWADA, GOAT);
        TestSupport.logIn(server, "Anil", "9876510022");
        ActivityDashboard dashboard = notificationsTab();

        // A's interests are commodities and cattle: no pesticide ad is ever matched for A.
        filter(dashboard, R.id.tv_spinner_heading_category, R.id.recycelrviewSpinnerCatg, "Pesticides & Fertilizers");
        assertTrue(dashboard.findViewById(R.id.no_notification_text).isShown());
        assertFalse(list(dashboard).isShown());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        JsonObject b = TestSupport.signUp(server, "Bhaskar", "9876510031", "secret1");
        // Eleven matching ads, one more than the first page holds.
        for (int i = 1; i <= 11; i++) postAd(server, b, "1", "101", "Paddy", "2", "Guntur, lot " + i, GUNTUR, PADDY);
        TestSupport.logIn(server, "Anil", "9876510032");
        ActivityDashboard dashboard = notificationsTab();
        RecyclerView list = list(dashboard);
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling to the last row of the page triggers the next fetch, and the wait lasts until
        // the adapter grows past ten.
        list.smoothScrollToPosition(9);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 10);
        // Lot 1 was posted first and lands at position 10, on the second page, so the list runs
        // newest first.
        assertEquals("Guntur, lot 1", addresses(dashboard).get(10));
    }

    @Test
    public void shareSendsTheAdAsText() throws Exception {
        postAd(server, TestSupport.signUp(server, "Bhaskar", "9876510041", "secret1"), "4", "402", "Goat", "2", "Vijayawada, shared goats", VIJAYAWADA, GOAT);
        TestSupport.logIn(server, "Anil", "9876510042");
        ActivityDashboard dashboard = notificationsTab();

        row(dashboard, "Vijayawada, shared goats").findViewById(R.id.rl_share_Linear).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND intent, so the text is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Title :Cattle, Goat\nLocation :Vijayawada, shared goats\nQuantity :2 Nos"));
        assertTrue(shared, shared.endsWith("Distance :31.6 km\nTotal : ₹ 12000"));
    }

    @Test
    public void eachCategoryOpensItsDetailScreen() throws Exception {
        JsonObject b = TestSupport.signUp(server, "Bhaskar", "9876510051", "secret1");
        postAd(server, b, "4", "402", "Goat", "2", "Vijayawada, detailed goats", VIJAYAWADA, GOAT);
        postAd(server, b, "12", "1201", "Pickles", "2", "Guntur, detailed pickles", GUNTUR, PICKLES);
        postAd(server, b, "1", "101", "Paddy", "1", "Guntur, detailed paddy", GUNTUR, PADDY);
        LoginPrefManager prefs = TestSupport.logIn(server, "Anil", "9876510052");
        // Setting A's categories to 1, 4 and 12 lets the pickles ad match as well as the commodity
        // and cattle ads.
        TestSupport.post(server, "update_profile", "name", "Anil", "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getStringValue("user_token"), "category_id", "1,4,12,", "address", "Guntur",
                "latitude", "16.3067", "longtitude", "80.4365", "language", "1");
        // Built after the profile update, so the first page is fetched with the new categories.
        ActivityDashboard dashboard = notificationsTab();

        Activity goats = open(dashboard, "Vijayawada, detailed goats", CattleNotificationDetail.class);
        assertEquals("Cattle,Goat", text(goats.getWindow().getDecorView(), R.id.txt_my_ad_details));
        // 30 is the Weight(Kg) value of GOAT; the 40 below is the bag count of PADDY.
        assertEquals("30", text(goats.getWindow().getDecorView(), R.id.mWeightMilkperRes));
        Activity pickles = open(dashboard, "Guntur, detailed pickles", VillageNotifiationDetail.class);
        assertEquals("Village Products,Pickles", text(pickles.getWindow().getDecorView(), R.id.txt_my_ad_details));
        Activity paddy = open(dashboard, "Guntur, detailed paddy", ActivityViewDetailPage.class);
        assertEquals("Commodities,Paddy", text(paddy.getWindow().getDecorView(), R.id.txt_my_ad_details));
        assertEquals("40", text(paddy.getWindow().getDecorView(), R.id.et_qut));
        // Android 7 and later stop an app that targets them from sending a file:// Uri.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            for (Activity detail : new Activity[]{goats, pickles, paddy}) {
                assertTrue(detail.findViewById(R.id.lr_select_update_edit).isShown());
                assertFalse(detail.findViewById(R.id.lr_Read_StatusTxt).isShown());
                detail.findViewById(R.id.mShareImg).performClick();
                Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            }
        } finally {
            // Restores a lax VM policy even when an assertion fails, so later tests in the same
            // process do not inherit the file Uri check.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    /** Taps the row's Accept, which opens the ad's detail screen, and waits for the ad's details. */
    static Activity open(Activity dashboard, String address, Class<? extends Activity> screen) {
        row(dashboard, address).findViewById(R.id.rl_accept).performClick();
        Activity detail = TestSupport.next(dashboard, screen);
        // A title starting with "Ad ID" signals that the ad's details have arrived; reading fields
        // before then could see empty views.
        TestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.txt_title_notification_edit).startsWith("Ad ID"));
        return detail;
    }
}
