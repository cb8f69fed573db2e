/*
 * Shows the region list passed in by the caller with its preselected indices and, when the title
 * bar's done text is tapped, returns the adapter's selection string to the caller as the activity
 * result. goInto starts the screen for a result and sends both lists as Serializable extras, which
 * initData reads back under the same keys.
 */
package com.calvitia.ecar.module.insurance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.RegionAdatper;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.TitleBar;

import java.io.Serializable;
import java.util.List;

import butterknife.BindView;

/**
 * 描述: 出险地区选择
 */

public class RegionActivity extends BaseActivity {
    @BindView(R.id.titleBar)      TitleBar titleBar;
    @BindView(R.id.company_rly)   RecyclerView company_rly;
    private RegionAdatper adatper;
    private List<ProvinceEntity> list;
    private List<Integer> selectList;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_region;
    }

    @Override
    protected void initView() {
        company_rly.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The keys must match those written in goInto; a missing extra yields a null list.
        list= (List) getIntent().getSerializableExtra("list");
        selectList= (List) getIntent().getSerializableExtra("selectList");

        adatper=new RegionAdatper(list);
        company_rly.setAdapter(adatper);
        // The preselected indices are handed over after the adapter is attached, and they index
        // into list.
        adatper.setSelectList(selectList);
    }

    @Override
    protected void initListener() {
        titleBar.setRightText("完成").setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickComple();
            }
        });
    }

    private void clickComple() {
        String selectProvin=adatper.getSelectCitys();
        // A selection that is empty after trimming keeps the screen open with a toast instead of
        // returning a blank result.
        if (!TextUtils.isEmpty(selectProvin.trim())){
            Intent intent=new Intent();
            // The caller reads the result under the key selectProvin together with RESULT_OK.
            intent.putExtra("selectProvin",selectProvin);
            setResult(RESULT_OK,intent);
            finish();
        }else {
            ToastUtils.showShort(this,"请选择出险地",R.mipmap.icon_fail);
        }
    }
    /**
     * Both lists must be Serializable at runtime, because the casts fail otherwise; ArrayList
     * qualifies.
     */
    public static void goInto(Activity activty,int requestCode,List list,List selectList){
        Intent intent=new Intent(activty,RegionActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("selectList", (Serializable) selectList);
        activty.startActivityForResult(intent,requestCode);
    }
}
