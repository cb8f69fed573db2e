/*
 * Shows a live back-camera preview on a SurfaceView and records video from it with MediaRecorder.
 * Over the preview it lays out a record button, close and legend buttons, a countdown badge, a
 * flash toggle, a tap-to-focus marker and a short-lived error banner. The host calls onResume to
 * open the camera and setCamera to load its sizes; onMeasure then picks a preview size and
 * onLayout places the preview and overlays. HolderListener sets isCreate so that startPreview can
 * attach the surface, and it closes the camera when the surface goes away. A tap on the record
 * button runs recorderVideo, startRecorder and isReadyOk, and a Timer then posts ticks to handler,
 * which updates the countdown and calls stopRecorderVideo at maxDuration. Errors, button taps and
 * recording start and finish are reported through the three listener interfaces.
 */
package com.calvitia.ecar.module.camera.take.five;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.camera.take.listener.ShakeListener;
import com.calvitia.ecar.utils.camera.CameraSizeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * The view is its own one-shot preview callback, set in startPreview, and its own autofocus
 * callback, which schedules the focus marker to hide.
 */
public class VideoCameraView extends ViewGroup implements Camera.PreviewCallback, Camera.AutoFocusCallback{

    /**
     * Used only to debug-log the exceptions that make startRecorder fail.
     */
    Logger logger = Logger.getLogger(VideoCameraView.class);
    /**
     * The default is replaced in initView by the display density; every overlay size and offset
     * below is a dp value multiplied by it.
     */
    private float mDensity = 2.0f;
    /**
     * Added to every vertical preview and overlay position; it is never reassigned here, so each
     * of those offsets is zero.
     */
    private int blackTop = 0;
    private ImageView take;
    public SurfaceHolder mHolder;
    private SurfaceView mSurfaceView;
    private MediaRecorder mMediaRecorder;
    /**
     * Set true only after MediaRecorder.start succeeded and the countdown began; it gates the
     * record button, pause, resume and stop.
     */
    private boolean isRecording = false;
    private ImageView close;
    private ImageView legend;
    private ViewGroup focusViewRegion;
    private ImageView focusDraw;
    private TextView videoTimeView;
    private CameraStateListener stateListener;
    private ImageView flashSwitch;
    /**
     * Last FlashModel code requested, stored even when the camera cannot apply it;
     * switchFlashBtnAndModel toggles it between FLASH_OFF and FLASH_TORCH.
     */
    private int flashModel = FlashModel.FLASH_OFF;
    /**
     * Filled by onLayout and read by the focus-marker placement and by calculateTapArea; both stay
     * 0 until a layout pass runs with a preview size chosen.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Holds the last orientation that the shake listener reports.
     */
    private int takePhotoOrientation = 90;
    /**
     * 720p profile of the chosen camera, fetched again on every measure pass; it stays null if the
     * lookup throws, and when it is present it sets both the preview size choice and the recorder
     * settings.
     */
    private CamcorderProfile camcorderProfile;
    /**
     * Set true in surfaceCreated only if a camera is already open; until then startPreview returns
     * before attaching the surface.
     */
    private boolean isCreate;
    /**
     * One-second ticker made by countDown; stop, pause and onDestroy cancel it.
     */
    private Timer timer;
    private TextView errorToast;
    /**
     * True only when a stop comes from the record button or the max-duration message;
     * stopRecorderVideo calls onVideoFinish only in that case, and onResume clears it.
     */
    private boolean isClickVideoEnd = false;
    private String tempFilepath;
    /**
     * Seconds counted in the current recording; startRecorder sets it to -1 before the first tick,
     * and each tick adds one.
     */
    private int timeDuration;
    private ViewClickListener clickListener;
    /**
     * Recording limit in seconds; the badge shows maxDuration minus timeDuration, and a value of 0
     * or less turns off the automatic stop in countDown.
     */
    private int maxDuration;
    /**
     * Sorts preview sizes by width, widest first.
     */
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();
    private VideoTakeListener videoTakeListener;
    /**
     * Lets startRecorder retry once when MediaRecorder.start throws; it is reset only in
     * initCamera, which runs from the constructors, so only the first such failure in this view's
     * lifetime is retried.
     */
    private int errorCount;

    public VideoCameraView(Context context) {
        super(context);
        init(context);
    }

    public VideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initCamera picks the camera id before any view exists, and initCameraListener runs last
     * because it needs the surface view and the buttons that initView creates.
     */
    private void init(Context context) {
        setBackgroundColor(Color.parseColor("#000000"));
        initData();
        initCamera();
        initView(context);
        initCameraListener(); //增加回调，有回调来之之后再正常使用
    }

    /**
     * Scans every camera and keeps the index of the last back-facing one; with no back camera
     * defaultCameraId stays at 0. Example: back camera at index 0 and front camera at index 1
     * gives 0.
     */
    private void initCamera() {
        errorCount  = 0;
        numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                defaultCameraId = i;
            }
        }
    }

    private int defaultCameraId; //后置相机摄象头的id
    private int numberOfCameras; //摄象头的数量

    private void initData() {
    }

    private void initView(final Context context) {
        mSurfaceView = new SurfaceView(context);
        // The surface view must be the first child, because onLayout places getChildAt(0) as the
        // preview.
        addView(mSurfaceView);

        mDensity = getResources().getDisplayMetrics().density;
        take = new ImageView(context);
        take.setImageResource(R.mipmap.icon_start_shot_video);
        take.setLayoutParams( new LayoutParams((int)(mDensity*1000), (int)(mDensity*1000)));
        addView(take);

        close = new ImageView(context);
        close.setImageResource(R.mipmap.icon_take_video_back);
        close.setLayoutParams(new LayoutParams((int) (mDensity * 400), (int) (mDensity * 400)));
        addView(close);

        legend = new ImageView(context);
        legend.setBackgroundResource(R.mipmap.icon_check_legend);
        addView(legend);

        focusViewRegion = new ViewGroup(context) {
            // The region is a plain ViewGroup used only as a frame: its onLayout pins the 66dp
            // focusDraw square to its own bottom-right corner, and processFocusView sizes the
            // region so that corner lands around the tap.
            @Override
            protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
                if (focusDraw != null) {
                    int w = i2 - i;
                    int h = i3 - i1;
                    // Example at density 2: region laid out as (0,0,366,566) gives w=366 and
                    // h=566, so the marker spans x 234..366 and y 434..566, centred on (300,500).
                    focusDraw.layout((int) (w - mDensity * 66), (int) (h - mDensity * 66), w, h);
                }
            }
        };
        focusDraw = new ImageView(context);
        focusDraw.setBackgroundResource(R.mipmap.icon_shot_focus);
        focusDraw.setScaleType(ImageView.ScaleType.FIT_XY);
        focusViewRegion.addView(focusDraw);
        // The region is added above the surface view; keeping it non-clickable lets taps fall
        // through to the surface view's touch listener.
        focusViewRegion.setClickable(false);
        focusDraw.setClickable(false);
        addView(focusViewRegion);

        final Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setAntiAlias(true); // 去锯齿
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        final Paint paint1 = new Paint();
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setColor(0xffff0000);
        paint1.setTextSize((int) (mDensity * 10));
        paint1.setTypeface(Typeface.MONOSPACE);
        paint1.setFlags(Paint.ANTI_ALIAS_FLAG);

        videoTimeView = new AppCompatTextView(context) {
            // Replaces the text view's own drawing: it paints a white filled circle and then the
            // current text in red monospace at the centre, without calling super.
            @Override
            protected void onDraw(Canvas canvas) {
                int paddingBottom = getPaddingBottom();
                int paddingTop = getPaddingTop();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();

                // The radius is half the canvas width less 2dp; for a 68px-wide badge at density 2
                // that is 34 - 4 = 30px.
                float bgr = canvas.getWidth() / 2 - 2 * mDensity;
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, bgr, paint);//在中心位置画个圆
                // The baseline is moved 3dp below the centre so that the small text sits about in
                // the middle of the circle.
                canvas.drawText(videoTimeView.getText().toString(),
                        canvas.getWidth()/2, canvas.getHeight()/2 + (3*mDensity),paint1);
            }
        };
        videoTimeView.setText("00:00");
        addView(videoTimeView);

        flashSwitch = new ImageView(context);
        flashSwitch.setImageResource(R.mipmap.flash_close);
        addView(flashSwitch);

        //错误提示
        errorToast = new TextView(context);
        // Half-transparent black banner that stays hidden until showErrorToast shows it.
        errorToast.setBackgroundColor(Color.parseColor("#77000000"));
        errorToast.setTextColor(getResources().getColor(R.color.white));
        errorToast.setPadding(0, 15, 0, 0);
        errorToast.setGravity(Gravity.CENTER);
        errorToast.setVisibility(View.GONE);
        addView(errorToast);

    }

    public void setStateListener(CameraStateListener mCameraStateListener) {
        this.stateListener = mCameraStateListener;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.clickListener = viewClickListener;
    }

    public void setVideoTakeListener(VideoTakeListener videoTakeListener){
        this.videoTakeListener = videoTakeListener;
    }

    /**
     * 释放mediaRecorder
     */
    private void releaseMediaRecorder() {
        // Reset comes before release, and the field is nulled so that isReadyOk builds a new
        // recorder next time.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }


    /**
     * 防止因为camera的preview在后台，导致preview的size和surface View的size不匹配
     */
    public void startPreview() {
        if (mCamera == null) {
            return;
        }

        try {
            // setDisplayOrientation also asks for continuous focus, so the rotation and the focus
            // mode are both applied before the surface check below.
            setDisplayOrientation();

            mCamera.setOneShotPreviewCallback(VideoCameraView.this);

            // Before surfaceCreated the method stops here; surfaceChanged calls startPreview again
            // once the surface exists.
            if (!isCreate) {
                return;
            }
            if (null != mCamera) {
                try {
                    mCamera.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Camera.Parameters cameraParameters = getCameraParameters(mCamera);
            if(cameraParameters == null){
                return;
            }
            // A new layout pass lets onMeasure and onLayout resize the preview to the chosen size
            // before the preview starts.
            requestLayout();

            setCameraParameters(mCamera, cameraParameters);
            mCamera.startPreview();
            mCamera.cancelAutoFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera chosen in initCamera; if that throws, the host gets onFinish with a message
     * and no preview is started. A preview size kept from an earlier measure pass is applied
     * again, the badge is reset to the full maxDuration and the flash is turned off.
     */
    public void onResume() {
        try {
            isClickVideoEnd = false;
            mCamera = Camera.open(defaultCameraId);
            // 这里还需要判断一下有没有摄像头被占用的情况
            if (mPreviewSize != null) {
                setCameraPreviewSize();
            }
            // A duration of 0 makes the badge show the whole maxDuration as time remaining.
            setUration(0, VISIBLE);

            setFlashIcon(R.mipmap.flash_close);
            setFlashModel(FlashModel.FLASH_OFF);

        } catch (Exception e) {
            e.printStackTrace();
            if (stateListener != null) {
                stateListener.onFinish("无法连接到相机,请检查权限设置");
            }
            return;
        }

        // Each resume installs a new shake callback, which updates takePhotoOrientation.
        ShakeListener.newInstance().setOnShakeListener(new CameraOnShakeListener());

        // setCamera loads the supported sizes and asks for layout, so the size choice in onMeasure
        // has data before the preview starts.
        setCamera(mCamera);
        startPreview();
    }

    /**
     * Writes mPreviewSize into the camera parameters; onResume calls it only when a size is
     * already chosen.
     */
    private void setCameraPreviewSize(){
        Camera.Parameters cameraParameters = getCameraParameters(mCamera);
        if(cameraParameters == null) {
            return;
        }
        cameraParameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        setCameraParameters(mCamera, cameraParameters);

        requestLayout();
    }

    public void setMaxDuration(int d) {
        this.maxDuration = d;
    }

    public int getTimeDuration(){
        return timeDuration;
    }

    public void end() {
        // Drops pending countdown and auto-stop messages; the timer keeps running until stop,
        // pause or onDestroy cancels it.
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        // Stops the ticker and frees the recorder; the camera itself is released by closeCamera or
        // when the surface is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseMediaRecorder();
    }

    public void closeCamera() {
        try {
            // The field is cleared before the camera is stopped, so other methods find no camera
            // while it is being released; the finally block keeps the field null even when release
            // throws.
            Camera cameraInstance = mCamera;
            if (cameraInstance != null) {
                mCamera = null;
                // With null this only assigns the field, since setCamera skips its size loading
                // for a null camera.
                setCamera(null);
                cameraInstance.setOneShotPreviewCallback(null);
                cameraInstance.stopPreview();
                cameraInstance.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCamera = null;
        }
    }

    public class OnTouchSurfaceListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Acts only on ACTION_DOWN; moving and lifting fall to the final return true, so the
            // view consumes every touch on the preview.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                processFocusView(motionEvent);
                Camera.Parameters parameters = getCameraParameters(mCamera);
                if (parameters == null) {
                    // getCameraParameters has already reported the error to stateListener by this
                    // point.
                    return false;
                }
                // Manual focus and metering areas are set only when the camera lacks
                // continuous-picture focus; otherwise the marker animates and the camera keeps
                // focusing by itself.
                if (!isSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                        parameters.getSupportedFocusModes())) {
                    autoAre(motionEvent);
                    autoFocus();
                }
                // stopFocusAnimation posts a hide message and startFocusAnimation then removes it,
                // so in effect any pending hide is cancelled and the pulse starts again.
                stopFocusAnimation();
                startFocusAnimation();
            }
            return true;
        }
    }

    /**
     * 在预览图像中获取数据
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    public void setTempFilePath(String tempFilepath) {
        this.tempFilepath = tempFilepath;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        stopFocusAnimation();
    }

    public void closeLegend() {
        // Shows the legend button again.
        legendBtnVisiable(VISIBLE);
    }

    /**
     * 显示错误
     *
     * @param msg
     */
    public void showErrorToast(String msg) {
        // The text is always replaced, but the 2.4 s hide is scheduled only when the banner was
        // hidden, so a second call while it shows does not lengthen the time it stays up. The
        // Handler binds to the calling thread's looper, so this must be called on a looper thread
        // such as the UI thread.
        if (errorToast != null) {
            errorToast.setText(msg);
            if (errorToast.getVisibility() == View.GONE) {
                errorToast.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (errorToast != null) {
                            errorToast.setVisibility(View.GONE);
                        }
                    }
                }, 2400);
            }
        }
    }

    public void pauseRecord(){
        // MediaRecorder.pause and resume exist only from API 24 (Build.VERSION_CODES.N);
        // cancelling the timer freezes timeDuration, and resumeRecord starts a new Timer that
        // ticks at once.
        if(getRecordState() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mMediaRecorder.pause();
            timer.cancel();
        }
    }

    public void resumeRecord() {
        if(getRecordState() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mMediaRecorder.resume();
            countDown();
        }
    }

    public boolean getRecordState(){
        return isRecording;
    }

    public class HolderListener implements SurfaceHolder.Callback {
        /**
         * This field shadows the view's mHolder; the constructor and surfaceChanged set only this
         * copy, while startPreview and isReadyOk use the view's field set in initCameraListener.
         */
        private SurfaceHolder mHolder;

        public HolderListener(SurfaceHolder mHolder) {
            this.mHolder = mHolder;
        }

        /**
         * isCreate is set, and the shake listener started, only if onResume already opened a
         * camera.
         */
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                if (mCamera != null) {
                    isCreate = true;
                    ShakeListener.newInstance().start(getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the screen on while the surface exists, then applies the preview size again,
         * resets the flash and restarts the preview; any exception is only printed.
         */
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            try {
                mHolder = surfaceHolder;
                surfaceHolder.setKeepScreenOn(true);
                if (null != mCamera) {
                    setCameraPreviewSize();

                    setFlashModel(FlashModel.FLASH_OFF);
                    startPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The camera is released here, so the host must call onResume again to reopen it.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            VideoCameraView.this.closeCamera();
        }
    }


    /**
     * mPreviewSize is chosen in onMeasure; setCamera fills mSupportedPreviewSizes and onMeasure
     * sorts it in place.
     */
    private Camera.Size mPreviewSize;
    private List<Camera.Size> mSupportedPreviewSizes;
    private Camera mCamera;
    private List<Camera.Size> supportedPictureSizes;

    private void initCameraListener() {
        // This holder is the one passed to setPreviewDisplay and to the recorder's preview
        // surface.
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(new HolderListener(mHolder));
        mSurfaceView.setOnTouchListener(new OnTouchSurfaceListener());

        take.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // While recording, a tap stops only once timeDuration has reached 3, so taps in
                // about the first three seconds are ignored; isClickVideoEnd makes the stop send
                // onVideoFinish.
                if (!isRecording) {
                    recorderVideo();
                } else if (timeDuration >= 3) {
                    isClickVideoEnd = true;
                    stopRecorderVideo();
                }
            }
        });
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(clickListener != null){
                    clickListener.onClickClose(close);
                }
            }
        });
        legend.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                playLegendVideo();
            }
        });
        // The flash toggle uses a plain click listener, with no guard against double clicks.
        flashSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switchFlashBtnAndModel();
            }
        });
    }

    public void playLegendVideo(){
        if (clickListener != null) {
            clickListener.onClickLegend(legend);
        }
    }

    /**
     * Shows maxDuration minus duration as minutes and seconds, adding a single "0" before the
     * minutes and padding seconds below 10. Example: maxDuration 90 and duration 5 leave 85 s,
     * shown as "01:25"; duration 85 leaves 5 s, shown as "00:05". Nothing changes when duration is
     * greater than maxDuration.
     */
    public void setUration(int duration, int visible) {
        if (videoTimeView != null && maxDuration >= duration) {
            int curDuration = maxDuration - duration;
            int minute = 0;
            int second = 0;
            if(curDuration >= 60){
                minute = curDuration/60;
                second = curDuration%60;
                if(second >= 10){
                    videoTimeView.setText("0"+minute+":"+second);
                }else {
                    videoTimeView.setText("0"+minute+":"+"0"+second);
                }
            }else if(curDuration >= 10){
                videoTimeView.setText("00:"+curDuration);
            }else {
                videoTimeView.setText("00:"+"0"+curDuration);
            }

            videoTimeView.invalidate();
            // The handler passes 0, the value of View.VISIBLE.
            videoTimeView.setVisibility(visible);
        }
    }

    public void hindFocus() {
        if (focusViewRegion != null)
            focusViewRegion.setVisibility(View.GONE);
    }

    public void legendBtnVisiable(int visib) {
        legend.setVisibility(visib);
    }

    /**
     * Picks the stop icon while recording and the start icon otherwise; it is called after every
     * change to isRecording.
     */
    public void switchVideoBtnIcon() {
        if (isRecording) {
            if (take != null)
                take.setImageResource(R.mipmap.icon_stop_video);
        } else {
            if (take != null) {
                take.setImageResource(R.mipmap.icon_start_shot_video);
            }

        }
    }

    /**
     * Created on the thread that builds the view, so the timer thread's messages are handled
     * there; 0 updates the countdown, and 1 stops recording at maxDuration and sends
     * onVideoFinish.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (timeDuration > -1) {
                        setUration(timeDuration, 0);
                    }
                    break;
                case 1:
                    isClickVideoEnd = true;
                    stopRecorderVideo();
                    break;
            }
        }

    };

    public void switchFlashBtnAndModel() {
        // 0 is FLASH_OFF; from any other mode the toggle goes back to off.
        if (flashModel == 0) {
            setFlashModel(FlashModel.FLASH_TORCH);
            setFlashIcon(R.mipmap.flash_open);
        } else {
            setFlashModel(FlashModel.FLASH_OFF);
            setFlashIcon(R.mipmap.flash_close);
        }
    }

    //设置闪光模式
    public void setFlashModel(int flashModel) {
        // The chosen mode is stored before it is applied, so flashModel changes even when the
        // camera cannot apply it.
        this.flashModel = flashModel;
        changeFlashModel(flashModel);
    }

    //设置闪光模型
    private void changeFlashModel(int flashModel) {
        // Does nothing without a camera or parameters. A device reporting one flash mode or fewer
        // is left as it is, and a mode not on the supported list is skipped; any other code falls
        // back to off.
        Camera cameraInstance = mCamera;
        if (cameraInstance == null) {
            return;
        }
        Camera.Parameters cameraParameters = getCameraParameters(cameraInstance);
        if(cameraParameters == null){
            return;
        }
        List<String> SupportedFlashModes = cameraParameters.getSupportedFlashModes();
        if (SupportedFlashModes != null && SupportedFlashModes.size() > 1) {
            switch (flashModel) {
                case FlashModel.FLASH_OFF:
                    if (SupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        setCameraParameters(mCamera, cameraParameters);
                    }
                    break;
                case FlashModel.FLASH_AUTO:
                    if (SupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        setCameraParameters(mCamera, cameraParameters);
                    }
                    break;
                case FlashModel.FLASH_ON:
                    if (SupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        setCameraParameters(mCamera, cameraParameters);
                    }
                    break;
                case FlashModel.FLASH_TORCH:
                    if (SupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        setCameraParameters(mCamera, cameraParameters);
                    }
                    break;
                default:
                    if (SupportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        setCameraParameters(mCamera, cameraParameters);
                    }
                    break;
            }
        }
    }

    private void setCameraParameters(Camera camera, Camera.Parameters params){
        try {
            // A rejected parameter set is only printed, so the camera keeps its previous settings
            // and the caller does not learn of it.
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera.Parameters getCameraParameters(Camera camera){
        // Returns null when there is no camera or getParameters throws; in that case onError is
        // sent first, and every caller treats null as a signal to stop.
        Camera.Parameters cameraParameters = null;
        try {
            if (camera != null) {
                cameraParameters = camera.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cameraParameters == null){
            stateListener.onError(null, "视频拍摄初始化异常,请检查权限.");
        }
        return cameraParameters;
    }

    public void setFlashIcon(int res) {
        flashSwitch.setImageResource(res);
    }

    private ObjectAnimator anim;
    /**
     * Cancels any running pulse, shows the region, removes a pending hide and fades the marker's
     * alpha 1 to 0.2 to 1 over 1150 ms; the end listener hides the region.
     */
    public void startFocusAnimation() {
        if (focusDraw == null || focusViewRegion == null) {
            return;
        }
        if (anim != null) {
            anim.cancel();
            anim = null;
        }
        focusViewRegion.setVisibility(View.VISIBLE);
        mHadler.removeMessages(1);

        anim = ObjectAnimator.ofFloat(focusDraw, "alpha"
                , new float[]{1.0f, 0.2f, 1.0f});
        anim.setDuration(1150);
        // Two repeats make three plays, about 3.45 s in all, unless a hide message ends the pulse
        // first.
        anim.setRepeatCount(2);
        anim.setRepeatMode(ObjectAnimator.RESTART);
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
                hindFocus();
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

    public void stopFocusAnimation() {
        // Hides the marker after 1.2 s through mHadler; a later startFocusAnimation cancels that.
        mHadler.sendEmptyMessageDelayed(1, 1200);
    }

    Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // end() jumps the pulse to its last frame and runs onAnimationEnd, which also clears
            // anim and hides the region.
            if (msg.what == 1) {
                if (anim != null) {
                    anim.end();
                    anim = null;
                }
                hindFocus();
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes whatever size its parent allows, with no measuring of its children; the
        // preview size is then chosen as a side effect of measuring.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));

        try {
            // If this lookup throws, camcorderProfile keeps its earlier value, null on the first
            // pass.
            camcorderProfile = CamcorderProfile.get(defaultCameraId, CamcorderProfile.QUALITY_720P);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mCamera == null) {
            return;
        }
        Camera.Parameters params = getCameraParameters(mCamera);
        if (params == null) {
            return;
        }

        if (mSupportedPreviewSizes != null && params != null) {
            // The list is sorted widest first in place before the helper looks at it.
            Collections.sort(mSupportedPreviewSizes, sizeComparator);
            if (camcorderProfile != null) {
                // With a profile, the preview size is matched to the profile's recording frame;
                // without one, the helper works from the camera's current preview size.
                mPreviewSize = CameraSizeUtils.getVideoSize(mSupportedPreviewSizes,
                        camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);
            } else {
                mPreviewSize = CameraSizeUtils.getCameraSize(mSupportedPreviewSizes,
                        params.getPreviewSize(), Build.MODEL, getContext(), 2);
            }
        }

    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Children are placed only on passes where the view's bounds changed and a preview size is
        // known; on other passes they keep their previous positions.
        boolean isReset = b && getChildCount() > 0;
        int width = i2 - i;
        if (isReset && mPreviewSize != null) {
            View firstChild = getChildAt(0);
            previewWidth = width;
            // The preview is shown turned 90 degrees, so its height uses the size's width over its
            // height. Example: view width 1080 and preview size 1920x1080 give a height of 1080 *
            // 1920 / 1080 = 1920.
            previewHeight = width * mPreviewSize.width / mPreviewSize.height;
            firstChild.layout(0, blackTop, previewWidth, previewHeight + blackTop);
            // The record button is 120dp wide, centred, and runs from 88dp to 24dp above the
            // bottom edge.
            int startY = (int) (i3 - i1 - 88 * mDensity);
            int endY = (int) (i3 - i1 - 24 * mDensity);
            take.layout((int) (width / 2 - 60 * mDensity),
                    startY, (int) (width / 2 + 60 * mDensity), endY);

            int closeLeft = (int) (9 * mDensity);
            int closeTop = (int) (9 * mDensity + blackTop);
            int closeRight = (int) (49 * mDensity);
            int closeBottom = (int) (49 * mDensity + blackTop);
            close.layout(closeLeft, closeTop, closeRight, closeBottom);

            // The legend button spans from 75dp inside the right edge to 8dp past it.
            int legendRight = width + (int) (8 * mDensity);
            int legendLeft = width - (int) (75 * mDensity);
            int legendTop = (int) (33 * mDensity + blackTop);
            int legendBottom = (int) (66 * mDensity + blackTop);
            legend.layout(legendLeft, legendTop, legendRight, legendBottom);

            videoTimeView.layout((int) (width - 87 * mDensity),
                    (int) (i3 - i1 - 74 * mDensity),
                    (int) (width - 53 * mDensity),
                    (int) (i3 - i1 - 37 * mDensity));

            flashSwitch.layout((int) (45 * mDensity),
                    (int) (i3 - i1 - 74 * mDensity),
                    (int) (87 * mDensity),
                    (int) (i3 - i1 - 37 * mDensity));

            // The banner is placed from half of the right and bottom coordinates, not from the
            // width and height computed above.
            errorToast.layout((int) (i2 / 2 - 80 * mDensity),
                    (int) (i3 / 2 - 18 * mDensity),
                    (int) (i2 / 2 + 130 * mDensity),
                    (int) (i3 / 2 + 13 * mDensity));

            close.setRotation(90);
            flashSwitch.setRotation(90);
            legend.setRotation(90);
            videoTimeView.setRotation(90);
            errorToast.setRotation(90);
        }
    }

    public void setCamera(Camera cameraInstance) {
        // Caches the supported preview and picture sizes and asks for layout so that onMeasure can
        // pick a preview size; exceptions from missing parameters are only printed.
        this.mCamera = cameraInstance;
        if (mCamera != null) {
            try {
                Camera.Parameters params = getCameraParameters(mCamera);
                mSupportedPreviewSizes = params.getSupportedPreviewSizes();
                supportedPictureSizes = getCameraParameters(mCamera).getSupportedPictureSizes();
                requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void processFocusView(MotionEvent motionEvent) {
        // Sizes the focus region so that its bottom-right corner, where the marker is drawn, is
        // the tap point plus 33dp (half the 66dp marker) on each axis. Branches near the preview
        // edges pin the region's right or bottom side to the preview edge or to 66dp, so the
        // marker is not pushed outside the preview; the final branch is the plain case traced in
        // focusViewRegion's onLayout.
        if ((int) (motionEvent.getY() + (mDensity * 33 + blackTop)) > (previewHeight + blackTop)
                && (int) (motionEvent.getX() + mDensity * 33) > previewWidth) {
            focusViewRegion.layout(0, blackTop, previewWidth, previewHeight + blackTop);
        } else if ((int) (motionEvent.getY() + blackTop + mDensity * 33) <= blackTop + (int) (mDensity * 66)
                && (int) (motionEvent.getX() - mDensity * 33) <= (int) (mDensity * 66)) {
            focusViewRegion.layout(0, blackTop, (int) (mDensity * 66), blackTop + (int) (mDensity * 66));
        } else if ((int) (motionEvent.getX() + mDensity * 33) > previewWidth
                && (int) (motionEvent.getY() + mDensity * 33) < previewHeight) {
            if ((int) (motionEvent.getY()) <= (int) (mDensity * 33)) {
                focusViewRegion.layout(0, blackTop, previewWidth, blackTop + (int) (mDensity * 66));
            } else {
                focusViewRegion.layout(0, blackTop, previewWidth, (int) (motionEvent.getY() + blackTop + mDensity * 33));
            }
        } else if ((int) (motionEvent.getX() + mDensity * 33) < previewWidth
                && (int) (motionEvent.getY() + blackTop + mDensity * 33) > previewHeight + blackTop) {
            if ((int) (motionEvent.getX() - mDensity * 33) <= 0) {
                focusViewRegion.layout(0, blackTop, (int) (mDensity * 66), previewHeight + blackTop);
            } else {
                focusViewRegion.layout(0, blackTop, (int) (motionEvent.getX() + mDensity * 33), previewHeight + blackTop);
            }
        } else if ((int) (motionEvent.getY() + blackTop + mDensity * 33) > (int) (mDensity * 66) + blackTop
                && (int) (motionEvent.getX() - mDensity * 33) <= 0) {
            focusViewRegion.layout(0, blackTop, (int) (mDensity * 66), (int) (motionEvent.getY() + blackTop + mDensity * 33));
        } else if ((int) (motionEvent.getY() + blackTop + mDensity * 33) <= (int) (mDensity * 66) + blackTop
                && (int) (motionEvent.getX() - mDensity * 66) > 0) {
            focusViewRegion.layout(0, blackTop, (int) (motionEvent.getX() + mDensity * 33), (int) (mDensity * 66) + blackTop);
        } else {
            focusViewRegion.layout(0, blackTop, (int) (motionEvent.getX() + mDensity * 33), (int) (motionEvent.getY() + blackTop + mDensity * 33));
        }
    }

    private void autoAre(MotionEvent motionEvent) {
        // Focus uses a 100-unit square and metering a 200-unit square on the camera's -1000..1000
        // grid, both centred on the tap.
        Rect focusRect = calculateTapArea(motionEvent.getX(), motionEvent.getY(), 1f);
        Rect meteringRect = calculateTapArea(motionEvent.getX(), motionEvent.getY(), 2f);
        Camera.Parameters params = getCameraParameters(mCamera);
        if (params != null) {
            // Each area list is set only when the device reports it supports at least one area of
            // that kind; both use weight 200.
            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Camera.Area(focusRect, 200));
                params.setFocusAreas(focusAreas);
            }

            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 200));
                params.setMeteringAreas(meteringAreas);
            }
            setCameraParameters(mCamera, params);
        }
    }

    private void autoFocus() {
        try {
            if (mCamera != null) {
                // The result comes back in onAutoFocus, which schedules the marker to hide.
                mCamera.autoFocus(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a touch point into the camera's area space, which runs from -1000 to 1000 on both axes.
     * The preview is shown rotated by 90 degrees, so the touch Y picks the camera X and the touch
     * X, inverted, picks the camera Y. The point is divided by the laid-out preview size. Example:
     * preview 1080x1920, tap at x=360, y=640, coefficient 1: left=0.33, top=0.33, centre (-333,
     * 333), rectangle (-383, 283, -283, 383).
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        // A coefficient of 1 gives 100 units and 2 gives 200.
        int areaSize = Float.valueOf((100 * coefficient)).intValue();
        float left = x / previewWidth;
        float top = y / previewHeight;
        // the preview is rotated by 90 degrees, so the axes are swapped
        int centerX = (int) (top * 2000 - 1000);
        int centerY = (int) ((1 - left) * 2000 - 1000);
        // Clamping shrinks the rectangle at an edge rather than moving it: a centre of 980 with
        // size 100 gives left 930 and right min(1030, 1000) = 1000, so 70 units wide.
        int left2 = clamp(centerX - areaSize / 2, -1000, 1000);
        int top2 = clamp(centerY - areaSize / 2, -1000, 1000);
        return new Rect(left2, top2, clamp(left2 + areaSize, -1000, 1000), clamp(top2 + areaSize, -1000, 1000));
    }

    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    interface FlashModel {
        /**
         * Codes passed to setFlashModel; the toggle uses only OFF and TORCH, while
         * changeFlashModel handles all four.
         */
        int FLASH_OFF = 0;
        int FLASH_ON = 1;
        int FLASH_AUTO = 2;
        int FLASH_TORCH = 3;
    }

    /**
     * 接口 ，在创建，开始，停止录制视频时为通知activity修改ui
     */
    public interface CameraStateListener {
        /**
         * onFinish is sent when the camera cannot be opened, when isReadyOk gets no parameters
         * (with an empty message) and when changeFocusModel gets no parameters; onError covers a
         * blank path, start and prepare failures and any failed parameter read.
         */
        void onFinish(String msg);

        void onError(Exception e, String msg);
    }

    public interface ViewClickListener{
        /**
         * 关闭
         * @param v
         */
        void onClickClose(View v);

        /**
         * 查看照片说明
         */
        void onClickLegend(View v);
    }

    public interface VideoTakeListener{
        /**
         * 拍摄视频完毕
         * @param filePath
         */
        void onVideoFinish(String filePath);

        void onVideoStartShot();
    }


    /**
     * 开启录制
     */
    public synchronized void recorderVideo() {
        // Synchronized, and a no-op while recording. The path must not be blank; parent
        // directories and an empty file are created first, and a failure to create the file is
        // only printed, so recording is still tried.
        if (isRecording) {
            return;
        }
        if (tempFilepath == null || tempFilepath.trim().equals("")) {
            if (stateListener != null)
                stateListener.onError(null, "拍摄路径为空,请重试！");
            return;
        }
        File file = new File(tempFilepath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) { //创建文件
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        startRecorder();
    }

    /**
     * 开始进行录像 ，设置配置信息等
     *
     */
    private void startRecorder(){
        try {
            // isReadyOk configures and prepares the recorder; a false result means it has already
            // been released or the camera is missing.
            boolean flag = isReadyOk(tempFilepath);
            if (flag) {
                try {
                    mMediaRecorder.start();
                    setFocusModel(mCamera);

                    if(videoTakeListener != null){
                        videoTakeListener.onVideoStartShot();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // The retry runs the whole setup again, including a reset of the recorder,
                    // before any error reaches the listener.
                    if(errorCount == 0){
                        errorCount += 1;
                        startRecorder();
                        return;
                    }
                    if(stateListener != null){//回调避免获取不到原因的卡死
                        stateListener.onError(null, "视频拍摄失败,请检查权限.");
                    }

                    logger.debug(e);
                    return;
                }

                // The counter is reset and the ticker started before isRecording turns true, so
                // the first tick finds timeDuration at -1.
                timeDuration = -1;
                countDown();

                isRecording = true;
                switchVideoBtnIcon();
            } else {
                releaseMediaRecorder();
                if(stateListener != null)//回调避免获取不到原因的卡死
                    stateListener.onError(null, "视频拍摄初始化失败,请检查权限.");
            }
        }catch (Exception e){
            e.printStackTrace();
            if(stateListener != null)//回调避免获取不到原因的卡死
                stateListener.onError(null, "视频拍摄初始化异常,请检查权限.");

            logger.debug(e);
        }

    }

    private void countDown() {
        // Each call makes a new Timer whose task runs at once and then every 1000 ms on the
        // timer's own thread; it only posts messages to handler. Example: with maxDuration 10,
        // timeDuration is -1 on the first tick and reaches 10 on the twelfth, about 11 s in, when
        // the stop message is posted.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
                if (maxDuration > 0 && maxDuration <= timeDuration) {
                    handler.sendEmptyMessage(1);
                }
                timeDuration++;
            }
        }, 0, 1000);
    }

    /**
     * Builds a recorder or resets the existing one and configures it in MediaRecorder's required
     * order: camera and preview surface, then video source, output format, encoder and sizes, then
     * output file and prepare. It returns false, with the recorder released, if prepare fails.
     */
    private boolean isReadyOk(String path) {
        if (mCamera == null) {
            return false;
        }

        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }
        Camera.Parameters cameraParameters = getCameraParameters(mCamera);
        if(cameraParameters == null){
            if(stateListener != null) {
                stateListener.onFinish("");
            }
            return false;
        }

        // Configuration orientation 2 is the platform's landscape value; any other orientation
        // gets a 90 degree rotation hint written into the file.
        if (getContext().getResources().getConfiguration().orientation != 2) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(0);
        }

        // The camera must be unlocked so that MediaRecorder can use it.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        if (camcorderProfile != null) {
            mMediaRecorder.setOutputFormat(camcorderProfile.fileFormat); // 指定文件格式【3gp/mp4】
            mMediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);//帧率
            mMediaRecorder.setVideoSize(camcorderProfile.videoFrameWidth, camcorderProfile.videoFrameHeight);//视频录制的分辨率。
            mMediaRecorder.setVideoEncodingBitRate(camcorderProfile.videoBitRate);//这个参数可以直接影响视频文件的大小；
            mMediaRecorder.setVideoEncoder(camcorderProfile.videoCodec); // 视频编码
            mMediaRecorder.setAudioEncodingBitRate(camcorderProfile.audioBitRate);
            mMediaRecorder.setAudioChannels(camcorderProfile.audioChannels);
            mMediaRecorder.setAudioSamplingRate(camcorderProfile.audioSampleRate);
        } else {
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 指定文件格式【3gp/mp4】
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264); // 视频编码

            List<Camera.Size> videoSizes = cameraParameters.getSupportedVideoSizes(); // 获取可录像的拍摄尺寸
            Camera.Size videoSize = null;
            // A few listed device models, and cameras that report no video sizes, always record at
            // 640x480; other cameras let the helper pick a size starting from 640x480.
            if (Build.MODEL.equalsIgnoreCase("SM-G9008W") || Build.MODEL.startsWith("INE") || Build.MODEL.contains("PCDM10")) {
                videoSize = mCamera.new Size(640, 480);
            } else if (videoSizes != null) {
                videoSize = CameraSizeUtils.getCameraSize(videoSizes, mCamera.new Size(640, 480), Build.MODEL, getContext(), -1);
            } else {
                videoSize = mCamera.new Size(640, 480);
            }
            if (getContext().getResources().getConfiguration().orientation != 2) {
                mMediaRecorder.setOrientationHint(90);
            } else {
                mMediaRecorder.setOrientationHint(0);
            }

            long videoPixels = videoSize.width * videoSize.height;
            mMediaRecorder.setVideoSize(videoSize.width, videoSize.height); // 录像尺寸
            // Sizes above 640x480 pixels up to 1440x1080 pixels get 8 MiB/s, everything else 7
            // MiB/s. Example: 1280x720 = 921,600 pixels gives 8,388,608; 640x480 = 307,200 and
            // 1920x1080 = 2,073,600 both give 7,340,032.
            if (videoPixels > 480 * 640 && videoPixels <= 1080 * 1440) {
                mMediaRecorder.setVideoEncodingBitRate(8 * 1024 * 1024);
            } else {
                mMediaRecorder.setVideoEncodingBitRate(7 * 1024 * 1024);
            }

            // A local profile that shadows the field; it is used only for its frame rate, with 25
            // fps when the 1080p lookup fails or returns null.
            CamcorderProfile camcorderProfile = null;
            try {
                camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (camcorderProfile != null) {
                mMediaRecorder.setVideoFrameRate(camcorderProfile.videoFrameRate);
            } else {
                mMediaRecorder.setVideoFrameRate(25);// 视频帧频率
            }
        }

        mMediaRecorder.setOutputFile(path);

        // 准备、开始
        try {
            // On failure the recorder is released here, so startRecorder's own release is then a
            // no-op.
            mMediaRecorder.prepare();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }

    }

    /**
     * 停止录制
     */
    public void stopRecorderVideo() {
        // A no-op unless recording. The timer is cancelled first so that no more ticks arrive; the
        // recorder's listeners and preview surface are cleared before stop.
        if (!isRecording) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setOnInfoListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        try {
            // stop throws when no usable data was recorded; that is only printed, and release
            // still runs.
            mMediaRecorder.stop();
        } catch (Exception e){
            e.printStackTrace();
        }
        if (mCamera != null)
            mCamera.stopPreview();
        releaseMediaRecorder();
        isRecording = false;
        switchVideoBtnIcon();

        //视频拍摄结束
        if(isClickVideoEnd){
            if(videoTakeListener != null){
                videoTakeListener.onVideoFinish(tempFilepath);
            }
        }
    }

    /**
     * 处理以下相机预览时候旋转的问题
     */
    private void setDisplayOrientation() {
        // Combines the camera's sensor orientation with the display rotation using the back-camera
        // formula. Example: a sensor at 90 with the display at ROTATION_0 gives (90 - 0 + 360) %
        // 360 = 90; at ROTATION_90 it gives 0. The context must be an Activity for the cast to
        // work.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(defaultCameraId, info);
        int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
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

        int result = (info.orientation - degrees + 360) % 360;
        mCamera.setDisplayOrientation(result);
        setFocusModel(mCamera);
    }

    private void setFocusModel(Camera cameraInstance) {
        // The argument is ignored; this always asks for continuous-picture focus through
        // changeFocusModel.
        changeFocusModel(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    private void changeFocusModel(String focusModel) {
        // Falls back from the requested mode to auto focus and then to the current mode, and
        // writes parameters only when the result differs from the current mode, ignoring case.
        Camera.Parameters parameters = getCameraParameters(mCamera);
        if (parameters == null) {
            if (stateListener != null)
                stateListener.onFinish("拍摄失败，请检查权限设置!");
            return;
        }
        if (isSupported(focusModel, parameters.getSupportedFocusModes())) {
            //do nothing
        } else if (isSupported(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getSupportedFocusModes())) {
            focusModel = Camera.Parameters.FOCUS_MODE_AUTO;
        } else {
            focusModel = parameters.getFocusMode();
        }
        if (!parameters.getFocusMode().equalsIgnoreCase(focusModel)) {
            parameters.setFocusMode(focusModel);
            setCameraParameters(mCamera, parameters);
        }
    }

    private boolean isSupported(String value, List<String> supported) {
        // A null list counts as not supported.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    public static class CameraSizeComparator implements Comparator<Camera.Size> {
        /**
         * Compares widths only, larger first; sizes of equal width compare equal, and since
         * Collections.sort is stable they keep their original order.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            }
            if (lhs.width < rhs.width) {
                return 1;
            }
            return -1;
        }
    }


    public class CameraOnShakeListener implements ShakeListener.OnShakeListener {
        /**
         * Only onShake does anything: it stores the reported orientation.
         */
        @Override
        public void onShakeChange() {
        }

        @Override
        public void onShake(int oritation) {
            takePhotoOrientation = oritation;
        }
    }
}
