/*
 * Shows each car model returned by a VIN search as one row holding its full name and its reference
 * price. Both are set as plain text straight from the model.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.VinSearchBean;

import java.util.List;

public class VinSearchResultAdapter extends BaseQuickAdapter<VinSearchBean.CarModel,BaseViewHolder> {

    public VinSearchResultAdapter(List<VinSearchBean.CarModel> data) {
        super(R.layout.item_vinsearch_result,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VinSearchBean.CarModel item) {
        // The reference price is displayed exactly as the model holds it, with no unit conversion
        // or formatting.
        helper.setText(R.id.textView_ModelName,item.getFullname())
                .setText(R.id.textView_ReferpriceNew,item.getReferprice());
    }
}
