/*
 * Shows the orders waiting to go to the cloud, with a count hint above the list, and hands upload
 * button taps to UploadPresenter. initData starts the first load through onRefresh; the presenter
 * reads the orders from the local database and calls back setCount and initAdapter. initView and
 * initListener use the view fields that UploadFragment_ViewBinding fills in, so binding has to
 * happen before them. Pull-to-refresh is switched off, so later reloads come from the presenter
 * after an upload finishes with no files left.
 */
package com.calvitia.ecar.module.ordercloud.upload;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CloudUploadAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.H5Url;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.uploadtask.uploadyun.UploadYunTaskActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.WebViewDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class UploadFragment extends BaseFragment<UploadPresenter> implements UploadContract.View {
    TextView mHintTv;
    TextView task_qusetion;
    RecyclerView mOrderRecycler;
    SmartRefreshLayout smartReflash;
    private CloudUploadAdapter cloudUpAdapter;

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_cloud;
    }

    @Override
    protected void initView() {
        // Pull-down refresh is disabled; the list only reloads when the presenter calls refresh.
        smartReflash.setEnableRefresh(false);
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        initIcon();
    }

    private void initIcon() {
        // setCompoundDrawables draws a drawable only within the bounds it carries, so the icon is
        // given a square qb_px_15 size before it is attached on the left.
        Drawable drawable = getResources().getDrawable(R.drawable.question_blue);
        int px_15 = (int) getResources().getDimension(R.dimen.qb_px_15);
        drawable.setBounds(0, 0, px_15, px_15);
        task_qusetion.setCompoundDrawables(drawable, null, null, null);
        task_qusetion.setText("什么是上传云端");
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void initListener() {
        task_qusetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWebDialog();
            }
        });
        // Child clicks are caught through a touch listener on the RecyclerView; only the bottom
        // right button reacts, taking the order at the tapped adapter position and leaving the
        // deadline and network checks to the presenter.
        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CarOrder carOrder;
                switch (view.getId()) {
                    case R.id.bottom_right_btn:
                        carOrder = (CarOrder) adapter.getData().get(position);
                        mPresenter.clickUpLoadBtn(carOrder);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        mPresenter.refresh();
    }

    @Override
    public void showWebDialog() {
        // The help page name and URL come from the account's H5Url entry looked up with 7.
        H5Url h5Url = AccountManager.getAccount().getH5Url(7);
        new WebViewDialog(mActivity, h5Url.getName(), h5Url.getUrl()).show();
    }

    @Override
    protected void initPresenter() {
        // Hands this fragment to the presenter as its view; refresh and the upload callbacks call
        // back into it.
        mPresenter.setView(this);
    }

    @Override
    public void setCount(int count) {
        // The upload_num_hint string is formatted with the count and then parsed as HTML, so
        // markup in the resource is rendered; for 3 orders, 3 fills the placeholder.
        mHintTv.setText(Html.fromHtml(getString(R.string.upload_num_hint, count)));
    }

    @Override
    public void initAdapter(List<CarOrder> orderList) {
        // The adapter is created once, along with its empty view for an empty list; later
        // refreshes only swap its data, so the same adapter stays attached.
        if (null == cloudUpAdapter) {
            cloudUpAdapter = new CloudUploadAdapter(orderList);
            cloudUpAdapter.setEmptyView(getEmptyView(R.mipmap.upload_emty, "没有可上传的订单"));
            mOrderRecycler.setAdapter(cloudUpAdapter);
        } else {
            cloudUpAdapter.setNewData(orderList);
        }
    }

    @Override
    public void showDialog() {
        // Blocking dialog shown from the onStart of the presenter's save and update calls and
        // closed in their onSuccess.
        LoadingDialogUtils.show(mActivity, "数据提交中,请稍后...");
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(getMyActivity());
    }

    @Override
    public void toFileUpLoad(CarOrder carTrade) {
        // Opens the per-file upload screen for this order, identified by its gid.
        UploadYunTaskActivity.into(mActivity, carTrade.getGid());
    }

    @Override
    public void showOverTimeDialog() {
        // One-button notice for an order past its upload deadline; the button only closes the
        // dialog.
        new EcarDialog(getMyActivity()).
                setTextModel(EcarDialog.TEXT_MODEL_ONE).
                setTextFirst("已超过上传截止时间，无法上传该单").
                setBtnModel(EcarDialog.BTN_MODEL_ONE).
                setBtnName(new String[]{"确定"}).
                setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                }).show();

    }
}
