// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services),
// written from this app's callers only; not Google's code. Fixes come from the platform
// android.location.LocationManager (under Robolectric: ShadowLocationManager): the last location is
// the newest last-known fix of any provider, and updates are requested from every provider (GPS
// only for PRIORITY_HIGH_ACCURACY) and delivered on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {

    /** Per client, each app listener with the platform listeners (one per provider) serving it. */
    private final Map<GoogleApiClient, Map<LocationListener, List<android.location.LocationListener>>> registrations = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Play services throws IllegalStateException when this is called on a client that is not
     * connected; this stub never checks, and gives null when no platform provider has a last-known
     * fix.
     */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || isNewer(location, newest))) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * There is no connection check here either, unlike Play services, which throws
     * IllegalStateException for a client that is not connected yet. This stub also always reports
     * SUCCESS, even when no provider was registered.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // A listener registered again replaces its earlier registration.
        remove(client, listener);
        LocationManager manager = locationManager(client);
        List<android.location.LocationListener> platformListeners = new ArrayList<>();
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)
                    || (LocationManager.GPS_PROVIDER.equals(provider) && request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                continue;
            }
            android.location.LocationListener platformListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }
            };
            manager.requestLocationUpdates(provider, request.getMinUpdateInterval(), 0f, platformListener, Looper.getMainLooper());
            platformListeners.add(platformListener);
        }
        synchronized (registrations) {
            Map<LocationListener, List<android.location.LocationListener>> byListener = registrations.get(client);
            if (byListener == null) {
                byListener = new HashMap<>();
                registrations.put(client, byListener);
            }
            byListener.put(listener, platformListeners);
        }
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS, "updates from " + platformListeners.size() + " provider(s)"));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        remove(client, listener);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    /** Ends every update the client requested (the client disconnected). */
    void removeAll(GoogleApiClient client) {
        Map<LocationListener, List<android.location.LocationListener>> byListener;
        synchronized (registrations) {
            byListener = registrations.remove(client);
        }
        if (byListener != null) {
            LocationManager manager = locationManager(client);
            for (List<android.location.LocationListener> platformListeners : byListener.values()) {
                for (android.location.LocationListener platformListener : platformListeners) {
                    manager.removeUpdates(platformListener);
                }
            }
        }
    }

    private void remove(GoogleApiClient client, LocationListener listener) {
        List<android.location.LocationListener> platformListeners = null;
        synchronized (registrations) {
            Map<LocationListener, List<android.location.LocationListener>> byListener = registrations.get(client);
            if (byListener != null) {
                platformListeners = byListener.remove(listener);
                if (byListener.isEmpty()) {
                    registrations.remove(client);
                }
            }
        }
        if (platformListeners != null) {
            LocationManager manager = locationManager(client);
            for (android.location.LocationListener platformListener : platformListeners) {
                manager.removeUpdates(platformListener);
            }
        }
    }

    private static boolean isNewer(Location location, Location than) {
        if (location.getElapsedRealtimeNanos() != than.getElapsedRealtimeNanos()) {
            return location.getElapsedRealtimeNanos() > than.getElapsedRealtimeNanos();
        }
        return location.getTime() > than.getTime();
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
