/*
 * Full-screen preview of a just-taken photo with back, retake, save and save-and-next actions,
 * opened for a result through into(). onCreate keeps the screen on and sets brightness to maximum.
 * The brightness mode it replaces is stored in a field and restored in onDestroy. The presenter
 * reads the intent extras and calls back to load the image, set the title and show or hide
 * save-and-next. The activity tells the caller which action was chosen through the result code.
 */
package com.calvitia.ecar.module.camera.preview.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;

public class PreviewPicActivity extends BaseActivity<PreviewPicPresenter> implements PreviewPicContract.View {

    /**
     * The two result codes are distinct, so the caller can tell a plain save from save-and-next.
     */
    public static final int RESULT_CODE_SAVE = 0x1111;
    public static final int RESULT_CODE_SAVE_AND_NEXT = 0x2222;
    TextView textView_SaveNext;
    TextView textView_Retake;
    ImageView imageView_Save;
    TextView textView_Title;
    ImageView imageView_Back;
    ImageView imageView_Picture;
    /**
     * Holds the mode returned by setBrightnessModeManual and hands it back to
     * restoreBrightnessMode in onDestroy; it stays -1 until onCreate assigns it.
     */
    private int originalBrightnessMode = -1;

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // Back also finishes CameraActivity. Neither back nor retake calls setResult, so
                // the caller gets RESULT_CANCELED.
                case R.id.imageView_Back:
                    AppManager.finishActivity(CameraActivity.class);
                    finish();
                    break;
                case R.id.imageView_Save:
                    savePic();
                    break;
                case R.id.textView_Retake:
                    // The presenter deletes the temp image before this screen closes.
                    mPresenter.reTake();
                    finish();
                    break;
                case R.id.textView_SaveNext:
                    saveAndNext();
                    break;
            }

        }
    };

    @Override
    protected Integer getContentId() {
        return R.layout.activity_preview_pic;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window setup runs before super.onCreate, because requestWindowFeature must be called
        // before any content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);

        /**
         * 窗口亮度设为最大值
         */
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 255 times 1/255 gives 1.0f, the top of the 0 to 1 window brightness range.
        lp.screenBrightness = Float.valueOf(255) * (1f / 255f);
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        imageView_Back.setOnClickListener(noDoubleClickListener);
        textView_Retake.setOnClickListener(noDoubleClickListener);
        imageView_Save.setOnClickListener(noDoubleClickListener);
        textView_SaveNext.setOnClickListener(noDoubleClickListener);
    }

    private void saveAndNext() {
        setResult(RESULT_CODE_SAVE_AND_NEXT);
        finish();
    }

    private void savePic() {
        setResult(RESULT_CODE_SAVE);
        finish();
    }

    /**
     * The extra keys must match those read in PreviewPicPresenter.initData; requestCode is
     * returned to the caller with the result.
     */
    public static void into(Activity activity, String tempPath, String title, int requestCode, boolean isNext) {
        Intent intent = new Intent(activity, PreviewPicActivity.class);
        intent.putExtra("tempPath", tempPath);
        intent.putExtra("title", title);
        intent.putExtra("isNext", isNext);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void loadImg(String tempPath) {
        GlideUtils.loadImgNoCache(tempPath, imageView_Picture);
    }

    @Override
    public void setTitle(String title) {
        textView_Title.setText(title);
    }

    @Override
    public void setNextBtnVisible(boolean isNext) {
        textView_SaveNext.setVisibility(isNext ? View.VISIBLE : View.GONE);
    }
}
