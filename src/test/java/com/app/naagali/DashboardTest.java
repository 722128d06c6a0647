/*
 * Checks the dashboard's start-up and navigation. The logged-in user is registered with the chat
 * library and the profile is cached in LoginPrefManager. The bottom tabs swap the fragment in
 * fragment_frame or start the chat inbox, and each home tile starts its own screen. Creating an ad
 * passes a profile check and then a location-permission check, in that order. The main looper is
 * idled after taps, so handlers posted by clicks run before the assertions.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.FarmingActivity;
import com.app.naagali.Activities.MYAdsListActivity;
import com.app.naagali.Activities.MarketUpdateActivity;
import com.app.naagali.Activities.MarketWatchActivity;
import com.app.naagali.Activities.VolunteersActivity;
import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.Fragments.Fragment_More;
import com.app.naagali.Fragments.Fragment_Notifications;
import com.app.naagali.Fragments.Home_fragments;
import com.app.naagali.Utils.LoginPrefManager;
import com.applozic.mobicomkit.api.account.user.MobiComUserPreference;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerTest {

    /** The Dashboard as the log-in screen starts it (no extras), or with the push tap's extra. */
    static ActivityDashboard startDashboard(String channelName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDashboard.class);
        if (channelName != null) intent.putExtra("channel_name", channelName);
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    private static Object shownFragment(ActivityDashboard dashboard) {
        // Reads the framework fragment manager, so a fragment shows up here only if the dashboard
        // added it there.
        return dashboard.getFragmentManager().findFragmentById(R.id.fragment_frame);
    }

    private static void selectTab(ActivityDashboard dashboard, int id) {
        dashboard.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first check for any TextView whose text equals this exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theDashboardLogsInToChatCachesTheProfileAndSwitchesTabs() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Ravi", "9876510001");
        ActivityDashboard dashboard = startDashboard(null);
        assertTrue(shownFragment(dashboard) instanceof Home_fragments);

        MobiComUserPreference chat = MobiComUserPreference.getInstance(dashboard);
        // The saved mobile matching is the sign that the profile reply was cached. After that, the
        // chat user id equals the app's user id and the address is stored.
        TestSupport.waitFor(() -> chat.isRegistered() && prefs.getStringValue("mobile").equals("9876510001"));
        assertEquals(prefs.getStringValue("user_id"), chat.getUserId());
        assertEquals("Ravi", chat.getDisplayName());
        assertEquals("Guntur, Andhra Pradesh", prefs.getStringValue("address"));

        selectTab(dashboard, R.id.action_notification);
        assertTrue(shownFragment(dashboard) instanceof Fragment_Notifications);
        selectTab(dashboard, R.id.action_more);
        assertTrue(shownFragment(dashboard) instanceof Fragment_More);
        // The inbox tab starts ConversationActivity instead of swapping a fragment. For a new user
        // its list shows No conversations yet.
        selectTab(dashboard, R.id.action_inbox);
        Intent inbox = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), inbox.getComponent().getClassName());
        ConversationActivity chatList = Robolectric.buildActivity(ConversationActivity.class, inbox).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(chatList.getWindow().getDecorView(), "No conversations yet"));

        // Back on the dashboard shows an exit dialog with exit_dialog rather than closing at once.
        dashboard.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(dashboard.getString(R.string.exit_dialog), shadowOf(exit).getMessage().toString());
    }

    @Test
    public void aPushTapOpensTheNotificationsTab() throws Exception {
        TestSupport.logIn(server, "Sita", "9876510002");
        assertTrue(shownFragment(startDashboard("Bhoomi")) instanceof Fragment_Notifications);
    }

    @Test
    public void eachHomeTileOpensItsScreen() throws Exception {
        TestSupport.logIn(server, "Gopal", "9876510003");
        ActivityDashboard dashboard = startDashboard(null);
        RecyclerView grid = dashboard.findViewById(R.id.rv_ads);
        Class<?>[] screens = {WeatherActivityUpdated.class, MarketWatchActivity.class, MarketUpdateActivity.class,
                FarmingActivity.class, VolunteersActivity.class, MYAdsListActivity.class};
        String[] marketUpdate = {null, null, "1", "2", null, null};
        // All six tiles must be laid out at once. Only the third and fourth carry marketUpdate, 1
        // for MarketUpdateActivity and 2 for FarmingActivity.
        assertEquals(screens.length, grid.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(marketUpdate[i], next.getStringExtra("marketUpdate"));
        }
    }

    @Test
    public void createAdAsksForTheProfileThenTheLocationPermission() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "", "9876510004");
        ActivityDashboard dashboard = startDashboard(null);
        // Waits until the profile is cached before the clicks below.
        TestSupport.waitFor(() -> prefs.getStringValue("mobile").equals("9876510004"));
        dashboard.findViewById(R.id.btn_create_new_ads).performClick();
        // An empty name sends the user to the profile screen with a toast, before any permission
        // is asked.
        assertEquals(ActivityMyProfile.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        prefs.setStringValue("name", "Lakshmi");
        dashboard.findViewById(R.id.btn_create_new_ads).performClick();
        // Once a name is saved, the rationale dialog shows, and its positive button launches the
        // system permission request.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.dialog_location_before_run_message), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(dashboard).getNextStartedActivity().getAction());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Reads back the last request's code and permissions, so the granted answer matches what
        // the dashboard asked. The dashboard then opens the category screen.
        String[] asked = shadowOf(dashboard).getLastRequestedPermission().requestedPermissions;
        dashboard.onRequestPermissionsResult(shadowOf(dashboard).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ActivitySelectCategory.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
