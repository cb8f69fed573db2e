/*
 * Plays one recorded video full screen with a custom controller, in a window kept on at full
 * brightness, and offers a retake button. The presenter reads the extras written by the into()
 * overloads, then calls rotate if needed, play with the file path, and setRetakeBtn. Retake goes
 * back through the presenter to intoShotVideo, which opens the video camera and closes this
 * screen. onDestroy stops playback first, then restores the brightness mode saved in onCreate.
 */
package com.calvitia.ecar.module.browse.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.view.EcarVideoControllerView;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;

public class BrowseVideoActivity extends BaseActivity<BrowseVideoPresenter> implements BrowseVideoContract.View {
    @BindView(R.id.plvideoTextureView_VideoShot)
    PLVideoTextureView plvideoTextureView_VideoShot;
    @BindView(R.id.ecarVideoControllerView_VideoShot)
    EcarVideoControllerView ecarVideoControllerView_VideoShot;
    @BindView(R.id.imageView_VideoRetake)
    ImageView imageView_VideoRetake;
    /**
     * Set from the 'isCache' extra in initData, true when absent, and read by initView; the cache
     * directory is applied only if initData has already run when initView runs.
     */
    private boolean isCache;
    private int originalBrightnessMode = -1;
    @Override
    protected Integer getContentId() {
        return R.layout.activity_browsevideo;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup comes before super.onCreate, because a window feature must be requested
        // before content is added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //step1 影响亮度：系统的亮度模式：自动调节亮度、手动调节亮度两个模式
        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);
        // 0.003921569 is about 1/255, so window brightness works out to roughly 1.0, the top of
        // the 0..1 range, for this window only.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //修改亮度值或者状态值
        attributes.screenBrightness=Float.valueOf(255.0F) * 0.003921569F;
        getWindow().setAttributes(attributes);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The later setDisplayAspectRatio(1) replaces this value before playback starts, and
        // rotate may replace it again.
        plvideoTextureView_VideoShot.setDisplayAspectRatio(0);
        AVOptions options = new AVOptions();
        if(isCache){
            String devAuthCacheDir = AppConfig.getVideoCacheDir();
            options.setString("cache-dir", devAuthCacheDir);
        }
        options.setInteger("accurate-seek", 1);
        // 设置重试次数
        options.setInteger("open-retry-times", 2);
        plvideoTextureView_VideoShot.setDisplayAspectRatio(1);
        plvideoTextureView_VideoShot.setAVOptions(options);
        // The controller is attached to the player and shown full screen; its back button, set in
        // initListener, finishes the activity.
        plvideoTextureView_VideoShot.setMediaController(ecarVideoControllerView_VideoShot);
        ecarVideoControllerView_VideoShot.setFullScreen(true);
    }

    @Override
    protected void initData() {
        isCache = getIntent().getBooleanExtra("isCache",true);
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // Every touch on the video shows the controller again; returning true consumes the event.
        plvideoTextureView_VideoShot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ecarVideoControllerView_VideoShot.show();
                return true;
            }
        });
        // When playback ends, the controller is switched to its stopped state, matching
        // setPlaying(true) in play.
        plvideoTextureView_VideoShot.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                ecarVideoControllerView_VideoShot.setPlaying(false);
            }
        });
        imageView_VideoRetake.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.retake();
            }
        });
        ecarVideoControllerView_VideoShot.setOnControllerClickListener(new EcarVideoControllerView.OnControllerClickListener() {
            @Override
            public void clickBackBtn(View v) {
                finish();
            }
        });
    }

    /**
     * Without 'isLegend' the presenter does not rotate, and without 'isCache' initData treats
     * caching as on.
     */
    public static void into(Activity activity, String gid, RecyclerEntity video, int entranceModel) {
        Intent intent = new Intent(activity, BrowseVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("gid", gid);
        intent.putExtra("entranceModel", entranceModel);
        activity.startActivity(intent);
    }

    /**
     * When 'isLegend' is true, the presenter calls rotate before play.
     */
    public static void into(Activity activity, String gid, RecyclerEntity video, int entranceModel, boolean isLegend) {
        Intent intent = new Intent(activity, BrowseVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("gid", gid);
        intent.putExtra("entranceModel", entranceModel);
        intent.putExtra("isLegend", isLegend);
        activity.startActivity(intent);
    }

    /**
     * Also sets whether the player caches into the app's video cache directory.
     */
    public static void into(Activity activity, String gid, RecyclerEntity video, int entranceModel, boolean isLegend, boolean isCache) {
        Intent intent = new Intent(activity, BrowseVideoActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("gid", gid);
        intent.putExtra("entranceModel", entranceModel);
        intent.putExtra("isLegend", isLegend);
        intent.putExtra("isCache", isCache);
        activity.startActivity(intent);
    }

    @Override
    public void play(String filePath) {
        // The path comes from the video entry's task file; playback starts at once and the
        // controller is marked as playing.
        plvideoTextureView_VideoShot.setVideoPath(filePath);
        plvideoTextureView_VideoShot.start();
        ecarVideoControllerView_VideoShot.setPlaying(true);
    }

    @Override
    public void intoShotVideo(String gid, RecyclerEntity video) {
        // The camera takes a list, so the single video is wrapped at index 0; this screen then
        // closes.
        ArrayList<RecyclerEntity> datas = new ArrayList<>();
        datas.add(video);
        VideoCameraActivity.intoCamera(this,gid,datas,0);
        finish();
    }

    @Override
    public void setRetakeBtn(int visable) {
        imageView_VideoRetake.setVisibility(visable);
    }

    @Override
    public void rotate(int orientation) {
        // The orientation argument is ignored: the display is always turned 270 degrees and the
        // aspect ratio set to 2.
        plvideoTextureView_VideoShot.setDisplayOrientation(270);
        plvideoTextureView_VideoShot.setDisplayAspectRatio(2);
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the brightness mode is restored and the base teardown runs.
        closeVideo();
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
    }

    /**
     * 关闭视频播放
     */
    private void closeVideo(){
        // The null check lets this run even if the view field was never bound or has been cleared.
        if(plvideoTextureView_VideoShot != null){
            plvideoTextureView_VideoShot.stopPlayback();
        }
    }
}
