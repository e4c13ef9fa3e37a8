/*
 * Connects to the Play services location API and feeds a given location to the fused provider's
 * mock mode. The client is static, so every instance shares one connection across requests, and
 * each constructor blocks while connecting it. Callers enable mock mode before publishing;
 * unSetMockMode turns it off and disconnects, and the next constructor reconnects the same client.
 */
package com.data.locs;

import android.app.Service;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Description: Class that exposes the logic for Play Service Location API.
 */
public class PlayAPI implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

	/*
	 * Tag set by the instantiating class, i.e. the Service.
	 */
	private String mTag;
	/*
	 * Contains the google api client, kept between the requests until the mock mode is unset
	 */
    private static GoogleApiClient mGoogleClient;
    /**
     * Provider names under which each published location is repeated, GPS first, then network.
     */
    private String[] mNames;
    
    public PlayAPI(String tag, Service service) {
    	mTag = tag;

    	if (null == mGoogleClient) {
    		mGoogleClient = new GoogleApiClient.Builder(service.getApplicationContext())
                .addApi(LocationServices.API)
                .build();
    	}

	    // Runs on every construction, so a client disconnected by unSetMockMode is reconnected
	    // here.
	    mGoogleClient.blockingConnect();
	    mNames = new String[] { LocationManager.GPS_PROVIDER, 
				   	   			LocationManager.NETWORK_PROVIDER };
    }
    
    public void setMockMode(boolean isMockMode) {
    	LocationServices.FusedLocationApi.setMockMode(mGoogleClient, isMockMode);
    }
    
    public void publish(Location loc) {
    	if (null != mGoogleClient) {
        	for (String curName : mNames) {
        		// Copies the location so setting the provider leaves the caller's object
        		// unchanged.
        		Location myLoc = new Location(loc);
        		myLoc.setProvider(curName);
        		LocationServices.FusedLocationApi.setMockLocation(mGoogleClient, myLoc);
        	}
    	}
    }
    
    public void setMockMode() {
    	if (null != mGoogleClient) {
    		// Does nothing when the blocking connect failed.
    		if (mGoogleClient.isConnected()) {
				setMockMode(true);
    		}
    	}
    }
    
    public void unSetMockMode() {
    	if (null != mGoogleClient) {
    		if (mGoogleClient.isConnected()) {
				setMockMode(false);
				// The client stays in the static field for reuse.
				mGoogleClient.disconnect();
    		}
    	}
    }
    
    /**
     * The builder never registers this object, so these callbacks are not wired to the client.
     */
    @Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}
}
