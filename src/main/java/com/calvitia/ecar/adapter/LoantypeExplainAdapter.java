/*
 * Lists loan types as rows that pair each type's name with its product definition text in the
 * item_loantype_explain layout. No click handling is registered, so the rows are for display only.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Loantype;

import java.util.List;

public class LoantypeExplainAdapter extends BaseQuickAdapter<Loantype, BaseViewHolder> {

    public LoantypeExplainAdapter(List<Loantype> data) {
        super(R.layout.item_loantype_explain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Loantype item) {
        helper.setText(R.id.textView_LoantypeName, item.getName())
                .setText(R.id.textView_Explain, item.getProductdefinition());
    }
}
