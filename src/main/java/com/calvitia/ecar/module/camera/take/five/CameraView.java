/*
 * Shows a full-screen camera screen: a legacy android.hardware.Camera preview in a SurfaceView,
 * with overlay controls (back, title, flash, switch camera, shutter, photo import, legend, example
 * button, frame image and a focus icon) that onLayout places by hand from the chosen preview size.
 * The host builds it with an Activity, sets the listener, temp path and size limit, then calls
 * onResume to open the camera; the surface callbacks mark the surface ready, apply sizes, start
 * the preview and focus, and release the camera when the surface goes away. onMeasure picks the
 * preview and picture sizes from the lists getCameraSize fetched, and onLayout needs that preview
 * size before it positions anything. A shutter tap sends the JPEG to TakePictureCallback, which
 * decodes it, may rotate it, saves it and reports through CameraListener. A tap on the preview
 * moves the focus icon, starts autofocus and runs a fading animation that ends by itself or
 * through handler message 1.
 */
package com.calvitia.ecar.module.camera.take.five;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.camera.take.listener.CameraListener;
import com.calvitia.ecar.module.camera.take.listener.ShakeListener;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FileSaveUtils;
import com.calvitia.ecar.utils.app.ImageUtils;
import com.calvitia.ecar.utils.camera.CameraSizeUtils;
import com.calvitia.ecar.view.TextIconView;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 自定义相机界面
 */
public class CameraView extends ViewGroup implements Camera.PreviewCallback, Camera.AutoFocusCallback {
    /**
     * Set only by the one-argument constructor; used for display rotation, the configuration check
     * after a shot and starting ShakeListener.
     */
    private Activity activity;
    /**
     * Size limit handed to FileSaveUtils.saveFile with each shot; null until setPictureMaxLenght
     * is called.
     */
    private Integer picMaxLenght;

    /**
     * Camera index passed to Camera.open; initCameraType sets it to the last camera whose facing
     * matches camera_type, and it keeps its old value when none matches.
     */
    private int defaultCameraId;
    public SurfaceHolder mHolder;
    private SurfaceView mSurfaceView;
    /**
     * Chosen in onMeasure while a camera is open; onResume applies these two only when both are
     * non-null, and onLayout does nothing while the preview size is null.
     */
    private Camera.Size mPreviewSize;
    private Camera.Size mPictureSize;
    /**
     * Filled by getCameraSize and sorted in place by onMeasure before a size is picked from each
     * list.
     */
    private List<Camera.Size> mSupportedPreviewSizes;
    private List<Camera.Size> supportedPictureSizes;
    private Camera mCamera;
    /**
     * Set by onLayout; processFocusView uses the preview bounds and top bar height to keep the
     * focus icon over the preview.
     */
    private int previewWidth;
    private int previewHeight;
    private int topHeight;


    /**
     * One of the FlashModel values, 0 (off) by default; onResume reapplies it to each newly opened
     * camera.
     */
    private int flashModel;

    /**
     * Compared with CameraInfo.facing, where Android uses 0 for back-facing and 1 for
     * front-facing; the switch button flips it.
     */
    private int camera_type = 0;
    /**
     * Set in surfaceCreated when a camera is already open; startPreview only attaches the holder
     * and starts the preview while this is true.
     */
    private boolean isCreate;

    private TextIconView close;
    private AppCompatTextView title;
    private ImageView take;
    private TextIconView picImport;
    private ImageView wireframe;
    private ImageView legend;
    private AppCompatTextView examples;


    private ImageView flashSwitch;
    private ImageView switchDirection;

    private CameraListener cameraListener;
    /**
     * Where the shot is saved; the same path is passed to CameraListener.takePicture on success.
     */
    private String tempFilepath;

    private ViewGroup focusViewRegion;  //拍照对焦区域
    private ImageView focusDraw;  //拍照对焦的图标
    private ObjectAnimator anim;   //拍照对焦图标的动画

    /**
     * Last angle from CameraOnShakeListener; a value below 90 makes TakePictureCallback rotate the
     * bitmap, and the default of 90 means no such rotation until a reading arrives.
     */
    private int takePhotoOrientation = 90;
    private final CameraSizeComparator sizeComparator = new CameraSizeComparator();

    /**
     * Pixels per dp; every offset in the layout code is a dp value multiplied by this.
     */
    private float mDensity;
    /**
     * Written to the "rotation" parameter by setCameraPictureSize: 90 for the back camera, 270
     * after switching to the front one.
     */
    private int picture_rotation = 90;

    /**
     * Density must be read before initView, which scales sizes by it, and initView must run before
     * initCameraListener, which attaches listeners to the views it creates; a context that is not
     * an Activity fails the cast.
     */
    public CameraView(Context context) {
        super(context);
        activity = (Activity) context;
        mDensity = getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.parseColor("#000000"));
        initView(context);
        initData();
        initCameraListener();
    }

    /**
     * These constructors run none of the setup, so no child views, camera id or listeners exist on
     * an instance built through them.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initData() {
        initCameraType();
    }

    /**
     * 初始化前后摄像头
     */
    private void initCameraType() {
        // Scans every camera, so when several share the wanted facing, the highest index wins.
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == camera_type) {
                defaultCameraId = i;
            }
        }
    }

    public void setTemp(String tempFilepath) {
        this.tempFilepath = tempFilepath;
    }


    /**
     * On the first call both sizes are still null, so sizes are applied later by surfaceChanged;
     * after a camera switch the sizes from the last measure are applied right away. If opening
     * fails, the listener gets an error and nothing further runs. Otherwise the supported size
     * lists are refreshed and preview and focus are started, though the preview itself starts only
     * once the surface exists.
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
        // A new shake listener is registered on every resume; its angle feeds
        // takePhotoOrientation.
        ShakeListener.newInstance().setOnShakeListener(new CameraOnShakeListener());
        getCameraSize();
        startPreview();
        autoFocus();
    }

    public void setCameraListener(CameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setPictureMaxLenght(Integer picMaxLenght) {
        this.picMaxLenght = picMaxLenght;
    }

    /**
     * The SurfaceView must stay the first child, because onLayout fetches the preview with
     * getChildAt(0).
     */
    private void initView(final Context context) {
        //预览
        addView(mSurfaceView = new SurfaceView(context));
        //取景框
        wireframe = new ImageView(context);
        // The frame image is turned a quarter turn and onLayout stretches it over the whole
        // preview area.
        wireframe.setRotation(90);
        addView(wireframe);
        //拍照按钮
        take = new ImageView(context);
        take.setImageResource(R.mipmap.icon_takeimage);
        // These layout params don't set the button's size; onLayout gives it fixed 70dp square
        // bounds.
        take.setLayoutParams(new LayoutParams((int) (1000 * mDensity), (int) (mDensity * 1000)));
        addView(take);
        //返回
        close = new TextIconView(context);
        close.setImgIcon(R.mipmap.back);
        close.setText("");
        addView(close);
        //图例
        legend = new ImageView(context);
        legend.setScaleType(ImageView.ScaleType.FIT_XY);
        // Posting defers the legend check until after the constructor returns, so a listener the
        // host sets right after construction is already in place when showLegend runs.
        legend.post(() -> {
            showLegend();
        });
        addView(legend);
        //标题
        title = new AppCompatTextView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                final Paint p = new Paint();
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(Color.WHITE);
                p.setTextSize((int) (17 * mDensity));
                p.setTypeface(Typeface.MONOSPACE);
                p.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(title.getText().toString(), canvas.getWidth() / 2 + (5 * mDensity), canvas.getHeight() / 2 + (6 * mDensity), p);
            }
        };
        addView(title);
        // The focus icon sits as a 66dp square in this group's bottom-right corner, so
        // processFocusView moves the icon by laying out the group from the origin to the point
        // chosen for that corner.
        focusViewRegion = new ViewGroup(context) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                if (focusDraw != null) {
                    int w = r - l;
                    int h = b - t;
                    focusDraw.layout((int) (w - (mDensity * 66)), (int) (h - (mDensity * 66)), w, h);
                }
            }
        };

        focusDraw = new ImageView(context);
        focusDraw.setBackgroundResource(R.mipmap.icon_shot_focus);
        focusViewRegion.addView(focusDraw);
        // Neither view is clickable, so taps over the icon fall through to the preview's touch
        // listener.
        focusViewRegion.setClickable(false);
        focusDraw.setClickable(false);
        addView(focusViewRegion);
        //闪光灯
        flashSwitch = new ImageView(context);
        flashSwitch.setImageResource(R.mipmap.icon_pic_flash_close);
        flashSwitch.setPadding((int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity));
        addView(flashSwitch);
        //导入
        picImport = new TextIconView(context);
        picImport.setImgIcon(R.mipmap.icon_pic_import);
        picImport.setText("相片导入");
        addView(picImport);
        //前后置
        switchDirection = new ImageView(context);
        switchDirection.setImageResource(R.mipmap.icon_switchdirection);
        switchDirection.setPadding((int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity), (int) (5 * mDensity));
        addView(switchDirection);

        examples = new AppCompatTextView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                final Paint p = new Paint();
                p.setTextAlign(Paint.Align.CENTER);
                p.setColor(Color.WHITE);
                p.setTextSize((int) (17 * mDensity));
                p.setTypeface(Typeface.MONOSPACE);
                p.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText("参考图", canvas.getWidth() / 2, canvas.getHeight() / 2 + (6 * mDensity), p);
            }
        };
        examples.setBackgroundResource(R.drawable.shape_examples);
        // The example button is created and wired for everyone but only attached for a logged-in
        // account.
        if (AccountManager.isLogin())
            addView(examples);
    }

    private void showExample() {
        if (cameraListener != null) {
            cameraListener.clickExample(examples);
        }
    }

    public void showExampleBtn(boolean visible) {
        if (examples != null) {
            examples.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Opens the legend through the listener only for a logged-in account whose big-picture flag is
     * set.
     */
    private void showLegend() {
        if (AccountManager.isLogin() && AccountManager.getAccount().getIs_bigPicture()) {
            if (cameraListener != null) {
                cameraListener.clickLegend(legend);
            }
        }
    }

    /**
     * A blank URL leaves whatever frame image is already shown.
     */
    public void setWireframe(String url) {
        if (!StringUtils.isBlank(url))
            GlideUtils.loadImgOrCache(url, wireframe);
    }

    public void setTitle(String string) {
        if (title != null)
            title.setText(string);
    }

    public void setLegendImg(String imgUrl) {
        if (legend != null) {
            GlideUtils.loadImgNoCache(imgUrl, legend);
        }
    }

    /**
     * 初始化相机监听
     */
    private void initCameraListener() {
        mHolder = mSurfaceView.getHolder();
        // Surface lifecycle drives the camera: creation marks the surface ready, every size change
        // reapplies parameters and restarts preview and focus, and destruction releases the
        // camera.
        mHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Ready is marked only when a camera is already open; otherwise isCreate stays as
                // it was.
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
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                try {
                    // The newest holder is kept for setPreviewDisplay, and the screen stays on
                    // while the surface exists.
                    mHolder = surfaceHolder;
                    mHolder.setKeepScreenOn(true);
                    if (mCamera != null) {
                        // Picture and preview sizes are written before startPreview, which starts
                        // the preview with those parameters.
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
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Once released here, the camera is only reopened by a later onResume call.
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
                if (cameraListener != null) cameraListener.clickLegend(legend);
            }
        });

        examples.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (cameraListener != null) cameraListener.clickExample(examples);
            }
        });

        flashSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFlashBtnAndModel();
            }
        });
        switchDirection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The open camera is released first, because onResume opens the new id without
                // closing anything. Facing and JPEG rotation flip together, then the camera id is
                // picked again and the camera reopened.
                closeCamera();
                if (camera_type == 1) {
                    camera_type = 0;
                    picture_rotation = 90;
                } else {
                    camera_type = 1;
                    picture_rotation = 270;
                }
                initCameraType();
                onResume();
            }
        });
    }


    public void setImportVisible(int visibility) {
        picImport.setVisibility(visibility);
    }

    /**
     * 释放相机资源
     */
    private void closeCamera() {
        // The field is cleared before the release calls, and again in finally, so it is null
        // afterwards even if stopPreview or release throws.
        try {
            if (mCamera != null) {
                Camera cam = mCamera;
                mCamera = null;
                cam.setOneShotPreviewCallback(null);
                cam.stopPreview();
                cam.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    /**
     * With no open camera the listener is told to close. Orientation, and with it focus mode, is
     * set first, then a one-shot frame callback is registered. Parameters are read back and
     * written again just before starting, and preview starts only after the surface exists.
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
            mCamera.setOneShotPreviewCallback(this);
            if (isCreate) {
                if (mCamera != null) {
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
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
     * The front camera always gets 90. For the back camera the sensor angle minus the display
     * angle is wrapped to 0–359: a sensor at 90 gives 90 on ROTATION_0, 0 on ROTATION_90 and (90 -
     * 270 + 360) % 360 = 180 on ROTATION_270.
     */
    private void setDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(defaultCameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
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
        if (camera_type == 1) {
            mCamera.setDisplayOrientation(90);
        } else {
            int result = (info.orientation - degrees + 360) % 360;
            mCamera.setDisplayOrientation(result);
        }
        setFocusModel(mCamera);
    }


    /**
     * 设置对焦模式
     */
    private void setFocusModel(Camera camera) {
        // Prefers "auto", then "continuous-picture", and otherwise keeps the current mode;
        // parameters are written only when the chosen mode differs from the current one, ignoring
        // case.
        String focusModel = "auto";
        Camera.Parameters parameters = getCameraParameters(camera);
        if (parameters == null) {
            return;
        }
        if (!isSupported(focusModel, parameters.getSupportedFocusModes())) {
            if (isSupported("continuous-picture", parameters.getSupportedFocusModes())) {
                focusModel = "continuous-picture";
            } else {
                focusModel = parameters.getFocusMode();
            }
        }
        if (!parameters.getFocusMode().equalsIgnoreCase(focusModel)) {
            parameters.setFocusMode(focusModel);
            setCameraParameters(camera, parameters);
        }
    }


    public void setFlashModel(int flashModel) {
        this.flashModel = flashModel;
        changeFlashModel(flashModel);
    }

    /**
     * Nothing changes while no camera is open or parameters can't be read. A mode is written only
     * when it appears in the supported list, and any unknown value is treated as off.
     */
    private void changeFlashModel(int flashModel) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        List<String> modes = parameters.getSupportedFlashModes();

        // Check if camera flash exists
        if (modes != null && modes.size() > 1) {
            switch (flashModel) {
                case CameraView.FlashModel.FLASH_AUTO:
                    if (modes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        setCameraParameters(mCamera, parameters);
                    }
                    break;
                case CameraView.FlashModel.FLASH_ON:
                    if (modes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        setCameraParameters(mCamera, parameters);
                    }
                    break;
                case CameraView.FlashModel.FLASH_OFF:
                    if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        setCameraParameters(mCamera, parameters);
                    }
                    break;
                case CameraView.FlashModel.FLASH_TORCH:
                    if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        setCameraParameters(mCamera, parameters);
                    }
                    break;
                default:
                    if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        setCameraParameters(mCamera, parameters);
                    }
                    break;

            }
        }

    }

    /**
     * Failures are swallowed, so rejected parameters leave the camera's previous settings in
     * place.
     */
    private void setCameraParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the picture size, JPEG quality 70 and JPEG format, and writes picture_rotation under
     * the same key Camera.Parameters.setRotation uses.
     */
    private void setCameraPictureSize() {
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        parameters.setJpegQuality(70);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.set("rotation", picture_rotation);
        setCameraParameters(mCamera, parameters);
    }

    /**
     * The midpoint is rounded up when the sum is odd and positive, then raised by one if that
     * stays below max. For -3..4 the sum is 1, giving 0 + 1 = 1, then 2. For -12..12 it gives 0,
     * then 1. For -4..3 it gives 0 (Java truncation, and -1 % 2 is -1), then 1.
     */
    private void setcompen(Camera.Parameters params) {
        if (isSupportCompensation(params)) {
            int min = params.getMinExposureCompensation();
            int max = params.getMaxExposureCompensation();
            if (max > min) {
                // 取建议曝光度，即(max + min) * 0.5
                int value = ((max + min) / 2 + (((max + min) % 2) > 0 ? 1 : 0));
                // 微调曝光 +1
                int add = 0;
                while (add < 1) {
                    add++;
                    if (value + 1 < max) {
                        value++;
                    }
                }
                params.setExposureCompensation(value);
            } else {
                params.setExposureCompensation(max);
            }
        }
    }


    /**
     * Both ends must be non-zero, so a range such as 0..4 is treated as unsupported.
     */
    private boolean isSupportCompensation(Camera.Parameters parameters) {
        int i = parameters.getMinExposureCompensation();
        int j = parameters.getMaxExposureCompensation();
        if (j != 0 && i != 0) {
            return true;
        }
        return false;
    }

    private void setCameraPreviewSize() {
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            return;
        }
        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        setCameraParameters(mCamera, parameters);
    }

    /**
     * 手动自动对焦
     */
    private void autoFocus() {
        // The result arrives in onAutoFocus, which schedules the end of the focus animation.
        if (mCamera != null) {
            try {
                mCamera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered as a one-shot callback in startPreview, so it receives at most one frame per
     * preview start; it does nothing with it.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }


    /**
     * 切换闪光灯
     */
    public void switchFlashBtnAndModel() {
        // Only off and torch alternate here; any other current mode goes to off. The icon changes
        // whether or not the camera accepted the mode.
        if (flashModel == CameraView.FlashModel.FLASH_OFF) {
            setFlashModel(CameraView.FlashModel.FLASH_TORCH);
            setFlashIcon(R.mipmap.icon_pic_flash_open);
        } else {
            setFlashModel(CameraView.FlashModel.FLASH_OFF);
            setFlashIcon(R.mipmap.icon_pic_flash_close);
        }
    }

    public void setFlashIcon(int drawable) {
        flashSwitch.setImageResource(drawable);
    }


    /**
     * 开始对焦动画
     */
    public void startFocusAnimation() {
        // Cancelling a running animator also fires its onAnimationEnd, which hides the region, so
        // the region is shown again only after the cancel. Removing message 1 drops any pending
        // delayed hide, including the one onTouch queues just before this call. The alpha runs 1
        // to 0.2 to 1 over 1150ms and repeats twice more, about 3450ms in all, before hiding.
        if (focusDraw == null || focusViewRegion == null) {
            return;
        }
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        focusViewRegion.setVisibility(View.VISIBLE);
        mHadler.removeMessages(1);
        anim = ObjectAnimator.ofFloat(focusDraw, "alpha", 1, 0.2f, 1);
        anim.setDuration(1150);
        anim.setRepeatCount(2);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (anim != null) {
                    anim = null;
                }
                hideFocus();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }


    /**
     * 停止对焦动画
     */
    public void stopFocusAnimation() {
        // Hides the icon 1200ms later through mHadler, which ends the animation first.
        mHadler.sendEmptyMessageDelayed(1, 1200);
    }

    @SuppressWarnings("deprecation")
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
     * 闪光灯模式
     */
    interface FlashModel {
        int FLASH_OFF = 0;
        int FLASH_ON = 1;
        int FLASH_AUTO = 2;
        int FLASH_TORCH = 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size its spec allows and doesn't measure its children. With a
        // camera open, both lists are sorted widest first and CameraSizeUtils picks one size from
        // each, given the current size, the device model and a flag of 1 for preview and 0 for
        // picture.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        if (mCamera != null) {
            Camera.Parameters parameters = getCameraParameters(mCamera);
            if (parameters == null) {
                return;
            }
            if (mSupportedPreviewSizes != null && parameters != null) {
                Collections.sort(mSupportedPreviewSizes, sizeComparator);
                mPreviewSize = CameraSizeUtils.getCameraSize(mSupportedPreviewSizes, parameters.getPreviewSize(), Build.MODEL, getContext(), Integer.valueOf(1));
            }
            if (supportedPictureSizes != null && parameters != null) {
                Collections.sort(supportedPictureSizes, sizeComparator);
                mPictureSize = CameraSizeUtils.getCameraSize(supportedPictureSizes, parameters.getPictureSize(), Build.MODEL, getContext(), Integer.valueOf(0));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Children are placed only when the bounds change and a preview size exists, so a pass
        // with unchanged bounds keeps the old positions.
        if (!changed || getChildCount() <= 0) {
            return;
        }
        if (mPreviewSize == null) {
            return;
        }
        final int width = r - l;
        final int height = b - t;

        View view = getChildAt(0);
        this.previewWidth = width;
        // Camera sizes are reported landscape, so on a portrait screen the preview height is width
        // × size width / size height. With a 1080×2340 view and a 1920×1080 preview: previewHeight
        // 1920, topHeight 280, and the bottom row centre is 2200 + (2340 - 2200) / 2 = 2270.
        this.previewHeight = width * mPreviewSize.width / mPreviewSize.height;
        topHeight = (int) (height * 0.12);
        // Vertical centre of the strip left below the preview; the shutter, import and example
        // buttons are centred on it.
        int bootomHeight = (previewHeight + topHeight) + (height - (previewHeight + topHeight)) / 2;
        view.layout(0, topHeight, previewWidth, previewHeight + topHeight);
        wireframe.layout(0, (int) (topHeight + (0 * mDensity)), (int) (previewWidth - (0 * mDensity)), (int) (previewHeight + topHeight - (0 * mDensity)));
        take.layout((int) (width / 2 - (35 * mDensity)), bootomHeight - (int) (35 * mDensity), (int) (width / 2 + (35 * mDensity)), bootomHeight + (int) (35 * mDensity));
        close.layout((int) (mDensity * 4), (int) (topHeight / 2 - (16 * mDensity)), (int) (36 * mDensity), (int) (topHeight / 2 + (16 * mDensity)));
        legend.layout((int) (17 * mDensity), (int) (topHeight + (19 * mDensity)), (int) (67 * mDensity), (int) (topHeight + (89 * mDensity)));
        title.layout((int) (61 * mDensity), 0, width - (int) (61 * mDensity), topHeight);
        flashSwitch.layout(width - (int) (36 * mDensity), (int) (topHeight / 2 - (16 * mDensity)), width - (int) (4 * mDensity), (int) (topHeight / 2 + (16 * mDensity)));
        switchDirection.layout((int) (width - (85 * mDensity)), (int) (topHeight / 2 - (16 * mDensity)), width - (int) (34 * mDensity), (int) (topHeight / 2 + (16 * mDensity)));
        picImport.layout((int) (15 * mDensity), bootomHeight - (int) (30 * mDensity), (int) (85 * mDensity), bootomHeight + (int) (30 * mDensity));
        examples.layout((int) (width - (85 * mDensity)), bootomHeight - (int) (20 * mDensity), (int) (width - (15 * mDensity)), bootomHeight + (int) (15 * mDensity));
    }

    /**
     * Orders sizes widest first; equal widths compare as equal whatever their heights, so the sort
     * leaves those in their existing order.
     */
    public static class CameraSizeComparator implements Comparator<Camera.Size> {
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
     * Any failure, including unreadable parameters, is swallowed and leaves the previous lists in
     * place.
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
        if (focusViewRegion != null) {
            focusViewRegion.setVisibility(View.GONE);
        }
    }

    public void refreshTitle() {
        if (title != null)
            title.requestLayout();
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        stopFocusAnimation();
    }

    /**
     * The preview is stopped on each shot and restarted only through startPreview, from onResume
     * or surfaceChanged. The bitmap is rotated when the activity is landscape or the last angle is
     * below 90, then saved with the size limit. The listener gets the path when saving returns
     * true, and an error when saving fails or decoding gives null.
     */
    public class TakePictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] bytes, final Camera camera) {
            //暂停预览
            camera.stopPreview();
            //得到位图
            final Bitmap sourceBitmap = ImageUtils.createBitmap(bytes);
            Bitmap bitmap = sourceBitmap;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || takePhotoOrientation < 90) {
                bitmap = ImageUtils.rotatePic(bitmap);
            }
            //保存图片
            if (bitmap != null) {
                boolean resizeCompress = FileSaveUtils.saveFile(bitmap, tempFilepath, picMaxLenght);
                if (cameraListener != null) {
                    if (resizeCompress)
                        cameraListener.takePicture(tempFilepath);
                    else
                        cameraListener.onError("照片拍摄异常，请重试");
                }
            } else {
                if (cameraListener != null) {
                    cameraListener.onError("照片拍摄异常，请重试");
                }
            }
        }
    }


    /**
     * 此handler用于延时结束对焦动画
     */
    @SuppressLint("HandlerLeak")
    Handler mHadler = new Handler() {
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

    private boolean isSupported(String focusMode, List<String> supportedFocusModes) {
        // A null list counts as not supported.
        return supportedFocusModes == null ? false : supportedFocusModes.indexOf(focusMode) >= 0;
    }

    /**
     * Returns null when no camera is open or reading parameters throws; every caller checks for
     * null, or catches the failure as getCameraSize does.
     */
    private Camera.Parameters getCameraParameters(Camera camera) {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 处理对焦的图标
     */
    private void processFocusView(MotionEvent event) {
        // Touch coordinates are relative to the SurfaceView while the region is laid out in this
        // view, hence the added topHeight. The corner is the touch point plus half the 66dp icon,
        // clamped so the icon stays over the preview. At density 3 with a touch at (10, 500), 10 -
        // 99 ≤ 0 gives left = 198, and top = 500 + 99 + 280 = 879.
        int left = (int) (event.getX() + (mDensity * 33));
        int top = (int) (event.getY() + (mDensity * 33)) + topHeight;
        if ((event.getX() + (mDensity * 33)) > previewWidth) {
            left = previewWidth;
        } else if (event.getX() - (mDensity * 33) <= 0) {
            left = (int) (mDensity * 66);
        }
        if ((event.getY() + (mDensity * 33)) > previewHeight) {
            top = previewHeight + topHeight;
        } else if (event.getY() - (33 * mDensity) <= 0) {
            top = topHeight + (int) (mDensity * 66);
        }
        // This is laid out directly, outside onLayout, which never positions the focus region, so
        // it stays put until the next tap.
        focusViewRegion.layout(0, 0, left, top);
    }

    /**
     * 拍照手机角度监听器
     */
    public class CameraOnShakeListener implements ShakeListener.OnShakeListener {

        @Override
        public void onShake(int angle) {
            // Only the angle is kept; the change callback below is left empty.
            takePhotoOrientation = angle;
        }

        @Override
        public void onShakeChange() {

        }
    }

    /**
     * 预览区域触摸对焦监听
     */
    public class OnTouchSurfaceListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the first touch of a gesture acts, and returning true takes the whole gesture.
            // The order is: place the icon, start autofocus, queue a delayed hide, then start the
            // animation, which drops that queued hide.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                processFocusView(event);
                autoFocus();
                stopFocusAnimation();
                startFocusAnimation();
            }
            return true;
        }
    }
}
