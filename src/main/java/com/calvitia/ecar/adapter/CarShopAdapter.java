/*
 * Lists CarShopInfo entries by name, with the name text as the tap target reported to the host.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarShopInfo;

import java.util.List;

public class CarShopAdapter extends BaseQuickAdapter<CarShopInfo, BaseViewHolder> {

    public CarShopAdapter(List<CarShopInfo> data) {
        super(R.layout.item_carshop_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarShopInfo item) {
        helper.setText(R.id.tv_carshopName, item.getName()).addOnClickListener(R.id.tv_carshopName);
    }
}
