/*
 * These tests drive sign-up through the app's screens against the test server: log-in link,
 * sign-up form, then the OTP screen, with the code read back from the server's own record. signUp
 * and type are the shared steps, and each test then checks where the OTP screen leads, or what it
 * refuses. The server is started once per class and keeps its accounts between tests, so each test
 * uses its own mobile number. The 128 test registers the number through the API first, so the same
 * UI path takes the registered-user branch and ends on the dashboard instead of the profile.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivityLogin;
import com.app.naagali.Activities.ActivityMyProfile;
import com.app.naagali.Activities.ActivityOTPvarification;
import com.app.naagali.Activities.ActivitySignupNew;
import com.app.naagali.Utils.LoginPrefManager;
import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sign up from the log-in screen's link, then verify the mobile number with the OTP. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.KnownPlaces.class)
public class SignupTest extends ServerTest {

    /** The OTP screen logs the app's SMS hash, which needs a signing certificate. */
    @Before
    public void signApp() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Runs before each test, so the package already has a signature by the time any OTP screen
        // is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature("01")};
    }

    /** Login → Sign up at Guntur → types the number → the OTP screen it opens. */
    private static ActivityOTPvarification signUp(String mobile) {
        // The permission is granted before the sign-up screen opens, so the screen can ask for a
        // location as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivitySignupNew signup = openSignup();
        // The looper is drained before and after PostAdTest.atGuntur, so work queued by the
        // screen's start and by that call has run before the number is typed.
        shadowOf(Looper.getMainLooper()).idle();
        PostAdTest.atGuntur();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) signup.findViewById(R.id.edit_login_mno)).setText(mobile);
        signup.findViewById(R.id.mSignUpBtn).performClick();
        // peekNextStartedActivity leaves the intent queued, so TestSupport.next below can still
        // take it with getNextStartedActivity and open the OTP screen.
        TestSupport.waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        Intent otp = shadowOf(signup).peekNextStartedActivity();
        assertEquals(mobile, otp.getStringExtra("phone"));
        return TestSupport.next(signup, ActivityOTPvarification.class);
    }

    private static ActivitySignupNew openSignup() {
        ActivityLogin login = TestSupport.startLogin();
        login.findViewById(R.id.lr_signup1).performClick();
        return TestSupport.next(login, ActivitySignupNew.class);
    }

    private static void type(ActivityOTPvarification otp, String code) {
        // Without the reset, a toast left over from an earlier step would end the wait below at
        // once.
        ShadowToast.reset();
        ((PinView) otp.findViewById(R.id.pinView)).setText(code);
        // The wait ends on either outcome: a started screen when the code verifies, or a toast
        // when it is refused, so the success and wrong-code tests can share this step.
        TestSupport.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aNewNumberSignsUpAndItsCodeOpensTheProfileToFillIn() throws Exception {
        ActivityOTPvarification otp = signUp("9876510001");
        type(otp, server.lastOtp("9876510001"));

        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(ActivityMyProfile.class.getName(), next.getComponent().getClassName());
        // The extra is read with a false default, so the check fails if the profile screen is
        // opened without it.
        assertTrue(next.getBooleanExtra("isFromLogin", false));
        LoginPrefManager prefs = new LoginPrefManager(otp);
        assertEquals(otp.getIntent().getStringExtra("user_id"), prefs.getStringValue("user_id"));
        // Reading the profile back with the stored id and token shows that the saved session is
        // one the server accepts.
        JsonObject profile = TestSupport.post(server, "profile", "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getStringValue("user_token"), "language", "1");
        assertEquals("200", profile.get("httpCode").getAsString());
        JsonObject user = profile.getAsJsonObject("user_data");
        assertEquals("Guntur, Andhra Pradesh, India", user.get("address").getAsString());
        // The coordinates are compared within 1e-6, since they come back as JSON numbers.
        assertEquals(16.3067, user.get("latitude").getAsDouble(), 1e-6);
        assertEquals(80.4365, user.get("longtitude").getAsDouble(), 1e-6);
    }

    @Test
    public void aRegisteredNumberGetsANewCodeThatTheSmsRetrieverReadsAndOpensTheDashboard() throws Exception {
        // Registering the number through the API first means the UI sign-up below meets an
        // existing account.
        TestSupport.post(server, "signup", "name", "Lakshmi", "mobile_number", "9876510002", "password", "secret1",
                "category_id", "", "address", "", "latitude", "", "longtitude", "", "device_id", "", "device_token", "",
                "login_type", "1", "language", "1");
        ActivityOTPvarification otp = signUp("9876510002");
        assertNotNull(server.lastSms("9876510002"));

        // Play services hand the app the SMS that the backend sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.lastSms("9876510002")));
        // The broadcast is handled on the main looper, so the wait drains it until the OTP screen
        // starts the next screen.
        TestSupport.waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(server.lastOtp("9876510002"), ((PinView) otp.findViewById(R.id.pinView)).getText().toString());
        assertEquals(ActivityDashboard.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Lakshmi", new LoginPrefManager(otp).getStringValue("name"));
        // The code is verified once: no second reply opens the dashboard again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void afterTheCountdownTheCodeCanBeSentAgainAndTheNewOneVerifies() {
        ActivityOTPvarification otp = signUp("9876510003");
        View resendRow = otp.findViewById(R.id.rl_bottom);
        assertEquals(View.GONE, resendRow.getVisibility());

        // Advancing the looper clock two minutes runs the countdown out, which brings back the
        // resend row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(View.VISIBLE, resendRow.getVisibility());
        ShadowToast.reset();
        otp.findViewById(R.id.txt_resend_code2).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("A new OTP has been sent to your mobile number.", ShadowToast.getTextOfLatestToast());
        // The row is hidden again once the new code is sent.
        assertEquals(View.GONE, resendRow.getVisibility());

        // lastOtp now returns the newly sent code, and it verifies.
        type(otp, server.lastOtp("9876510003"));
        assertNotNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnTheScreen() {
        ActivityOTPvarification otp = signUp("9876510004");
        // This guarantees a mismatch: if the real code is "0000", "1111" is typed; otherwise
        // "0000" is typed.
        String wrong = server.lastOtp("9876510004").equals("0000") ? "1111" : "0000";
        type(otp, wrong);

        assertEquals("Invalid OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
        // After the refusal the token preference still reads as empty, so no session was stored.
        assertEquals("", new LoginPrefManager(otp).getStringValue("user_token"));
    }

    @Test
    public void anEmptyMobileNumberIsNotSent() {
        ActivitySignupNew signup = openSignup();
        // No number is typed, so the button shows an error on the field instead of sending
        // anything.
        signup.findViewById(R.id.mSignUpBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(((EditText) signup.findViewById(R.id.edit_login_mno)).getError());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
