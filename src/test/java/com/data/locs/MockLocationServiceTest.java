/*
 * Runs MockLocationService under Robolectric with a mocked LocationManager installed as the app's
 * location service. Each test starts the service with string extras, drains every looper, and then
 * checks what reached the manager's test providers and what the log recorded. setUp must run
 * before start so that the service finds the mock. Logs pile up within a test, so assertions
 * compare whole lists or a slice taken after a recorded size.
 */
package com.data.locs;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MockLocationServiceTest {
    private LocationManager mManager;

    @Before
    public void setUp() {
        // A fresh mock for each test means verify counts only the calls made in that test.
        mManager = mock(LocationManager.class);
        ContextWrapper app = RuntimeEnvironment.getApplication();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        // Registering the mock on the shadow of the base context makes the service's lookup of
        // LOCATION_SERVICE return it.
        context.setSystemService(Context.LOCATION_SERVICE, mManager);
    }

    /**
     * This is static so StartService can reuse it, and a null intent is passed on to
     * onStartCommand unchanged.
     */
    static void start(Intent intent) {
        ServiceController<MockLocationService> service =
                Robolectric.buildService(MockLocationService.class, intent).create();
        if (intent != null) {
            service.startCommand(0, 1);
        } else { /* the controller replaces a null intent: hand it on as Android does on a restart */
            service.get().onStartCommand(null, 0, 1);
        }
        // Idling all loopers, not just the main one, lets work the service posts elsewhere finish
        // before any assertion runs.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    private static Intent intent(String... extras) {
        Intent intent = new Intent();
        // Extras come as key, value pairs, so an odd count would index past the end and throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private Location published(String provider) {
        ArgumentCaptor<Location> location = ArgumentCaptor.forClass(Location.class);
        // Plain verify means exactly one call for this provider, so publishing twice to the same
        // provider fails the test.
        verify(mManager).setTestProviderLocation(eq(provider), location.capture());
        assertEquals(provider, location.getValue().getProvider());
        return location.getValue();
    }

    @Test
    public void setMockLocationPublishesToTestProvidersAndFusedProvider() {
        start(intent("Action", "SetMockLocation", "IntentMockLatitude", "48.85", "IntentMockLongitude", "2.35",
                "IntentMockAltitude", "35", "IntentMockAccuracy", "5", "IntentMockBearing", "90",
                "IntentMockSpeed", "3"));

        for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
            // The flags and the two trailing 1 values must match exactly, or verify fails.
            verify(mManager).addTestProvider(provider, false, false, false, false, true, true, true, 1, 1);
            Location location = published(provider);
            assertEquals(48.85, location.getLatitude(), 0);
            assertEquals(2.35, location.getLongitude(), 0);
            assertEquals(35, location.getAltitude(), 0);
            assertEquals(5, location.getAccuracy(), 0);
            assertEquals(90, location.getBearing(), 0);
            assertEquals(3, location.getSpeed(), 0);
        }
        // Order counts here: mock mode is switched on before any location is sent, and gps comes
        // before network.
        assertEquals(Arrays.asList("Mock mode on", "Mock location gps 48.85,2.35",
                "Mock location network 48.85,2.35"), logs(LocationServices.TAG));
    }

    @Test
    public void clearMockLocationTurnsMockModeOff() {
        start(intent("Action", "ClearMockLocation"));

        assertEquals(Arrays.asList("Mock mode off"), logs(LocationServices.TAG));
        verify(mManager, never()).setTestProviderLocation(anyString(), any());

        // Log lines from the first start remain, so this count marks where the new slice begins.
        // Two SetMockLocation starts followed by one clear must log exactly one Connected and one
        // Disconnected.
        int connections = logs(GoogleApiClient.TAG).size();
        start(intent("Action", "SetMockLocation"));
        start(intent("Action", "SetMockLocation"));
        start(intent("Action", "ClearMockLocation"));
        assertEquals(Arrays.asList("Connected", "Disconnected"),
                logs(GoogleApiClient.TAG).subList(connections, logs(GoogleApiClient.TAG).size()));
    }

    @Test
    public void badRequestsPublishNothingAndMissingValuesFallBackToDefaults() {
        start(intent("Action", "Move"));
        assertEquals(Arrays.asList("Unknown action"), logs(MockLocationService.TAG_PROVIDER));
        // Each bad start adds its own line, so after an unknown action and then a null intent the
        // list holds both lines, in that order.
        start(null);
        assertEquals(Arrays.asList("Unknown action", "Invalid request"), logs(MockLocationService.TAG_PROVIDER));
        assertEquals(Arrays.asList(), logs(LocationServices.TAG));
        verify(mManager, never()).setTestProviderLocation(anyString(), any());

        // The latitude "north" cannot be parsed, so it falls back to 0.0. The absent altitude and
        // accuracy become 0.0 and 1.0, as the assertions below require.
        start(intent("Action", "SetMockLocation", "IntentMockLatitude", "north", "IntentMockLongitude", "2.35"));
        Location location = published(LocationManager.GPS_PROVIDER);
        assertEquals(0.0, location.getLatitude(), 0);
        assertEquals(0.0, location.getAltitude(), 0);
        assertEquals(1.0, location.getAccuracy(), 0);
    }
}
