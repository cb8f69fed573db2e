/*
 * Hosts a full-screen camera capture screen built on the legacy android.hardware.Camera API, with
 * a preview surface, shutter, flash toggle, tap-to-focus marker and overlay buttons. onResume
 * opens the camera, reads its supported sizes and starts preview, while the SurfaceHolder
 * callbacks start or restart preview as the surface is created and changed and release the camera
 * when it is destroyed. onMeasure picks the preview and picture sizes that onLayout and the next
 * parameter pass use, so sizes are applied only after a measure has run with an open camera.
 * Shutter presses go through TakePictureCallback, which saves a JPEG to the path given by setTemp
 * and reports the outcome through the CameraListener.
 */
package com.calvitia.ecar.module.vlc.shot;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvitia.ecar.R;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.camera.take.listener.CameraListener;
import com.calvitia.ecar.module.camera.take.listener.ShakeListener;
import com.calvitia.ecar.module.camera.take.listener.ShotVlcListener;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.FileSaveUtils;
import com.calvitia.ecar.utils.app.ImageUtils;
import com.calvitia.ecar.utils.camera.CameraSizeUtils;
import com.calvitia.ecar.view.TextIconView;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VlcCameraView extends ViewGroup implements Camera.PreviewCallback, Camera.AutoFocusCallback {

    /**
     * Replaced with the holder passed to surfaceChanged; startPreview attaches the camera to
     * whatever holder is stored here.
     */
    public SurfaceHolder mHolder;
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Cached by getCameraSize and sorted in onMeasure, where the preview and picture sizes are
     * chosen from them.
     */
    private List<Camera.Size> mSupportedPreviewSizes, supportedPictureSizes;
    /**
     * Null until the first onMeasure with an open camera; onLayout skips all child layout while it
     * is null.
     */
    private Camera.Size mPreviewSize;
    private Camera.Size mPictureSize;

    private CameraListener cameraListener;
    private int defaultCameraId;
    private float mDensity;

    private ImageView take, legend, focusDraw;
    private ImageView flashSwitch;
    /**
     * One of the FlashModel constants; kept across camera reopen so onResume can reapply it to a
     * fresh Camera.
     */
    private int flashModel;
    private AppCompatTextView title;

    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    /**
     * Set only in surfaceCreated when a camera is already open; startPreview attaches the preview
     * display only after this is true.
     */
    private boolean isCreate;

    private Activity activity;
    private String tempFilepath;
    private ViewGroup focusViewRegion;
    /**
     * Last angle reported by the shake listener; values below 90 make the captured bitmap get
     * rotated before saving.
     */
    private int takePhotoOrientation = 90;
    private TextIconView picImport;
    private TextIconView skip;
    private ObjectAnimator anim;
    /**
     * Written by onLayout and read by processFocusView to clamp the focus marker inside the
     * preview area.
     */
    private int previewWidth, previewHeight, bottomTop, topHeight;
    private TextIconView close;

    public VlcCameraView(Context context) {
        super(context);
        this.activity = (Activity) context;
        // Density must be read before initView, since child sizes and paddings there are scaled by
        // it.
        mDensity = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.parseColor("#000000"));
        initView(context);
        initData();
        initCameraListener();
    }

    public VlcCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VlcCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void initData() {
        initCameraType();
    }

    /**
     * Sent to the camera as the JPEG "rotation" parameter in setCameraPictureSize.
     */
    private int picture_rotation = 90;

    /**
     * Compared with CameraInfo.facing, so 0 selects the back-facing camera (CAMERA_FACING_BACK is
     * 0).
     */
    private int camera_type = 0;

    /**
     * Scans every camera and keeps the last index whose facing matches camera_type; if none
     * matches, defaultCameraId keeps its default of 0.
     */
    private void initCameraType() {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == camera_type)
                defaultCameraId = i;
        }
    }


    public void setTemp(String tempFilepath) {
        this.tempFilepath = tempFilepath;
    }

    /**
     * Opens the camera and applies stored sizes only if an earlier measure already chose them; a
     * failed open reports an error and returns before the shake listener, size lookup and preview
     * are set up.
     */
    public void onResume() {
        try {
            mCamera = Camera.open(defaultCameraId);
            if (mPreviewSize != null && mPictureSize != null) {
                setCameraPictureSize();
                setCameraPreviewSize();
            }
            setFlashModel(flashModel);
        } catch (Exception e) {
            e.printStackTrace();
            if (cameraListener != null) {
                cameraListener.onError("无法连接到相机,请检查权限设置");
            }
            return;
        }
        // The shake listener feeds takePhotoOrientation, which onPictureTaken uses to decide on
        // rotation.
        ShakeListener.newInstance().setOnShakeListener(new CameraOnShakeListener());
        // Refreshes the supported size lists so the next onMeasure can choose preview and picture
        // sizes for this camera.
        getCameraSize();
        startPreview();
        autoFocus();
    }

    public void setCameraListener(CameraListener cl) {
        this.cameraListener = cl;
    }

    private void initView(final Context context) {
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView);

        take = new ImageView(context);
        take.setImageResource(R.mipmap.icon_takeimage);
        // This size is only a placeholder; onLayout later places the shutter as a 70dp square.
        take.setLayoutParams(new ViewGroup.LayoutParams((int) (1000 * mDensity), (int) (1000 * mDensity)));
        addView(take);

        close = new TextIconView(context);
        close.setImgIcon(R.mipmap.back);
        close.setText("");
        addView(close);

        legend = new ImageView(context);
        legend.setScaleType(ImageView.ScaleType.FIT_XY);
        // Deferred with post so it does not run during construction, giving the caller time to
        // register a listener that showLegend calls.
        legend.post(new Runnable() {
            @Override
            public void run() {
                showLegend();
            }
        });
        addView(legend);

        // onDraw is replaced so the text is drawn with a custom paint, centred horizontally and
        // vertically and nudged by 5dp and 6dp.
        title = new AppCompatTextView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(Color.WHITE);
                paint.setTextSize((int) (17 * mDensity));
                paint.setTypeface(Typeface.MONOSPACE);
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                float baseX = canvas.getWidth() / 2 + 5 * mDensity;
                float baseY = canvas.getHeight() / 2 + 6 * mDensity;
                canvas.drawText(title.getText().toString(), baseX, baseY, paint);
            }
        };
        addView(title);
        // Container whose bounds are set by processFocusView; its onLayout pins focusDraw as a
        // 66dp square to the bottom-right corner, so the container's right and bottom edges decide
        // where the marker appears.
        focusViewRegion = new ViewGroup(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                if (focusDraw != null) {
                    int right = r - l, bottom = b - t;
                    focusDraw.layout((int) (right - 66 * mDensity), (int) (bottom - 66 * mDensity), right, bottom);
                }
            }
        };
        focusDraw = new ImageView(context);
        focusDraw.setBackgroundResource(R.mipmap.icon_shot_focus);
        focusViewRegion.addView(focusDraw);
        // Neither the marker nor its container takes clicks, so taps still reach the surface
        // view's touch listener.
        focusViewRegion.setClickable(false);
        focusDraw.setClickable(false);
        addView(focusViewRegion);
        flashSwitch = new ImageView(context);
        flashSwitch.setImageResource(R.mipmap.icon_pic_flash_close);
        flashSwitch.setPadding((int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity));
        addView(flashSwitch);

        picImport = new TextIconView(context);
        picImport.setImgIcon(R.mipmap.icon_pic_import);
        picImport.setText("相片导入");
        addView(picImport);
        skip = new TextIconView(context);
        skip.setImgIcon(R.mipmap.icon_skip);
        skip.setText("跳过");
        addView(skip);
    }

    /**
     * Shows the skip button only when hasVlc is true; otherwise removes it from layout with GONE.
     */
    public void checkSkip(boolean hasVlc) {
        skip.setVisibility(hasVlc ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the listener to show the legend automatically only for a logged-in account whose
     * big-picture flag is set.
     */
    private void showLegend() {
        if (AccountManager.isLogin()) {
            if (AccountManager.getAccount().getIs_bigPicture()) {
                if (cameraListener != null) {
                    cameraListener.clickLegend(legend);
                }
            }
        }
    }

    public void setTitle(String s) {
        if (title != null)
            title.setText(s);
    }

    public void setLegendImg(int res) {
        if (legend != null)
            GlideUtils.loadImgOrCache(res, legend);
    }

    /**
     * Wires the surface lifecycle to the camera and attaches click handlers; must run after
     * initView because it uses the views built there.
     */
    private void initCameraListener() {
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (mCamera != null) {
                        isCreate = true;
                        ShakeListener.newInstance().start(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                try {
                    mHolder = holder;
                    mHolder.setKeepScreenOn(true);
                    if (mCamera != null) {
                        setCameraPictureSize();
                        setCameraPreviewSize();
                        startPreview();
                        autoFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here lets another component open the camera while this view has no
                // surface.
                closeCamera();
            }
        });

        mSurfaceView.setOnTouchListener(new OnTouchSurfaceListener());
        take.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                takePicture();
            }
        });
        picImport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cameraListener != null) {
                    cameraListener.clickPicImport();
                }
            }
        });
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cameraListener != null) {
                    cameraListener.close();
                }
            }
        });
        legend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cameraListener != null) {
                    cameraListener.clickLegend(legend);
                }
            }
        });
        // The flash toggle uses a plain lambda, not NoDoubleClickListener, so rapid taps each
        // switch the mode.
        flashSwitch.setOnClickListener(view -> switchFlashBtnAndModel());
        skip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Skip is forwarded only when the listener also implements ShotVlcListener; other
                // listeners ignore it.
                if (cameraListener != null&&cameraListener instanceof ShotVlcListener) {
                    ((ShotVlcListener) cameraListener).skip();
                }
            }
        });
    }

    public void setImportVisible(int visibility) {
        picImport.setVisibility(visibility);
    }

    /**
     * The field is cleared before stopPreview and release, so calls that check mCamera during
     * teardown treat the camera as gone; the finally block keeps it null even if release throws.
     */
    private void closeCamera() {
        try {
            if (mCamera != null) {
                Camera ca = mCamera;
                mCamera = null;
                ca.setOneShotPreviewCallback(null);
                ca.stopPreview();
                ca.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    /**
     * With no open camera this asks the listener to close the screen. Orientation and focus mode
     * are set first, and the display is attached and preview started only once the surface exists.
     */
    private void startPreview() {
        if (mCamera == null) {
            if (cameraListener != null) {
                cameraListener.close();
            }
            return;
        }
        try {
            setDisplayOrientation();
            // Registers this view for one preview frame; onPreviewFrame takes no action with it.
            mCamera.setOneShotPreviewCallback(this);
            if (isCreate && mCamera != null) {
                try {
                    mCamera.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Parameters are read back and written again before startPreview so any changes
                // made to the camera take effect together.
                Camera.Parameters parameters = getCameraParameters(mCamera);
                if (parameters != null) {
                    setCameraParameters(mCamera, parameters);
                    mCamera.startPreview();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the screen rotation to degrees and sets the preview rotation. For the back camera,
     * a sensor orientation of 90 on a ROTATION_0 screen gives (90 - 0 + 360) % 360 = 90, and on
     * ROTATION_90 gives 0; the front camera is always set to 90.
     */
    private void setDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(defaultCameraId, info);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        if (camera_type == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCamera.setDisplayOrientation(90);
        } else {
            int result = (info.orientation - degree + 360) % 360;
            mCamera.setDisplayOrientation(result);
        }
        // Focus mode is set here, so every startPreview also reselects it.
        setFocusModel(mCamera);
    }

    /**
     * Prefers "auto", then "continuous-picture", otherwise keeps the current mode; the parameters
     * are written only when the chosen mode differs from the active one. Unreadable parameters
     * show a toast and ask the listener to close.
     */
    private void setFocusModel(Camera mCamera) {
        Camera.Parameters camPara = getCameraParameters(mCamera);
        if (camPara == null) {
            Toast.makeText(activity, "拍摄失败，请检查权限设置!", Toast.LENGTH_SHORT).show();
            if (cameraListener != null) {
                this.cameraListener.close();
            }
            return;
        }
        String focusMode = "auto";
        if (!isSupported("auto", camPara.getSupportedFocusModes())) {
            if (isSupported("continuous-picture", camPara.getSupportedFocusModes())) {
                focusMode = "continuous-picture";
            } else {
                focusMode = camPara.getFocusMode();
            }
        }
        if (camPara != null && !camPara.getFocusMode().equalsIgnoreCase(focusMode)) {
            camPara.setFocusMode(focusMode);
            setCameraParameters(mCamera, camPara);
        }
    }

    /**
     * Flash states stored in flashModel and mapped in changeFlashModel to the matching
     * Camera.Parameters flash mode.
     */
    interface FlashModel {
        int FLASH_OFF = 0;
        int FLASH_ON = 1;
        int FLASH_AUTO = 2;
        int FLASH_TORCH = 3;
    }

    /**
     * Stores the mode even when no camera is open, so onResume can apply it after reopening.
     */
    public void setFlashModel(int flashModel) {
        this.flashModel = flashModel;
        changeFlashModel(flashModel);
    }

    private void changeFlashModel(int flashModel) {

        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        List<String> modes = parameters.getSupportedFlashModes();
        // A camera reporting no flash modes or a single one is treated as having no switchable
        // flash, so nothing changes.
        if (modes == null || modes.size() <= 1) {
            return;
        }
        boolean supported;
        switch (flashModel) {
            case FlashModel.FLASH_OFF:
            // Unknown values fall into the off branch; any mode the camera does not list is
            // silently left unchanged.
            default:
                supported = modes.contains(Camera.Parameters.FLASH_MODE_OFF);
                if (supported) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    setCameraParameters(mCamera, parameters);
                }
                break;
            case FlashModel.FLASH_ON:
                supported = modes.contains(Camera.Parameters.FLASH_MODE_ON);
                if (supported) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    setCameraParameters(mCamera, parameters);
                }
                break;
            case FlashModel.FLASH_AUTO:
                supported = modes.contains(Camera.Parameters.FLASH_MODE_AUTO);
                if (supported) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    setCameraParameters(mCamera, parameters);
                }
                break;
            case FlashModel.FLASH_TORCH:
                supported = modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
                if (supported) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    setCameraParameters(mCamera, parameters);
                }
                break;
        }
    }

    /**
     * Rejected parameter sets are logged and ignored, so the camera keeps its previous settings.
     */
    private void setCameraParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires mPictureSize to be set. Applies it with JPEG format, quality 50 and the
     * picture_rotation angle, so saved images come from these settings.
     */
    private void setCameraPictureSize() {
        final Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        parameters.setJpegQuality(50);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.set("rotation", picture_rotation);
        setCameraParameters(mCamera, parameters);
    }

    /**
     * Used only when both limits are nonzero. For min -4 and max 4 the sum 0 gives a midpoint of
     * 0; one step up gives 1, since 2 is still below 4. For min -3 and max 4 the sum 1 rounds up
     * to 1, then steps to 2.
     */
    private void setcompen(Camera.Parameters parameter) {

        if (isSupportCompensation(parameter)) {
            int minCompensation = parameter.getMinExposureCompensation();
            int maxCompensation = parameter.getMaxExposureCompensation();
            int exposureCompensation = maxCompensation;
            if (maxCompensation > minCompensation) {
                // midpoint rounded up, then one step higher while still below the maximum
                exposureCompensation = (minCompensation + maxCompensation) / 2 + ((minCompensation + maxCompensation) % 2 > 0 ? 1 : 0);
                for (int i = 0; i < 1; i++) {
                    if ((exposureCompensation + 1) < maxCompensation) {
                        exposureCompensation++;
                    }
                }
            }
            parameter.setExposureCompensation(exposureCompensation);
        }
    }

    /**
     * True only when both the maximum and the minimum exposure compensation are nonzero.
     */
    private boolean isSupportCompensation(Camera.Parameters parameter) {
        int max = parameter.getMaxExposureCompensation();
        return max != 0 && parameter.getMinExposureCompensation() != 0;
    }

    /**
     * Requires mPreviewSize to be set; the preview size chosen in onMeasure is applied here.
     */
    private void setCameraPreviewSize() {
        final Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        setCameraParameters(mCamera, parameters);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    }

    /**
     * Starts a focus pass whose result arrives in onAutoFocus, which schedules the marker to hide.
     */
    private void autoFocus() {
        if (mCamera != null) {
            try {
                mCamera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles between off and torch, so the flash stays lit while the button is on. Any state
     * other than off switches to off, and the icon is updated to match.
     */
    public void switchFlashBtnAndModel() {
        if (flashModel == FlashModel.FLASH_OFF) {
            setFlashModel(FlashModel.FLASH_TORCH);
            setFlashIcon(R.mipmap.icon_pic_flash_open);
        } else {
            setFlashModel(FlashModel.FLASH_OFF);
            setFlashIcon(R.mipmap.icon_pic_flash_close);
        }
    }

    public void setFlashIcon(int id) {
        flashSwitch.setImageResource(id);
    }

    /**
     * Any running animation is cancelled first; since cancelling also fires onAnimationEnd, which
     * hides the region, the region is made visible only after the cancel. The animation fades the
     * marker to 0.2 alpha and back over 1150ms and repeats twice, 3450ms in all, before hiding it.
     */
    public void startFocusAnimation() {
        if (focusDraw != null && focusViewRegion != null) {
            if (anim != null) {
                anim.cancel();
                anim = null;
            }
            focusViewRegion.setVisibility(VISIBLE);
            // Drops a pending delayed hide, so a tap that just queued one from stopFocusAnimation
            // keeps its marker until onAutoFocus queues another or the animation ends.
            mHadler.removeMessages(1);
            anim = ObjectAnimator.ofFloat(focusDraw, "alpha", 1, 0.2f, 1);
            anim.setDuration(1150);
            anim.setRepeatCount(2);
            anim.setRepeatMode(ValueAnimator.RESTART);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (anim != null) {
                        anim = null;
                    }
                    hideFocus();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * Schedules message 1 on mHadler, which 1200ms later ends the animation and hides the marker.
     */
    public void stopFocusAnimation() {
        mHadler.sendEmptyMessageDelayed(1, 1200);
    }

    /**
     * Created on the thread that builds the view, so the delayed hide runs there; only message 1
     * is handled.
     */
    Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (anim != null) {
                    anim.end();
                    anim = null;
                }
                hideFocus();
            }
        }
    };

    /**
     * Synchronized so overlapping calls on this view run one at a time. Capture errors are
     * reported through the listener; with no open camera nothing happens.
     */
    public final synchronized void takePicture() {
        if (mCamera != null) {
            try {
                mCamera.takePicture(null, null, new TakePictureCallback());
            } catch (Exception e) {
                e.printStackTrace();
                if (cameraListener != null) {
                    cameraListener.onError("拍摄失败，请检查权限设置!");
                }
            }
        }
    }

    /**
     * Handles the JPEG from takePicture: decodes it, rotates it when the activity is in landscape
     * or the last shake angle is below 90, saves it to tempFilepath and tells the listener the
     * path or an error. setTemp must have been called for the save to have a target.
     */
    public class TakePictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, final Camera camera) {
            // Preview is stopped so the frame stays frozen while the image is processed and saved.
            camera.stopPreview();
            Bitmap bitmap = ImageUtils.createBitmap(data);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    || takePhotoOrientation < 90) {
                bitmap = ImageUtils.rotatePic(bitmap);
            }
            if (bitmap != null) {
                boolean result = FileSaveUtils.saveFile(bitmap, tempFilepath);
                if (cameraListener != null) {
                    if (result) {
                        cameraListener.takePicture(tempFilepath);
                    } else {
                        cameraListener.onError("照片拍摄异常，请重试");
                    }
                }
            } else {
                if (cameraListener != null) {
                    cameraListener.onError("照片拍摄异常，请重试");
                }
            }
        }
    }

    /**
     * Takes the full space offered by the parent, then chooses preview and picture sizes from the
     * cached lists using the current sizes as reference; with no open camera only the dimensions
     * are set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width =
                resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height =
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        if (mSupportedPreviewSizes != null && parameters != null) {
            // Both lists are sorted widest first by CameraSizeComparator before CameraSizeUtils
            // makes its choice.
            Collections.sort(mSupportedPreviewSizes, sizeComparator);
            mPreviewSize = CameraSizeUtils.getCameraSize(mSupportedPreviewSizes, parameters.getPreviewSize(),
                    Build.MODEL, getContext(), 1);
        }
        if (supportedPictureSizes != null && parameters != null) {
            Collections.sort(supportedPictureSizes, sizeComparator);
            mPictureSize = CameraSizeUtils.getCameraSize(supportedPictureSizes, parameters.getPictureSize(),
                    Build.MODEL, getContext(), -1);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed && getChildCount() > 0 && mPreviewSize != null) {
            final View child = getChildAt(0);
            int width = r - l;
            int height = b - t;
            previewWidth = width;
            // Camera sizes are landscape while the view is portrait, so width and height swap. For
            // a 1080px wide view and a 1920x1080 preview, previewHeight = 1080 * 1920 / 1080 =
            // 1920.
            previewHeight = width * mPreviewSize.width / mPreviewSize.height;
            topHeight = (int) (height * 0.12);
            bottomTop = previewHeight + topHeight;
            // Midline of the space under the preview. With height 2340 and previewHeight 1920,
            // topHeight is 280, bottomTop is 2200 and factHeight = 2200 + 140 = 2340 - 70 = 2270.
            int factHeight = previewHeight + topHeight + (height - bottomTop) / 2;
            child.layout(0, topHeight, previewWidth, previewHeight + topHeight);
            take.layout((int) (width / 2 - 35 * mDensity), factHeight - (int) (35 * mDensity), (int) (width / 2 + 35 * mDensity), factHeight + (int) (35 * mDensity));
            close.layout((int) (4 * mDensity), (int) (topHeight / 2 - 16 * mDensity), (int) (36 * mDensity), (int) (topHeight / 2 + 16 * mDensity));
            legend.layout((int) (17 * mDensity), (int) (topHeight + 19 * mDensity), (int) (67 * mDensity), (int) (topHeight + 89 * mDensity));
            title.layout((int) (61 * mDensity), 0, width - (int) (61 * mDensity), topHeight);
            flashSwitch.layout(width - (int) (36 * mDensity), (int) (topHeight / 2 - 16 * mDensity), width - (int) (4 * mDensity), (int) (topHeight / 2 + 16 * mDensity));
            picImport.layout((int) (15 * mDensity), factHeight - (int) (30 * mDensity), (int) (85 * mDensity), factHeight + (int) (30 * mDensity));
            skip.layout((int) (width - 85 * mDensity), factHeight - (int) (30 * mDensity), (int) (width - 15 * mDensity), factHeight + (int) (30 * mDensity));
        }
    }


    /**
     * Orders sizes by width only, largest first; sizes of equal width count as equal whatever
     * their height.
     */
    public static class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width < rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Reads parameters twice and caches the supported preview and picture size lists for
     * onMeasure; failures are logged and the previous lists are kept.
     */
    public void getCameraSize() {
        try {
            if (mCamera != null) {
                mSupportedPreviewSizes = getCameraParameters(mCamera).getSupportedPreviewSizes();
                supportedPictureSizes = getCameraParameters(mCamera).getSupportedPictureSizes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideFocus() {
        if (focusViewRegion != null)
            focusViewRegion.setVisibility(GONE);
    }

    /**
     * Only asks for a relayout of the title; the text is not changed here.
     */
    public void refreshTitle() {
        if (title != null) {
            title.requestLayout();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        stopFocusAnimation();
    }

    /**
     * On each press, moves the focus marker to the touch point, starts a focus pass and restarts
     * the marker animation; it consumes every event, so other gestures on the surface are not
     * passed on.
     */
    public class OnTouchSurfaceListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                processFocusView(event);
                autoFocus();
                stopFocusAnimation();
                startFocusAnimation();
            }
            return true;
        }
    }

    /**
     * Returns null when there is no camera or reading parameters throws, and every caller checks
     * for that null before using the result.
     */
    private Camera.Parameters getCameraParameters(Camera mCamera) {
        try {
            if (mCamera != null)
                return mCamera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false for a null list or a missing mode, so devices that report no focus modes fall
     * back to the current mode.
     */
    private boolean isSupported(String focusModern, List<String> supportedFocusModes) {
        if (supportedFocusModes == null || supportedFocusModes.indexOf(focusModern) < 0) {
            return false;
        }
        return true;
    }


    /**
     * Only onShake is used; it stores the reported angle for the next capture.
     */
    public class CameraOnShakeListener implements ShakeListener.OnShakeListener {
        @Override
        public void onShake(int degree) {
            takePhotoOrientation = degree;
        }

        @Override
        public void onShakeChange() {

        }
    }

    /**
     * Sets the marker container's bottom-right corner 33dp past the touch point, so the 66dp
     * marker pinned there is centred on the touch. Touch coordinates are relative to the surface,
     * which starts topHeight below the view's top, so topHeight is added. With density 3 and a
     * touch at x=500, the right edge is 599 and the marker spans 401 to 599.
     */
    private void processFocusView(MotionEvent event) {
        int width = (int) (event.getX() + mDensity * 33);
        int height = (int) (event.getY() + mDensity * 33) + topHeight;

        // Near the right edge the corner is held at previewWidth; near the left it is held at 66dp
        // so the marker does not leave the preview.
        if (event.getX() + 33 * mDensity > previewWidth) {
            width = previewWidth;
        } else if (event.getX() - 33 * mDensity <= 0) {
            width = (int) (66 * mDensity);
        }

        // The same clamp applies vertically, keeping the marker between the top bar and the
        // preview's bottom edge.
        if (event.getY() + 33 * mDensity > previewHeight) {
            height = previewHeight + topHeight;
        } else if (event.getY() - 33 * mDensity <= 0) {
            height = topHeight + (int) (66 * mDensity);
        }
        focusViewRegion.layout(0, 0, width, height);
    }
}
