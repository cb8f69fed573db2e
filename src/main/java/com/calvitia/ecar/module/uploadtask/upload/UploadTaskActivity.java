/*
 * Shows the files of one order as they upload, with an overall progress bar and percentage, and
 * lets the user restart a failed submission. Other screens open it through into() with the order's
 * gid. initData hands the intent to the presenter, which loads the order and calls back through
 * the View methods here to fill the list, move the progress bar, show the system number and report
 * completion. The continue button is hidden while a submission runs and is shown again on failure.
 */
package com.calvitia.ecar.module.uploadtask.upload;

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
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class UploadTaskActivity extends BaseActivity<UploadTaskPresenter> implements UploadTaskContract.View {

    RecyclerView recyUplod;
    DiyProgressBar progressUpload;
    TextView tvcount_upload;
    TextView textView_Continue;
    TitleBar titleBar;
    TextView tv_number;

    private LoadAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_uploadtask;
    }

    @Override
    protected void initPresenter() {
        this.mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Keeps the display awake for as long as this window is shown, so the device does not
        // sleep in the middle of a long upload.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recyUplod.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        this.mPresenter.getData(getIntent());
    }

    @Override
    protected void initListener() {
        this.textView_Continue.setOnClickListener(listener);
    }

    /**
     * Only the continue button is given this listener. A click restarts the whole submission in
     * the presenter, which hides the button again first.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.textView_Continue:
                    UploadTaskActivity.this.mPresenter.submitCarTrade();
                    break;
            }
        }
    };

    /**
     * The "gid" key must match the one getData reads back in the presenter, or no order can be
     * found.
     */
    public static void into(Activity activity, String gid) {
        Intent intent = new Intent(activity, UploadTaskActivity.class);
        intent.putExtra("gid", gid);
        activity.startActivity(intent);
    }

    @Override
    public void setAdapter(List<LoadRecyclerEntity> mDatas) {
        // The first call creates and attaches the adapter. Later calls, for example on a retry,
        // only swap in the new rows. The presenter calls this only when there is at least one
        // file.
        if (adapter == null) {
            adapter = new LoadAdapter(mDatas);
            adapter.setEmptyView(getEmptyView());
            this.recyUplod.setAdapter(adapter);
        } else {
            adapter.setNewData(mDatas);
        }

    }

    @Override
    public void updateTotalProgress(int count, int precent) {
        // count is the number of finished files, measured against the maximum from
        // setTotalMaxCount. precent is the percentage the presenter already worked out; for
        // example, 3 of 4 files moves the bar to 3 and shows "75%".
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
        // Passes this screen's class and the trade id to the shared completion handling in
        // AppUtils, with TYPE_UPLOAD as the kind of submission.
        AppUtils.uploadTaskComplete(this.getClass(), SubmitSucceedFactory.TYPE_UPLOAD, tid);
    }

    @Override
    public void setNumber(String number) {
        tv_number.setText("系统单号：" + number);
    }

    @Override
    public void setReUpLoad(int visible) {
        // The presenter passes View.GONE when a submission starts and View.VISIBLE when it fails.
        textView_Continue.setVisibility(visible);
    }

    @Override
    public void showRejectDailog() {
    }

    @Override
    protected void onDestroy() {
        // Also finishes any open TaskListActivity through AppManager, before this screen is torn
        // down.
        AppManager.finishActivity(TaskListActivity.class);
        super.onDestroy();
    }
}
