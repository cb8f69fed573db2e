/*
 * Fills item_valuehis rows with a car's name, area, first registration, mileage, date and buy and
 * sale prices from each ValueHistoryBean.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ValueHistoryBean;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.List;

public class ValueHistoryAdatper extends BaseQuickAdapter<ValueHistoryBean, BaseViewHolder> {

    public ValueHistoryAdatper(List<ValueHistoryBean> data) {
        super(R.layout.item_valuehis, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ValueHistoryBean item) {
        helper.setText(R.id.ss_car_name, item.getFullname())
                .setText(R.id.carnoplace, item.getArea())
                .setText(R.id.car_factorydate, item.getFirstregtime())
                .setText(R.id.car_km, item.getMiles()+"万公里")
                .setText(R.id.car_regdate, DateUtils.long2String(Long.valueOf(item.getMdate()),"yyyy-MM-dd"))
                .setText(R.id.buyprice, item.getBuyPrice()+"万")
                .setText(R.id.saleprice, item.getSalePrice()+"万");

    }

}
