/*
 * Shows the cloud upload of one order's files: a list row per file, an overall progress bar with a
 * percent label, the order's number and a retry button. The presenter drives the screen through
 * the contract's view methods. The activity only passes the launching intent and retry clicks back
 * to the presenter.
 */
package com.calvitia.ecar.module.uploadtask.uploadyun;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.LoadAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class UploadYunTaskActivity extends BaseActivity<UploadYunTaskPresenter> implements UploadYunTaskContract.View {

    RecyclerView recyUplod;
    DiyProgressBar progressUpload;
    TextView tv_number;

    TextView tvcount_upload;
    TitleBar titleBar;
    TextView tvPause_upload;
    private LoadAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_uploadtask_yun;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Keeps the screen from turning off while this screen is shown during the upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyUplod.setLayoutManager(new LinearLayoutManager(activity));
        // Hidden at start. The presenter shows it through setReUpLoad when an upload fails and
        // hides it again when uploading restarts.
        tvPause_upload.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        mPresenter.getData(getIntent());
    }


    @Override
    protected void initListener() {

        tvPause_upload.setOnClickListener(view -> mPresenter.uploadCache());
    }

    /**
     * Launches the screen with the order's gid under the "gid" extra, which is the key the
     * presenter's getData reads.
     */
    public static void into(Activity activity, String gid) {
        Intent intent = new Intent(activity, UploadYunTaskActivity.class);
        intent.putExtra("gid", gid);
        activity.startActivity(intent);
    }

    @Override
    public void setAdapter(List<LoadRecyclerEntity> list) {
        // The adapter is created once, together with its empty view. Later calls only swap the
        // data.
        if (adapter == null) {
            adapter = new LoadAdapter(list);
            adapter.setEmptyView(getEmptyView());
            recyUplod.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void updateTotalProgress(final int count, final int precent) {
        // count is the number of finished files, measured against the maximum set by
        // setTotalMaxCount. precent is only shown as text.
        progressUpload.setProgress(count);
        tvcount_upload.setText(precent + "%");

    }

    @Override
    public void setTotalMaxCount(int size) {
        progressUpload.setMax(size);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setComplete(String tradeId, int type) {


        // type tells AppUtils which kind of task finished. The presenter passes
        // SubmitSucceedFactory.TYPE_YUN_UPLOAD.
        AppUtils.uploadTaskComplete(getClass(), type, tradeId);
    }

    @Override
    public void setNumber(String number) {
        tv_number.setText("系统单号：" + number);
    }

    @Override
    public void setReUpLoad(int visible) {
        tvPause_upload.setVisibility(visible);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();



    }

}
