/*
 * Screen listing reject orders from RejectPresenter, with a hint line showing the row count.
 * initView starts the adapter on an empty list, and each onResume auto-refreshes through
 * refreshRejectOrderList. The presenter then calls showLoading, showData, dismissLoading and
 * finishRefresh. Row clicks open either the reject detail screen or the upload task screen,
 * depending on task state. Delete and expire events both lead to a two-button dialog whose confirm
 * action removes the row locally and asks the presenter to delete the order.
 */
package com.calvitia.ecar.module.reject;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.RejectAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;
import com.calvitia.ecar.view.EcarDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RejectActivity extends BaseActivity<RejectPresenter> implements RejectContract.View {
    public Logger logger = Logger.getLogger(this.getClass());
    /**
     * Package-private so RejectActivity_ViewBinding can assign these fields.
     */
    TextView mHintTv;
    RecyclerView mOrderRecycler;
    SmartRefreshLayout mRefreshLayout;
    ImageView imageView_Kefu;
    private RejectAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_reject;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Starts with a count of 0 until the first data arrives.
        mHintTv.setText(Html.fromHtml(getString(R.string.reject_hint, 0)));
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
        // initListener calls setListener on this adapter, so it must exist before listeners are
        // attached.
        mAdapter = new RejectAdapter(new ArrayList<>());
        mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_reject, getString(R.string.reject_empty)));
        mAdapter.bindToRecyclerView(mOrderRecycler);
    }

    @Override
    protected void initListener() {
        imageView_Kefu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Sends the broadcast through FloatingWindowHelper with this activity.
                FloatingWindowHelper.sendBroadcast(RejectActivity.this.activity);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshRejectOrderList();
            }
        });
        mAdapter.setListener(new RejectAdapter.OnRejectOrderClickListener() {
            @Override
            public void onClick(RejectOrder order) {
                // Orders whose task state equals SUBMIT_STATE_LOAD_ING open the upload screen with
                // the order gid; every other state opens the detail screen with the whole
                // RejectOrder.
                if (!order.getCarOrder().getTaskState().equals(OrderState.TaskState.SUBMIT_STATE_LOAD_ING)) {
                    RejectDetailActivity.into(RejectActivity.this, order);
                } else {
                    UploadTaskActivity.into(RejectActivity.this, order.getCarOrder().getGid());
                }
            }

            @Override
            public void onDelete(Object data) {
                // onDelete takes an Object: a RejectOrder is unwrapped to its CarOrder, a CarOrder
                // is used as is, and anything else shows no dialog.
                CarOrder order = null;
                if (data instanceof RejectOrder) {
                    RejectOrder rejectOrder = (RejectOrder) data;
                    order = rejectOrder.getCarOrder();
                } else if (data instanceof CarOrder) {
                    order = (CarOrder) data;
                }
                if (order != null) {
                    showDeleteDialog(order);
                }
            }

            @Override
            public void onExpire(CarOrder carOrder) {
                showExpireDialog(carOrder);
            }
        });
    }

    private void showDeleteDialog(CarOrder order) {
        // The first button listener deletes the order and dismisses; the second only dismisses.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("提示").setTextSecond("是否删除订单").setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"确认", "取消"})
                .setBtnListener((dialog, ecarDialog) -> {
                    deleteRejectOrder(order);
                    dialog.dismiss();
                })
                .setBtnListener((dialog, ecarDialog) -> dialog.dismiss())
                .show();
    }

    private void showExpireDialog(final CarOrder carOrder) {
        // Same two-listener layout as the delete dialog, but with a single hint text and
        // resource-based button names.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(getString(R.string.reject_expire_hint))
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{getString(R.string.delete_order), getString(R.string.cancel)})
                .setBtnListener((dialog, ecarDialog) -> {
                    deleteRejectOrder(carOrder);
                    dialog.dismiss();
                })
                .setBtnListener((dialog, ecarDialog) -> dialog.dismiss())
                .show();
    }

    private void deleteRejectOrder(CarOrder carOrder) {
        // Shows one less than the current row count, e.g. 5 rows shows 4; checkListSize below
        // resets the hint from the real remaining size and hides it at zero.
        mHintTv.setText(Html.fromHtml(getString(R.string.reject_hint,
                mAdapter.getData().size() - 1)));
        // The row is removed by trade id and the delete is handed to the presenter without waiting
        // for a result; the list is not reloaded.
        mAdapter.removeRejectOrder(carOrder.getTradeId());
        mPresenter.deleteRejectOrder(carOrder);
        checkListSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the detail and upload screens, so their
        // changes show up.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.dismiss(this);
    }

    @Override
    public void showData(List orderList) {
        // Replaces the whole data set; checkListSize then updates the hint from the new size.
        mAdapter.setNewData(orderList);
        checkListSize();
    }

    private void checkListSize() {
        // A null adapter is treated like an empty list and hides the hint.
        if (mAdapter != null) {
            int size = mAdapter.getData().size();
            if (size == 0) {
                mHintTv.setVisibility(View.GONE);
            } else {
                mHintTv.setVisibility(View.VISIBLE);
                // With 3 rows the reject_hint string is formatted with 3.
                mHintTv.setText(Html.fromHtml(getString(R.string.reject_hint, size)));
            }
        } else {
            mHintTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh(boolean success) {
        // The flag decides whether the refresh spinner closes as a success or a failure.
        mRefreshLayout.finishRefresh(success);
    }

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void into(Context context) {
        context.startActivity(new Intent(context, RejectActivity.class));
    }
}
