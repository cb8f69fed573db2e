/*
 * Binds each PreOrNormal entry to a single button-like text view in a list row, alternating blue
 * and green backgrounds by row and passing taps on the button to the adapter's child-click
 * listener.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.PreOrNormal;

import java.util.List;

public class NewTaskSelectAdapter extends BaseQuickAdapter<PreOrNormal, BaseViewHolder> {
    public NewTaskSelectAdapter(List<PreOrNormal> data) {
        super(R.layout.item_new_task_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreOrNormal item) {
        helper.setBackgroundRes(R.id.textView_Btn, getBackRes(helper.getLayoutPosition()))
                .setText(R.id.textView_Btn, item.getValue()).addOnClickListener(R.id.textView_Btn);
    }

    private int getBackRes(int layoutPosition) {
        // Odd layout positions get the green selector and even ones the blue, so rows 0, 1 and 2
        // are blue, green and blue.
        return layoutPosition % 2 != 0 ? R.drawable.selector_new_task_type_green : R.drawable.selector_new_task_type_blue;
    }
}
