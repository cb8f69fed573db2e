/*
 * Shows a just-recorded video full screen on a loop and lets the user cancel, retake or keep it.
 * The static into method starts the screen for a result with the file path as an extra. The
 * presenter reads that path back and calls loadPath, which starts playback. Save finishes with
 * RESULT_OK. Cancel and retake are passed to the presenter. The screen is forced to full
 * brightness while open, and the system brightness mode is put back in onDestroy.
 */
package com.calvitia.ecar.module.camera.preview.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PreviewVideoActivity extends BaseActivity<PreviewVideoPresenter>
        implements PreviewVideoContract.View {

    @BindView(R.id.plvideoTextureView_VideoShot)
    PLVideoTextureView plvideoTextureView_VideoShot;
    @BindView(R.id.imageView_Cancel)
    ImageView imageView_Cancel;
    @BindView(R.id.imageView_VideoRetake)
    ImageView imageView_VideoRetake;
    @BindView(R.id.imageView_VideoSave)
    ImageView imageView_VideoSave;
    /**
     * Holds the brightness mode that ScreenUtils returns when it switches to manual mode. It is -1
     * until onCreate runs, and onDestroy passes it back to restore the setting.
     */
    private int originalBrightnessMode = -1;
    @Override
    protected Integer getContentId() {
        return R.layout.activity_preview_voide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags and the no-title feature are set before super.onCreate, because Android
        // requires requestWindowFeature to be called before any content view is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Writing system settings needs the WRITE_SETTINGS grant. Without it the call throws, and
        // the exception is swallowed so the preview still opens. The window brightness below
        // applies either way.
        //设置当前屏幕为手动调节模式
        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);

        //最大亮度为255
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 255 times 0.003921569 is about 1.0f, the top of the window's 0 to 1 brightness range.
        // The preview therefore runs at full brightness for this window only.
        params.screenBrightness = 255 * (0.003921569f);
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        plvideoTextureView_VideoShot.setDisplayAspectRatio(0);

        // The options are filled in completely before setAVOptions hands them to the view. The
        // player's cache goes in the app's video cache folder, seeking is accurate, and opening
        // the file is retried twice.
        AVOptions options = new AVOptions();

        options.setString("cache-dir", AppConfig.getVideoCacheDir());
        options.setInteger("accurate-seek", 1);
        options.setInteger("open-retry-times", 2);
        plvideoTextureView_VideoShot.setDisplayAspectRatio(1);
        plvideoTextureView_VideoShot.setAVOptions(options);
        // Looping replays the clip until the user picks one of the three buttons.
        plvideoTextureView_VideoShot.setLooping(true);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // The null check covers callbacks that arrive after the view field has been cleared. Codes
        // -4410 and -1 stop playback, and -2008 has the presenter read the path again and restart.
        // These codes return true; any other code returns false.
        plvideoTextureView_VideoShot.setOnErrorListener((errorCode) -> {
            if (plvideoTextureView_VideoShot == null) {
                return false;
            }
            switch (errorCode) {
                case -4410:
                case -1:
                    plvideoTextureView_VideoShot.stopPlayback();
                    return true;
                case -2008:
                    // reload the video path
                    if (mPresenter != null)
                        mPresenter.initData();
                    return true;
                default:
                    return false;
            }
        });

        // All three buttons share one listener, which dispatches on the view id.
        imageView_Cancel.setOnClickListener(noDoubleClickListener);
        imageView_VideoRetake.setOnClickListener(noDoubleClickListener);
        imageView_VideoSave.setOnClickListener(noDoubleClickListener);

    }

    /**
     * Cancel and retake go to the presenter. Save is handled here with RESULT_OK.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.imageView_Cancel:
                    mPresenter.cancelTake();
                    break;
                case R.id.imageView_VideoRetake:
                    mPresenter.retake();
                    break;
                case R.id.imageView_VideoSave:
                    saveVideo();
                    break;
            }
        }
    };

    private void saveVideo() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts the preview for a result with request code 4377. The extra stored under "path" is
     * what the presenter's initData reads back.
     */
    public static void into(Activity activity,
                            String tempFilepath) {
        Intent intent = new Intent(activity, PreviewVideoActivity.class);
        intent.putExtra("path", tempFilepath);
        activity.startActivityForResult(intent, 4377);
    }


    /**
     * Called by the presenter once it has the path, and again when error -2008 reloads it. Setting
     * the path and calling start begins playback from that file.
     */
    @Override
    public void loadPath(String path) {
        plvideoTextureView_VideoShot.setVideoPath(path);
        plvideoTextureView_VideoShot.start();
    }

    @Override
    protected void onDestroy() {
        // The saved brightness mode is restored before teardown, which puts back the system
        // setting that onCreate changed.
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
        plvideoTextureView_VideoShot.stopPlayback();
    }

}
