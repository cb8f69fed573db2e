/*
 * Screen that lists the signed-in user's past VIN lookups and opens a result screen when a row is
 * tapped. The base activity supplies the presenter, the layout and the init hooks. initData asks
 * the presenter to load the history, and the list comes back through setRecyclerData. A tap hands
 * the row to the presenter, which runs the lookup and calls toShowSearchResult with the fetched
 * bean; that bean is packed into an Intent under the key the result screen reads.
 */
package com.calvitia.ecar.module.vinsearchhistory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.VinSearchHistoryAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.view.TitleBar;

import java.util.List;

public class VinSearchHistoryActivity extends BaseActivity<VinSearchHistoryPresenter> implements VinSearchHistoryContract.View {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recy_history)
    RecyclerView recyHistory;

    private VinSearchHistoryAdapter adapter;
    /**
     * Passes the raw row object to the presenter, which casts it to VinSearchHistoryBean; position
     * indexes the adapter's current list.
     */
    private BaseQuickAdapter.OnItemClickListener itemclickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adp, View view, int position) {
            mPresenter.onClickItem(adp.getData().get(position));
        }
    };

    @Override
    protected Integer getContentId() {
        return R.layout.activity_vinsearchhistory;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
           recyHistory.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
          mPresenter.initPager();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void setRecyclerData(List<VinSearchHistoryBean> datas) {
          // Each non-null list builds a fresh adapter, with the empty-state view and click
          // listener attached again. The presenter reloads the list after every successful lookup,
          // so this runs once per lookup as well as on first load.
          if(datas!=null) {
              adapter = new VinSearchHistoryAdapter(datas);
              adapter.setEmptyView(getEmptyView(R.mipmap.history_emty, "暂无数据"));
              adapter.setOnItemClickListener(itemclickListener);
              recyHistory.setAdapter(adapter);
          }else{
              adapter.setNewData(datas);
          }
    }

    @Override
    public void toShowSearchResult(VinSearchBean searchBean) {
        Intent intent=new Intent(activity,VinSearchResultActivity.class);
        // VIN_RESULT must match the key VinSearchResultPresenter.initPage reads with
        // getSerializableExtra, or the result screen shows an error toast and closes.
        intent.putExtra("VIN_RESULT",searchBean);
        startActivity(intent);
    }
    public static void inTo(Activity activity){
        Intent intent=new Intent(activity,VinSearchHistoryActivity.class);
        activity.startActivity(intent);
    }
}
