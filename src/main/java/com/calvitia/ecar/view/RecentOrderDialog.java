/*
 * Fills a bottom-anchored dialog with the recent orders that Recent5OrderRepository returns, and
 * shows five null placeholder rows while the query runs. Callers open it through
 * showNullDataAndStartGetData. On the first show, the dialog runs onCreate, which builds the views
 * and the adapter. The method then hands the placeholders to the adapter and starts the
 * asynchronous query, whose callback swaps in the real list. Tapping a row opens a screen chosen
 * by the kind of order and then closes the dialog. Every dismissal interrupts the query.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.RecentOrderAdapter;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RecentOrderItem;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.Recent5OrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-styled dialog. It is reused: each call to showNullDataAndStartGetData resets its rows and
 * queries again.
 */
public class RecentOrderDialog extends Dialog {

    @BindView(R.id.recent_order_hint_tv)
    TextView mRecentOrderHintTv;

    @BindView(R.id.recent_order_recycler)
    RecyclerView mRecentOrderRecycler;
    /**
     * Created in onCreate, so it stays null until the dialog is first shown; anything that touches
     * it must run after that first show.
     */
    private RecentOrderAdapter mAdapter;

    /**
     * Both repositories are obtained from Injector once per dialog instance and kept for its
     * lifetime.
     */
    private Recent5OrderRepository mRecent5OrderRepository = Injector.provideRepository(Recent5OrderRepository.class);
    private CarOrderRepository mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);

    /**
     * Starts as the placeholder list, so the adapter built in initView has five rows before any
     * data arrives.
     */
    private List<RecentOrderItem> mRecentOrderList = generateNullOrderList();

    public RecentOrderDialog(@NonNull Context context) {
        super(context, R.style.bottomDialog);
    }

    /**
     * Returns a new list holding exactly five null entries. Each call makes a fresh list, so a
     * list the adapter already holds is never mutated.
     */
    private List<RecentOrderItem> generateNullOrderList(){
        List<RecentOrderItem> recentOrderItems = new ArrayList<>();
        for (int i = 0; i < 5; ++i){
            recentOrderItems.add(null);
        }
        return recentOrderItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set explicitly below instead.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_recent_order, null);
        setContentView(contentView);
        // Binding must follow setContentView, because the bound views are looked up inside the
        // inflated content.
        ButterKnife.bind(this, contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 70% of the screen height, truncated; a 1920 px screen gives a 1344 px tall
        // dialog at full width.
        lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.7);
        window.setAttributes(lp);

        initView();

        // Must run after initView, because the listeners are attached to mAdapter, which initView
        // creates.
        initListener();
    }

    private void initView() {
        mRecentOrderHintTv.setText(getContext().getString(R.string.recent_order));

        mRecentOrderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecentOrderAdapter(mRecentOrderList);
        mAdapter.bindToRecyclerView(mRecentOrderRecycler);
        // The footer stays under the rows while the placeholders are shown and is replaced when
        // the query returns.
        mAdapter.addFooterView(generateFooterView(false));

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null, false);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        TextView textViewContent = emptyView.findViewById(R.id.textView_Pro);
        imageView.setImageResource(R.mipmap.icon_edittask_empty);
        textViewContent.setText("您最近未上传任何订单");
        // The adapter shows this view in place of rows when its data list is empty, for example
        // when the query returns no orders.
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Builds a full-width TextView, 50 dp high, with grey 13 sp "no more" text at the bottom
     * centre.
     */
    private View generateFooterView(boolean hasOrder){
        TextView footerView = new TextView(getContext());
        footerView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_646464));
        footerView.setText(R.string.no_more);
        footerView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewGroup.LayoutParams footerViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(getContext(), 50));
        footerView.setLayoutParams(footerViewLayoutParams);
        return footerView;
    }

    private void initListener(){
        // 当消息弹窗取消时，停止查询数据
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mRecent5OrderRepository.interruptQuery();
            }
        });
        // Every handler below dismisses the dialog after acting, which in turn interrupts any
        // query still in progress.
        mAdapter.setListener(new RecentOrderAdapter.OnRecentOrderClickListener() {
            @Override
            public void onInEvaluationOrderClick(RecentOrderItem recentOrderItem) {
                // In-evaluation orders open the local detail screen, keyed by the local order's
                // gid rather than by the whole item.
                LocalOrderDetailActivity.into(getContext(), recentOrderItem.getCarOrder().getGid());
                dismiss();
            }

            @Override
            public void onCompleteOrderClick(RecentOrderItem recentOrderItem) {
                CompleteOrderDetailActivity.into(getContext(), recentOrderItem);
                dismiss();
            }

            @Override
            public void onPreCompleteOrderClick(RecentOrderItem recentOrderItem) {
                PreCompleteOrderDetailActivity.into(getContext(), recentOrderItem);
                dismiss();
            }

            @Override
            public void onPreCompleteOrderChange(RecentOrderItem recentOrderItem) {
                // When the pre-evaluation has changed, only a one-button hint is shown and the
                // download screen is not opened; the dialog closes in both cases.
                if (recentOrderItem.hasPreOrderChange()){
                    showHintDialog(getContext().getString(R.string.pre_evaluation_has_change_hint));
                } else {
                    PreEvaluationDownloadActivity.into(getContext(), recentOrderItem.getSystenOrder(), recentOrderItem.getPre2NormalType());
                }
                dismiss();
            }

            @Override
            public void onRejectOrderClick(RecentOrderItem recentOrderItem) {
                // The reject detail screen opens only if the repository finds the reject order and
                // that order is not in SUBMIT_STATE_LOAD_ING. Otherwise the dialog just closes.
                CarOrder rejectOrder = mCarOrderRepository.getRejectOrder(recentOrderItem.getSystenOrder());
                if (rejectOrder != null && rejectOrder.getTaskState() != OrderState.TaskState.SUBMIT_STATE_LOAD_ING) {
                    RejectDetailActivity.into(getContext(), recentOrderItem.getSystenOrder());
                }
                dismiss();
            }

            @Override
            public void onRefuseOrderClick(RecentOrderItem recentOrderItem) {
                LocalOrderDetailActivity.into(getContext(), recentOrderItem.getCarOrder().getGid());
                dismiss();
            }
        });
    }

    private void showHintDialog(String message){
        // A single-text, single-button dialog whose button only closes it. It is built from this
        // dialog's context and shown just before this dialog is dismissed.
        new EcarDialog(getContext())
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(message)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Wired to clicks on collapse_message_tv by the binding class.
     */
    @OnClick(R.id.collapse_message_tv)
    public void collapseMessage(){
        dismiss();
    }

    /**
     * super.show() must come before setNewData. On the first show it triggers onCreate, which
     * creates mAdapter; calling the adapter earlier would hit null. Resetting to placeholders
     * first means results from an earlier opening are never shown while the new query runs.
     */
    public void showNullDataAndStartGetData(){
        mRecentOrderList = generateNullOrderList();
        super.show();
        mAdapter.setNewData(mRecentOrderList);
        mRecent5OrderRepository.get5RecentOrder(new EmptyDataCallback<List<RecentOrderItem>>() {
            @Override
            public void onSuccess(List<RecentOrderItem> datas) {
                // The returned list replaces the placeholders wholesale. An empty list makes the
                // adapter fall back to the empty view set in initView.
                mRecentOrderList = datas;
                mAdapter.setFooterView(generateFooterView(datas.size() > 0));
                mAdapter.setNewData(datas);
            }
        });
    }
}
