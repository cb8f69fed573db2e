/*
 * Shows one image in a pinch-zoomable view. A caller starts the screen through into with an image
 * URL, which is passed as the "url" intent extra. initView reads that extra back and hands it to
 * GlideUtils.loadImgNoCache. The presenter adds no logic.
 */
package com.calvitia.ecar.module.legend;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.view.PinchImageView;

/**
 * Describe:查看图例
 */
public class LegendCheckActivity extends BaseActivity<LegendCheckPresenter> implements LegendCheckContract.View {

    @BindView(R.id.pinchImageView_Legend)
    PinchImageView pinchImageView_Legend;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_legendcheck;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Reads the same "url" key that into writes, so any other launcher must use that key;
        // without the extra, getStringExtra yields null.
        GlideUtils.loadImgNoCache(this.getIntent().getStringExtra("url"), pinchImageView_Legend);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    public static void into(Activity activity, String url) {
        Intent intent = new Intent(activity, LegendCheckActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
