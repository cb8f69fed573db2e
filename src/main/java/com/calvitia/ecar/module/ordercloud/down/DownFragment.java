/*
 * Lists the cloud orders that can be downloaded in a pull-to-refresh list and passes user actions
 * to DownPresenter. Loading starts in initData with an auto-refresh, whose listener calls the
 * presenter's refresh. The presenter answers through setData, which fills the list and ends the
 * refresh. A tap on an item's download button goes to clickOnDownloadBtn. The presenter then calls
 * back to show the overtime dialog, open the download task screen, or refresh again after a
 * completed download.
 */
package com.calvitia.ecar.module.ordercloud.down;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CloudDownAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.H5Url;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.downloadtask.DownLoadTaskActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.WebViewDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import butterknife.BindView;

public class DownFragment extends BaseFragment<DownPresenter> implements DownContract.View {

    @BindView(R.id.hint_tv)
    TextView mHintTv;
    private CloudDownAdapter adapter;
    @BindView(R.id.task_qusetion)
    TextView task_qusetion;

    public static DownFragment newInstance() {
        return new DownFragment();
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_cloud;
    }

    @BindView(R.id.order_recycler)
    RecyclerView mOrderRecycler;
    @BindView(R.id.smartReflash)
    SmartRefreshLayout smartReflash;

    @Override
    protected void initView() {
        smartReflash.setEnableRefresh(true);
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        initIcon();
    }

    private void initIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.question_blue);
        int size = (int) getResources().getDimension(R.dimen.qb_px_15);
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
        // here to a square of the dimension's size.
        drawable.setBounds(0, 0, size, size);
        task_qusetion.setCompoundDrawables(drawable, null, null, null);
        task_qusetion.setText("什么是云端下载");

    }

    @Override
    protected void initData() {
        // Starts the refresh, which fires the listener set in initListener, so the first load
        // takes the same path as a pull.
        smartReflash.autoRefresh();
    }

    @Override
    protected void initListener() {
        smartReflash.setOnRefreshListener(refreshLayout ->
                mPresenter.refresh());
        task_qusetion.setOnClickListener(v -> showMsgDialog());
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's bottom-right button starts a download; other child clicks do
                // nothing. The order comes from the adapter's current data at the clicked
                // position.
                if (view.getId() == R.id.bottom_right_btn) {
                    mPresenter.clickOnDownloadBtn((CarOrder) adapter.getData().get(position));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mPresenter.refresh();
    }

    @Override
    public void showOverTimeDialog() {
        EcarDialog dialog = new EcarDialog(getMyActivity());
        dialog.setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("已超过下载截止时间，无法继续下载该单")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, android.view.View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(getMyActivity());
    }

    @Override
    public void setData(List<CarOrder> carTradeListData) {
        // The hint shows how many orders arrived. The formatted string resource is parsed as HTML,
        // so it can carry markup.
        mHintTv.setText(Html.fromHtml(getString(R.string.download_num_hint, carTradeListData.size())));
        // The adapter and its empty view are created once, on the first result. Later results
        // replace its data, so an empty list shows the empty view.
        if (adapter == null) {
            adapter = new CloudDownAdapter(carTradeListData);
            adapter.setEmptyView(getEmptyView(R.mipmap.download_empty, "没有可下载的订单"));
            mOrderRecycler.setAdapter(adapter);
        } else {
            adapter.setNewData(carTradeListData);
        }
        smartReflash.finishRefresh();
    }

    @Override
    public void gotoFileDwonLoadActivity(CarOrder carOrder) {
        DownLoadTaskActivity.inTo(getMyActivity(), carOrder);
    }

    public void showMsgDialog() {
        H5Url h5Url = AccountManager.getAccount().getH5Url(8);
        // Opens a web dialog with the name and url of the account's H5Url entry 8. It runs when
        // the question label is tapped.
        new WebViewDialog(mActivity, h5Url.getName(), h5Url.getUrl()).show();
    }
}
