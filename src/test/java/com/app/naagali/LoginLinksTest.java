/*
 * Exercises the login screen's secondary paths against the stub server: password reset by mobile
 * number, the terms page, and the language spinner. Each test starts a fresh login activity and
 * follows the screens it opens with TestSupport.next. The language test shows that the choice is
 * stored in LoginPrefManager as a code and an id (te with 2, en with 1). It is also restored into
 * the spinner on the next login screen. It changes labels on later screens, including the terms
 * text fetched from the server.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.naagali.Activities.ActivityForgotPassword;
import com.app.naagali.Activities.ActivityLogin;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Activities.ActivityTermsOfServices;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The log-in screen's other links: forgot password, terms of service, and the language switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest extends ServerTest {

    /**
     * Types the mobile number into the reset form and submits it.
     */
    private static ActivityForgotPassword forgotPassword(String mobile) {
        ActivityLogin login = TestSupport.startLogin();
        login.findViewById(R.id.txt_forgot).performClick();
        ActivityForgotPassword forgot = TestSupport.next(login, ActivityForgotPassword.class);
        ((EditText) forgot.findViewById(R.id.edit_password_reset)).setText(mobile);
        forgot.findViewById(R.id.btn_submit).performClick();
        // Both the registered and the unknown-number paths end with a toast, so waiting for any
        // toast lets callers assert either outcome.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return forgot;
    }

    @Test
    public void forgotPasswordSendsANewPasswordThatLogsInAndReturnsToLogin() throws Exception {
        TestSupport.signUp(server, "Ravi", "9876520001", "secret1");
        ActivityForgotPassword forgot = forgotPassword("9876520001");

        assertEquals(ActivityLogin.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forgot.isFinishing());
        // The stub server's last SMS to that number is cut down to its final word, which is used
        // as the new password. The greedy ".* " removes everything up to the last space, so "Your
        // new password is ab12" becomes "ab12".
        String password = server.lastSms("9876520001").replaceAll(".* ", "");
        // A login through the API that returns httpCode 200 with that password shows the reset
        // changed the stored password.
        assertEquals(200, TestSupport.post(server, "login", "email_mobile", "9876520001", "password", password,
                "device_id", "", "device_token", "", "login_type", "1", "language", "1").get("httpCode").getAsInt());
    }

    @Test
    public void forgotPasswordForAnUnknownNumberShowsTheServersMessage() {
        ActivityForgotPassword forgot = forgotPassword("9876520099");

        assertEquals("This mobile number is not registered.", ShadowToast.getTextOfLatestToast());
        // null means no screen was started, so the user stays on the reset form.
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /** The terms row, once the page has arrived. */
    private static ActivityTermsOfServices openTerms(ActivityLogin login) {
        login.findViewById(R.id.rl_termsservice).performClick();
        ActivityTermsOfServices terms = TestSupport.next(login, ActivityTermsOfServices.class);
        // The terms text arrives asynchronously, so the helper waits for a non-empty TextView
        // rather than reading it right after start.
        TestSupport.waitFor(() -> ((TextView) terms.findViewById(R.id.id_terms_info)).getText().length() > 0);
        return terms;
    }

    @Test
    public void theTermsRowShowsTheTermsOfService() {
        ActivityTermsOfServices terms = openTerms(TestSupport.startLogin());

        assertTrue(((TextView) terms.findViewById(R.id.id_terms_info)).getText().toString()
                .startsWith("By using Naagali you agree to these terms."));
    }

    @Test
    public void theLanguageChosenOnLoginOrSignupIsStoredAndSentByLaterCalls() {
        ActivityLogin login = TestSupport.startLogin();
        ((Spinner) login.findViewById(R.id.language_spinner)).setSelection(1);
        // setSelection only posts the item-selected callback. Idling the main looper delivers it,
        // so the preferences are written before they are read below.
        shadowOf(Looper.getMainLooper()).idle();
        LoginPrefManager prefs = new LoginPrefManager(login);
        assertEquals("te", prefs.getLangCode());
        assertEquals("2", prefs.getLangId());

        // A new login screen reads the stored choice back: getLanguage, the spinner position, the
        // labels and the terms page all follow te.
        login = TestSupport.startLogin();
        assertEquals("te", login.getLanguage());
        assertEquals(1, ((Spinner) login.findViewById(R.id.language_spinner)).getSelectedItemPosition());
        assertLabels(login, "లాగిన్", "మరిన్ని");
        ActivityTermsOfServices terms = openTerms(login);
        assertTrue(((TextView) terms.findViewById(R.id.id_terms_info)).getText().toString().startsWith("నాగలి"));

        login.findViewById(R.id.lr_signup1).performClick();
        ActivitySignupNew signup = TestSupport.next(login, ActivitySignupNew.class);
        ((Spinner) signup.findViewById(R.id.language_spinner)).setSelection(0);
        // The signup screen's spinner writes the same preferences, so switching it to English also
        // turns later login screens back to English.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", prefs.getLangCode());
        assertEquals("1", prefs.getLangId());
        assertLabels(TestSupport.startLogin(), "Login", "More");
    }

    /** The log-in button's label and the Dashboard's More tab title, in the language shown. */
    private static void assertLabels(ActivityLogin login, String logIn, String more) {
        assertEquals(logIn, ((TextView) login.findViewById(R.id.lr_login1)).getText().toString());
        // startDashboard(null) opens a separate dashboard only to read the bottom navigation's
        // More title.
        BottomNavigationView tabs = DashboardTest.startDashboard(null).findViewById(R.id.bottom_navigation);
        assertEquals(more, tabs.getMenu().findItem(R.id.action_more).getTitle().toString());
    }
}
