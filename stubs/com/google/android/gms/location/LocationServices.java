/* Stand-in for Google Play services (see README): its fused provider writes what it receives to the Android log. */
package com.google.android.gms.location;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final String TAG = "FusedLocationApi";
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        public void setMockMode(GoogleApiClient client, boolean isMockMode) {
            Log.i(TAG, "Mock mode " + (isMockMode ? "on" : "off"));
        }

        /**
         * Only logs and returns void; Play services returns a PendingResult.
         */
        public void setMockLocation(GoogleApiClient client, Location location) {
            Log.i(TAG, "Mock location " + location.getProvider() + " "
                    + location.getLatitude() + "," + location.getLongitude());
        }
    }
}
