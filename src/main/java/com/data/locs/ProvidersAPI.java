package com.data.locs;

import android.app.Service;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.util.Log;

/*
 * Description: manages the mock location provider entries in location manager
 */
public class ProvidersAPI { 
	/*
	 * Tag used for logging. This is set by the instantiating class, i.e. the Service.
	 * This is done to know the context of the log in the log cat. 
	 */
	private String mTag;
	private LocationManager mMgr;
	private String[] mNames;

	/*
	 * Constructor that initializes the list of location providers
	 */
	public ProvidersAPI(String tag, Service service) {
		mTag = tag;
		mMgr = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
	    mNames = new String[] { LocationManager.GPS_PROVIDER, 
	   	   			LocationManager.NETWORK_PROVIDER };
	}
	
	/*
	 * Publish the location to all the location providers
	 */
	public void publish(Location loc) {
		// Providers are added, fed and then removed within each call, so no test provider outlives
		// a publish.
		if ((null != mMgr) && (null != mNames)) {
			/* add all the providers */
			for (String curName : mNames) {
				addMockProvider(curName);			
			}
				
			/* Set the location to all the providers */
			for (String curName : mNames) {
				// Each provider gets its own copy, so the caller's location is left unchanged.
				Location myLoc = new Location(loc);
				myLoc.setProvider(curName);
				mMgr.setTestProviderLocation(curName, myLoc);
			}
			
			/* Remove all the providers */
			for (String curName : mNames) {
				removeMockProvider(curName);			
			}
		}
	}
    /*
     * To add the provider. If it already exists, removes it from the list and adds it again
     */
	private void addMockProvider(String name) {
		if (mMgr != null) {
			// addTestProvider throws if the name is already registered, so any existing entry is
			// removed first.
			removeMockProvider(name);
			// In order: requiresNetwork, requiresSatellite, requiresCell, hasMonetaryCost,
			// supportsAltitude, supportsSpeed, supportsBearing.
			mMgr.addTestProvider(name,
		            false, false, false, false, true,
		            true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
			// A test provider must be enabled before setTestProviderLocation is called on it.
			mMgr.setTestProviderEnabled(name, true);
			mMgr.setTestProviderStatus(
			        name, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
		}
	}
	
	/* 
	 * Removes the provider from the list of providers
	 */
	private void removeMockProvider(String name) {
		if (mMgr != null) {
			try {
				// getProvider also finds real providers. The clear calls may then throw, and the
				// catch below logs and carries on.
				if (mMgr.getProvider(name) != null) {
			        mMgr.clearTestProviderEnabled(name);
			        mMgr.clearTestProviderLocation(name);
			        mMgr.clearTestProviderStatus(name);
			        mMgr.removeTestProvider(name);
				}
			} catch (Exception ex) {
				if (BuildConfig.DEBUG) Log.w(mTag, ex.getClass().getSimpleName() + " " + ex.getMessage());
			}
		}
	}
}
