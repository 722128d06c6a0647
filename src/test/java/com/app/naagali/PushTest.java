/*
 * Robolectric tests for push messages. deliver finds the service the app declares for
 * MESSAGING_EVENT and runs its create, start and destroy steps with the given intent. A plain data
 * message must post a notification on the Bhoomi channel whose tap opens the Dashboard. A message
 * with al_ keys must land in the open chat with no notification. A new token must be stored
 * locally and in the chat library, then reported to the server the next time the service starts.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Utils.LoginPrefManager;
import com.applozic.mobicomkit.Applozic;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    /** The host's part: hands the intent to the service that the manifest declares for pushes. */
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The query is limited to the app's own package and the first match is used; get(0) throws
        // if the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).get(0);
        // create, startCommand with flags 0 and start id 1, then destroy, run in one pass per
        // delivery, so each delivery gets a fresh service instance.
        Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).destroy();
    }

    private static Intent message(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read as key, value pairs; an odd count throws on the last key, and no
        // arguments give an intent with no extras.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        return intent;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Depth-first search of the view tree that returns the first ListView met, or null if there is
     * none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aDataMessageShowsANotificationWhoseTapOpensTheNotificationsTab() throws Exception {
        TestSupport.logIn(server, "Ravi", "9876511001");
        deliver(message("title", "New match", "message", "Paddy 20 quintals near Guntur"));

        assertNotNull(notifications().getNotificationChannel("Bhoomi"));
        // The notification is looked up by id 0, so it must be posted under that id.
        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Bhoomi", shown.getChannelId());
        assertEquals("New match", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Paddy 20 quintals near Guntur", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The tap target is read from the PendingIntent's saved intent and then started for real
        // to show the notifications list.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ActivityDashboard.class.getName(), tap.getComponent().getClassName());
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class, tap).setup().get();
        assertNotNull(dashboard.findViewById(R.id.my_notification_recycler));
    }

    @Test
    public void aMessageWithNoDataStillNotifiesWithoutTitleOrText() throws Exception {
        // No user is logged in and the message has no extras, yet a notification must still
        // appear.
        deliver(message());

        Notification shown = shadowOf(notifications()).getNotification(0);
        assertEquals("Bhoomi", shown.getChannelId());
        assertNull(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
        assertNull(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals("Bhoomi", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("channel_name"));
    }

    @Test
    public void aChatPushGoesToTheChatNotToTheNotificationBar() throws Exception {
        TestSupport.logIn(server, "Sita", "9876511002");
        Robolectric.buildActivity(ActivityDashboard.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The chat library registers after the Dashboard starts, so the chat push is sent only
        // once registration is done.
        TestSupport.waitFor(() -> MobiComUserPreference.getInstance(app).isRegistered());

        Intent open = new Intent(app, ConversationActivity.class).putExtra("userId", "77");
        // With the conversation for user 77 open, the first ListView in its window is the message
        // list that the push must fill.
        ListView chat = listIn(Robolectric.buildActivity(ConversationActivity.class, open).setup().get().getWindow().getDecorView());
        deliver(message("al_from", "77", "al_from_name", "Asha", "al_message", "Is the paddy still for sale?"));
        TestSupport.waitFor(() -> chat.getCount() == 1);

        // The list item joins the sender name and the message text with ": ".
        assertEquals("Asha: Is the paddy still for sale?", chat.getItemAtPosition(0));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aNewTokenGoesToTheChatAndToTheServerForTheLoggedInUser() throws Exception {
        TestSupport.logIn(server, "Mohan", "9876511003");
        // Token pushes come as a NEW_TOKEN intent whose token extra holds the new token.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-1"));

        Application app = RuntimeEnvironment.getApplication();
        assertEquals("push-token-1", new LoginPrefManager(app).getStringValue("device_token"));
        assertEquals("push-token-1", Applozic.getInstance(app).getDeviceRegistrationId());
        // The service reports the stored token when it next starts, e.g. for the next push.
        deliver(message("title", "t", "message", "m"));
        // server.deviceToken shows what the server holds for this mobile; it is polled because the
        // report is sent asynchronously.
        TestSupport.waitFor(() -> "push-token-1".equals(server.deviceToken("9876511003")));
    }
}
