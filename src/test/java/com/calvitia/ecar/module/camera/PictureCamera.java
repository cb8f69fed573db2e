/*
 * A camera shadow whose takePicture fires the shutter callback, then hands the JPEG callback a
 * 640x480 gradient frame encoded in memory, so that saved photos have real content. Neither the
 * raw callback nor any real camera hardware is used.
 */
package com.calvitia.ecar.module.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Robolectric's camera shadow hands an empty JPEG to the picture callback; this one hands a real 640x480 JPEG frame,
 * as a device camera does. Use with @Config(shadows = PictureCamera.class).
 */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    /**
     * The shadowed Camera, passed back to the picture callback as its camera argument.
     */
    @RealObject
    private Camera camera;

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // Either callback may be null, as with the real Camera API; a null one is skipped.
        if (shutter != null)
            shutter.onShutter();
        if (jpeg != null)
            jpeg.onPictureTaken(frame(), camera);
    }

    /**
     * Red rises across x, green rises down y, and blue stays at 128; at x 320 the red is
     * 320*255/640 = 127.
     */
    static byte[] frame() {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++)
            for (int x = 0; x < 640; x++)
                img.setRGB(x, y, (x * 255 / 640) << 16 | (y * 255 / 480) << 8 | 128);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            // Writing to a ByteArrayOutputStream does no real I/O, but the checked exception still
            // has to be handled.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
