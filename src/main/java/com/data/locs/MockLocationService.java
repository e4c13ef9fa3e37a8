package com.data.locs;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

/*
 * Description: Service to handle the intents to set the mock location
 */
public class MockLocationService extends IntentService {

	/* Tag to represent this service */
    public static final String TAG_PROVIDER = "Mock Locations Provider service";
    
    /* Action to request for the mock location or to set back the mock mode */
    private static final String ACTION_MOCK_LOCATION = "SetMockLocation";
    private static final String ACTION_CLEAR_MOCK = "ClearMockLocation";
    
    /* Keys used in the intents */
    private static final String INTENT_KEY_MLOC_ACTION = "Action";
    
	public MockLocationService() {
		super("MockLocationService");
	}

	/**
	 * IntentService runs this on a worker thread, one intent at a time, so the blocking connect in
	 * PlayAPI stays off the main thread.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) {
		if (null == intent) {
			if (BuildConfig.DEBUG) Log.d(TAG_PROVIDER, "Invalid request");
		} else {
			/* extract the intent action */
			try {
				String action = intent.getStringExtra(INTENT_KEY_MLOC_ACTION);
				// The action comes from the "Action" string extra, not from Intent.getAction().
				if (ACTION_CLEAR_MOCK.equals(action)) {
					/*
					 * Instantiate the play service api and in set mock mode false
					 */
					PlayAPI playAPI = new PlayAPI(TAG_PROVIDER, MockLocationService.this);
					// This also disconnects the shared Play client.
					playAPI.unSetMockMode();
					
				}else if (ACTION_MOCK_LOCATION.equals(action)) {
					/*
					 * Instantiate the play service api
					 */
					PlayAPI playAPI = new PlayAPI(TAG_PROVIDER, MockLocationService.this);
					/* instantiate the providers manager */
					ProvidersAPI providersAPI = new ProvidersAPI(TAG_PROVIDER, MockLocationService.this);
					
					/*
					 * Set the mock location
					 */
					Location loc = LocationUtils.extractLocation(intent);
					// extractLocation returns null only for a null intent, which was handled
					// above.
					if (loc != null) {
						
						/*
						 * Set the location to built in location providers
						 */
						providersAPI.publish(loc);
						
						/*
						 * Set the location to the play service location api 
						 */
						playAPI.setMockMode();
						// If the client failed to connect, setMockMode does nothing, but publish
						// still sends the location.
						playAPI.publish(loc);
					}
				} else {
					if (BuildConfig.DEBUG) Log.e(TAG_PROVIDER, "Unknown action");
				}
			} catch (Exception ex) {
				// Every failure is swallowed here and logged only in debug builds.
				if (BuildConfig.DEBUG) Log.d(TAG_PROVIDER, "Unexpected exception" + ex.getMessage());
			}
		}
		
	}
}
