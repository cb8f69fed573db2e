/*
 * Lists the current user's draft speed-evaluation orders and lets the user reopen or delete them,
 * as the view half of the draft MVP pair. Taps are forwarded to DraftPresenter, and the activity
 * draws what the presenter tells it: an editable-order count, the order list, a move to the right
 * edit screen, or a notice dialog. onResume asks the presenter to refresh each time the screen
 * returns to the foreground, so edits made on other screens show up here.
 */
package com.calvitia.ecar.module.speedevaluate.draft;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AIDraftAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class DraftActivity extends BaseActivity<DraftPresenter> implements DraftContract.IView {

    @BindView(R.id.recyaidraft)
    RecyclerView recyaidraft;
    @BindView(R.id.tvaidraftCount)
    TextView tvaidraftCount;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private AIDraftAdapter mAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_draft;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter calls back into this view, so it is attached here, before refresh runs in
        // onResume.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        recyaidraft.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        recyaidraft.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Adapter items are the SpeedOrder objects handed over in setAdataData.
                SpeedOrder order = (SpeedOrder) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_linearout:
                        // An expired order cannot be opened for editing, but the delete branch
                        // below still accepts it.
                        if (order.isOverTime()) {
                            showToast("该订单已失效，无法继续编辑", R.mipmap.icon_fail);
                            return;
                        }
                        mPresenter.intoAIBaseInfo(order);
                        break;
                    case R.id.tvDelete_edittask_item:
                        mPresenter.deleteCarOrder(order);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the list reflects changes made in the
        // edit and upload screens.
        mPresenter.refresh();
    }

    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, DraftActivity.class));
    }

    @Override
    public void setEditCount(int count) {
        // The HTML puts the number in red; for a count of 4 the line reads with 4 in red between
        // the two phrases.
        String text = "共有 <font color='#FE4835'>" + count + "</font> 个可编辑的订单";
        tvaidraftCount.setText(Html.fromHtml(text));
        // A count of zero hides the line entirely rather than showing zero.
        if (count == 0) {
            tvaidraftCount.setVisibility(View.GONE);
        } else {
            tvaidraftCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAdataData(List<SpeedOrder> carOrderList) {
        // The first call creates the adapter, gives it an empty-state view and binds it; later
        // calls only replace its data.
        if (mAdapter == null) {
            mAdapter = new AIDraftAdapter(carOrderList);
            mAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, "当前没有草稿"));
            mAdapter.bindToRecyclerView(recyaidraft);
        } else {
            mAdapter.setNewData(carOrderList);
        }
    }

    @Override
    public void intoAIBaseInfo(String orderId) {
        SpeedInfoActivity.into(this, orderId);
    }

    @Override
    public void intoSpeedUpload(String orderId, String tradeId) {
        UploadSpeedTaskActivity.into(this, orderId, tradeId, false);
    }

    @Override
    public void showEmptyDialog(String content) {
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("温馨提示")
                .setTextSecond(content, "#505050")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void deleteCarOrder(String orderId) {
        // The adapter is null until the first refresh has filled the list, so a delete before that
        // is ignored.
        if (mAdapter != null) {
            mAdapter.deleteCarOrder(orderId);
        }
    }
}
