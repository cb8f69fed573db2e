/*
 * Fills each VIN search history row with the model name, the VIN and the query time. The time is
 * split into an hour-and-minute part and a day part.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.VinSearchHistoryBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class VinSearchHistoryAdapter extends BaseQuickAdapter<VinSearchHistoryBean, BaseViewHolder> {

    public VinSearchHistoryAdapter(List<VinSearchHistoryBean> list) {
        super(R.layout.item_vinsearch_history, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VinSearchHistoryBean item) {
        // Both labels format the same value with new `SimpleDateFormat` instances in the device's
        // default time zone. `getDate` must therefore return something `SimpleDateFormat.format`
        // accepts, such as a `Date` or a number of milliseconds.
        helper.setText(R.id.tvFullName_item, item.getModelname())
                .setText(R.id.tvVin_item,"VIN码："+item.getVin())
                .setText(R.id.tvTiem_sceond_item,new SimpleDateFormat("HH:mm").format(item.getDate()))
                .setText(R.id.tvTiem_day_item,new SimpleDateFormat("yyyy-MM-dd").format(item.getDate()));
    }
}
