/*
 * A camera preview surface opens the device camera when its surface is created, sets picture size,
 * flash and orientation, and then takes JPEG photos or records MPEG-4 video to a path the caller
 * gives. A photo starts in takePicture, which shoots at once if the last autofocus succeeded, or
 * else starts autofocus with a 2-second fallback. Both routes end in handler2 calling takePic, and
 * the JPEG then arrives in onPictureTaken, which rotates it, saves it through data2file and
 * reports to the picture callback. Video runs through startRecorderVideo, recorderVideo and
 * prepareVideoRecorder, with a one-second Timer posting to handler to report elapsed seconds and
 * to stop at maxDuration. All of these paths share the camera and recorder fields, which
 * stopRecorderVideo, onPause or destoryCamera release.
 */
package com.synedex.widget;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.synedex.utils.AppConfig;
import com.synedex.utils.FileUtils;
import com.synedex.utils.ImageUtils;
import com.synedex.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own surface callback, JPEG callback and recorder error listener, so holder, capture
 * and recorder events all land on this one instance.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback, MediaRecorder.OnErrorListener {

    private SurfaceHolder holder;
    private static String TAG = "CameraView";
    private boolean touchAutoFocus = true;
    /**
     * Target file for the next photo; null or blank makes onPictureTaken insert a new MediaStore
     * image row and use that row's file path instead.
     */
    private String takePicturePath = null;
    private MediaRecorder mMediaRecorder = null;

    /**
     * True from a successful recorder start until stopRecorderVideo; surfaceCreated checks it to
     * restart recording after the surface is recreated.
     */
    private boolean isRecording = false;
    /**
     * Recording limit in seconds; the timer only stops recording when this is positive, so -1 or 0
     * means no limit.
     */
    private int maxDuration = -1;
    private Timer timer;
    private String filePath = "";
    private CCamera.IVideoCallBack videoCallBack;
    private ICameraCreate cameraCreate;
    /**
     * Result of the last autofocus; when true, takePicture shoots at once without focusing again.
     */
    private boolean hasAutoFocus = false;
    private CameraSizeComparator sizeComparator = new CameraSizeComparator();

    public static final int MAX_WIDTH = 400;
    public static final int MAX_HEIGHT = 400;
    /**
     * Flash code as read by setFlashModel: 0 off, 1 torch, 2 auto.
     */
    private int flashmode = 2;
    private Context mContext;

    public CameraView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Registers this view as its own surface callback, so camera setup waits for surfaceCreated;
     * the push-buffer type is ignored on newer platform levels.
     */
    public void init() {
        setKeepScreenOn(true);
        setFocusable(true);
        //布局文件实际上已经创建了实例，这里只是获取了一个引用
        holder = this.getHolder();
        holder.addCallback(this);
        //只设置类型 无其他操作
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Opens the default camera only if none is held, binds it to this surface, applies parameters
     * and starts the preview; any failure releases and nulls the camera so later calls see no
     * camera.
     */
    private void createCamera() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            camera.setPreviewDisplay(holder);
            initCamera();
            camera.startPreview();
            Log.i(TAG, "initCamera surfaceCreated");
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            Log.i(TAG + "initCamera", e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, " surfaceCreated");
        createCamera();
        // When recording was active as the surface was recreated, recording restarts on the new
        // surface into the same filePath; recorderVideo calls prepareVideoRecorder itself, which
        // resets the recorder built here.
        if (isRecording) {
            prepareVideoRecorder(filePath);
            recorderVideo();
        }
        if (cameraCreate != null) {
            cameraCreate.onCameraCreate();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, " surfaceChanged");
        // Nothing to restart when the surface is gone or createCamera failed to open a camera.
        if (holder.getSurface() == null || camera == null) {
            return;
        }
        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Focus is requested after each preview restart; focusCallback records the result for
            // the next takePicture.
            camera.autoFocus(focusCallback);
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Resets the recorder after a media error; isRecording and the timer are left as they are, so
     * stopRecorderVideo still has to run to end the session.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (mr != null) {
            try {
                mr.reset();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stopRecord", e);
            } catch (Exception e) {
                Log.w(TAG, "stopRecord", e);
            }
        }
    }

    private Camera camera;

    @SuppressLint("NewApi")
    private void initCamera() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        try {
            parameters.setPictureFormat(PixelFormat.JPEG);
            // 设置照片尺寸
            List<Camera.Size> picSize = parameters.getSupportedPictureSizes();
            Camera.Size size = getPictureSize(picSize);

            String mobileModel = Build.MODEL;
            // The chosen picture size is not applied when the model name is blank or contains HTC,
            // leaving the camera's current size.
            if (!StringUtils.isBlank(mobileModel) && mobileModel.toUpperCase().indexOf("HTC") < 0) {
                parameters.setPictureSize(size.width, size.height);
            }
            parameters.getSupportedPreviewSizes();
            setDispaly(parameters, camera);
            camera.setParameters(parameters);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place, widest first, then returns the size just before the first one
     * narrower than the width part of AppConfig.imageSize. With widths 4000, 3000, 1600, 1280 and
     * "2000x1500", the pair 3000/1600 straddles 2000, so 3000 is returned. When no pair straddles
     * (every width wider, or every width narrower), index 0, the widest, is used. An empty list
     * throws at the final get, which initCamera's catch absorbs.
     */
    private Camera.Size getPictureSize(List<Camera.Size> picSize) {
        int pos = -1;
        Collections.sort(picSize, sizeComparator);
        if (picSize.size() > 1) {
            String[] imageSize = AppConfig.imageSize.split("x");
            for (int i = 1; i < picSize.size(); i++) {
                Camera.Size font = picSize.get(i - 1);
                Camera.Size size = picSize.get(i);
                if (font.width - Integer.parseInt(imageSize[0]) >= 0
                        && size.width - Integer.parseInt(imageSize[0]) < 0) {
                    pos = i - 1;
                    break;
                }
            }
        }
        if (pos < 0) {
            pos = 0;
        }
        return picSize.get(pos);
    }

    class SortBySizeWidth implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            Camera.Size winSize1 = (Camera.Size) arg0;
            Camera.Size winSize2 = (Camera.Size) arg1;
            return (winSize1.width < winSize2.width) ? 1 : -1;
        }
    }

    /**
     * Returns the last index of the leading run of sizes that share the first entry's width;
     * widths 4000, 4000, 3000 give 1, and a list whose widths all match gives 0. An empty list
     * throws at get(0).
     */
    public int getImageSizeSmailIndex(List<Camera.Size> picSize) {
        int width = picSize.get(0).width;
        int pos = 0;
        int i = 0;
        for (Camera.Size practiceSize : picSize) {
            if (practiceSize.width == width) {
                width = picSize.get(i).width;
                i++;
            } else {
                pos = i - 1;
                break;
            }
        }
        if (pos < 0) {
            pos = 0;
        }
        return pos;
    }

    /**
     * purpose:设置闪光灯
     *
     * @param model
     */
    public void setFlashModel(int model) {
        if (camera != null) {
            Log.i(TAG, "设置闪光灯模式 ");
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            if (model == 1) {// 打开闪光灯
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else if (model == 0) {// 关闭闪光灯
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (model == 2) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    /**
     * Portrait or any non-landscape configuration gets a 90-degree display rotation, landscape
     * gets 0, and the "orientation" parameter string is set to match.
     */
    private void setDispaly(Camera.Parameters parameters, Camera camera) {
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            parameters.set("orientation", "portrait");
            setCameraDisplayOrientation(90);
        } else {
            parameters.set("orientation", "landscape");
            setCameraDisplayOrientation(0);
        }
    }

    /**
     * Calls setDisplayOrientation through reflection with degrees unchanged; a lookup or invoke
     * failure is caught and logged, so camera setup continues.
     */
    public void setCameraDisplayOrientation(int degrees) {
        if (camera != null) {
            Method downPolymorphic;
            try {
                downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[]{int.class});
                if (downPolymorphic != null) {
                    downPolymorphic.invoke(camera, degrees);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * purpose: 去拍照
     */
    public void takePicture(String filepath, CCamera.IPictureCallBack pictureCallBack) {
        this.pictureCallBack = pictureCallBack;
        this.takePicturePath = filepath;
        if (hasAutoFocus) {
            autoAutoFocusFail = false;
            takePic();
        } else {
            camera.cancelAutoFocus();
            autoAutoFocusFail = true;
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (!autoAutoFocusFail) {
                        return;
                    }
                    autoAutoFocusFail = false;
                    handler2.sendEmptyMessage(0);
                }
            });
            // Shoots after 2000 ms even if autofocus never reports back.
            handler3.postDelayed(runnable, 2000);
        }
    }


    /**
     * Requests a capture with a shutter sound and only the JPEG callback (this); any exception is
     * caught and shown as a toast rather than reaching the caller.
     */
    private void takePic() {
        try {
            camera.takePicture(new Camera.ShutterCallback() {
                public void onShutter() {
                    CameraView.this.shootSound();
                }
            }, null, this);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(mContext, "拍照失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the single recorder or resets the existing one, hands it the unlocked camera and this
     * surface, and sets MPEG-4 with AMR-NB audio and H.264 640x480 video at the high-quality
     * profile's frame rate. Setter order follows MediaRecorder's required states: sources, output
     * format, encoders and sizes, output file, prepare. Returns true only when prepare succeeds;
     * on failure the recorder is released and the camera relocked for preview and photos.
     */
    private boolean prepareVideoRecorder(String filePath) {
        if (camera == null) {
            return false;
        }
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        } else {
            mMediaRecorder.reset();
        }
        mMediaRecorder.setOnErrorListener(this);
        // Tags the output as rotated 90 degrees whatever the current screen orientation.
        mMediaRecorder.setOrientationHint(90);
        // Step 1: Unlock and set camera to MediaRecorder
        camera.unlock();
        mMediaRecorder.setCamera(camera);
        // Step 2: Set sources
        mMediaRecorder.setPreviewDisplay(holder.getSurface());
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 4: Set output file
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        mMediaRecorder.setVideoSize(640, 480);
        // Caps the bitrate at 2,097,152 bit/s: a profile rate of 12,000,000 is cut to that value,
        // while 1,500,000 is used as is.
        if (mProfile.videoBitRate > 2 * 1024 * 1024) {
            mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mMediaRecorder.setVideoEncodingBitRate(mProfile.videoBitRate);
        }
        mMediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);
        mMediaRecorder.setOutputFile(filePath);
        // Step 6: Prepare configured MediaRecorder
        boolean catchException = false;
        try {
            mMediaRecorder.prepare();
            catchException = true;
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
        }
        if (!catchException) {
            camera.lock();
        }
        return catchException;
    }

    /**
     * Starts the prepared recorder, tells the callback, and schedules a Timer that ticks every
     * second from time 0. Timer ticks run on a background thread, so they only post messages to
     * handler, which runs the callback and the stop on the thread that created this view.
     */
    private void recorderVideo() {
        try {
            if (prepareVideoRecorder(filePath)) {
                mMediaRecorder.start();
                if (videoCallBack != null) {
                    videoCallBack.onVideoTakenStart(true, "");
                }
                // Each tick reads timeSize before incrementing it, so the tick at second 0 sees -1
                // and the tick at second n sees n-1.
                timeSize = -1;
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (videoCallBack != null) {
                            handler.sendEmptyMessage(0);
                        }
                        // With maxDuration 10, the stop is posted on the tick where timeSize
                        // reaches 10, about 11 seconds after start.
                        if (maxDuration > 0 && maxDuration <= timeSize) {
                            handler.sendEmptyMessage(1);
                        }
                        timeSize++;
                    }

                }, 0, 1000);
                // Set only after start succeeds, so a failed start leaves startRecorderVideo
                // callable again.
                isRecording = true;
            } else {
                releaseMediaRecorder();
                if (videoCallBack != null) {
                    videoCallBack.onVideoTakenStart(false, "");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (videoCallBack != null) {
                videoCallBack.onVideoTakenStart(false, ex.toString());
            }
        }
    }

    // 回调 在接口里面
    public void startRecorderVideo(String filePath, int maxDuration, CCamera.IVideoCallBack videoCallBack) {
        if (isRecording) {
            return;
        }
        this.filePath = filePath;
        this.maxDuration = maxDuration;
        this.videoCallBack = videoCallBack;
        if (filePath == null || filePath.trim().equals("")) {
            if (videoCallBack != null) {
                videoCallBack.onVideoTakenStart(false, "视频保存路径不能为空");
            }
            return;
        }
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        recorderVideo();

    }

    /**
     * 停止录制
     */
    public void stopRecorderVideo() {
        if (!isRecording) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        maxDuration = -1;
        // stop recording and release camera
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            try {
                mMediaRecorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (camera != null) {
            camera.stopPreview();
        }
        releaseMediaRecorder(); // release the MediaRecorder object
        releaseCamera();
        isRecording = false;
        if (videoCallBack != null) {
            videoCallBack.onVideoTakenEnd(timeSize - 1);
        }
    }

    /**
     * Nulling the field makes prepareVideoRecorder build a fresh recorder next time.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset(); // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
        }
    }

    /**
     * Relocks the camera the recorder used before releasing it, then nulls it so createCamera
     * opens it again.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.lock();
            camera.release(); // release the camera for other applications
            camera = null;
        }
    }

    public int getLightOnModel() {
        return flashmode;
    }

    /**
     * Stores the code for getLightOnModel and applies it if a camera is open; initCamera sets auto
     * flash and does not apply the stored code.
     */
    public void setLightOn(int flashmode) {
        this.flashmode = flashmode;
        setFlashModel(flashmode);
    }

    /**
     * purpose:自动对焦
     */
    public void autoFocus() {
        // The result only updates hasAutoFocus; no picture is taken.
        if (camera != null) {
            camera.autoFocus(focusCallback);
        }
    }

    /**
     * One-shot guard for a pending focus-then-shoot: whichever of the focus callback or the
     * fallback runs first clears it.
     */
    private boolean autoAutoFocusFail = true;
    Handler handler3 = new Handler();
    /**
     * Fallback that takePicture posts for 2000 ms.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            autoAutoFocusFail = false;
            handler2.sendEmptyMessage(0);
        }
    };

    /**
     * The single place that shoots after focusing: cancels the pending fallback, marks focus as
     * done so the next takePicture skips focusing, and captures.
     */
    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler3.removeCallbacks(runnable);
            autoAutoFocusFail = false;
            hasAutoFocus = true;
            takePic();
        }
    };

    /**
     * Used for preview-restart and manual autofocus; a failed focus makes the next takePicture
     * focus again before shooting.
     */
    private Camera.AutoFocusCallback focusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                hasAutoFocus = true;
            } else {
                hasAutoFocus = false;
            }
        }
    };
    /**
     * Seconds counter driven by the recording timer, reset to -1 at each start.
     */
    private int timeSize;
    /**
     * 录制计时：0 通知已录时长，1 达到最大时长时停止录制
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Reports timeSize - 1 only once it is at least 0, so early ticks produce no
                    // callback.
                    if (timeSize - 1 > -1 && videoCallBack != null) {
                        videoCallBack.onVideoTaken(maxDuration, timeSize - 1);
                    }
                    break;
                case 1:
                    stopRecorderVideo();
                    break;
            }
        }
    };

    public boolean isTouchAutoFocus() {
        return touchAutoFocus;
    }

    public void setTouchAutoFocus(boolean touchAutoFocus) {
        this.touchAutoFocus = touchAutoFocus;
    }

    MediaPlayer shootMP = null;
    private CCamera.IPictureCallBack pictureCallBack;

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap b = null;
        String filepath = takePicturePath;
        if (filepath == null || filepath.trim().equals("")) {
            ContentValues values = new ContentValues();
            Uri photoUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            filepath = getRealPathFromURI(photoUri, MediaStore.Images.Media.DATA);
        }
        if (null != data) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inJustDecodeBounds = false;
            // Sample size 2 halves each side: a 4000x3000 capture decodes as 2000x1500, a quarter
            // of the pixels.
            opt.inSampleSize = 2;
            opt.inPurgeable = true;
            opt.inInputShareable = true;// 。当系统内存不够时候图片自动被回收
            b = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            camera.stopPreview();
        }
        if (b != null) {
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                Bitmap rotaBitmap = ImageUtils.rotateBitmap(90, b);
                // The unrotated bitmap is recycled right away so both copies are not held during
                // the save.
                b.recycle();
                System.gc();
                b = rotaBitmap;
            }
            if (!data2file(b, filepath)) {
                camera.startPreview();
            } else {
                destoryCamera();
            }
        }
    }


    /**
     * The shutter player is released only when a camera was still held.
     */
    public void destoryCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            if (shootMP != null) {
                shootMP.stop();
                shootMP.reset();
                shootMP.release();
                shootMP = null;
            }
        }
    }

    private byte[] rotateImage(int orientation, byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        bmp = ImageUtils.rotateBitmap(90, bmp);
        return ImageUtils.bitmap2Bytes(bmp);
    }

    /**
     * purpose:把图片输出到文件
     *
     * @param bmp
     * @param filepath
     */
    private boolean data2file(Bitmap bmp, String filepath) {
        boolean result = false;
        try {
            String temp = filepath + ".temp";
            FileOutputStream fout = new FileOutputStream(temp);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            boolean compressed;
            try {
                compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
                fout.close();
            }

            fout.close();
            if (compressed) {
                FileUtils.deleteFile(filepath);
                FileUtils.rename(temp, filepath);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmp != null || !bmp.isRecycled()) {
            bmp.recycle();
            bmp = null;
            System.gc();
        }
        if (pictureCallBack != null) {
            pictureCallBack.onPictureTaken(result, bmp);
        }
        return result;
    }

    /**
     * purpose: 获取物理路径
     *
     * @param contentUri
     * @param columnName
     * @return
     */
    public String getRealPathFromURI(Uri contentUri, String columnName) {
        String res = null;
        String[] proj = {columnName};
        Cursor cursor = mContext.getContentResolver().
                query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    // 拍照声音
    public void shootSound() {
        AudioManager meng = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        if (volume != 0) {
            if (shootMP == null) {
                shootMP = MediaPlayer.create(getContext(),
                        Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            }
            if (shootMP != null) {
                shootMP.start();
            }
        }
        if (shootMP != null) {
            shootMP.setOnCompletionListener(onCompletionListener);
        }

    }

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            if (shootMP != null) {
                shootMP.release();
                shootMP = null;
            }
        }
    };

    public void onResume() {
    }

    /**
     * Frees recorder, camera and timer but leaves isRecording unchanged, so if recording was
     * active, surfaceCreated restarts it into the same file path.
     */
    public void onPause() {
        releaseMediaRecorder();
        releaseCamera();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onDestroy() {
        destoryCamera();
    }

    /**
     * Clears the callback before stopping so no onVideoTakenEnd is sent, then deletes the recorded
     * file.
     */
    public void cancleTakeVideo() {
        if (isRecording) {
            this.videoCallBack = null;
            // 停止录制视频
            stopRecorderVideo();
            FileUtils.deleteFile(filePath);
        }
    }

    /**
     * Called at the end of each surfaceCreated, after the camera open attempt, whether or not it
     * succeeded.
     */
    public interface ICameraCreate {
        public void onCameraCreate();
    }

    public ICameraCreate getCameraCreate() {
        return cameraCreate;
    }

    public void setCameraCreate(ICameraCreate cameraCreate) {
        this.cameraCreate = cameraCreate;
    }

    /**
     * Orders by width only, widest first; sizes with equal width compare as equal and keep their
     * order, since Collections.sort is stable.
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

}
