/*
 * Shows one of two sample images with a matching title, chosen by the int "type" extra that inTo
 * writes.
 */
package com.calvitia.ecar.module.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.view.TitleBar;

import butterknife.BindView;

public class ExampleActivity extends BaseActivity {



    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_example)
    ImageView ivExample;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_example;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1. Only 2 selects the maintenance sample; any other value,
        // including 1, shows the insurance sample.
        int type = getIntent().getIntExtra("type", 1);
        if (2 == type) {//维保
            titleBar.setMiddleTitleText("历史车况样例");
            ivExample.setImageResource(R.mipmap.maintenance_example);
        } else {//保险
            titleBar.setMiddleTitleText("历史碰撞样例");
            ivExample.setImageResource(R.mipmap.insurance_example);
        }
    }

    /**
     * Puts the given type into the intent for initData to read; MaintenanceActivity passes 2.
     */
    public static void inTo(Activity activity, int type) {
        Intent intent = new Intent(activity, ExampleActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void initListener() {

    }

}
