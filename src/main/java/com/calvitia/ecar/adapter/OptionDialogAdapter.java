/*
 * Shows the options of one item as check boxes, where the first option excludes all the others and
 * at least one option stays checked. Bound CheckBox views are kept in a list by data position, so
 * a box's listener can update sibling boxes and their option data together.
 */
package com.calvitia.ecar.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Testing;

import java.util.ArrayList;
import java.util.List;

public class OptionDialogAdapter extends BaseQuickAdapter<Testing.Item.Option, BaseViewHolder> {
    /**
     * Holds check boxes by their option's index in the data. A slot stays null until that row has
     * been bound.
     */
    private List<CheckBox> views = new ArrayList<>();

    public OptionDialogAdapter(List<Testing.Item.Option> data) {
        super(R.layout.item_optiondialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Testing.Item.Option item) {
        CheckBox itemView = (CheckBox) helper.itemView;
        itemView.setText(item.getOption());
        // The listener is removed before the stored state is applied, so that reusing a view does
        // not fire the previous item's listener.
        itemView.setOnCheckedChangeListener(null);
        itemView.setChecked(item.getChecked());
        int index = getData().indexOf(item);
        while (views.size() <= index) views.add(null);
        views.set(index, itemView);

        itemView.setOnCheckedChangeListener((button, b) -> {
            if (b) {
                // Checking the first option unchecks every other option, both in the data and on
                // its bound box.
                if (getData().indexOf(item) == 0) {
                    for (int i = 0; i < getData().size(); i++) {
                        if (i > 0) {
                            getData().get(i).setChecked(false);
                            views.get(i).setChecked(false);
                        }
                    }
                    item.setChecked(true);
                } else {
                    // Checking any other option clears the first option.
                    item.setChecked(b);
                    views.get(0).setChecked(false);
                    getData().get(0).setChecked(false);
                }
            } else {
                // Counts the options still checked before this one is cleared. If the count is 1
                // or less, nothing else remains, so the first option is checked again; for
                // example, unchecking the only checked option gives a count of 1 and re-checks
                // option 0.
                int length = 0;

                for (Testing.Item.Option option : getData()) {
                    if (option.getChecked()) length++;
                }

                item.setChecked(false);

                if (length <= 1) {
                    views.get(0).setChecked(true);
                    getData().get(0).setChecked(true);
                }
            }
        });
    }
}
