/*
 * Lists AIVinCarEntity choices by name and marks the chosen ones, reporting name taps to the host.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.AIVinCarEntity;

import java.util.ArrayList;

public class AIVinCarTypeAdapter extends BaseQuickAdapter<AIVinCarEntity, BaseViewHolder> {

    public AIVinCarTypeAdapter(ArrayList<AIVinCarEntity> list) {
        super(R.layout.item_ai_cartype, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AIVinCarEntity item) {
        helper.setText(R.id.car_type_name_tv, item.getName()).addOnClickListener(R.id.car_type_name_tv);

        // Selection is read from the entity on every bind, so a recycled row takes the current
        // item's state instead of keeping a previous highlight.
        helper.getView(R.id.item).setSelected(item.isSelect());
    }
}
