/*
 * Checks the login form end to end against the stub server. A successful login stores the user id,
 * the token and, with remember-me ticked, the mobile number, then starts the dashboard. A wrong
 * password leaves no session. An empty number is caught on the form. enter fills both fields and
 * clicks the login button, and the tests then wait for the toast or the started intent that the
 * reply produces.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityLogin;
import com.app.naagali.Utils.LoginPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    private static void enter(ActivityLogin login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.edit_login_mno)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_login_passs)).setText(password);
        login.findViewById(R.id.lr_login1).performClick();
    }

    @Test
    public void logInFromTheStartStoresTheSessionAndOpensTheDashboard() throws Exception {
        // The user id comes from the signup reply, so the stored session can be compared with what
        // the server issued.
        String userId = TestSupport.signUp(server, "Ravi", "9876500001", "secret1").get("user_id").getAsString();
        ActivityLogin login = TestSupport.startLogin();
        ((CheckBox) login.findViewById(R.id.img_remember)).setChecked(true);
        enter(login, "9876500001", "secret1");
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // and check it.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(ActivityDashboard.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        LoginPrefManager prefs = new LoginPrefManager(login);
        assertEquals(userId, prefs.getStringValue("user_id"));
        // Only a non-empty token is required, not a particular value.
        assertFalse(prefs.getStringValue("user_token").isEmpty());
        // "Remember me" keeps the mobile number, not the password.
        assertEquals("9876500001", prefs.getStringValue("mobile_no"));
        assertEquals("", prefs.getStringValue("password"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        TestSupport.signUp(server, "Sita", "9876500002", "secret1");
        ActivityLogin login = TestSupport.startLogin();
        enter(login, "9876500002", "wrong-password");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        // Only the toast's presence is checked, not its wording.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty token means no session was stored after the refusal.
        assertEquals("", new LoginPrefManager(login).getStringValue("user_token"));
    }

    @Test
    public void anEmptyMobileNumberIsNotSent() throws Exception {
        ActivityLogin login = TestSupport.startLogin();
        enter(login, "", "secret1");

        // The error on the mobile field, with no screen started, shows the form was rejected
        // before any navigation.
        assertNotNull(((EditText) login.findViewById(R.id.edit_login_mno)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
