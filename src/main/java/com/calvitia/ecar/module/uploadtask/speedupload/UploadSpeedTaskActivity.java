/*
 * Shows the progress of an order's upload queue while UploadSpeedTaskPresenter does the work. The
 * presenter reads the intent built by into and drives the screen through the view methods.
 * setAdapter fills the list, setTotalMaxCount sets the scale before updateTotalProgress moves the
 * bar, setNumber shows the order number and setReUpLoad toggles the retry button. When the
 * presenter calls setComplete, completion is reported as a speed upload. The screen is kept on so
 * the display does not lock while uploads run.
 */
package com.calvitia.ecar.module.uploadtask.speedupload;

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
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 上传队列状态
 *
 */
public class UploadSpeedTaskActivity extends BaseActivity<UploadSpeedTaskPresenter> implements UploadSpeedTaskContract.View {


    @BindView(R.id.recyUplod)
    RecyclerView recyUplod;
    @BindView(R.id.progressUpload)
    DiyProgressBar progressUpload;
    @BindView(R.id.tvcount_upload)
    TextView tvcount_upload;
    @BindView(R.id.textView_Continue)
    TextView textView_Continue;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private LoadAdapter adapter;


    @Override
    protected Integer getContentId() {
        return R.layout.activity_uploadtask;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        //保持屏幕不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyUplod.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        mPresenter.getData(getIntent());
    }

    @Override
    protected void initListener() {
        textView_Continue.setOnClickListener(listener);
    }

    /**
     * The no-double-click listener lets a quick second tap not resubmit; the retry button
     * resubmits the trade through the presenter.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.textView_Continue: //再次上传
                    mPresenter.submitCarTrade();
                    break;
            }
        }
    };

    /**
     * The gid, tid and isReject extras are what the presenter's getData reads.
     */
    public static void into(Activity activity, String gid, String tid, boolean isReject) {
        Intent intent = new Intent(activity, UploadSpeedTaskActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("tid", tid);
        intent.putExtra("isReject", isReject);
        activity.startActivity(intent);
    }


    @Override
    public void setAdapter(ArrayList<LoadRecyclerEntity> mDatas) {
        // The adapter is built once with an empty view. Later calls only swap its data, so the
        // list is not reattached.
        if (adapter == null) {
            adapter = new LoadAdapter(mDatas);
            adapter.setEmptyView(getEmptyView());
            recyUplod.setAdapter(adapter);
        } else {
            adapter.setNewData(mDatas);
        }
    }

    @Override
    public void updateTotalProgress(int count, int precent) { //更新进度条
        // count is the absolute progress against the max from setTotalMaxCount; precent is shown
        // as text only. For example, count 3 of max 12 with precent 25 shows "25%".
        progressUpload.setProgress(count);
        tvcount_upload.setText(precent + "%");
    }

    @Override
    public void setTotalMaxCount(int maxCount) {
        progressUpload.setMax(maxCount);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setComplete(String tid) {
        // Hands completion, with the speed-upload result type and the tid, to
        // AppUtils.uploadTaskComplete.
        AppUtils.uploadTaskComplete(getClass(), SubmitSucceedFactory.TYPE_SPEED_UPLOAD, tid);
    }

    @Override
    public void setNumber(String number) {
        tv_number.setText("系统单号：" + number);
    }

    @Override
    public void setReUpLoad(int visible) {
        // visible is a View visibility constant such as View.VISIBLE or View.GONE.
        textView_Continue.setVisibility(visible);
    }


}
