/*
 * Receives a permission outcome; onGranted is required, onDenied optional.
 */
package com.calvitia.ecar.utils.permission;

public abstract class PermissionCallback {

    abstract public void onGranted();

    public void onDenied() {
    }
}
