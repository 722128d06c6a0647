/*
 * Covers the dashboard's More tab: logging out, the About us, FAQ and terms pages, and the contact
 * form. openMore starts a dashboard, clicks the More tab and idles the main looper so the tab's
 * rows can be clicked. open then clicks a row and builds the activity it started. Logout is
 * checked in three places: the local token, the chat library's session in MobiComUserPreference,
 * and the server, which now refuses the old token. Page contents are compared with what the stub
 * server returns for the same API call, not with fixed text.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityAboutUs;
import com.app.naagali.Activities.ActivityContactUs;
import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityFAQ;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Activities.ActivityTermsOfServices;
import com.app.naagali.Utils.LoginPrefManager;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends ServerTest {

    private static ActivityDashboard openMore() {
        ActivityDashboard dashboard = DashboardTest.startDashboard(null);
        dashboard.findViewById(R.id.action_more).performClick();
        // The tab switch runs through main-looper messages, so without idling the More rows may
        // not be ready when a test clicks them.
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    /** Taps a row of More and starts the screen it opens. */
    private static <T extends Activity> T open(ActivityDashboard dashboard, int row, Class<T> screen) {
        dashboard.findViewById(row).performClick();
        T activity = TestSupport.next(dashboard, screen);
        // Idling again lets the new screen's posted work run before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void logOutEndsTheSessionAndTheChatAndOpensSignUp() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Ravi", "9876530001");
        // The id and token are kept so the server can be asked about them after logout.
        String userId = prefs.getStringValue("user_id"), token = prefs.getUserToken();
        ActivityDashboard dashboard = openMore();
        MobiComUserPreference chat = MobiComUserPreference.getInstance(dashboard);
        // The chat session must be logged in first, so the later false from isLoggedIn is shown to
        // come from logout.
        TestSupport.waitFor(chat::isLoggedIn);

        dashboard.findViewById(R.id.lr_logout_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation dialog must show R.string.exit_dialog, and its positive button goes on
        // with logout.
        assertEquals(dashboard.getString(R.string.exit_dialog), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dashboard finishes asynchronously. Idling afterwards lets the remaining posted work
        // run before the started intent is read.
        TestSupport.waitFor(dashboard::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ActivitySignupNew.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a bitmask, so other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", prefs.getUserToken());
        assertFalse(chat.isLoggedIn());
        // The old id and token sent to the profile endpoint get a 401, which shows the server no
        // longer accepts that session.
        assertEquals(401, TestSupport.post(server, "profile", "user_id", userId, "token", token, "language", "1")
                .get("httpCode").getAsInt());
    }

    @Test
    public void aboutUsFaqAndTermsOpenFromMore() throws Exception {
        TestSupport.logIn(server, "Sita", "9876530002");
        ActivityDashboard dashboard = openMore();

        ActivityAboutUs about = open(dashboard, R.id.lr_about_us, ActivityAboutUs.class);
        TextView aboutText = about.findViewById(R.id.id_aboutus_info);
        TestSupport.waitFor(() -> aboutText.length() > 0);
        // The expected text is fetched from the cms endpoint with url_index about-us, so the test
        // follows whatever page the stub server serves.
        String page = TestSupport.post(server, "cms", "language", "1", "url_index", "about-us")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString();
        assertEquals(page, aboutText.getText().toString());

        ActivityFAQ faq = open(dashboard, R.id.lr_faq, ActivityFAQ.class);
        // The FAQ WebView is asked for a URL ending in language id 1.
        assertEquals("https://www.portal.example/faq/1", shadowOf((WebView) faq.findViewById(R.id.faq_view)).getLastLoadedUrl());
        RecyclerView questions = faq.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> questions.getChildCount() > 0);
        // The first question comes from the faq endpoint's faq_data.faqs array and must match the
        // header of the first laid-out item.
        String first = TestSupport.post(server, "faq", "language", "1")
                .getAsJsonObject("faq_data").getAsJsonArray("faqs").get(0).getAsJsonObject().get("question").getAsString();
        assertEquals(first, ((TextView) questions.getChildAt(0).findViewById(R.id.header_txt)).getText().toString());

        // Only the screen's class is checked here, through open, and not its content.
        open(dashboard, R.id.lr_terms, ActivityTermsOfServices.class);
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        TestSupport.logIn(server, "Gopal", "9876530003");
        ActivityContactUs contact = open(openMore(), R.id.lr_contactus, ActivityContactUs.class);
        ((EditText) contact.findViewById(R.id.edit_contact_name)).setText("Gopal");
        ((EditText) contact.findViewById(R.id.edit_login_email)).setText("gopal@example.com");
        ((EditText) contact.findViewById(R.id.edit_contact_message)).setText("Please add a tractor category.");
        contact.findViewById(R.id.lr_select_submit).performClick();
        // Once the screen is finishing, the toast and the recorded post are read.
        TestSupport.waitFor(contact::isFinishing);

        assertEquals("Thank you for contacting us. We will get back to you soon.", ShadowToast.getTextOfLatestToast());
        // The last entry in contactPosts is the post this test just made.
        Map<String, String> post = server.contactPosts().get(server.contactPosts().size() - 1);
        // contact_type 1 comes from the form itself; the other three fields echo what was typed.
        assertEquals("1", post.get("contact_type"));
        assertEquals("Gopal", post.get("name"));
        assertEquals("gopal@example.com", post.get("email"));
        assertEquals("Please add a tractor category.", post.get("message"));
    }
}
