/*
 * Tests the market price list and the market news screens, both reached through home tiles after a
 * login in @Before. Price rows are read by binding every adapter position into a new view holder,
 * so rows outside the visible area count too. Filters are applied by selecting spinner items,
 * which send a new request, and assertShows polls until the rebuilt list matches. One news test
 * replaces the stub server's blog handler with a refusal and restarts the server afterwards. The
 * other follows a news item to its detail and to its external link.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.MarketFarmDetailActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;
import com.app.naagali.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Market prices (Home tile 1) and market news (Home tile 2). */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends ServerTest {

    @Before
    public void logIn() throws Exception {
        TestSupport.logIn(server, "Ravi", nextMobile());
    }

    private static MarketWatchActivity openMarketPrices() {
        Intent intent = TestSupport.openHomeTile(1);
        assertEquals(MarketWatchActivity.class.getName(), intent.getComponent().getClassName());
        MarketWatchActivity prices = Robolectric.buildActivity(MarketWatchActivity.class, intent).setup().get();
        RecyclerView list = prices.findViewById(R.id.recycler_view_noti);
        // Only the adapter is awaited, because rows() reads from the adapter and not from laid-out
        // children.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return prices;
    }

    /** Each row as the user reads it: "commodity | market , district , state | modal price". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Creating a holder of view type 0 and binding it to position i builds an off-screen
            // row. Each position is read even if the RecyclerView never laid it out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            rows.add(text(row.itemView, R.id.mCommodityTxt) + " | " + text(row.itemView, R.id.mLocationTxt)
                    + " | " + text(row.itemView, R.id.mModelPriceRes));
        }
        return rows;
    }

    /** Picks the item in the spinner (which sends the call it chooses). */
    private static void choose(MarketWatchActivity prices, int spinnerId, String item) {
        Spinner spinner = prices.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // setSelection runs for every equal item, so the last match wins. A label that is not
            // in the spinner leaves the selection unchanged.
            if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
        }
    }

    /** Waits until the list shows these rows. */
    private static void assertShows(MarketWatchActivity prices, String... expected) {
        RecyclerView list = prices.findViewById(R.id.recycler_view_noti);
        try {
            // waitFor polls until the rows equal the expected list.
            TestSupport.waitFor(() -> rows(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            // waitFor signals a timeout with an AssertionError. Repeating the comparison with
            // assertEquals turns that timeout into a failure that lists the expected and actual
            // rows.
            assertEquals(Arrays.asList(expected), rows(list));
        }
    }

    @Test
    public void marketPricesAreFilteredByStateAndCommodity() {
        MarketWatchActivity prices = openMarketPrices();
        // Ten rows before any filter.
        assertEquals(10, rows(prices.findViewById(R.id.recycler_view_noti)).size());

        choose(prices, R.id.spinner_states, "Andhra Pradesh");
        assertShows(prices,
                "Dry Chillies | Guntur , Guntur , Andhra Pradesh | ₹ 14000",
                "Onion | Kurnool , Kurnool , Andhra Pradesh | ₹ 1300",
                "Tomato | Madanapalli , Chittor , Andhra Pradesh | ₹ 1100");

        // The commodity filter combines with the current state filter, leaving only Tomato in
        // Andhra Pradesh.
        choose(prices, R.id.spinner_commidities, "Tomato");
        assertShows(prices, "Tomato | Madanapalli , Chittor , Andhra Pradesh | ₹ 1100");

        // Setting the state back to All keeps the Tomato filter, so Tomato rows from three states
        // appear.
        choose(prices, R.id.spinner_states, "All");
        assertShows(prices,
                "Tomato | Madanapalli , Chittor , Andhra Pradesh | ₹ 1100",
                "Tomato | Bowenpally , Hyderabad , Telangana | ₹ 1200",
                "Tomato | Kolar , Kolar , Karnataka | ₹ 1000");
    }

    @Test
    public void aStateWithoutRecordsShowsTheEmptyText() {
        MarketWatchActivity prices = openMarketPrices();
        choose(prices, R.id.spinner_states, "Goa");
        // An empty reply for Goa shows the empty text and hides the list.
        TestSupport.waitFor(() -> prices.findViewById(R.id.no_notification_text).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, prices.findViewById(R.id.no_notification_text).getVisibility());
        assertEquals(View.GONE, prices.findViewById(R.id.recycler_view_noti).getVisibility());
    }

    @Test
    public void withNoNewsTheScreenShowsTheServersMessage() {
        // Every request to api/blog now gets a 400 with this message. The screen is expected to
        // show that message in place of the list.
        server.handle("api/blog", request -> {
            throw new StubServer.Refusal(400, "No posts found.");
        });
        try {
            MarketUpdateActivity news = Robolectric.buildActivity(MarketUpdateActivity.class, TestSupport.openHomeTile(2)).setup().get();
            TestSupport.waitFor(() -> !text(news, R.id.mDetailTextView).isEmpty());

            assertEquals("No posts found.", text(news, R.id.mDetailTextView));
            assertEquals(View.GONE, news.findViewById(R.id.rv_market_update).getVisibility());
        } finally {
            // The other tests need the news the server serves.
            server.stop();
            // A new instance from StubServer.start replaces the one whose blog handler was
            // changed, and the reassigned server field is the one later tests use.
            server = StubServer.start();
        }
    }

    @Test
    public void aNewsItemOpensItsDetailAndItsLinkInTheBrowser() {
        Intent intent = TestSupport.openHomeTile(2);
        MarketUpdateActivity news = Robolectric.buildActivity(MarketUpdateActivity.class, intent).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_market_update);
        // Waits for exactly three laid-out items before child 1 is read.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Onion arrivals rise at Lasalgaon", text(list.getChildAt(1), R.id.tv));

        list.getChildAt(1).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(MarketFarmDetailActivity.class.getName(), open.getComponent().getClassName());
        MarketFarmDetailActivity detail = Robolectric.buildActivity(MarketFarmDetailActivity.class, open).setup().get();
        // The detail screen's title is the fixed label Market Update, whatever item was tapped.
        assertEquals("Market Update", ((TextView) detail.findViewById(R.id.txt_title_aboutus)).getText().toString());
        String content = ((TextView) detail.findViewById(R.id.mDetailTextView)).getText().toString();
        assertEquals(true, content.startsWith("Larger arrivals of the red onion crop at Lasalgaon"));

        detail.findViewById(R.id.mLinkTv).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        // The link row starts an ACTION_VIEW intent for the item's URL, which hands it to a
        // browser outside the app.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://enam.gov.in/web/"), browser.getData());
    }
}
