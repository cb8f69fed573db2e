/*
 * Reads the JSON string from the "jsonData" extra and parses it into ValueResultListInfo items
 * with JsonUtils.json2List. It copies them into a new list and passes that to the view's
 * initAdapter. onStart does nothing here.
 */
package com.calvitia.ecar.module.valuation.resulthistory;

import android.content.Intent;

import com.calvitia.ecar.entity.ValueResultListInfo;
import com.calvitia.ecar.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ValueResultHistoryPresenter extends ValueResultHistoryContract.Presenter {
    @Override
    public void handleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("jsonData");
        List<ValueResultListInfo> listLatest = new ArrayList<>();
        listLatest.clear();
        listLatest.addAll(JsonUtils.json2List(stringExtra, ValueResultListInfo.class));

        mView.initAdapter(listLatest);
    }

    @Override
    protected void onStart() {

    }
}
