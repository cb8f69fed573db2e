/*
 * Search screen for car shops, started for a result. Pressing the keyboard's search action sends
 * the typed text to SearchRepository. The returned list fills a RecyclerView. Tapping a child view
 * in a row returns that CarShopInfo to the caller under the extra "carshopinfo" and closes the
 * screen.
 */
package com.calvitia.ecar.module.carshopsearch;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CarShopAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarShopInfo;
import com.calvitia.ecar.repository.SearchRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.util.List;

public class CarShopSearchActivity extends BaseActivity {

    /**
     * Sent back as the result code, not a request code, so the caller must check for this value in
     * onActivityResult.
     */
    public static final int EXTRA_CARSHOP = 0x1111;

    /**
     * Both views are assigned by CarShopSearchActivity_ViewBinding and are null after unbind.
     */
    ClearEdittext mSearchEdit;
    RecyclerView mOrderRecycler;

    private BaseQuickAdapter mAdapter;

    private SearchRepository mRepository;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_carshop_search;
    }

    @Override
    protected void initView() {
        mOrderRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mRepository = Injector.provideRepository(SearchRepository.class);
    }

    @Override
    protected void initListener() {
        // Only the search action is handled, and returning false leaves the event to the default
        // editor handling.
        mSearchEdit.setListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = mSearchEdit.getText().toString();
                // A blank query skips the request, but the keyboard is still hidden.
                if (!TextUtils.isEmpty(s)) {
                    searchOrder(s);
                }
                SoftKeyboardUtils.hideKeyboard(mSearchEdit);
            }
            return false;
        });

        mOrderRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the last list
                // delivered by setData.
                CarShopInfo info = (CarShopInfo) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("carshopinfo", info);
                setResult(EXTRA_CARSHOP, intent);
                finish();
            }
        });
    }

    private void searchOrder(String s) {
        mRepository.searchCarShop(s, new EmptyDataCallback<List<CarShopInfo>>() {
            @Override
            public void onSuccess(List<CarShopInfo> orderInfos) {
                setData(orderInfos);
            }
        });
    }

    private void setData(List<CarShopInfo> orderInfos) {
        // The adapter is built on the first result and bound to the RecyclerView, and later
        // searches swap in the new list.
        if (mAdapter == null) {
            mAdapter = new CarShopAdapter(orderInfos);
            mAdapter.bindToRecyclerView(mOrderRecycler);
        } else {
            mAdapter.setNewData(orderInfos);
        }
    }

    /**
     * Wired to the cancel text by the binding class and closes without setting a result.
     */
    void onClick() {
        finish();
    }

    /**
     * The caller picks the request code; the result comes back with code EXTRA_CARSHOP.
     */
    public static void into(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CarShopSearchActivity.class), requestCode);
    }

}
