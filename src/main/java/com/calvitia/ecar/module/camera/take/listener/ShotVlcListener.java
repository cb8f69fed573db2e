/*
 * Camera screen callbacks extended with one abstract skip action for implementers.
 */
package com.calvitia.ecar.module.camera.take.listener;

public abstract class ShotVlcListener  implements CameraListener {
    /**
     * 跳过
     */
    public abstract void skip();
}
