/*
 * Hosts the orders-under-evaluation screen as two swipeable pages: local orders first, other
 * orders second. Each page is its own fragment and loads its own data. initView fills the pager
 * before attaching the tab strip to it. The tab names are given in the same order as the pages.
 * The customer-service view only sends a broadcast through FloatingWindowHelper.
 */
package com.calvitia.ecar.module.inevaluation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CommonPagerAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.inevaluation.local.LocalInEvaluationFragment;
import com.calvitia.ecar.module.inevaluation.other.OtherInEvaluationFragment;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;
import com.calvitia.ecar.view.TabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class InEvaluationActivity extends BaseActivity {
    @BindView(R.id.in_evaluation_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.in_evaluation_order_pager)
    ViewPager mOrderPager;

    @BindView(R.id.in_evaluation_title_layout_customer_service)
    View imageView_Kefu;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_in_evaluation;
    }

    @Override
    protected void initView() {
        // Runs before initTabLayout so the pager already has its adapter and pages when the tab
        // strip is attached to it.
        initPager();
        initTabLayout();
    }

    @Override
    protected void initData() {

    }

    private void initPager() {
        // The order of this list sets the page order: index 0 is the local page and index 1 is the
        // other page. The names in initTabLayout must follow the same order.
        List<Fragment> fmList = new ArrayList<>();
        fmList.add(LocalInEvaluationFragment.newInstance());
        fmList.add(OtherInEvaluationFragment.newInstance());

        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fmList);
        mOrderPager.setAdapter(pagerAdapter);

    }

    private void initTabLayout() {
        mTabLayout.setupWithViewPager(mOrderPager);

        // Names must stay in step with fmList in initPager: position 0 is the local page and
        // position 1 is the other page.
        List<String> nameList = new ArrayList<>();
        nameList.add(getString(R.string.order_type_local));
        nameList.add(getString(R.string.order_type_other));
        mTabLayout.setItemList(nameList);
    }

    @Override
    protected void initListener() {
        // A tap on the customer-service view sends a broadcast through FloatingWindowHelper for
        // the host activity; this screen does nothing else with it.
        imageView_Kefu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloatingWindowHelper.sendBroadcast(activity);

            }
        });
    }

    /**
     * Needs no extras, because each page loads its own data once it is shown.
     */
    public static void into(Context context) {
        Intent intent = new Intent(context, InEvaluationActivity.class);
        context.startActivity(intent);
    }


}
