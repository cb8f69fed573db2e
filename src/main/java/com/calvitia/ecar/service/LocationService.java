/*
 * Tracks the device's latest longitude and latitude in one LocationEntity, fed by separate GPS and
 * network LocationListeners. onCreate publishes the singleton and obtains the LocationManager and
 * the entity. startLocationListener then registers a listener for each enabled provider,
 * stopLocation removes both, and onDestroy calls stopLocation. Each fix overwrites the shared
 * entity through setLocationData, and disabling a provider resets it to 0,0 when the other
 * provider is also off.
 */
package com.calvitia.ecar.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/**
 * 获取当前的经纬度
 */
public class LocationService extends Service {

    /**
     * Set in onCreate, so getInstance returns null until the system has created the service.
     */
    private static LocationService instance;
    private LocationManager pLocationManager;
    /**
     * Written under the service's lock in setLocationData, but getLoactionEntity hands out this
     * same object, so readers see its fields directly; both are 0.0 before the first fix.
     */
    private LocationEntity loactionEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLoaction();

    }

    /*
    * 经纬度
    * */
    public void setLocationData(double longitude, double latitude) {
        // Takes longitude before latitude; both listeners pass them in that order.
        synchronized (this) {
            loactionEntity.latitude = latitude;
            loactionEntity.longitude = longitude;
        }
    }

    /*
    * 初始化位置信息
    * */
    private void initLoaction() {
        pLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        loactionEntity = new LocationEntity();
    }

    /**
     * 开始定位
     *
     * @return true定位开始 false 定位开始失败
     */
    public boolean startLocationListener() {
        // Needs fine or coarse permission and at least one known GPS or network provider. Each
        // provider is then registered only if it is enabled, with 0 ms and 0 m minimums so every
        // update is delivered. For example, GPS on and network off registers only the GPS listener
        // and returns true; both off returns false.
        if (pLocationManager != null) {
            if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                if (isGPSorAGPSEnable()) {
                    boolean started = false;

                    if (pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        try {
                            // This overload delivers updates on the calling thread's Looper and
                            // throws if that thread has none; the exception is caught and that
                            // provider is skipped.
                            pLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this.mGpsLocationListener);
                            started = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        try {
                            pLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this.mNetLocationListener);
                            started = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    // This returns true only when updates were requested from at least one
                    // enabled provider.
                    return started;
                }
            }
        }
        return false;
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Each removal has its own try, so a failure for the GPS listener still lets the network
        // listener be removed; without either permission nothing is removed.
        if (pLocationManager != null) {
            if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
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
        }
    }

    public LocationEntity getLoactionEntity() {
        return loactionEntity;
    }

    /**
     * GPS定位
     */
    private LocationListener mGpsLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            if (loactionEntity != null) {
                // Coordinates are reset only when the network provider is off as well, so a fix
                // from the remaining source is not overwritten.
                if (!pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    setLocationData(0.0f, 0.0f);
                }
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (loactionEntity != null) {
                setLocationData(location.getLongitude(), location.getLatitude());
            }
        }
    };

    /**
     * NetWork定位
     */
    private LocationListener mNetLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            if (loactionEntity != null) {
                // Mirrors the GPS case: the reset happens only when GPS is also disabled.
                if (!pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    setLocationData(0.0f, 0.0f);
                }
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            if (loactionEntity != null) {
                setLocationData(location.getLongitude(), location.getLatitude());
            }

        }
    };


    /**
     * 经纬度的信息
     */
    public class LocationEntity {
        public double longitude;
        public double latitude;
    }

    public static LocationService getInstance() {
        return instance;
    }

    public boolean isGPSorAGPSEnable() {
        // getAllProviders lists providers whether or not they are enabled, so true means the
        // device has a GPS or network provider, not that one is on; it needs onCreate to have set
        // pLocationManager.
        List<String> list = pLocationManager.getAllProviders();
        return list != null && (list.contains(LocationManager.GPS_PROVIDER) || list.contains(LocationManager.NETWORK_PROVIDER));
    }


    @Override
    public void onDestroy() {
        // Removes both listeners so the LocationManager stops calling into this destroyed service.
        stopLocation();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
