/*
 * Drives the legacy android.hardware.Camera behind a preview view. The constructor starts opening
 * the camera on a background thread and registers for preview surface events. Sizes are set up
 * only once the camera is open and the surface exists, by whichever of the two events comes second
 * calling getSize. Surface changes restart the preview with orientation and focus applied. The
 * public actions do nothing while camera is null. onStop and onResume pause and resume the preview
 * with the flash off, onDestory releases the device, and takePicture hands a possibly rotated
 * Bitmap to the inner CameraListener.
 */
package com.calvitia.ecar.module.camera.take.newcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import com.calvitia.ecar.module.camera.take.newcamera.ipml.CameraImpl;
import com.calvitia.ecar.module.camera.take.newcamera.ipml.PreviewImpl;
import com.calvitia.ecar.utils.app.ImageUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public class Camera1 extends CameraImpl {

    private Context context;

    /**
     * Private and never reassigned in this class, so openCamera always looks for a back-facing
     * camera.
     */
    private int cameraType = CameraInfo.CAMERA_FACING_BACK;

    /**
     * True between the preview's onCreate and closeCamera callbacks; it decides whether a camera
     * that opens late configures its sizes itself.
     */
    private boolean isCreate;
    private PreviewImpl preview;
    private Size mPreviewSize;
    private Size mPictureSize;
    private Camera camera;
    /**
     * Stays 0 if no camera matches cameraType, so Camera.open then opens camera 0.
     */
    private int defaultCameraId;
    public Camera1(Context activity, PreviewImpl preview) {
        // The preview is checked before the background open starts, because both the listener
        // setup and the posted size setup use it.
        this.preview = Objects.requireNonNull(preview);
        context = activity;
        openCamera();
        initPreview();
    }

    private void initPreview() {
        preview.setListener(new PreviewImpl.PreviewListener() {
            @Override
            public void onCreate(SurfaceTexture surface) {
                // If the camera is not open yet, sizes are configured once it opens, and the
                // surface is still marked as created.
                if (camera != null) {
                    getSize();
                }
                isCreate = true;
            }

            @Override
            public void closeCamera() {
                isCreate = false;
            }

            @Override
            public void onChange() {
                // Each change restarts the preview with the current orientation and focus, without
                // running getSize again.
                startPreview();
            }
        });
    }

    private void startPreview() {
        // A change that arrives before the background open finishes is dropped; the open itself
        // never starts the preview.
        if (camera == null){
            return;
        }
        setDisplayOrientation();
        setFocusModel();
        try {
            // Any exception from attaching the texture or starting is printed, and the preview
            // stays off.
            camera.setPreviewTexture(preview.getSurfaceTexture());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        // Resuming needs both a camera and a live surface; the flash is forced off first, as in
        // onStop.
        if (camera != null && isCreate) {
            setFlashModel(Camera.Parameters.FLASH_MODE_OFF);
            camera.startPreview();
        }
    }

    public void onStop() {
        if (camera != null){
            setFlashModel(Camera.Parameters.FLASH_MODE_OFF);
            camera.stopPreview();
        }
    }

    public void onDestory() {
        if (camera != null) {
            camera.release();
        }
    }

    public void autoFocus() {
        if (camera != null){
            // Passing a null callback means the focus result is not observed.
            camera.autoFocus(null);
        }
    }

    private void setFocusModel() {
        if (camera == null){
            return;
        }
        Camera.Parameters cameraParameters = camera.getParameters();
        List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
        // Prefers continuous-picture focus; if that is unsupported the current mode is kept, and
        // parameters are written only when the mode would change.
        String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        if (!isSupported(focusMode, supportedFocusModes)) {
            focusMode = cameraParameters.getFocusMode();
        }
        if (!cameraParameters.getFocusMode().equalsIgnoreCase(focusMode)) {
            cameraParameters.setFocusMode(focusMode);
            camera.setParameters(cameraParameters);
        }
    }

    private void setFlashModel(String flashModel) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        // Off is written whenever the requested mode is missing from the supported list or that
        // list is null.
        if (isSupported(flashModel, parameters.getSupportedFlashModes())) {
            parameters.setFlashMode(flashModel);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(parameters);
    }

    private boolean isSupported(String value, List<String> supported) {
        // A null or empty list counts as unsupported.
        return supported != null && supported.size() > 0 && supported.indexOf(value) >= 0;
    }

    private void setDisplayOrientation() {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(defaultCameraId, info);
        int degrees = 0;
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Maps the display rotation constant to degrees; any other value leaves 0.
        switch (rotation){
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (cameraType == CameraInfo.CAMERA_FACING_FRONT) {
            // A front-facing camera gets a fixed 90 degrees whatever the display rotation.
            camera.setDisplayOrientation(90);
        } else {
            // E.g. sensor orientation 90 with the display at 90 gives (90-90+360)%360 = 0; in
            // natural portrait it gives 90.
            rotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(rotation);
        }
    }

    /**
     * Result callback for takePicture; success receives the decoded and possibly rotated bitmap.
     */
    public interface CameraListener{
        void success(Bitmap bitmap);

        void fail(String message);
    }

    public void takePicture(CameraListener listener) {
        if (camera != null && listener != null) {
            try {
                // Only the JPEG callback is supplied; its camera parameter shadows the field.
                camera.takePicture(null, null, (data, camera) -> {
                    Bitmap bitmap = ImageUtils.createBitmap(data);
                    // Configuration orientation 2 is landscape; such shots are rotated by -90
                    // degrees, and portrait shots pass on as decoded.
                    int orientation = context.getResources().getConfiguration().orientation;
                    //Landscape
                    if (orientation == 2) {
                        bitmap = ImageUtils.rotateBitmap(-90, bitmap);
                    }
                    if (listener != null) {
                        listener.success(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Failure is reported only for exceptions thrown while starting the capture, not
                // for anything inside the JPEG callback.
                listener.fail("拍摄失败，请检查权限设置!");
            }
        }
    }

    private void getSize() {
        if (camera == null){
            return;
        }
        Camera.Parameters parameters =  camera.getParameters();
        if (parameters == null) {
            return;
        }
        // Supported sizes come from fresh parameter objects; only the parameters object above is
        // changed and written back.
        List<Size> mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        List<Size> mSupportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
        if (mSupportedPreviewSizes!=null&&mSupportedPreviewSizes.size()>0){
            // The preview size is chosen from the view's measured size and given to the preview
            // before the picture size is matched to its aspect ratio.
            mPreviewSize = CameraUtils.getPreviewSize(mSupportedPreviewSizes,preview);
            preview.setPreviewSize(mPreviewSize);
        }
        if (mSupportedPictureSizes!=null&&mSupportedPictureSizes.size()>0){
            // With no preview size, getPictureSize returns null and no picture settings are
            // applied.
            mPictureSize = CameraUtils.getPictureSize(mSupportedPictureSizes,mPreviewSize);
        }

        if (mPreviewSize!=null){
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        }
        if (mPictureSize!=null){
            // JPEG quality 70, JPEG format and the rotation key 90 are set only together with a
            // picture size.
            parameters.setJpegQuality(70);
            parameters. setPictureFormat(ImageFormat.JPEG);
            parameters.set("rotation", 90);
            parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        }
        camera.setParameters(parameters);
    }

    @Override
    protected void openCamera() {
        // A new thread pool is created on each call, and camera is assigned on the main thread
        // once Camera.open returns.
        Executors.newCachedThreadPool().execute(() -> {
            // When more than one camera matches the facing, the last one found wins.
            int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == cameraType) {
                    defaultCameraId = i;
                }
            }
            // Camera.open blocks, so it runs on the pool thread rather than on the caller's
            // thread.
            Camera opened = Camera.open(defaultCameraId);
            // Assignment and size setup are posted to the main looper; if the surface already
            // exists sizes are set here, otherwise in onCreate.
            new Handler(Looper.getMainLooper()).post(() -> {
                camera = opened;
                if (isCreate) {
                    getSize();
                }
            });
        });
    }
}
