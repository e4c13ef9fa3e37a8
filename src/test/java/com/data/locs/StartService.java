package com.data.locs;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/*
 * Starts MockLocationService with the given string extras, as `adb shell am startservice ... --es KEY VALUE`
 * does on a device, and prints the Android log. Robolectric is the host; run it by name (see README):
 * mvn -q test -Dtest=StartService -Dextras="Action=SetMockLocation IntentMockLatitude=48.85 IntentMockLongitude=2.35"
 */
@RunWith(RobolectricTestRunner.class)
public class StartService {
    @Test
    public void start() {
        // This sends Android log output to the console so it can be read.
        ShadowLog.stream = System.out;
        Intent intent = new Intent();
        // An unset property yields one empty token with no "=", which is skipped. The limit of 2
        // keeps any later "=" inside the value.
        for (String extra : System.getProperty("extras", "").trim().split("\\s+")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        MockLocationServiceTest.start(intent);
    }
}
