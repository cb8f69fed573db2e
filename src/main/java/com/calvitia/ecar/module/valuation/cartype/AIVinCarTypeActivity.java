/*
 * Shows a list of candidate car types with configuration filter tags and hands every user action
 * to AIVinCarTypePresenter, which drives the screen back through the AIVinCarTypeContract.IView
 * methods here. Other screens open it with into, which starts it for a result, and setResultToUsed
 * sends the presenter's intent back and closes it. Clicks on the "has" tags and on each diff row's
 * tags update hasSelect and diffSelect, and both collections are passed whole to screenCarItem
 * after every click. The presenter then marks rows through setAdapterItemLight or clears them with
 * setAdapterItemAllCancel; both read mAdapter, so setAdataData must have run first.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AIVinCarTypeAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.AIVinCarEntity;
import com.calvitia.ecar.entity.ConfigAdvancedEntity;
import com.calvitia.ecar.entity.DiffEntity;
import com.calvitia.ecar.module.valuation.sscartype.SSCarTypeActivity;
import com.calvitia.ecar.view.MaxHeightRecyclerView;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.flowlayout.FlowLayout;
import com.calvitia.ecar.view.flowlayout.TagAdapter;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;
import com.calvitia.ecar.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIVinCarTypeActivity extends BaseActivity<AIVinCarTypePresenter> implements AIVinCarTypeContract.IView {

    TitleBar mTitleBar;
    TextView mTvAicartypeCount;
    MaxHeightRecyclerView mRecyAidraft;
    TextView mNotrueCartypeTv;
    TextView mChoiseCarTypeTv;
    Group mGroupConfig;
    TextView mTvConfigTit;
    TextView mTvConfigSig;
    TagFlowLayout mConfigRv;
    TextView mHasDataTv;
    LinearLayout mDiffLl;
    ScrollView mConfigScl;

    private AIVinCarTypeAdapter mAdapter;
    private TagAdapter<ConfigAdvancedEntity.HasBean> mTagHasAdapter;
    private TagAdapter<String> mTagDiffAdapter;
    /**
     * Items of the first config entity given to setConfigData; a tag's position in mConfigRv
     * indexes into this list.
     */
    private List<ConfigAdvancedEntity.HasBean> mHasBeans = new ArrayList<>();
    /**
     * Keys of the currently selected "has" tags, in click order, sent to the presenter on every
     * tag click.
     */
    private List<String> hasSelect = new ArrayList<>();
    /**
     * Chosen value per diff row, keyed by that row's title key, so each row contributes at most
     * one value.
     */
    private Map<String, String> diffSelect = new HashMap<>();

    @Override
    protected void initPresenter() {
        super.initPresenter();

        // Gives the presenter this activity as its view so its callbacks can update the screen.
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_ai_vincartype;
    }

    @Override
    protected void initView() {

        mRecyAidraft.setLayoutManager(new LinearLayoutManager(this));
        mRecyAidraft.setFocusableInTouchMode(false);
        mRecyAidraft.requestFocus();
        // With nested scrolling off, the list does not dispatch nested-scroll events to a
        // scrolling parent.
        mRecyAidraft.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // Only clicks on the name view inside a row are forwarded, and the presenter receives the
        // adapter position, not the entity.
        mRecyAidraft.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.car_type_name_tv) {
                    mPresenter.onItemClick(position);
                }
            }
        });
        // Each click flips the tag view's selected state and mirrors it in hasSelect, then
        // re-filters with the full current selection; returning true marks the click as handled.
        mConfigRv.setOnTagClickListener((view, i, flowLayout) -> {
            ConfigAdvancedEntity.HasBean hasBean = mHasBeans.get(i);
            if (view.isSelected()) {
                view.setSelected(false);
                hasSelect.remove(hasBean.getKey());
            } else {
                view.setSelected(true);
                hasSelect.add(hasBean.getKey());
            }
            mPresenter.screenCarItem(hasSelect, diffSelect);
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setAdataData(ArrayList<AIVinCarEntity> datas) {
        // The adapter is created and bound once; later calls swap its data, so the highlight
        // methods always act on the latest list.
        if (mAdapter == null) {
            mAdapter = new AIVinCarTypeAdapter(datas);
            mAdapter.bindToRecyclerView(mRecyAidraft);
        } else {
            mAdapter.setNewData(datas);
        }
    }

    @Override
    public void setResultToUsed(Intent data) {

        // The screen that called into receives this code together with the presenter's intent in
        // its onActivityResult.
        setResult(AppConstant.Valuestion.catTypeVin_resultCode, data);
        finish();
    }

    @Override
    public void intoCarType(String id, String ssselectIds) {

        // Results from the opened screen arrive in onActivityResult below under
        // carType_requestCode and are handed to the presenter.
        SSCarTypeActivity.into(activity, id, ssselectIds,AppConstant.Valuestion.carType_requestCode);
    }

    @Override
    public void sethasDateText(String str) {
        mHasDataTv.setText(str);
    }

    @Override
    public void setRecycleVis(boolean isVis) {
        mRecyAidraft.setVisibility(isVis ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChoiseVis(boolean isVis) {
        mChoiseCarTypeTv.setVisibility(isVis ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupConfigVis(boolean isVis) {
        mGroupConfig.setVisibility(isVis ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNotTrueCarVis(boolean isVis) {
        mNotrueCartypeTv.setVisibility(isVis ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConfigData(List<ConfigAdvancedEntity> configTypesBeans, List<DiffEntity> diffEntityList) {

        // configTypesBeans must hold at least one entity, otherwise get(0) throws
        // IndexOutOfBoundsException; only the first entity's items become tags.
        mHasBeans = configTypesBeans.get(0).getHas();
        mTagHasAdapter = new TagAdapter<ConfigAdvancedEntity.HasBean>(mHasBeans) {
            @Override
            public View getView(FlowLayout parent, int position, ConfigAdvancedEntity.HasBean changeTypesBean) {
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_filter_tag, parent, false);
                tv.setText(changeTypesBean.getKey());
                return tv;
            }
        };

        mConfigRv.setAdapter(mTagHasAdapter);

        // Rows from an earlier call are cleared, so repeated calls rebuild the diff section
        // instead of appending to it.
        mDiffLl.removeAllViews();
        for (int i = 0; i < diffEntityList.size(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_diff, null);
            TextView titleTv = view.findViewById(R.id.tv_config_tit);
            TagFlowLayout configRv = view.findViewById(R.id.diff_config_rv);
            titleTv.setText(diffEntityList.get(i).getKey());
            List<String> value = diffEntityList.get(i).getValue();
            // mTagDiffAdapter is reassigned for each row, so after the loop it refers to the last
            // row's adapter; every row keeps its own adapter through setAdapter.
            mTagDiffAdapter = new TagAdapter<String>(value) {
                @Override
                public View getView(FlowLayout parent, int position, String changeTypesBean) {
                    TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_filter_tag, null);
                    tv.setText(changeTypesBean);
                    return tv;
                }

            };
            configRv.setAdapter(mTagDiffAdapter);

            // Copied into an effectively final local so the click listener can capture this row's
            // index.
            int finalI = i;
            configRv.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    String changeTypesBean = value.get(position);
                    // When the tag is now checked, its value replaces any earlier choice for this
                    // row's key; when unchecked, the two-argument remove deletes the entry only
                    // while the key still maps to this exact value.
                    if (((TagView) view).isChecked()) {
                        diffSelect.put(diffEntityList.get(finalI).getKey(), changeTypesBean);
                    } else {
                        diffSelect.remove(diffEntityList.get(finalI).getKey(), changeTypesBean);
                    }
                    // Re-filters with both selections, the same way a "has" tag click does.
                    mPresenter.screenCarItem(hasSelect, diffSelect);
                    return true;
                }
            });
            mDiffLl.addView(view);
        }

    }

    @Override
    public void setAdapterItemLight(Map<Integer, Boolean> map) {
        // For each row index, any map entry whose key equals that index sets the row's selection;
        // keys outside the list are ignored and rows with no entry keep their state. For example,
        // with three rows and {1=true, 5=false}, only row 1 changes.
        List<AIVinCarEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
                if (entry.getKey() == i) {
                    data.get(i).setSelect(entry.getValue());
                }
            }
        }
        // A single full refresh after all updates redraws the changed rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapterItemAllCancel() {
        List<AIVinCarEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including those from SSCarTypeActivity opened by intoCarType, is passed to
        // the presenter without filtering.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts this screen for a result with catTypeVin_requestCode, packing the four arguments as
     * extras under the keys shown.
     */
    public static void into(Activity activity, String ssselectIds, String vin, String fullname, boolean isConfig) {
        Intent intent = new Intent(activity, AIVinCarTypeActivity.class);
        intent.putExtra("vin", vin);
        intent.putExtra("fullname", fullname);
        intent.putExtra("isConfig", isConfig);
        intent.putExtra("ssselectIds", ssselectIds);
        activity.startActivityForResult(intent, AppConstant.Valuestion.catTypeVin_requestCode);
    }

    /**
     * Set as the click handler of choise_carType_tv by the view binding; clicks from other ids do
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choise_carType_tv:
                mPresenter.intoCarType();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and attaches the click handler, searching from this activity's
        // window decor view.
        ButterKnife.bind(this);
    }
}
