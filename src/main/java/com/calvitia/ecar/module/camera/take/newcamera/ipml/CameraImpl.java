/*
 * Abstract base whose subclasses supply how the camera is opened.
 */
package com.calvitia.ecar.module.camera.take.newcamera.ipml;

public abstract class CameraImpl {
    protected abstract void openCamera();
}
