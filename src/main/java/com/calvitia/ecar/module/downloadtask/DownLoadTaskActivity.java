/*
 * Shows the file downloads for one cloud order. It hands its start intent to DownLoadTaskPresenter
 * in initData and afterwards only draws what the presenter pushes back through the View methods:
 * the file list for each attempt, a progress maximum equal to the file count, repeated redraws of
 * the list and total progress, and the retry label when an attempt ends with failures.
 */
package com.calvitia.ecar.module.downloadtask;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.LoadAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 云端下载
 * mvp
 */
public class DownLoadTaskActivity extends BaseActivity<DownLoadTaskPresenter> implements DownloadTaskContract.View{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.recy_uplod)
    RecyclerView recyUplod;
    @BindView(R.id.progress_upload)
    DiyProgressBar progressUpload;

    @BindView(R.id.tvcount_upload)
    TextView tvcount_upload;
    @BindView(R.id.tv_pause_upload)
    TextView tvPauseUpload;
    private LoadAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_downloadtask;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Keeps the display from turning off while this screen is visible during the download.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyUplod.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void initListener() {
    }

    /**
     * Retry entry: the presenter hides this label again before restarting and shows it only after
     * an attempt finishes with at least one failed file.
     */
    @OnClick(R.id.tv_pause_upload)
    public void onViewClicked() {
        mPresenter.startDownLoadTask();
    }

    /**
     * 跳转DownLoadTaskActivity
     */
    public static void inTo(Activity activity, CarOrder carOrder){
        Intent intent = new Intent(activity ,DownLoadTaskActivity.class);
        // The key must match the "carOrder" key that the presenter's handleIntent reads back with
        // getSerializableExtra.
        intent.putExtra("carOrder", carOrder);
        activity.startActivity(intent);
    }

    /**
     * 刷新数据
     */
    public void setAdapter(ArrayList<LoadRecyclerEntity> mDatas){
        // The first call builds the adapter and attaches it with its empty view. Later calls, such
        // as after a retry, only swap the new list into the existing adapter.
        if(adapter == null) {
            adapter = new LoadAdapter(mDatas);
            adapter.setEmptyView(getEmptyView());
            recyUplod.setAdapter(adapter);
        }else {
            adapter.setNewData(mDatas);
        }
    }

    /**
     * 更新进度
     */
    public void updateTotalProgress(int count, int precent){
        // count is the number of files saved successfully, on the scale set by setTotalMaxCount.
        // precent is already computed by the presenter, so 3 of 4 files arrives here as 75.
        progressUpload.setProgress(count);
        tvcount_upload.setText(precent + "%");
    }

    /**
     * 总长度
     */
    public void setTotalMaxCount(int maxCount){
        // The presenter passes the number of file items in the task, so a full bar means every
        // file was saved.
        progressUpload.setMax(maxCount);
    }

    /**
     * 更新adapter
     */
    @Override
    public void notifyAdapter() {
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setNumber(String number) {
        tv_number.setText("系统单号：" + number);
    }

    /**
     * 重试按钮可见性
     */
    @Override
    public void setBtnVisible(int visible) {
        // Receives View.VISIBLE or View.GONE from the presenter.
        tvPauseUpload.setVisibility(visible);
    }
}
