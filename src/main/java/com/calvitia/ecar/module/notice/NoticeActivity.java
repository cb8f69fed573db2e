/*
 * Shows the system notices in a pull-to-refresh list and opens a tapped notice's web page.
 * NoticePresenter loads and refreshes the data, then hands the sorted list back through
 * setAdapterData. A tap on an item's child view with id item sends the adapter position to the
 * presenter, which resolves it to a NoticeInfo and calls back toH5Detail. The presenter is
 * attached in initPresenter, which must run before initData and before any listener fires, because
 * each of them uses mPresenter.
 */
package com.calvitia.ecar.module.notice;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.NoticeAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.NoticeInfo;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NoticeActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View {

    RecyclerView recyNotice;
    SmartRefreshLayout smartReflash;

    private NoticeAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Reverse layout with stack-from-end draws the last element of the list at the top. The
        // presenter sorts in ascending order by time, so the notice sorted last appears first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyNotice.setLayoutManager(layoutManager);
        smartReflash.setEnableRefresh(true);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        smartReflash.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                NoticePresenter noticePresenter = mPresenter;
                noticePresenter.reFleshData();
            }
        });
        // Only clicks on the child view with id item are forwarded. The position indexes the
        // presenter's list, which is the same list object passed to setAdapterData.
        recyNotice.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.item) {
                    mPresenter.toH5Detail(position);
                }
            }
        });
    }

    public static void inTo(Activity activity) {
        Intent intent = new Intent(activity, NoticeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setAdapterData(List<NoticeInfo> noticeInfos) {
        // The first call builds the adapter and gives it an empty-state view; later calls replace
        // its data. finishRefresh runs in both cases, so the pull-to-refresh spinner stops once
        // data arrives.
        if (adapter == null) {
            adapter = new NoticeAdapter(noticeInfos);
            adapter.setEmptyView(getEmptyView(R.mipmap.notice_empty, "当前没有系统通知"));
            recyNotice.setAdapter(adapter);
        } else {
            adapter.setNewData(noticeInfos);
        }
        smartReflash.finishRefresh();

    }

    @Override
    public void toH5Detail(NoticeInfo noticeInfo) {
        // Notices without a web URL are ignored when tapped.
        if (!TextUtils.isEmpty(noticeInfo.getH5_url())) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("type", AppConstant.H5Type.SYSTEMNEWS);
            intent.putExtra("systemNewsUrl", noticeInfo.getH5_url());
            startActivity(intent);
        }
    }
}
