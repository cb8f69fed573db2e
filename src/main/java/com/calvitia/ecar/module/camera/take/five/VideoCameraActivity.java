/*
 * Records one video for a single item of a shot plan and can play a reference ("legend") video
 * over the camera preview. `initData` reads the order id, item list and index that `intoCamera`
 * packs into the intent. It turns the chosen item's `ShotPlanItem` into a temp file path and a
 * maximum duration for the camera view. When recording ends, a preview screen opens. A result with
 * request code 4377 then either renames the temp file to its final path and stores a `TaskFile`,
 * or deletes it. The legend player switches between a small window and full screen, using
 * `isFullScreen` and the margins and sizes saved in fields.
 */
package com.calvitia.ecar.module.camera.take.five;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.camera.preview.video.PreviewVideoActivity;
import com.calvitia.ecar.module.camera.take.listener.ShakeListener;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.NetworkUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.EcarVideoControllerView;
import com.calvitia.ecar.view.VideoRemindDialog;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VideoCameraActivity extends BaseActivity {

    /**
     * Order id from the "GID" extra; it keys the file paths, the stored `TaskFile` and the
     * `CarOrder` lookup in `saveInfoToDb`.
     */
    private String gid;
    /**
     * The item at `index` must carry a `PicEntity` in its `t` field, because both `initData` and
     * `saveVideo` cast it that way.
     */
    private ArrayList<RecyclerEntity> list;
    private int index;
    /**
     * The path the camera view writes to; `saveVideo` renames it to the final path, and
     * `cancelSave` deletes it.
     */
    private String tempFilepath;
    private OrderDatabase orderDatabase;
    /**
     * Stays empty unless the login model is online; the legend button plays it only in that mode.
     */
    private String legendUrl = "";
    private VideoCameraView mCameraView;
    private PLVideoTextureView plvideoTextureView_VideoShot;
    private LinearLayout linearLayout_smallControll;
    private EcarVideoControllerView ecarVideoControllerView_VideoShot;
    private View imageView_close;
    private View imageView_fullScreen;
    /**
     * Size of the small legend window, captured at its first render; 0 means not yet measured, and
     * `smallScreen` restores these values.
     */
    private int smallWindowWidth = 0;
    private int smallWindowHegiht = 0;
    private Handler smallControllHandler = new Handler();
    private boolean isFullScreen = false;
    /**
     * Margins of the small player window, saved by `legendFullScreen` and put back by
     * `smallScreen`.
     */
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;
    /**
     * Becomes true once the legend video reports that rendering started; the full-screen button
     * does nothing until then.
     */
    private boolean isLoadIng = false;
    /**
     * Holds whatever `ScreenUtils.setBrightnessModeManual` returned, so `onDestroy` can hand it
     * back to `restoreBrightnessMode`; -1 until `initViewSetting` runs.
     */
    private int previousBrightnessMode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base `onCreate` so `requestWindowFeature` is called ahead of any content
        // view being set, which Android requires.
        initViewSetting();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Integer getContentId() {
        // Layout id that the base activity inflates.
        return R.layout.activity_video_shot;
    }

    @Override
    public void initView() {
        mCameraView = findViewById(R.id.videoCameraView_video);
        plvideoTextureView_VideoShot = findViewById(R.id.plvideoTextureView_VideoShot);
        linearLayout_smallControll = findViewById(R.id.linearLayout_SmallControll);
        imageView_close = findViewById(R.id.imageView_Close);
        imageView_fullScreen = findViewById(R.id.imageView_FullScreen);
        ecarVideoControllerView_VideoShot = findViewById(R.id.ecarVideoControllerView_VideoShot);
        plvideoTextureView_VideoShot.setDisplayAspectRatio(2);
        // Player options: a cache directory, accurate seeking turned on, and two retries when
        // opening the stream fails.
        AVOptions options = new AVOptions();
        //设置缓存文件的位置
        options.setString("cache-dir", AppConfig.getVideoCacheDir());
        options.setInteger("accurate-seek", 1);
        //设置开始播放失败后的重试次数
        options.setInteger("open-retry-times", 2);
        plvideoTextureView_VideoShot.setAVOptions(options);
        // Rotates the rendered legend picture by 270 degrees.
        plvideoTextureView_VideoShot.setDisplayOrientation(270);
        // Attaches the controller, which the touch listener shows in full-screen mode.
        plvideoTextureView_VideoShot.setMediaController(ecarVideoControllerView_VideoShot);

        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        // The reminder dialog is shown from `initView`, before `initData` has read the intent.
        showRemindDialog();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // These extras are the ones `intoCamera` writes.
        gid = intent.getStringExtra("GID");
        ArrayList<RecyclerEntity> tempList = (ArrayList<RecyclerEntity>) intent.getSerializableExtra("PIC_LIST");
        list = tempList;
        // A missing or empty list closes the screen; the `return` keeps the code below from
        // indexing into it.
        if (list == null || list.size() == 0) {//加载异常
            ToastUtils.showRotation(this, "加载异常，请重试！", R.mipmap.icon_fail, 90);
            this.finish();
            return;
        }
        // Defaults to the first item when the extra is absent.
        index = intent.getIntExtra("CHECKED_INDEX", 0);//保存当前的元素在list中的index
        ShotPlanItem shotPlanItem = ((PicEntity) list.get(index).t).getShotPlanItem();
        setTakePictureFile(shotPlanItem);

        // `legendUrl` is filled only for online logins; offline sessions keep the empty string.
        if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            legendUrl = AccountManager.getAccount().getLegendVideoEntity().getUrl();
        }
    }

    private void showRemindDialog() {
        // The dialog appears whenever the stored flag is false, which is also its default.
        // Confirming only dismisses the dialog, while cancelling also closes the activity.
        boolean isShowRemindDialog = PreferencesUtils.getBoolean(this, "isShowRemindDialog", false);
        if (!isShowRemindDialog) {
            final VideoRemindDialog videoRemindDialog = new VideoRemindDialog(this);
            videoRemindDialog.setOnClickConfirmListener(new VideoRemindDialog.OnClickConfirmListener() {
                @Override
                public void onConfirm(VideoRemindDialog videoRemind) {
                    videoRemindDialog.dismiss();
                }

                @Override
                public void onCancle(VideoRemindDialog videoRemind) {
                    videoRemindDialog.dismiss();
                    finish();
                }
            });
            videoRemindDialog.show();
        }
    }

    private void setTakePictureFile(ShotPlanItem shotPlanItem) {
        // Type 2 must match the type that `saveVideo` passes when it builds the final path, or the
        // rename would target a different slot.
        int type = 2;
        tempFilepath = FileConfig.getFilePath(gid, type, shotPlanItem.getSn());
        mCameraView.setTempFilePath(tempFilepath);
        // The item's `ilimit` value caps the recording length.
        mCameraView.setMaxDuration(shotPlanItem.getIlimit());
    }

    @Override
    public void initListener() {
        mCameraView.setStateListener(new VideoCameraView.CameraStateListener() {
            @Override
            public void onError(Exception e, String errorString) {
                // A camera error shows a dialog whose OK button closes the activity.
                showFailDialog(errorString);
            }

            @Override
            public void onFinish(String msg) {
                // Three outcomes. A blank message closes at once. The exact permission text
                // (ignoring case) opens a dialog that requests the permissions. Any other text is
                // toasted, and the activity closes 1.5 s later.
                if (!StringUtils.isBlank(msg)) {
                    if (msg.equalsIgnoreCase("无法连接到相机,请检查权限设置")) {
                        new AlertDialog.Builder(VideoCameraActivity.this)
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (di, i) -> {
                                    String[] permissionsArray = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                    String permissionsHint = "系统需要拍摄权限，用于拍摄视频，否则将无法继续";
                                    // Both callbacks finish, so the activity closes whether or not
                                    // the permissions are granted.
                                    PermissionsUtils.requestPermission(getMyActivity(), permissionsHint, new PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            finish();
                                        }

                                        @Override
                                        public void onDenied() {
                                            finish();
                                        }
                                    }, permissionsArray);
                                }).create().show();
                    } else {
                        ToastUtils.showRotation(VideoCameraActivity.this, msg, R.mipmap.icon_fail, 90);
                        // The 1500 ms delay lets the toast be seen before the screen closes.
                        new Handler().postDelayed(() -> finish(), 1500);
                    }
                } else {
                    finish();
                }
            }
        });

        mCameraView.setViewClickListener(new VideoCameraView.ViewClickListener() {
            @Override
            public void onClickLegend(View view) {
                // The legend is available only online; offline users get a toast from the camera
                // view instead.
                if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE)
                    showVideoLegend();
                else
                    mCameraView.showErrorToast("请登录在线模式查看");
            }

            @Override
            public void onClickClose(View view) {
                VideoCameraActivity.this.finish();
            }
        });

        mCameraView.setVideoTakeListener(new VideoCameraView.VideoTakeListener() {
            @Override
            public void onVideoStartShot() {
            }

            @Override
            public void onVideoFinish(String path) {
                // Opens the preview with the recorded file; its outcome returns through
                // `onActivityResult`.
                PreviewVideoActivity.into(VideoCameraActivity.this, path);
                // Stops any playing legend so it does not keep running behind the preview.
                closeLegend();
            }
        });

        //全屏按钮
        imageView_fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until rendering has started, because only then are the
                // small-window sizes captured for `smallScreen` to restore.
                if (!isLoadIng) {
                    return;
                }
                // Full screen is refused while recording, so the legend never covers an active
                // shot.
                if (mCameraView.getRecordState()) {
                    mCameraView.showErrorToast("拍摄过程中不能放大示例视频");
                } else {
                    legendFullScreen();
                }
            }

        });
        //关闭
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeLegend();
            }
        });

        //视频错误
        plvideoTextureView_VideoShot.setOnErrorListener((errorCode) -> {
            // The field is nulled in `onDestroy`, so a late error callback returns false here
            // instead of dereferencing it.
            if (plvideoTextureView_VideoShot == null) {
                return false;
            }
            // Returning true marks the error as handled here. Code -2008 reloads `legendUrl` and
            // restarts playback, and -4410 or -1 stop playback. Any other code returns false and
            // leaves the player's own handling in place.
            boolean handler = true;
            switch (errorCode) {
                case -2008:
                    //重新设置播放地址并播放
                    plvideoTextureView_VideoShot.setVideoPath(legendUrl);
                    plvideoTextureView_VideoShot.start();
                    break;
                case -4410:
                case -1:
                    plvideoTextureView_VideoShot.stopPlayback();
                    break;
                default:
                    handler = false;
                    break;
            }

            return handler;
        });

        plvideoTextureView_VideoShot.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Resets the controller's play state when the legend ends.
                ecarVideoControllerView_VideoShot.setPlaying(false);
            }
        });

        plvideoTextureView_VideoShot.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int i, int i1) {
                //视频开始渲染
                if (i == 3) {
                    // Enables the full-screen button from the first render onward.
                    isLoadIng = true;
                    // Sizes are measured only while either one is still 0. A later render seen
                    // while in full screen therefore cannot overwrite the small size with the
                    // full-screen one.
                    if (smallWindowHegiht == 0 || smallWindowWidth == 0) {
                        smallWindowWidth = plvideoTextureView_VideoShot.getMeasuredWidth();
                        smallWindowHegiht = plvideoTextureView_VideoShot.getMeasuredHeight();
                    }
                    // Sizes the small control overlay to match the player window it covers.
                    ViewGroup.LayoutParams layoutParams = linearLayout_smallControll.getLayoutParams();
                    layoutParams.height = smallWindowHegiht;
                    layoutParams.width = smallWindowWidth;
                    linearLayout_smallControll.setLayoutParams(layoutParams);
                }
            }
        });
        plvideoTextureView_VideoShot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // In the small window a touch shows the overlay buttons; in full screen it shows
                // the controller instead. Returning true consumes the touch.
                if (!isFullScreen) {
                    showSmallControll();
                } else {
                    ecarVideoControllerView_VideoShot.setFullScreen(isFullScreen);
                    ecarVideoControllerView_VideoShot.show();
                }
                return true;
            }
        });
        ecarVideoControllerView_VideoShot.setOnControllerClickListener(mOnControllerClickListener);
    }

    private void legendFullScreen() {
        isFullScreen = true;
        linearLayout_smallControll.setVisibility(View.GONE);
        // Saves the current margins before zeroing them, so `smallScreen` can return the window to
        // its place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plvideoTextureView_VideoShot.getLayoutParams();
        leftMargin = layoutParams.leftMargin;
        rightMargin = layoutParams.rightMargin;
        topMargin = layoutParams.topMargin;
        bottomMargin = layoutParams.bottomMargin;
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        plvideoTextureView_VideoShot.setLayoutParams(layoutParams);
    }

    private void showSmallControll() {
        // Runs only while the overlay is hidden and not in full screen, so repeated taps don't
        // queue extra hide tasks. The overlay hides itself 2700 ms later unless `closeLegend` has
        // cleared the pending task.
        if (linearLayout_smallControll.getVisibility() == View.GONE && !isFullScreen) {
            linearLayout_smallControll.setVisibility(View.VISIBLE);
            smallControllHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (linearLayout_smallControll != null && linearLayout_smallControll.getVisibility() == View.VISIBLE) {
                        linearLayout_smallControll.setVisibility(View.GONE);
                    }
                }
            }, 2700);
        }
    }

    private void showVideoLegend() {
        // Playback needs either a network connection or an existing cached copy at the native path
        // that `AppConfig` derives. The player is still given `legendUrl` itself.
        if (checkNetAndCache(AppConfig.getLegendVideoNativeUrl(legendUrl))) {
            ecarVideoControllerView_VideoShot.setFullScreen(false);
            mCameraView.legendBtnVisiable(View.GONE);
            plvideoTextureView_VideoShot.setVisibility(View.VISIBLE);
            plvideoTextureView_VideoShot.setVideoPath(legendUrl);
            plvideoTextureView_VideoShot.start();
            ecarVideoControllerView_VideoShot.setPlaying(true);
        } else {
            ToastUtils.showRotation(this, "网络异常", R.mipmap.icon_fail, 90);
        }
    }

    private boolean checkNetAndCache(String legendUrl) {
        // Either condition suffices; with no network and no cached file, the caller shows "网络异常".
        return NetworkUtils.isNetworkConnected(this) || FileUtils.isFileExist(legendUrl);
    }

    private void closeLegend() {
        // Besides resetting the camera view's legend state, this stops and hides the player. It
        // then hides the overlay and drops any pending auto-hide task, so a stale hide cannot fire
        // later.
        mCameraView.closeLegend();
        // Guards the call made after `onDestroy` has cleared the player field.
        if (plvideoTextureView_VideoShot != null) {
            plvideoTextureView_VideoShot.stopPlayback();
            plvideoTextureView_VideoShot.setVisibility(View.GONE);
        }
        if (linearLayout_smallControll != null) {
            linearLayout_smallControll.setVisibility(View.GONE);
            smallControllHandler.removeCallbacksAndMessages(null);
        }
    }

    private void initViewSetting() {
        //保持屏幕常亮, 不息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //不显示系统的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //系统隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //关闭自动亮度并设置屏幕亮度
        // Turns off automatic brightness in the system settings. Any exception is swallowed,
        // so the window brightness below still applies when this write is refused.
        previousBrightnessMode = ScreenUtils.setBrightnessModeManual(this);

        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        // 255 × (1/255) gives 1.0f, the largest window brightness value.
        winParams.screenBrightness = Float.valueOf(255) * (1f / 255f);
        getWindow().setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4377 is handled. OK saves the video, CANCELED deletes the temp file,
        // and any other result code does nothing.
        if (requestCode == 4377) {
            if (resultCode == RESULT_OK) {//保存
                saveVideo();
            } else if (resultCode == RESULT_CANCELED) {
                cancelSave();
            }
        }
    }

    public void saveVideo() {
        ShotPlanItem shotPlanItem = ((PicEntity) list.get(index).t).getShotPlanItem();
        // Built from the same order id, type 2 and sn as the temp path, but as a non-temp name.
        String fileNotTempPath = FileConfig.getFilePathNotTemp(gid, 2, shotPlanItem.getSn());
        //清掉temp，替换为空间中的文件名
        boolean rename = FileUtils.rename(tempFilepath, fileNotTempPath);
        // When the rename fails, nothing is recorded and the temp file stays; the activity closes
        // either way.
        if (rename) {
            FileUtils.deleteFile(tempFilepath);
            // The recorded length comes from the camera view and is stored with the file.
            int duration = mCameraView.getTimeDuration();
            saveInfoToDb(duration, fileNotTempPath, shotPlanItem);
        }
        finish();
    }

    public void finishShot() {
        cancelSave();
        finish();
    }


    /**
     * Stores the new file as a `TaskFile` in the not-yet-uploaded state, with plan details, shot
     * time, location, size and MD5. It then resets the order's cache state.
     */
    private void saveInfoToDb(int duration, String newFileName, ShotPlanItem shotPlanItem) {
        TaskFile taskFile = new TaskFile();
        taskFile.setFilePath(newFileName);
        taskFile.setSn(shotPlanItem.getSn());
        taskFile.setType(shotPlanItem.getItype());
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        taskFile.setGid(gid);
        taskFile.setVideoTime(duration);
        taskFile.setName(shotPlanItem.getName());
        taskFile.setNeed(shotPlanItem.getIneed());

        long currentTimeMillis = System.currentTimeMillis();
        taskFile.setShottime(currentTimeMillis);

        LocationService.LocationEntity locationEntity = LocationService.getInstance().getLocationEntity();
        taskFile.setLatitude(locationEntity.latitude);
        taskFile.setLongitude(locationEntity.longitude);
        // `length()` runs before the MD5, so if hashing throws, the size is kept but no MD5 is
        // set, and the record is still stored below.
        try {
            File file = new File(newFileName);
            taskFile.setFileSize(file.length());
            taskFile.setMd5(MD5.md5(file));
            System.gc();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Insert-or-replace, so saving again for the same key updates the record.
        taskFile.insertOrReplace();

        // An order that is not found is skipped; otherwise it is marked uncached after gaining the
        // new file.
        CarOrder carOrder = orderDatabase.getEntityByGid(gid);
        if (carOrder != null) {
            carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
            orderDatabase.saveCarOrder(carOrder);
        }
    }

    public void showFailDialog(String errorString) {
        // If the dialog cannot be shown, a toast is shown instead and the activity stays open.
        try {
            new AlertDialog.Builder(this)
                    .setMessage(errorString)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showRotation(this, "相机打开失败", R.mipmap.icon_fail, 90);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Lets the camera view restart its preview each time the screen comes back.
        mCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is stopped before the legend is paused and the camera closed. The
        // shake listener is then detached and stopped.
        if (mCameraView.getRecordState()) {
            mCameraView.stopRecorderVideo();
        }
        pauseLegend();
        closeCamera();
        ShakeListener.newInstance().setOnShakeListener(null);
        ShakeListener.newInstance().stop();
    }


    private void pauseLegend() {
        plvideoTextureView_VideoShot.pause();
    }

    @Override
    public void finish() {
        //在finish的时候进行操作，停止，关闭数据。
        mCameraView.end();
        // The exit animation pairs with the entry animation set in `intoCamera`.
        super.finish();
        overridePendingTransition(R.anim.enter_scale, R.anim.exit_translate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
        // Hands back the mode saved in `initViewSetting`.
        ScreenUtils.restoreBrightnessMode(this, previousBrightnessMode);
        mCameraView.onDestroy();
        // `closeLegend` runs before the field is nulled, since it uses the player.
        closeLegend();
        // Nulling the player makes the error listener's null check return early for callbacks
        // arriving after destroy.
        plvideoTextureView_VideoShot = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full screen first; otherwise it closes the activity. The key is consumed in
        // both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                smallScreen();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void smallScreen() {
        isFullScreen = false;
        // Restores the margins saved by `legendFullScreen` and the size captured at first render.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) plvideoTextureView_VideoShot.getLayoutParams();
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        layoutParams.height = smallWindowHegiht;
        layoutParams.width = smallWindowWidth;
        plvideoTextureView_VideoShot.setLayoutParams(layoutParams);
        ecarVideoControllerView_VideoShot.setFullScreen(isFullScreen);
        // Hides the controller, since touches in the small window show the overlay buttons
        // instead.
        ecarVideoControllerView_VideoShot.hide();
    }

    private void closeCamera() {
        mCameraView.closeCamera();
    }

    public void cancelSave() {
        // Drops the recording at the temp path without storing anything.
        FileUtils.deleteFile(tempFilepath);
    }

    /**
     * The controller's back button returns the legend to its small window, like the Back key does.
     */
    private EcarVideoControllerView.OnControllerClickListener mOnControllerClickListener = new EcarVideoControllerView.OnControllerClickListener() {
        @Override
        public void clickBackBtn(View view) {
            smallScreen();
        }
    };

    /**
     * Entry point. The extras keys must match those read in `initData`, and an empty list makes
     * the new screen close at once.
     */
    public static void intoCamera(Activity activity, String gid, ArrayList<RecyclerEntity> list, int index) {
        Intent intent = new Intent(activity, VideoCameraActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("CHECKED_INDEX", index);
        intent.putExtra("PIC_LIST", list);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }
}
