/*
 * Shows a list of pictures full screen, in a pinch-zoom pager with a title, previous and next
 * buttons and a retake button, in a window kept on at full brightness. The activity only wires
 * views: arrow clicks, page swipes and the retake button go to BrowsePicPresenter. The presenter
 * reads the extras that into() packed, tracks the current index and calls back refresh, setTitle,
 * the button setters and currentPager. The brightness mode returned in onCreate is kept in a field
 * and handed back to ScreenUtils in onDestroy, so the two calls must stay paired.
 */
package com.calvitia.ecar.module.browse.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PictruePagerAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.view.PinchImageViewPager;
import com.calvitia.ecar.utils.app.ScreenUtils;

import java.util.ArrayList;

public class BrowsePicActivity extends BaseActivity<BrowsePicPresenter> implements BrowsePicContract.View {
    @BindView(R.id.imageView_Back)
    View imageView_Back;
    @BindView(R.id.pager)
    PinchImageViewPager pager;
    @BindView(R.id.textView_Title)
    TextView textView_Title;
    @BindView(R.id.textView_Pre)
    TextView textView_Pre;
    @BindView(R.id.textView_Next)
    TextView textView_Next;
    @BindView(R.id.textView_Retake)
    TextView textView_Retake;
    private PictruePagerAdapter adapter;
    /**
     * Holds the value returned by setBrightnessModeManual in onCreate and passes it back to
     * restoreBrightnessMode in onDestroy; it stays -1 until onCreate assigns it.
     */
    private int originalBrightnessMode = -1;
    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All window setup runs before super.onCreate, because Android throws if a window feature
        // is requested after content has been added.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //step1 影响亮度：系统的亮度模式：自动调节亮度、手动调节亮度两个模式
        // Writing system settings needs the WRITE_SETTINGS grant. Without it, the
        // SecurityException is caught and only this window's brightness below takes
        // effect.
        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);
        // screenBrightness is a 0..1 fraction that overrides the system level for this window
        // only; 255 × 0.003921569 (about 1/255) gives roughly 1.0, which is full brightness.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //修改亮度值或者状态值
        attributes.screenBrightness=Float.valueOf(255.0F) * 0.003921569F;
        // The edited attributes take effect only once they are set back on the window.
        getWindow().setAttributes(attributes);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Restores the mode saved in onCreate before the base teardown runs.
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_browsepic;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter reads the launch extras here; if the list is missing or empty it finishes
        // this activity instead of calling refresh.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // Back and retake go through the no-double-click listener and the arrows through the plain
        // clickListener; both pick their action by view id.
        imageView_Back.setOnClickListener(noDoubleClickListener);
        // Swipes report the new position to the presenter through switchPager, which refreshes the
        // title and buttons; switchNext and switchPre do not update the title themselves.
        pager.setOnPageChangeListener(listener);
        textView_Next.setOnClickListener(clickListener);
        textView_Pre.setOnClickListener(clickListener);
        textView_Retake.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Shared by both arrow buttons; any other id falls through the switch and does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.textView_Next:
                    mPresenter.switchNext();
                    break;
                case R.id.textView_Pre:
                    mPresenter.switchPre();
                    break;
            }
        }
    };

    /**
     * Keys written here must match those BrowsePicPresenter.initData reads. For example, into(a,
     * list, gid, 2, 1) opens on the third picture with retake hidden, because entranceModel 1
     * hides it. Without EXAMPLE_LIST the presenter forwards null examples to the camera.
     */
    public static void into(Activity activity, ArrayList<RecyclerEntity> datas, String gid, int index, int entranceModel) {
        Intent intent = new Intent(activity, BrowsePicActivity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("index", index);
        intent.putExtra("gid", gid);
        intent.putExtra("entranceModel", entranceModel);
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above, plus example images under 'EXAMPLE_LIST', which the presenter
     * keeps and forwards to the camera on retake.
     */
    public static void into(Activity activity, ArrayList<RecyclerEntity> datas, String gid, int index, int entranceModel, ArrayList<ExamplesImg> examplesImgs) {
        Intent intent = new Intent(activity, BrowsePicActivity.class);
        intent.putExtra("datas", datas);
        intent.putExtra("index", index);
        intent.putExtra("gid", gid);
        intent.putExtra("entranceModel", entranceModel);
        intent.putExtra("EXAMPLE_LIST", examplesImgs);
        activity.startActivity(intent);
    }

    /**
     * Back closes the screen; retake asks the presenter to open the camera, and the presenter then
     * finishes this activity.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int vid = v.getId();
            if (vid == R.id.imageView_Back) {
                finish();
            } else if (vid == R.id.textView_Retake) {
                mPresenter.retake();
            }
        }
    };

    /**
     * Only page selection is used; the scroll callbacks are left empty.
     */
    PinchImageViewPager.OnPageChangeListener listener = new PinchImageViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            mPresenter.switchPager(arg0);
        }
    };

    /**
     * Builds a fresh adapter over the whole list on each call, then jumps to index; the presenter
     * calls it once, from initData.
     */
    @Override
    public void refresh(ArrayList<RecyclerEntity> datas, int index) {
        adapter = new PictruePagerAdapter(datas, pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
    }

    @Override
    public void setTitle(String name) {
        textView_Title.setText(name);
    }

    /**
     * Takes a View visibility constant; the presenter passes GONE on the last picture and VISIBLE
     * otherwise.
     */
    @Override
    public void setNextBtn(int visiable) {
        textView_Next.setVisibility(visiable);
    }

    @Override
    public void setPreBtn(int visiable) {
        textView_Pre.setVisibility(visiable);
    }

    @Override
    public void setReTakeBtnVisiable(int visiable) {
        textView_Retake.setVisibility(visiable);
    }

    /**
     * Opens CameraActivity on the same list, position, gid and examples; the presenter finishes
     * this screen right after this returns.
     */
    @Override
    public void intoCamera(ArrayList<RecyclerEntity> datas, int index, String gid, ArrayList<ExamplesImg> data) {
        CameraActivity.into(activity, gid, datas, index, data);
    }

    /**
     * Moves the pager after switchNext or switchPre has already changed the presenter's index.
     */
    @Override
    public void currentPager(int index) {
        pager.setCurrentItem(index);
    }

    @Override
    public void setReTakeBtnName(String name) {
        textView_Retake.setText(name);
    }


}
