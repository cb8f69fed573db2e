/*
 * Android service that keeps the device's latest GPS or network fix in one shared LocationEntity.
 * onCreate publishes the running service through a static instance and creates the entity. Callers
 * then reach it through getInstance, start listening with startLocationListener and read
 * coordinates from getLocationEntity. Both listeners write through setLocationData, and onDestroy
 * removes them before clearing the instance. The service cannot be bound.
 */
package com.calvitia.ecar.service.other;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class LocationService extends Service {

    private LocationManager pLocationManager;

    private LocationEntity loactionEntity;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
     */
    private static LocationService instance;

    public static Intent getIntent(Context context) {
        return new Intent(context, LocationService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLoaction();
    }

    @Override
    public void onDestroy() {
        stopLocation();
        // The check stops a newer instance, created before this one is destroyed, from being
        // cleared.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * Takes longitude first and latitude second; both fields are written under the service's
     * monitor, so they change together for any code that also synchronizes on it.
     */
    public void setLocationData(double lon, double lat) {
        synchronized (this) {
            loactionEntity.latitude = lat;
            loactionEntity.longitude = lon;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initLoaction() {
        pLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        loactionEntity = new LocationEntity();
    }

    public boolean startLocationListener() {
        if (pLocationManager == null) return false;
        // Fails unless fine or coarse location permission is granted; either one is enough.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!isGPSorAGPSEnable()) return false;

        // Each provider is registered on its own, so a missing or failing GPS provider still lets
        // the network one start.
        boolean started = false;
        if (pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // A minimum time and distance of 0 ask the provider for every update it produces.
                pLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mGpsLocationListener);
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                pLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mNetLocationListener);
                started = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true only if at least one listener was registered.
        return started;
    }

    public void stopLocation() {
        if (pLocationManager == null) return;
        // If neither permission is granted, removeUpdates is skipped entirely.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            pLocationManager.removeUpdates(mGpsLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            pLocationManager.removeUpdates(mNetLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private LocationListener mGpsLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (loactionEntity == null) return;
            // Coordinates reset to 0,0 only when the other provider is disabled too, so readers
            // see no fix instead of a stale one.
            if (pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == false) {
                setLocationData(0, 0);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (loactionEntity == null) return;
            setLocationData(location.getLongitude(), location.getLatitude());
        }
    };

    private LocationListener mNetLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (loactionEntity == null) return;
            // Mirrors the GPS listener: the reset happens only when GPS is also disabled.
            if (pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                setLocationData(0, 0);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (loactionEntity == null) return;
            setLocationData(location.getLongitude(), location.getLatitude());
        }
    };

    /**
     * Returns the live entity that the listeners keep updating, not a snapshot.
     */
    public LocationEntity getLocationEntity() {
        return loactionEntity;
    }

    public static LocationService getInstance() {
        return instance;
    }

    public boolean isGPSorAGPSEnable() {
        // getAllProviders lists providers whether or not they are enabled, so this checks that the
        // device has GPS or network, not that either is on; startLocationListener checks the
        // enabled state for each provider.
        List<String> providers = pLocationManager.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER);
    }

    public static class LocationEntity {
        public double latitude;
        public double longitude;

        public LocationEntity() {
        }

        /**
         * Arguments come in longitude, latitude order, the same as setLocationData.
         */
        public LocationEntity(double lon, double lat) {
            longitude = lon;
            latitude = lat;
        }
    }
}
