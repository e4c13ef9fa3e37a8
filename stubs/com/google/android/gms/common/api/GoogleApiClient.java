/* Stand-in for Google Play services (see README): a client that connects at once, with no Play services app behind it, and logs each connection it opens and closes. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static final String TAG = "GoogleApiClient";
    private boolean mConnected;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    /**
     * Connects at once and returns void; Play services blocks and returns a ConnectionResult.
     */
    public void blockingConnect() {
        if (!mConnected) {
            Log.i(TAG, "Connected");
        }
        mConnected = true;
    }

    public void disconnect() {
        if (mConnected) {
            Log.i(TAG, "Disconnected");
        }
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
