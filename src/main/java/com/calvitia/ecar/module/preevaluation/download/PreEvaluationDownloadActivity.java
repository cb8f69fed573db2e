/*
 * Shows the download progress of a pre-evaluation order as the passive view of its presenter:
 * initPresenter hands this view to the presenter, initData starts it, and the presenter then
 * reports the order number, list data, progress maximum and current progress through the contract
 * callbacks. A failure reveals a retry label, and retry asks the presenter to transform the order
 * again. The screen is left by opening the result screen or the picture list and finishing, or
 * through a confirm dialog on back.
 */
package com.calvitia.ecar.module.preevaluation.download;

import android.content.Context;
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
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.preevaluation.result.PreEvaluationResultActivity;
import com.calvitia.ecar.view.DiyProgressBar;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

/**
 * 显示预估订单的下载进度
 */
public class PreEvaluationDownloadActivity extends BaseActivity<PreEvaluationDownloadPresenter> implements PreEvaluationDownloadContract.View {

    RecyclerView mDownloadItemRecycler;
    TextView tv_number;
    TextView mTotalProgressTv;
    DiyProgressBar mProgressDownload;
    /**
     * Carries the retry text and stays hidden until downloadFail.
     */
    TextView mPauseTv;
    private LoadAdapter adapter;
    /**
     * Intent extra key for the trade id; into also stores the order type under "PREORDERTYPE".
     */
    public static final String EXTRA_TRADE_ID = "EXTRA_TRADE_ID";
    TitleBar mTitleBar;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_uploadtask_yun;
    }

    @Override
    protected void initView() {
        mPauseTv.setText(R.string.pre_evaluation_retry);
        mPauseTv.setVisibility(View.GONE);
        mTotalProgressTv.setText("0%");
        // A provisional maximum of 100 that setTotalMaxCount replaces once the presenter knows the
        // total.
        mProgressDownload.setMax(100);
        mProgressDownload.setProgress(0);
        mDownloadItemRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        mTitleBar.setLeftIconListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        // Two listeners are registered: one dismisses and finishes the activity, the other only
        // dismisses, so leaving always needs confirmation.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(getString(R.string.pre_evaluation_exit_hint))
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{getString(R.string.y), getString(R.string.n)})
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    finish();
                })
                .setBtnListener((dialog, v) -> dialog.dismiss())
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared again in onStop, so the screen stays awake only while the activity is started.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void setNumber(String number) {
        tv_number.setText("系统单号：" + number);
    }

    @Override
    public void intoPic(String gid) {
        PicListActivity.into(this, gid, 1);
        // Finishing here keeps back navigation from returning to the finished download.
        finish();
    }

    @Override
    public void setTotalMaxCount(int totalCount) {
        mProgressDownload.setMax(totalCount);
    }

    @Override
    public void notifyAdapter() {
        // Calls before setAdapter are silently ignored.
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ArrayList<LoadRecyclerEntity> mDatas) {
        // The adapter is created once; later calls only swap its data so the RecyclerView keeps
        // the same adapter.
        if (null == adapter) {
            adapter = new LoadAdapter(mDatas);
            adapter.setEmptyView(getEmptyView());
            mDownloadItemRecycler.setAdapter(adapter);
        } else {
            adapter.setNewData(mDatas);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }


    public static void into(Context context, String tradeId, int preOrderType) {
        Intent intent = new Intent(context, PreEvaluationDownloadActivity.class);
        intent.putExtra(EXTRA_TRADE_ID, tradeId);
        intent.putExtra("PREORDERTYPE", preOrderType);

        context.startActivity(intent);
    }

    @Override
    public void updateProgress(int totalProgress, int precent) {
        // The bar and the text use separate values: with a maximum of 40, totalProgress 10 fills a
        // quarter of the bar, while the text shows whatever precent is, e.g. "25%".
        mProgressDownload.setProgress(totalProgress);
        mTotalProgressTv.setText(precent + "%");
    }

    @Override
    public void downloadFail() {
        mPauseTv.setVisibility(View.VISIBLE);
    }

    void retry() {
        // Hidden first so a second failure during the new attempt shows it again.
        mPauseTv.setVisibility(View.GONE);
        mPresenter.transformOrder();
    }

    /**
     * 转换完成后,跳转到预估结果页
     */
    @Override
    public void transformSuccess() {
        PreEvaluationResultActivity.into(this);
        finish();
    }
}
