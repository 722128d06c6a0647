/*
 * Robolectric tests for the weather screen, which is opened as the first home tile. Each test logs
 * in against the inherited stub server. It then sets the location permission and the GPS provider
 * state, builds the activity, and waits for the asynchronous forecast before checking the views.
 * The tests cover three paths: permission already granted with GPS on; the permission request
 * followed by the location-settings round trip; and a server that is down.
 */
package com.app.naagali;

import static com.app.naagali.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.WeatherActivityUpdated;
import com.app.naagali.server.StubServer;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends ServerTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each test starts logged in with a mobile number from
        // nextMobile.
        TestSupport.logIn(server, "Ravi", nextMobile());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS on (or off) and, when on, a fix at that place. */
    private static void gps(boolean on, double latitude, double longitude) {
        // GPS is switched on or off before the activity is built, so the activity sees this
        // provider state when it first checks.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        if (on) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // The fix is stamped with the current time so that it reads as recent;
            // simulateLocation makes it the provider's latest fix and delivers it to registered
            // listeners.
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(fix);
        }
    }

    private static WeatherActivityUpdated openWeather() {
        Intent intent = TestSupport.openHomeTile(0);
        // Fails early if the first tile stops pointing at the weather screen; setup() then drives
        // the activity through create, start and resume.
        assertEquals(WeatherActivityUpdated.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeatherActivityUpdated.class, intent).setup().get();
    }

    @Test
    public void theForecastForTheDevicesLocationShowsItsPlaceAndSevenDays() {
        // Granting the permission before the build means the activity skips the request and goes
        // straight to the location and forecast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true, 16.3067, 80.4365);
        WeatherActivityUpdated weather = openWeather();
        TestSupport.waitFor(() -> !text(weather, R.id.mCurrLocTxt).isEmpty());

        assertEquals("Guntur,Andhra Pradesh", text(weather, R.id.mCurrLocTxt));
        // The date line must be letters, a comma, a two-digit day, a space and a month word; the
        // actual text is passed as the failure message.
        assertTrue(text(weather, R.id.mTodayTxt), text(weather, R.id.mTodayTxt).matches("[A-Za-z]+,\\d\\d [A-Za-z]+"));
        assertTrue(text(weather, R.id.mMaximumResTxt).endsWith(" °C"));
        assertEquals(View.GONE, weather.findViewById(R.id.mNoRecordsTxt).getVisibility());
        RecyclerView days = weather.findViewById(R.id.rv_dates);
        assertEquals(7, days.getAdapter().getItemCount());
        // Row i must show the short weekday of today plus i days, counted in the Asia/Kolkata zone
        // and formatted in the default locale.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Kolkata"));
        for (int i = 0; i < 7; i++) {
            // Each position is bound into a new holder, so all seven rows are checked whether or
            // not the list has laid them out.
            RecyclerView.ViewHolder row = days.getAdapter().createViewHolder(days, 0);
            days.getAdapter().bindViewHolder(row, i);
            String weekday = new SimpleDateFormat("EEE", Locale.getDefault())
                    .format(java.sql.Date.valueOf(today.plusDays(i)));
            assertEquals(weekday, text(row.itemView, R.id.tv_day));
            assertTrue(text(row.itemView, R.id.tv_deg).endsWith(" °C"));
            assertTrue(!text(row.itemView, R.id.mTimeTxt).isEmpty());
        }
    }

    @Test
    public void itAsksForLocationThenForGpsAndFetchesTheForecastOnReturn() {
        gps(false, 0, 0);
        WeatherActivityUpdated weather = openWeather();
        ShadowActivity.PermissionsRequest request = shadowOf(weather).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Removes the prompt from the queue of started activities, so the call after the dialog
        // click returns the settings intent.
        shadowOf(weather).getNextStartedActivityForResult(); // the system's permission prompt

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer the request itself; the test grants the permission and then
        // delivers the callback by hand.
        weather.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With the permission granted but GPS still off, the activity shows a dialog, and its
        // positive button should open the location source settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());

        // GPS is turned on before the settings screen returns, so the activity's result handling
        // finds the provider enabled and a fix ready.
        gps(true, 17.3850, 78.4867);
        shadowOf(weather).receiveResult(settings.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> !text(weather, R.id.mCurrLocTxt).isEmpty());
        assertEquals("Hyderabad,Telangana", text(weather, R.id.mCurrLocTxt));
    }

    @Test
    public void aFailedForecastShowsNoRecords() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps(true, 16.3067, 80.4365);
        Intent intent = TestSupport.openHomeTile(0);
        // The intent is built while the server is still up; stopping the server afterwards makes
        // the forecast request fail.
        server.stop();
        try {
            WeatherActivityUpdated weather = Robolectric.buildActivity(WeatherActivityUpdated.class, intent).setup().get();
            TestSupport.waitFor(() -> weather.findViewById(R.id.mNoRecordsTxt).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, weather.findViewById(R.id.mOverAllCostrain).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the inherited field again holds a running stub
            // server.
            server = StubServer.start();
        }
    }
}
