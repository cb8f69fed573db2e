/*
 * Shows the details of one VIN lookup: title, series name, new-car price, emission standard, body
 * structure, picture and a list of car models. During initData the presenter reads the
 * VinSearchBean from the launching Intent and pushes each field through the setters here. Two
 * buttons route back to the presenter. Quick valuation opens the valuation page and closes this
 * screen. Price history opens a history screen with a URL the presenter fetches. The view fields
 * carry no annotations here; the companion binding class fills them.
 */
package com.calvitia.ecar.module.vinsearchresult;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.GlideApp;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.VinSearchResultAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.module.valuation.fastvalue.ValueActivity;
import com.calvitia.ecar.module.valuation.resulthistory.ValueResultHistoryActivity;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

public class VinSearchResultActivity extends BaseActivity<VinSearchResultPresenter> implements VinSearchResultContract.View{

     TitleBar titleBar;
     TextView tvVinResultvin;
     ImageView ivIconResultvin;
     TextView tvSeriesResultvin;
     TextView tvNewCarPriceResultvin;
     TextView tvStandardResultvin;
     TextView tvStructResultvin;
     TextView tvQuick_resultvin;
     RecyclerView recyResultvin;

    private VinSearchResultAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_vinsearch_result;
    }

    @Override
    protected void initView() {
          recyResultvin.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void initData() {
       mPresenter.initPage(getIntent());
    }

    @Override
    protected void initListener() {

    }
    /**
     * Fixed sample VIN. A lookup for exactly this string is treated as the sample query in
     * setTitle.
     */
    private  String example="LGBG12E288Y591959";

    /**
     * Called by the binding class's click listeners for the quick-valuation and history views; any
     * other id falls through with no action.
     */
    public void onViewClicked(View view) {
          switch (view.getId()) {
            case R.id.tvQuick_resultvin:
                 mPresenter.fastEstimation();
                 break;
            case R.id.tvhistory_resultvin:
                 mPresenter.onCheckHistory();
                 break;
          }
    }
    @Override
    public void setTitle(String vin) {
         tvVinResultvin.setText(vin+"的查询结果如下");
         // For the sample VIN, the title bar switches to the sample heading and the
         // quick-valuation button keeps its layout visibility. Any other VIN makes that button
         // visible.
         if(example.equals(vin)){
             titleBar.setMiddleTitleText("查询样例");
         }else{
             tvQuick_resultvin.setVisibility(View.VISIBLE);
         }
    }

    @Override
    public void setSerialName(String serialName) {
        tvSeriesResultvin.setText(serialName);
    }

    @Override
    public void setReferpriceNew(String referpriceNew) {
        tvNewCarPriceResultvin.setText(referpriceNew);
    }

    @Override
    public void setEngineEnvirStandard(String engineEnvirStandard) {
        tvStandardResultvin.setText(engineEnvirStandard);
    }

    @Override
    public void setStruct(String struct) {
        tvStructResultvin.setText(struct);
    }

    @Override
    public void setPicture(String picture) {
          // The launcher image stays as a placeholder while Glide loads the picture URL.
          GlideApp.with(activity).load(picture).placeholder(R.mipmap.ic_launcher_front).into(ivIconResultvin);
    }

    @Override
    public void setRecyclerData(ArrayList<VinSearchBean.CarModel> models) {
           // The adapter is built once; later calls replace its data instead of creating a new
           // one.
           if(adapter==null) {
               adapter=new VinSearchResultAdapter(models);
               recyResultvin.setAdapter(adapter);
           }else{
               adapter.setNewData(models);
           }
    }

    @Override
    public void toValuePage(int type) {
         Intent intent=new Intent(activity, ValueActivity.class);
         intent.putExtra("car_page_type",type);
         startActivity(intent);
         // finish closes this result screen, so going back from the valuation page skips it.
         finish();
    }

    @Override
    public void toShowHistoryResult(String url) {
        ValueResultHistoryActivity.inTo(activity,url);
    }
}
