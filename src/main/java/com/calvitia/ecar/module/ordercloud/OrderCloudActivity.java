/*
 * Hosts a two-page pager for cloud orders, with the upload page first and the download page
 * second, and a tab strip bound to it. initView builds the pager adapter, then binds the tabs,
 * then jumps to the page index passed in the toPage extra. Callers open the screen through the two
 * inTo overloads.
 */
package com.calvitia.ecar.module.ordercloud;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CommonPagerAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.module.ordercloud.down.DownFragment;
import com.calvitia.ecar.module.ordercloud.upload.UploadFragment;
import com.calvitia.ecar.view.TabLayout;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class OrderCloudActivity extends BaseActivity {

    @BindView(R.id.table)
    TabLayout table;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_ordercloud;
    }

    @Override
    protected void initView() {
        initPager();
        initTabLayout();
        // A missing extra falls back to 0, the upload page. A value of 1 selects the download
        // page, matching the order in which initPager adds the fragments.
        int toPage = getIntent().getIntExtra("toPage",0);
        viewpager.setCurrentItem(toPage);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UploadFragment.newInstance());
        fragments.add(DownFragment.newInstance());
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
    }

    private void initTabLayout() {
        // Runs after initPager, so the pager already has its adapter when the tabs attach to it.
        table.setupWithViewPager(viewpager);
        List<String> title = new ArrayList<>();
        title.add("上传云端");
        title.add("订单下载");
        table.setItemList(title);
    }

    public static void inTo(Activity activity) {
        activity.startActivity(new Intent(activity, OrderCloudActivity.class));
    }

    /**
     * initView reads toPage back as the index of the page to show first.
     */
    public static void inTo(Activity activity,int toPage) {
        Intent intent = new Intent(activity, OrderCloudActivity.class);
        intent.putExtra("toPage",toPage);
        activity.startActivity(intent);
    }

}
