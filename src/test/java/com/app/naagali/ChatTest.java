/*
 * Exercises answering a matching ad and chatting with its poster. Each test signs up a poster,
 * posts a goat ad through NotificationsTest.postAd, then logs in a second user and opens the
 * notifications tab, waiting until the chat library reports that user as logged in. Accepting on
 * the detail screen starts the library's ConversationActivity, whose first message summarises the
 * ad. Declining from the list or the detail records the answer and opens nothing. Reopening the
 * detail from a fresh tab shows what the server counted.
 */
package com.app.naagali;

import static com.app.naagali.NotificationsTest.GOAT;
import static com.app.naagali.NotificationsTest.VIJAYAWADA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.CattleNotificationDetail;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs: accept or decline a matching ad, and chat with its poster. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    /**
     * Signs up the poster with a fixed display name and password. Each test passes its own mobile.
     */
    private static JsonObject posterB(String mobile) throws Exception {
        return TestSupport.signUp(server, "Bhaskar", mobile, "secret1");
    }

    /** B's goat ad at the address; user A logged in, chat too, on the notifications tab. */
    private static ActivityDashboard goatAdShownToA(JsonObject b, String address, String nameA, String mobileA) throws Exception {
        // Posts under category 4, sub-category 402, with quantity 2. The address is the text later
        // used to find the row, so each test gives a distinct one.
        NotificationsTest.postAd(server, b, "4", "402", "Goat", "2", address, VIJAYAWADA, GOAT);
        TestSupport.logIn(server, nameA, mobileA);
        ActivityDashboard dashboard = NotificationsTest.notificationsTab();
        // Waits for the chat login, so the chat screens opened later find a logged-in user.
        TestSupport.waitFor(() -> MobiComUserPreference.getInstance(dashboard).isLoggedIn());
        return dashboard;
    }

    /** Starts the chat screen that the activity started, with the intent it sent. */
    private static Activity chatStartedBy(Activity activity) {
        return TestSupport.next(activity, ConversationActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String lastLine(Activity chat) {
        // Uses the first ListView on the screen. An empty list would ask for item -1.
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        return messages.getAdapter().getItem(messages.getAdapter().getCount() - 1).toString();
    }

    @Test
    public void acceptingSendsTheAdToThePosterAndOpensTheChat() throws Exception {
        JsonObject b = posterB("9876520001");
        ActivityDashboard dashboard = goatAdShownToA(b, "Vijayawada, 9876520001", "Anil", "9876520002");
        Activity detail = NotificationsTest.open(dashboard, "Vijayawada, 9876520001", CattleNotificationDetail.class);
        // lr_select_update_edit is the accept control. Accepting starts a chat with the poster
        // rather than finishing the detail.
        detail.findViewById(R.id.lr_select_update_edit).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // Peeked, not taken, so chatStartedBy can still start this intent.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        // The intent carries the poster's user id, display name and a takeOrder flag set to true.
        assertEquals(b.get("user_id").getAsString(), intent.getStringExtra("userId"));
        assertEquals("Bhaskar", intent.getStringExtra("displayName"));
        assertTrue(intent.getBooleanExtra("takeOrder", false));
        String message = lastLine(chatStartedBy(detail));
        assertTrue(message, message.startsWith("Me: Thanks for viewing my ad."));
        // The first message lists the ad's fields line by line, then an Acceptor block with the
        // accepting user's name and mobile.
        assertTrue(message, message.contains("Type : Cattle, Goat\nAction Type : Sell\nPoster : Bhaskar\nExpecting Date : 12/25/2025\nContact : 9876520001"));
        assertTrue(message, message.contains("Acceptor\nName : Anil\nContact : 9876520002"));

        // The server now counts the answer, and the list shows the ad as accepted.
        ActivityDashboard again = NotificationsTest.notificationsTab();
        // The reopened detail shows Already Accepted and hides accept. It counts one acceptance
        // and a 100% response.
        Activity reopened = NotificationsTest.open(again, "Vijayawada, 9876520001", CattleNotificationDetail.class);
        assertEquals("Already Accepted", ((TextView) reopened.findViewById(R.id.lr_Read_StatusTxt)).getText().toString());
        assertFalse(reopened.findViewById(R.id.lr_select_update_edit).isShown());
        assertEquals("1", ((TextView) reopened.findViewById(R.id.txt_accepted_cust1_edit)).getText().toString());
        assertEquals("100%", ((TextView) reopened.findViewById(R.id.txt_response_cust1_edit)).getText().toString());
    }

    @Test
    public void decliningFromTheListRecordsTheAnswer() throws Exception {
        JsonObject b = posterB("9876520011");
        ActivityDashboard dashboard = goatAdShownToA(b, "Vijayawada, 9876520011", "Anil", "9876520012");
        // rl_cancel_btn on the list row declines without opening the detail, so no activity may
        // start.
        NotificationsTest.row(dashboard, "Vijayawada, 9876520011").findViewById(R.id.rl_cancel_btn).performClick();
        TestSupport.waitFor(() -> "You declined the ad.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        Activity reopened = NotificationsTest.open(NotificationsTest.notificationsTab(), "Vijayawada, 9876520011", CattleNotificationDetail.class);
        assertEquals("Already Cancelled", ((TextView) reopened.findViewById(R.id.lr_Read_StatusTxt)).getText().toString());
        // After the decline the detail shows Already Cancelled, and the accepted count stays at 0.
        assertEquals("0", ((TextView) reopened.findViewById(R.id.txt_accepted_cust1_edit)).getText().toString());
    }

    @Test
    public void decliningOnTheDetailSendsNoChatMessage() throws Exception {
        JsonObject b = posterB("9876520051");
        ActivityDashboard dashboard = goatAdShownToA(b, "Vijayawada, 9876520051", "Anil", "9876520052");
        Activity detail = NotificationsTest.open(dashboard, "Vijayawada, 9876520051", CattleNotificationDetail.class);
        // lr_select_cancel_edit declines from the detail. Only a toast follows, with no chat and
        // no started screen.
        detail.findViewById(R.id.lr_select_cancel_edit).performClick();
        TestSupport.waitFor(() -> "You declined the ad.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aProfileWithoutANameIsSentToTheProfileFirst() throws Exception {
        JsonObject b = posterB("9876520021");
        // The accepting user has an empty name, so accept sends them to the profile screen.
        ActivityDashboard dashboard = goatAdShownToA(b, "Vijayawada, 9876520021", "", "9876520022");
        Activity detail = NotificationsTest.open(dashboard, "Vijayawada, 9876520021", CattleNotificationDetail.class);
        detail.findViewById(R.id.lr_select_update_edit).performClick();

        assertEquals(ActivityMyProfile.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        Activity reopened = NotificationsTest.open(NotificationsTest.notificationsTab(), "Vijayawada, 9876520021", CattleNotificationDetail.class);
        // Accept is still offered on the reopened detail, so the redirected tap recorded no
        // answer.
        assertTrue(reopened.findViewById(R.id.lr_select_update_edit).isShown());
    }

    @Test
    public void anAdDeletedMeanwhileClosesTheDetailWithTheServersMessage() throws Exception {
        JsonObject b = posterB("9876520031");
        NotificationsTest.postAd(server, b, "4", "402", "Goat", "2", "Vijayawada, withdrawn", VIJAYAWADA, GOAT);
        TestSupport.logIn(server, "Anil", "9876520032");
        Activity detail = NotificationsTest.open(NotificationsTest.notificationsTab(), "Vijayawada, withdrawn", CattleNotificationDetail.class);
        // The AD_ID extra the detail was opened with is used to delete the ad as its poster,
        // directly on the server.
        String adId = detail.getIntent().getStringExtra("AD_ID");
        TestSupport.post(server, "delete_ad", "user_id", b.get("user_id").getAsString(), "ad_id", adId,
                "token", b.get("token").getAsString(), "language", "1");

        detail.findViewById(R.id.lr_select_update_edit).performClick();
        // Accepting a deleted ad finishes the detail and shows the server's message.
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("This ad is no longer available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInboxTabOpensTheConversationAndSendsAReply() throws Exception {
        JsonObject b = posterB("9876520041");
        ActivityDashboard dashboard = goatAdShownToA(b, "Vijayawada, 9876520041", "Anil", "9876520042");
        Activity detail = NotificationsTest.open(dashboard, "Vijayawada, 9876520041", CattleNotificationDetail.class);
        detail.findViewById(R.id.lr_select_update_edit).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Starting the chat makes the accept message exist before the inbox is opened.
        chatStartedBy(detail);

        dashboard.findViewById(R.id.action_inbox).performClick();
        Activity inbox = chatStartedBy(dashboard);
        ListView conversations = find(inbox.getWindow().getDecorView(), ListView.class);
        // The inbox's last line shows that message from the poster's side, prefixed with the
        // poster's name instead of Me.
        assertTrue(lastLine(inbox), lastLine(inbox).startsWith("Bhaskar: Thanks for viewing my ad."));
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Activity chat = chatStartedBy(inbox);
        // The first EditText and first Button found serve as the message box and send button.
        find(chat.getWindow().getDecorView(), EditText.class).setText("Is it still available?");
        find(chat.getWindow().getDecorView(), Button.class).performClick();

        assertEquals("Me: Is it still available?", lastLine(chat));
    }
}
