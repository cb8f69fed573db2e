/*
 * Runs a three-step overlay guide by switching views between visible, invisible and gone. The
 * first button moves to step two and the second to step three. The step-three button or the skip
 * view ends the guide: it stores false under "newGuide" and opens the main screen. inTo starts
 * this screen and closes the calling one.
 */
package com.calvitia.ecar.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.utils.PreferencesUtils;

public class NewGuideActivity extends BaseActivity {

    @BindView(R.id.step1_buide)
    TextView step1Buide;
    @BindView(R.id.btn_step1)
    ImageView btn_step1;
    @BindView(R.id.base_xinjianpingu)
    TextView base_xinjianpingu;
    @BindView(R.id.step1_buide_iv)
    ImageView step1BuideIv;
    @BindView(R.id.step2_iv)
    ImageView step2_iv;
    @BindView(R.id.step2_btn)
    ImageView step2_btn;
    @BindView(R.id.step2_tv)
    TextView step2_tv;
    @BindView(R.id.tv_recent_order)
    TextView base_orser;
    @BindView(R.id.step3_bird)
    ImageView step3_bird;
    @BindView(R.id.step3_iv)
    ImageView step3_iv;
    @BindView(R.id.step3_btn)
    ImageView step3_btn;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_newguide;
    }

    @Override
    protected void initView() {
        // Only the step-one views are set here, so the step-two and step-three views begin with
        // the visibility the layout gives them.
        step1Buide.setVisibility(View.VISIBLE);
        step1BuideIv.setVisibility(View.VISIBLE);
        base_xinjianpingu.setVisibility(View.INVISIBLE);
        btn_step1.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Finishing the caller removes it from the back stack, so pressing back from the guide does
     * not return to it.
     */
    public static void inTo(Activity activity) {
        activity.startActivity(new Intent(activity, NewGuideActivity.class));
        activity.finish();
    }

    /**
     * iv_jump and step3_btn share the branch that ends the guide, so skipping works at any step.
     * The other ids each move forward by exactly one step.
     */
    @OnClick({R.id.iv_jump, R.id.step3_btn, R.id.btn_step1, R.id.step2_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_step1:
                hideStep1ShowStep2();
                break;
            case R.id.step2_btn:
                hideStep2ShowStep3();
                break;
            case R.id.iv_jump:
            case R.id.step3_btn:
                jumpGuide();
                break;
        }
    }

    /**
     * 结束向导跳转主界面
     */
    private void jumpGuide() {
        // The flag is written before navigating, so it is stored whether the guide was completed
        // or skipped.
        PreferencesUtils.putBoolean(this, "newGuide", false);
        MainActivity.goTo(this);
    }

    /**
     * 第二步（页面隐藏显示第三步）
     */
    private void hideStep2ShowStep3() {
        step2_iv.setVisibility(View.INVISIBLE);
        // GONE also frees the button's layout space, while the other step-two views stay INVISIBLE
        // and keep theirs. In both states the view stops taking taps, so step two cannot be
        // triggered twice.
        step2_btn.setVisibility(View.GONE);
        step2_tv.setVisibility(View.INVISIBLE);
        // base_orser is hidden when step two opens and shown again here, so it appears in steps
        // one and three but not in step two.
        base_orser.setVisibility(View.VISIBLE);
        step3_bird.setVisibility(View.VISIBLE);
        step3_iv.setVisibility(View.VISIBLE);
        step3_btn.setVisibility(View.VISIBLE);
    }

    /**
     * 第一步（页面隐藏显示第二步）
     */
    private void hideStep1ShowStep2() {
        step1Buide.setVisibility(View.INVISIBLE);
        step1BuideIv.setVisibility(View.INVISIBLE);
        base_xinjianpingu.setVisibility(View.VISIBLE);
        // Hiding btn_step1 stops it from taking taps, so a second tap cannot run this transition
        // again.
        btn_step1.setVisibility(View.INVISIBLE);
        step2_iv.setVisibility(View.VISIBLE);
        step2_btn.setVisibility(View.VISIBLE);
        step2_tv.setVisibility(View.VISIBLE);
        base_orser.setVisibility(View.INVISIBLE);
    }
}
