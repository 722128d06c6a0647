/*
 * Drives the farming guide screens under Robolectric against the stub server. Each test logs in
 * with a language code, opens the Farming activity from a home tile and taps list items one level
 * at a time. tap clicks an item and returns the same activity, and next builds whichever activity
 * that click asked to start, so next(tap(...)) moves one screen deeper. The last screen is checked
 * by its toolbar title and by the URL last loaded into its WebView. That URL carries the item id
 * and then the language id: 1 for en, 2 for te.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.FarmingDetailsActivity;
import com.app.naagali.Activities.FarmingDetailsContentActivity;
import com.app.naagali.Activities.FarmingThirdDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarmingTest extends ServerTest {

    /** Logs in with that language code and taps the Farming tile of the home grid. */
    private static Activity openFarming(String mobile, String langCode) throws Exception {
        // The language is set after logging in, on the preferences object that logIn returns. The
        // two tests pass en and te, and their page URLs end in 1 and 2.
        TestSupport.logIn(server, "Ravi", mobile).setLangCode(langCode);
        Intent intent = TestSupport.openHomeTile(3);
        // Tile 3 must open FarmingActivity, so a change in the grid's order fails here and not
        // deeper in the test.
        assertEquals(FarmingActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and are
        // visible before tap looks them up.
        return Robolectric.buildActivity(FarmingActivity.class, intent).setup().get();
    }

    /** Waits for the grid's list from the backend, then taps its item at that position. */
    private static Activity tap(Activity activity, int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        // findViewHolderForAdapterPosition returns null for items that are not yet laid out.
        // Clicking before the backend's list is bound would throw, so this polls for both the
        // adapter and the holder.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return activity;
    }

    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be taken
        // only once. Starts are taken in the order the taps made them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the caller need not know which
        // screen a tap opens.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    private static String pageOf(Activity content) {
        // The content screen shows its page in the WebView wv_sub_cat. The shadow records the last
        // requested URL without loading it, so the tests check which page was asked for.
        return shadowOf((WebView) content.findViewById(R.id.wv_sub_cat)).getLastLoadedUrl();
    }

    @Test
    public void theGuideGoesThroughThreeLevelsToAThirdLevelPage() throws Exception {
        Activity farming = openFarming("9876500101", "en");
        // Item 0 of the top list is Paddy, and the details screen's toolbar shows it.
        Activity details = next(tap(farming, R.id.rv_farming_list, 0));
        assertEquals(FarmingDetailsActivity.class, details.getClass());
        Activity third = next(tap(details, R.id.rv_farming_details_list, 0));
        assertEquals(FarmingThirdDetailActivity.class, third.getClass());
        // Position 1 at the third level (Seed bed) opens the content page for item 112.
        Activity content = next(tap(third, R.id.rv_farming_details_list, 1));

        assertEquals("Paddy", text(details, R.id.txt_toolbar_title_name));
        assertEquals("Raise healthy seedlings before transplanting.", text(details, R.id.txt_title_pro_name));
        assertEquals("Nursery", text(third, R.id.txt_toolbar_title_name));
        assertEquals("Seed treatment", text(third, R.id.txt_title_pro_name));
        assertEquals("Seed bed", text(content, R.id.txt_toolbar_det_cont_title_name));
        // The path names the level (third_farming_view), then the item id 112, then language id 1
        // for en.
        assertEquals("https://agri-content.example/third_farming_view/112/1", pageOf(content));
    }

    @Test
    public void aTopicOrSubTopicWithoutAListOpensItsOwnPage() throws Exception {
        Activity farming = openFarming("9876500102", "te");
        // Topic 2 has no sub-list, so one tap opens its content page directly.
        Activity mainPage = next(tap(farming, R.id.rv_farming_list, 2));
        // The same farming screen is tapped again. Each tap only records a start, and next
        // consumes them in order.
        Activity details = next(tap(farming, R.id.rv_farming_list, 0));
        Activity subPage = next(tap(details, R.id.rv_farming_details_list, 1));

        assertEquals("Organic Farming", text(mainPage, R.id.txt_toolbar_det_cont_title_name));
        // main_farming_view with item 3 and language 2, because this test logged in with te.
        assertEquals("https://agri-content.example/main_farming_view/3/2", pageOf(mainPage));
        assertEquals("Transplanting", text(subPage, R.id.txt_toolbar_det_cont_title_name));
        // Sub-topic 1 of Paddy has no third level, so it opens sub_farming_view for item 12
        // directly.
        assertEquals("https://agri-content.example/sub_farming_view/12/2", pageOf(subPage));
    }
}
