/*
 * Shows a two-column grid of reconsideration entry buttons built from the logged-in account's
 * flags. getBtnItem adds one item for each flag that is true, in a fixed order: price, special
 * approval, accident, docking feedback. The click listener later sends the user to the matching
 * screen by comparing the item's title. The title strings are written twice, once when the items
 * are built and once in the switch, so they must stay identical or a button will do nothing.
 */
package com.calvitia.ecar.module.reconsider;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ReconsiderAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.ReconsiderBtnItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.reconsider.accident.AccidentActivity;
import com.calvitia.ecar.module.reconsider.feedback.DockingFeedbackListActivity;
import com.calvitia.ecar.module.reconsider.price.PriceReconsiderListActivity;
import com.calvitia.ecar.module.reconsider.special.SpecialActivity;

import java.util.ArrayList;
import java.util.List;

public class ReconsiderMainActivity extends BaseActivity{

    RecyclerView recyclerView_Reconsider;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_reconsider_main;
    }

    @Override
    protected void initView() {
        // With two columns, four enabled items form two rows and three leave the last row half
        // filled.
        recyclerView_Reconsider.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    @Override
    protected void initData() {
        initList();
    }

    private void initList(){
        Account account = AccountManager.getAccount();
        // The grid holds only what this list returns, so an account with every flag false shows an
        // empty grid.
        List<ReconsiderBtnItem> data = getBtnItem(account);
        ReconsiderAdapter reconsiderAdapter = new ReconsiderAdapter(data);
        // bindToRecyclerView attaches the adapter to the view, so no separate setAdapter call is
        // needed.
        reconsiderAdapter.bindToRecyclerView(recyclerView_Reconsider);
    }


    /**
     * Disabled items are left out entirely rather than added in a hidden state. For example, if
     * only the price and accident flags are true, the list holds two items, and price is at
     * position 0 and accident at position 1.
     */
    private List<ReconsiderBtnItem> getBtnItem(Account account){
        List<ReconsiderBtnItem> list = new ArrayList<>();
        if(account.getIs_fy_price()){
            list.add(createBtnItem("价格复议", R.mipmap.icon_reconsider_price));
        }
        if(account.getIs_fy_tepi()){
            list.add(createBtnItem("特批申请", R.mipmap.icon_reconsider_special));
        }
        if(account.getIs_fy_accident()){
            list.add(createBtnItem("事故复议", R.mipmap.icon_reconsider_accident));
        }
        if(account.getIs_fy_report()){
            list.add(createBtnItem("对接反馈", R.mipmap.icon_reconsider_error));
        }
        return list;
    }

    /**
     * Each item carries only a title and an icon resource, and the title also serves as the key
     * for navigation.
     */
    private ReconsiderBtnItem createBtnItem(String title, int res){
        ReconsiderBtnItem item = new ReconsiderBtnItem();
        item.setTitle(title);
        item.setRes(res);
        return item;
    }

    @Override
    protected void initListener() {
        // This listener fires only for child views that the adapter registers for clicks, not for
        // taps on the whole cell.
        recyclerView_Reconsider.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is the list getBtnItem built, so
                // it follows the filtered order and not a fixed slot.
                ReconsiderBtnItem item = (ReconsiderBtnItem) adapter.getData().get(position);
                String title = item.getTitle();
                // A String switch compares with equals. A title that matches no case falls through
                // and does nothing.
                switch (title){
                    case "价格复议":
                        PriceReconsiderListActivity.into(activity);
                        break;
                    case "事故复议":
                        AccidentActivity.into(activity);
                        break;
                    case "特批申请":
                        SpecialActivity.into(activity);
                        break;
                    case "对接反馈":
                        DockingFeedbackListActivity.into(activity);
                        break;
                }
            }
        });
    }

    public static void into(Activity activity){
        activity.startActivity(new Intent(activity, ReconsiderMainActivity.class));
    }
}
