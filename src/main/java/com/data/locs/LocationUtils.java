package com.data.locs;

import android.annotation.TargetApi;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

public class LocationUtils {
    private static final String INTENT_KEY_LATITUDE = "IntentMockLatitude";
    private static final String INTENT_KEY_LONGITUDE = "IntentMockLongitude";
    private static final String INTENT_KEY_ALTITUDE = "IntentMockAltitude";
    private static final String INTENT_KEY_ACCURACY = "IntentMockAccuracy";
    private static final String INTENT_KEY_BEARING = "IntentMockBearing";
    private static final String INTENT_KEY_SPEED = "IntentMockSpeed";
    
    
    /**
     * Extras must be strings. A missing extra (null) or non-numeric text makes parseDouble throw,
     * and the default is returned instead.
     */
    private static double parseDouble(Intent intent, String key, double defaultValue) {
    	double value = defaultValue;
    	try {
    		value = Double.parseDouble(intent.getStringExtra(key));
    	}catch (Exception ex) {
    	}
    	
    	return value;
    }
    
    /*
     * Action to perform on an given intent object to extract the location object
     */
    public static Location extractLocation(Intent intent) {
    	
    	/* Return the given location object */
    	Location loc = null;
    	if (null == intent) {
    		//Return null
    	}else {
    		loc = new Location("");
    	
    		/* Assign latitude from the intent extras */
    		double value = parseDouble(intent, INTENT_KEY_LATITUDE, 0.0);
    		loc.setLatitude(value);
    		
    		/* Assign longitude from the intent extras */
			value = parseDouble(intent, INTENT_KEY_LONGITUDE, 0.0);
			loc.setLongitude(value);
			
			/* Assign altitude from the intent extras */
			value = parseDouble(intent, INTENT_KEY_ALTITUDE, 0.0);
			loc.setAltitude(value);
			
			/* Assign accuracy from the intent extras */
			value = parseDouble(intent, INTENT_KEY_ACCURACY, 1.0);
			loc.setAccuracy((float)value);
			
			/* Assign bearing from the intent extras */
			value = parseDouble(intent, INTENT_KEY_BEARING, 0.0);
			loc.setBearing((float)value);
			
			/* Assign speed from the intent extras */
			value = parseDouble(intent, INTENT_KEY_SPEED, 0.0);
			loc.setSpeed((float)value);

	    	// Time and, on API 17 and later, elapsed realtime are filled in because test providers
	    	// reject a location that lacks them.
	    	loc.setTime(System.currentTimeMillis());
	    	
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            	setElapsedRealtimeNanos(loc, System.nanoTime());
            }
    	}
    	
        return loc;
    }
    
    /**
     * This only suppresses the lint warning. Callers must check SDK_INT themselves, as
     * extractLocation does.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setElapsedRealtimeNanos(Location loc, long nanoTime) {
    	loc.setElapsedRealtimeNanos(nanoTime);
    }
}
