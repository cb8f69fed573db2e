/*
 * Shows a payment-success screen whose button text depends on an int "type" extra, and on click
 * opens MaintenanceHisActivity with the same type and closes itself. inTo() is the launcher that
 * puts the extra; type 1 selects the first label and any other value selects the second.
 */
package com.calvitia.ecar.module.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.module.maintenancehis.MaintenanceHisActivity;
import com.calvitia.ecar.view.TitleBar;

public class PaySucessActivity extends BaseActivity {

    TitleBar titleBar;
    Button tvHistory;
    private int mType;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_paysucess;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        titleBar.setLeftIcon(0);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 1, so the first label is shown.
        mType = getIntent().getIntExtra("type", 1);
        if(1==mType){
            tvHistory.setText("查看已购买的维保");
        }else{
            tvHistory.setText("查看已购买的出险");
        }
    }

    public static void inTo(Activity activity,int type){
        Intent intent = new Intent(activity, PaySucessActivity.class);
        intent.putExtra("type",type);
        activity.startActivity(intent);
    }

    /**
     * Passes mType on so the history screen loads the matching list; finish() keeps this screen
     * out of the back stack.
     */
    public void onViewClicked() {
        MaintenanceHisActivity.inTo(activity,mType);
        finish();
    }
}
