/*
 * Lists the current user's orders that can be submitted. The presenter refills the list on every
 * onResume through setAdapter. Clicks on a row's submit button or body go to the presenter, which
 * either opens the upload screen via toFileUpLoadActivity or asks for the expired-order dialog.
 */
package com.calvitia.ecar.module.uploadtask.tasklist;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.SubmitListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class TaskListActivity extends BaseActivity<TaskListPresenter> implements TaskListContract.View{

    RecyclerView recyclerView_SubmitTask;        //可提交任务列表
    TitleBar title_bar;
    TextView textView_SubmitTaskCount;
    private SubmitListAdapter submitListAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_upload_task;
    }

    @Override
    protected void initView() {
        // Vertical list; the adapter itself is created and bound later, in setAdapter.
        recyclerView_SubmitTask.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        title_bar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position indexes the adapter data, which holds CarOrder items; the submit button
        // starts a submit, while a tap on the row body only reacts when the order has expired.
        recyclerView_SubmitTask.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                CarOrder entity = (CarOrder) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.textView_Submit:
                        mPresenter.submitClick(entity);
                        break;
                    case R.id.rl_linearout:
                        mPresenter.carOrderIsOverTime(entity);
                        break;
                }
            }
        });
    }


    public static void into(Activity context) {
        Intent intent = new Intent(context, TaskListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The adapter and its empty view are created and bound once; later refreshes swap the list in
     * place with setNewData.
     */
    @Override
    public void setAdapter(List<CarOrder> submitTask, int count) {
        setTaskCount(submitTask, count);
        if (submitListAdapter == null) {
            submitListAdapter = new SubmitListAdapter(submitTask);
            submitListAdapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_submit, "当前没有可提交订单"));
            submitListAdapter.bindToRecyclerView(recyclerView_SubmitTask);
        } else {
            submitListAdapter.setNewData(submitTask);
        }
    }

    @Override
    public void showErrorDialog(final CarOrder item, String time) {
        // One-button notice whose only action is to dismiss itself.
        new EcarDialog(getMyActivity())
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已失效，无法继续提交", "#505050")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void toFileUpLoadActivity(String gid) {
        UploadTaskActivity.into(this, gid);
    }

    /**
     * Visibility follows the list size, but the number shown is submitCount, the presenter's
     * non-expired count, so a list holding only expired orders shows the header with 0. The count
     * sits in a font tag and goes through Html.fromHtml to color it.
     */
    private void setTaskCount(List<CarOrder> submitTask, int submitCount) {
        if (submitTask != null && submitTask.size() > 0) {
            textView_SubmitTaskCount.setVisibility(View.VISIBLE);
            String str = "共有 <font color='#FE4835'>" + submitCount + "</font> 个可提交的订单";
            textView_SubmitTaskCount.setText(Html.fromHtml(str));
        } else {
            textView_SubmitTaskCount.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so the list is current again after returning from the upload
        // screen.
        mPresenter.refreshData();
    }
}
