/*
 * Tests the My Ads list and the three kinds of ad detail screen against the stub server. postAd
 * creates ads straight through the post_ad API. The list is then opened from home tile 5 and its
 * laid-out rows are read. Tapping a row's edit, delete or foreground view opens a detail screen,
 * which in these tests is the cattle screen, the village product screen or a generic field list,
 * depending on the ad. Edits are checked by reading the ads back from the server through
 * TestSupport.myAds and newestAd, so each test checks both the screen and the stored data.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyAdCattleDetailView;
import com.app.naagali.Activities.ActivityMyAdVillageProduct;
import com.app.naagali.Activities.ActivityMyAdsDetails;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.Activities.ZoomImageActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAdsTest extends ServerTest {

    /**
     * Values as the cattle form sends them: 2 cows at 30000 each give a Total_price(Rs) of 60000,
     * which the list row shows.
     */
    private static final String COW = "{\"Quantity\":\"2\",\"Unit\":\"Nos\",\"Breed\":\"\",\"Milk_Per_Day_(L)\":\"8\","
            + "\"Age(Years)\":\"4\",\"Price_Per_one\":\"30000\",\"Total_price(Rs)\":\"60000\"}";
    /**
     * Seven keys, which the generic detail screen shows as seven rows with Model fifth. One unit
     * at 500000 gives the total.
     */
    private static final String TRACTOR = "{\"Quantity\":\"1\",\"Unit\":\"Nos\",\"Price_Per_Unit\":\"500000\",\"Age(Years)\":\"3\","
            + "\"Model\":\"Swaraj 744\",\"Capacity\":\"48 HP\",\"Total_price(Rs)\":\"500000\"}";
    /**
     * Village product values: 10 toys at 50 each give a total of 500.0, with the decimal kept.
     */
    private static final String TOYS = "{\"Available_Or_Require_Toys(Nos)\":\"10\",\"Expecting_Price_One(Rs)\":\"50\",\"Total_Price(Rs)\":\"500.0\"}";

    private static LoginPrefManager logIn() throws Exception {
        return TestSupport.logIn(server, "Ravi", nextMobile());
    }

    /** Posts an ad through the backend's API, with the fields the post forms send. */
    private static void postAd(LoginPrefManager user, String categoryId, String subCategoryId, String values, String... images) throws Exception {
        // Names and values alternate in one flat array, the form that postMultipart is given. The
        // address, coordinates, variety, ad_type 2 and the future date are the same for every ad
        // posted here.
        String[] fields = {"user_id", user.getStringValue("user_id"), "token", user.getStringValue("user_token"),
                "category_id", categoryId, "category_name", "", "sub_category_id", subCategoryId, "ad_type", "2",
                "address", "Guntur, Andhra Pradesh", "latitude", "16.3067", "longitude", "80.4365",
                "description", "Healthy and ready", "language", "1", "values", values, "quantity_type_id", "1",
                "other_varieties", "", "pick_variety", "Ongole", "date", "12/25/2030", "total_quantity", ""};
        // copyOf pads with nulls, two slots per image, filled below with image[i] and the file
        // name. Two images add image[0], cow.jpg, image[1], calf.mp4.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + images.length * 2);
        for (int i = 0; i < images.length; i++) {
            all[fields.length + 2 * i] = "image[" + i + "]";
            all[fields.length + 2 * i + 1] = images[i];
        }
        // Each post must return httpCode 200 before the test goes on to open the list.
        assertEquals(200, TestSupport.postMultipart(server, "post_ad", all).get("httpCode").getAsInt());
    }

    private static JsonArray myAdsOnServer(LoginPrefManager user) throws Exception {
        JsonObject reply = TestSupport.myAds(server, user);
        // A reply without ad_details counts as no ads, so zero can be asserted after the last ad
        // is deleted.
        return reply.has("ad_details") ? reply.getAsJsonArray("ad_details") : new JsonArray();
    }

    /** My Ads from the Home tile, with its rows laid out. */
    private static MYAdsListActivity openMyAds(int rows) {
        Intent intent = TestSupport.openHomeTile(5);
        assertEquals(MYAdsListActivity.class.getName(), intent.getComponent().getClassName());
        MYAdsListActivity list = Robolectric.buildActivity(MYAdsListActivity.class, intent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view_myads);
        // No rows is also the state before the reply: then wait for the empty list's message.
        TestSupport.waitFor(() -> rows == 0 ? list.findViewById(R.id.no_ads_text).getVisibility() == View.VISIBLE : recycler.getChildCount() == rows);
        return list;
    }

    private static View row(Activity list, int position) {
        // getChildAt indexes laid-out children, which match adapter positions here because the
        // list is at its top and its few rows fit.
        return ((RecyclerView) list.findViewById(R.id.recycler_view_myads)).getChildAt(position);
    }

    /** Taps a view of a row and starts the detail screen it opens, waiting for the ad. */
    private static <T extends Activity> T open(View tapped, Activity from, Class<T> screen) {
        tapped.performClick();
        T detail = TestSupport.next(from, screen);
        // A title containing NG means the ad's data has arrived, so the assertions after open see
        // loaded fields.
        TestSupport.waitFor(() -> text(detail, R.id.txt_title_notification).contains("NG"));
        return detail;
    }

    /** Another user near by is shown the newest ad among the matching ads and accepts it. */
    private static void answerAsAnotherUser() throws Exception {
        // A second account is signed up and reads its notification list with empty category,
        // distance and keyword filters.
        JsonObject other = TestSupport.signUp(server, "Sita", nextMobile(), "secret1");
        String id = other.get("user_id").getAsString(), token = other.get("token").getAsString();
        JsonObject shown = TestSupport.post(server, "notification_list", "user_id", id, "token", token, "language", "1",
                "category_id", "", "distance", "", "keywords", "", "offset", "0");
        // The first notification shown is accepted with response_type 1. The test relies on it
        // being the ad this test just posted.
        TestSupport.post(server, "accept_notification", "user_id", id, "token", token, "language", "1", "response_type", "1",
                "notification_id", shown.getAsJsonArray("notification_list").get(0).getAsJsonObject().get("notification_id").getAsString());
    }

    @Test
    public void myAdsListsTheAdsPostedNewestFirst() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "4", "405", COW);
        postAd(user, "3", "301", TRACTOR);
        // The cow is posted first and the tractor second, so the tractor is at row 0: newest
        // first.
        MYAdsListActivity list = openMyAds(2);

        assertEquals("Equipments,Tractor", text(row(list, 0), R.id.txt_title_recycler));
        assertEquals("1 Nos", text(row(list, 0), R.id.txt_quantity_recycler_item));
        assertEquals("Cattle,Cow", text(row(list, 1), R.id.txt_title_recycler));
        assertEquals("2 Nos", text(row(list, 1), R.id.txt_quantity_recycler_item));
        assertEquals("\u20B9 60000", text(row(list, 1), R.id.txt_total_amt));
        assertEquals("Guntur, Andhra Pradesh", text(row(list, 1), R.id.txt_location));
    }

    @Test
    public void withoutAdsTheListShowsItsMessage() throws Exception {
        logIn();
        MYAdsListActivity list = openMyAds(0);

        assertEquals(View.VISIBLE, list.findViewById(R.id.no_ads_text).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycler_view_myads).getVisibility());
    }

    @Test
    public void anAdIsDeletedFromTheListAndFromItsScreenAndIsThenGone() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "4", "405", COW);
        postAd(user, "3", "301", TRACTOR);
        MYAdsListActivity list = openMyAds(2);
        // Deleting row 0 removes the tractor, and the cow moves up to row 0 when the list rebinds.
        row(list, 0).findViewById(R.id.lr_delete).performClick();
        RecyclerView recycler = list.findViewById(R.id.recycler_view_myads);
        TestSupport.waitFor(() -> recycler.getChildCount() == 1);

        assertEquals("Your ad has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals("Cattle,Cow", text(row(list, 0), R.id.txt_title_recycler));
        assertEquals(1, myAdsOnServer(user).size());

        ActivityMyAdCattleDetailView detail = open(row(list, 0).findViewById(R.id.id_foreground), list, ActivityMyAdCattleDetailView.class);
        // The intent is kept so the same screen can be rebuilt after the ad is gone.
        Intent cow = detail.getIntent();
        detail.findViewById(R.id.lr_delete).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Deleting from the detail screen returns to the dashboard and leaves the server with no
        // ads.
        assertEquals(ActivityDashboard.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, myAdsOnServer(user).size());

        // The ad's screen opened again (from a list shown before) gets the server's refusal.
        ShadowToast.reset();
        // The toasts were just reset, so the wait below ends only on the toast from this rebuilt
        // screen.
        Robolectric.buildActivity(ActivityMyAdCattleDetailView.class, cow).setup();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ad not found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCattleAdShowsTheAnswersItGotAndAnEditIsSaved() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "4", "405", COW, "cow.jpg");
        // The answer comes before the list opens, so the screen shows one acceptance: 1 accepted
        // and 100%.
        answerAsAnotherUser();
        MYAdsListActivity list = openMyAds(1);
        ActivityMyAdCattleDetailView detail = open(row(list, 0).findViewById(R.id.lr_edit), list, ActivityMyAdCattleDetailView.class);

        // Only the first 9 characters, "Ad ID: NG", are compared; the rest of the id is not
        // checked.
        assertEquals("Ad ID: NG", text(detail, R.id.txt_title_notification).substring(0, 9));
        assertEquals("Cattle,Cow", text(detail, R.id.txt_my_ad_details));
        assertEquals("1", text(detail, R.id.txt_accepted_cust1));
        assertEquals("100%", text(detail, R.id.txt_response_cust1));
        assertEquals("8", text(detail, R.id.mWeightMilkperRes));
        // Opened through the edit view, the action button reads Update.
        assertEquals("Update", text(detail, R.id.lr_repost));

        EditText quantity = detail.findViewById(R.id.et_qut);
        quantity.setText("");
        detail.findViewById(R.id.lr_repost).performClick();
        // An empty quantity fails the form's check and sets this error on the field.
        assertEquals("Please enter Quantity", quantity.getError().toString());

        quantity.setText("3");
        // pickPlace sets the location field to the new address before saving.
        TestSupport.pickPlace(detail, R.id.txt_loc_ans, "Vijayawada, Andhra Pradesh");
        detail.findViewById(R.id.lr_repost).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject ad = TestSupport.newestAd(server, user);
        assertEquals("3", ad.getAsJsonObject("ad_array").get("Quantity").getAsString());
        // Quantity 3 at 30000 each: the total is recomputed as 90000.00, with two decimals.
        assertEquals("90000.00", ad.getAsJsonObject("ad_array").get("Total_price(Rs)").getAsString());
        assertEquals("Vijayawada, Andhra Pradesh", ad.getAsJsonObject("ad_details").get("address").getAsString());
        // The date posted as 12/25/2030 comes back as 12-25-2030 after the edit.
        assertEquals("12-25-2030", ad.getAsJsonObject("ad_details").get("date").getAsString());
    }

    @Test
    public void repostingAnAdPutsItAtTheTopOfTheList() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "4", "405", COW);
        postAd(user, "3", "301", TRACTOR);
        MYAdsListActivity list = openMyAds(2);
        ActivityMyAdCattleDetailView detail = open(row(list, 1).findViewById(R.id.id_foreground), list, ActivityMyAdCattleDetailView.class);

        // Opened through the foreground view and not the edit view, the same screen's button reads
        // Repost.
        assertEquals("Repost", text(detail, R.id.lr_repost));
        detail.findViewById(R.id.lr_repost).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals("Your ad has been reposted.", ShadowToast.getTextOfLatestToast());
        // After the repost, the cow ad, which was posted first, is first in the server's list.
        assertEquals("Cattle,Cow", myAdsOnServer(user).get(0).getAsJsonObject().get("sub_category_name").getAsString());
    }

    @Test
    public void aVillageProductAdShowsItsFormAndAnEditIsSaved() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "12", "1204", TOYS);
        MYAdsListActivity list = openMyAds(1);
        ActivityMyAdVillageProduct detail = open(row(list, 0).findViewById(R.id.lr_edit), list, ActivityMyAdVillageProduct.class);

        assertEquals("Village Products,Toys", text(detail, R.id.txt_my_ad_details));
        // Sub-category 1204 shows the third form type with the toy fields.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mFormType3).getVisibility());
        assertEquals("10", text(detail, R.id.et_AvailableRequire_price));
        assertEquals("50", text(detail, R.id.et_expecting_priceForm3));
        assertEquals("500.0", text(detail, R.id.et_mTotalForm3));
        // 0% because no other user has answered this ad.
        assertEquals("0%", text(detail, R.id.txt_response_cust1));

        ((EditText) detail.findViewById(R.id.et_AvailableRequire_price)).setText("12");
        detail.findViewById(R.id.lr_repost).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject values = TestSupport.newestAd(server, user).getAsJsonObject("ad_array");
        assertEquals("12", values.get("Available_Or_Require_Toys(Nos)").getAsString());
        // 12 toys at 50 each: the saved Total_Price(Rs) becomes 600.0.
        assertEquals("600.0", values.get("Total_Price(Rs)").getAsString());
    }

    @Test
    public void anAdOfAnotherCategoryShowsItsFieldsAndAnEditIsSaved() throws Exception {
        LoginPrefManager user = logIn();
        postAd(user, "3", "301", TRACTOR);
        MYAdsListActivity list = openMyAds(1);
        ActivityMyAdsDetails detail = open(row(list, 0).findViewById(R.id.lr_edit), list, ActivityMyAdsDetails.class);

        assertEquals("Equipments,Tractor", text(detail, R.id.txt_my_ad_details));
        RecyclerView fields = detail.findViewById(R.id.rv_edit);
        // One row per key of TRACTOR: 7 rows, with Model at index 4.
        assertEquals(7, fields.getChildCount());
        assertEquals("Model", text(fields.getChildAt(4), R.id.tv_hint));
        assertEquals("Swaraj 744", text(fields.getChildAt(4), R.id.et_value));

        ((EditText) fields.getChildAt(0).findViewById(R.id.et_value)).setText("2");
        // The total row is rebound with the new total on the next layout pass.
        TestSupport.waitFor(() -> fields.findViewHolderForAdapterPosition(6) != null);
        // Quantity is set to 2 at 500000 each before saving.
        detail.findViewById(R.id.lr_repost).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject ad = myAdsOnServer(user).get(0).getAsJsonObject();
        // total_unit joins the quantity and the unit as "2 Nos".
        assertEquals("2 Nos", ad.get("total_unit").getAsString());
        // The saved total_price is 2 × 500000 = 1000000.0.
        assertEquals("1000000.0", ad.get("total_price").getAsString());
    }

    @Test
    public void aPhotoOfAnAdIsZoomedAndAVideoPlays() throws Exception {
        LoginPrefManager user = logIn();
        // One photo and one video, so the pager holds two pages in the posted order.
        postAd(user, "4", "405", COW, "cow.jpg", "calf.mp4");
        MYAdsListActivity list = openMyAds(1);
        ActivityMyAdCattleDetailView detail = open(row(list, 0).findViewById(R.id.id_foreground), list, ActivityMyAdCattleDetailView.class);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        TestSupport.waitFor(() -> pager.getChildCount() == 2);

        pager.getChildAt(0).performClick();
        // The photo page opens ZoomImageActivity showing the image view with the video layout
        // hidden.
        ZoomImageActivity photo = Robolectric.buildActivity(ZoomImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("Cattle,Cow", text(photo, R.id.txt_title));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.imageView).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.lyt_video).getVisibility());

        pager.getChildAt(1).performClick();
        // The video page opens the same activity with the video layout shown and the image view
        // hidden.
        ZoomImageActivity video = Robolectric.buildActivity(ZoomImageActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, video.findViewById(R.id.lyt_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.imageView).getVisibility());
        // Tapping play shows the pause button and starts the VideoView.
        video.findViewById(R.id.img_play).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_pause).getVisibility());
        assertTrue(((VideoView) video.findViewById(R.id.vv_full_view)).isPlaying());
    }
}
