/*
 * These tests cover the Volunteers screen, reached from the dashboard's Home tiles after a
 * logged-in session is stored and the device is given a GPS fix. openVolunteers waits for the
 * screen's first server reply, which decides whether the form is enabled. fill types the four
 * fields and submits, and the tests check the server's list of contact posts. The server is shared
 * by the class, so the tests read only the newest post or compare counts.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.app.naagali.Activities.VolunteersActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * No geocoder shadow is configured; the tests depend only on the GPS fix.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteersTest extends ServerTest {

    /** Logs in, gives the device a GPS fix and taps the Volunteers tile; waits for the sign-up gate. */
    private static VolunteersActivity openVolunteers(String mobile) throws Exception {
        // logIn stores the session in preferences, so the dashboard opens as that user.
        TestSupport.logIn(server, "Lakshmi", mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(16.3067);
        fix.setLongitude(80.4365);
        // The fix is stamped with the current time, so it counts as a fresh location.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        // The next line checks that tile 4 opens the Volunteers screen.
        Intent intent = TestSupport.openHomeTile(4);
        assertEquals(VolunteersActivity.class.getName(), intent.getComponent().getClassName());
        VolunteersActivity volunteers = Robolectric.buildActivity(VolunteersActivity.class, intent).setup().get();
        // The screen stays open after loading, so the wait is for its loader to close, not for a
        // started screen.
        TestSupport.waitFor(() -> !volunteers.loader.isShowing());
        return volunteers;
    }

    /**
     * fill submits without waiting; each caller decides what to wait for.
     */
    private static void fill(VolunteersActivity volunteers, String name, String mobile, String email, String comment) {
        ((EditText) volunteers.findViewById(R.id.edit_signup_name)).setText(name);
        ((EditText) volunteers.findViewById(R.id.edit_signup_mobile)).setText(mobile);
        ((EditText) volunteers.findViewById(R.id.edit_volun_email)).setText(email);
        ((EditText) volunteers.findViewById(R.id.edit_volun_comment)).setText(comment);
        volunteers.findViewById(R.id.lr_select_submit).performClick();
    }

    @Test
    public void aVolunteerSignUpIsPostedAndHeldByTheServer() throws Exception {
        VolunteersActivity volunteers = openVolunteers("9876500201");
        fill(volunteers, "Lakshmi", "9876500201", "lakshmi@example.com", "I can teach organic farming.");
        // The screen finishes only after a successful post, so isFinishing marks that the reply
        // was handled.
        TestSupport.waitFor(volunteers::isFinishing);

        assertEquals("Thank you for volunteering. We will contact you soon.", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> posts = server.contactPosts();
        // Posts build up across the class's tests, so only the last one belongs to this test.
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("2", post.get("contact_type"));
        assertEquals("Lakshmi", post.get("name"));
        assertEquals("9876500201", post.get("mobile"));
        assertEquals("lakshmi@example.com", post.get("email"));
        assertEquals("I can teach organic farming.", post.get("message"));
        // The coordinates sent are the GPS fix's, as strings.
        assertEquals("16.3067", post.get("latitude"));
        assertEquals("80.4365", post.get("longitude"));
    }

    @Test
    public void whileTheServerTakesNoVolunteersTheFormIsLockedAndATapExplains() throws Exception {
        // The finally block turns volunteering back on, so later tests on the shared server see
        // the form enabled.
        server.setVolunteersEnabled(false);
        try {
            VolunteersActivity volunteers = openVolunteers("9876500202");

            for (int id : new int[]{R.id.edit_signup_name, R.id.edit_signup_mobile, R.id.edit_volun_email,
                    R.id.edit_signup_loc, R.id.edit_volun_comment}) {
                assertFalse(volunteers.findViewById(id).isEnabled());
            }
            // While the form is locked, a tap on this view explains why with a toast.
            volunteers.findViewById(R.id.rl_image_contact).performClick();
            assertEquals("Temporarily we stopped taking , shortly we resume", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setVolunteersEnabled(true);
        }
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        // Counting first keeps the final check independent of posts made by other tests.
        int before = server.contactPosts().size();
        VolunteersActivity volunteers = openVolunteers("9876500203");
        assertTrue(volunteers.findViewById(R.id.edit_signup_name).isEnabled());
        // A name of only a space counts as empty, so the field shows an error and nothing is
        // posted.
        fill(volunteers, " ", "9876500203", "ravi@example.com", "Weekends only.");

        assertNotNull(((EditText) volunteers.findViewById(R.id.edit_signup_name)).getError());
        assertFalse(volunteers.isFinishing());
        assertEquals(before, server.contactPosts().size());
    }
}
