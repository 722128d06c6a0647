// Stand-in for com.google.android.libraries.places.widget.AutocompleteActivity (Google Places SDK),
// written from this app's callers only; not Google's code. A plain screen built in code: the user
// types a place and taps "Use this place". The coordinates come from android.location.Geocoder
// (first result in the requested country; 0,0 when there is none or no geocoder; on API 33+ the
// asynchronous lookup, the one Robolectric's ShadowGeocoder answers), and the result is
// RESULT_OK with a Place read back by Autocomplete.getPlaceFromIntent. Back gives RESULT_CANCELED.
// RESULT_ERROR (with a Status for Autocomplete.getStatusFromIntent) is sent when the intent asks for
// no place field at all.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

/**
 * Answers its caller with one Place built from the text the user types: the query itself becomes
 * the address. When coordinates are asked for, they come from the platform geocoder. The real
 * widget instead shows live suggestions from Google's Places service in a search box and fills the
 * place from that service.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private static final String TAG = "AutocompleteActivity";

    private EditText queryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        if (fields == null || fields.isEmpty()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "No place fields were requested")));
            finish();
            return;
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        queryText = new EditText(this);
        queryText.setHint("Search a place");
        queryText.setSingleLine(true);
        queryText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        queryText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        queryText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                choosePlace();
                return true;
            }
        });
        layout.addView(queryText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button useButton = new Button(this);
        useButton.setText("Use this place");
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePlace();
            }
        });
        layout.addView(useButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void choosePlace() {
        String query = queryText.getText().toString().trim();
        if (query.isEmpty()) {
            queryText.setError("Type a place");
            return;
        }
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        // The ID and NAME fields are accepted here but never filled, and the address is the
        // trimmed query as typed. The real widget fills each requested field from the place chosen
        // in its suggestions, including a formatted address.
        final String address = fields.contains(Place.Field.ADDRESS.name()) ? query : null;
        if (!fields.contains(Place.Field.LAT_LNG.name())) {
            returnPlace(address, null);
            return;
        }
        if (!Geocoder.isPresent()) {
            returnPlace(address, new LatLng(0, 0));
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    returnPlaceOnUiThread(address, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.e(TAG, "geocoding failed: " + errorMessage);
                    returnPlaceOnUiThread(address, null);
                }
            });
        } else {
            List<Address> found = null;
            try {
                found = geocoder.getFromLocationName(query, 5);
            } catch (IOException | IllegalArgumentException e) {
                Log.e(TAG, "geocoding failed: " + e.getMessage());
            }
            returnPlace(address, firstInCountry(found));
        }
    }

    private void returnPlaceOnUiThread(final String address, final List<Address> found) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                returnPlace(address, firstInCountry(found));
            }
        });
    }

    /** The first found address in the requested country, or 0,0 when there is none. */
    private LatLng firstInCountry(List<Address> found) {
        String country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);
        if (found != null) {
            for (Address address : found) {
                boolean inCountry = country == null || address.getCountryCode() == null
                        || country.equalsIgnoreCase(address.getCountryCode());
                if (inCountry && address.hasLatitude() && address.hasLongitude()) {
                    return new LatLng(address.getLatitude(), address.getLongitude());
                }
            }
        }
        return new LatLng(0, 0);
    }

    private void returnPlace(String address, LatLng latLng) {
        // A second tap while geocoding must not answer twice.
        if (isFinishing()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, new Place(address, latLng)));
        finish();
    }
}
