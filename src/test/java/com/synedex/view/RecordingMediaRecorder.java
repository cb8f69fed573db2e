package com.synedex.view;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Robolectric's MediaRecorder shadow writes nothing; this one leaves bytes in the output file when the recording stops,
 * as a device recorder does. Use with @Config(shadows = RecordingMediaRecorder.class).
 */
@Implements(MediaRecorder.class)
public class RecordingMediaRecorder extends ShadowMediaRecorder {
    @Override
    @Implementation
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("\0\0\0\030ftypmp42 recorded frames".getBytes("ISO-8859-1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
