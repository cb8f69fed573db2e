/*
 * Loads history entries for the current account id into one list it keeps, and resolves a tapped
 * position against that list. The entry's stored JSON and display strings are then passed to the
 * result screen.
 */
package com.calvitia.ecar.module.valuation.history;

import com.calvitia.ecar.entity.ValueHistoryBean;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.valuation.result.ValueResultActivity;

import java.util.ArrayList;
import java.util.List;

public class ValueHistoryPresenter extends ValueHistoryContract.Presenter {
    private List<ValueHistoryBean> datas = new ArrayList<>();

    @Override
    public void getListInit() {
        List<ValueHistoryBean> objects = ValueHistoryBean.getDatas(AccountManager.getUserId());
        // Clearing and refilling keeps the same list instance the adapter holds, so tap positions
        // stay in step with the rows shown.
        datas.clear();
        datas.addAll(objects);
        mView.initAdapter(datas);
    }

    @Override
    protected void onStart() {

    }

    @Override
    public void onItemTouchListener(int position) {
        // Throws if position is outside the list.
        ValueHistoryBean valueHistoryBean=datas.get(position);
        //跳转到估值结果界面
        ValueResultActivity.goInto(mView.getMyActivity(),valueHistoryBean.getFormJson(),
                valueHistoryBean.getCarDetailJson(),valueHistoryBean.getArea(),valueHistoryBean.getFirstregtime(),
                valueHistoryBean.getMiles(),valueHistoryBean.getHisJson());
    }
}
