/*
 * Checks under Robolectric that the location service started by a login won't listen until
 * fine-location permission is granted. With GPS as the only enabled provider, it then stores a
 * simulated fix as its current entity. Once GPS is switched off and no provider is left, the
 * entity's latitude is back to zero. The login's backend server is stopped at the end.
 */
package com.calvitia.ecar.service.other;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calvitia.ecar.module.uploadtask.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    /** Started with Main's services, it listens once location is allowed and keeps the last fix for the photos. */
    @Test
    public void keepsTheLastFixWhileAProviderIsOn() {
        BackendServer server = Orders.login();   // Main starts LoadService and LocationService
        // The service is a singleton, so the instance that refused before the grant is the same
        // one that accepts after it.
        LocationService service = LocationService.getInstance();
        assertFalse(service.startLocationListener());   // no location permission yet

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Network is turned off so GPS is the only provider, and switching GPS off later leaves
        // none at all.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertTrue(service.startLocationListener());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.39);
        shadow.simulateLocation(fix);
        // Runs the main looper's queued work so the simulated fix reaches the service before its
        // entity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(39.91, service.getLocationEntity().latitude, 1e-9);
        assertEquals(116.39, service.getLocationEntity().longitude, 1e-9);

        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);   // no provider left: the fix is dropped
        ShadowLooper.idleMainLooper();
        // A zero latitude with zero tolerance is how a dropped fix shows: the entity is reset
        // rather than keeping the last values.
        assertEquals(0, service.getLocationEntity().latitude, 0);
        server.stop();
    }
}
