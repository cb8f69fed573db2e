/*
 * Shows one row per Testing category with its name and a status text: pending, normal, or a count
 * of abnormal items. Its color follows that text. Taps on the row root reach the host as child
 * clicks.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarOptionAdapter extends BaseQuickAdapter<Testing, BaseViewHolder> {
    public CarOptionAdapter(List<Testing> edit) {
        super(R.layout.item_caroption_head, edit);
    }

    @Override
    protected void convert(BaseViewHolder helper, Testing item) {
        String content = getContent(item);
        helper.setText(R.id.tv_optiontypename, item.getStype())
                .setText(R.id.tv_optionState, content)
                .setTextColor(R.id.tv_optionState, getTxtColor(helper, content))
                .addOnClickListener(R.id.cl_root);
    }

    /**
     * "待检测" (pending) is grey. Any other non-blank text except "正常" (normal), such as "2项异常", is
     * amber. "正常" or a blank string is green.
     */
    private int getTxtColor(BaseViewHolder helper, String str) {
        if (!StringUtils.isBlank(str) && str.equalsIgnoreCase("待检测")) {
            return helper.itemView.getContext().getResources().getColor(R.color.text_999);
        } else if (!StringUtils.isBlank(str) && !str.equalsIgnoreCase("正常")) {
            return helper.itemView.getContext().getResources().getColor(R.color.color_FFBA00);
        } else {
            return helper.itemView.getContext().getResources().getColor(R.color.color_14A671);
        }
    }


    /**
     * An unchecked category is pending. Otherwise each item's first checked option counts as
     * abnormal when it is not the option at index 0. Items with no options, or with none checked,
     * add nothing.
     */
    private String getContent(Testing item) {
        if (item.isCheck()) {
            int total = 0;
            for (Testing.Item typeItem : item.getList()) {
                ArrayList<Testing.Item.Option> options = typeItem.getOptions();
                if (options == null || options.size() <= 0) continue;
                for (Testing.Item.Option ops : options) {
                    if (ops.getChecked()) {
                        // For example, options [ok, worn] with "worn" checked give index 1, so the
                        // total becomes 1 and the result is "1项异常". The break makes only the first
                        // checked option count.
                        if (options.indexOf(ops) != 0) total++;
                        break;
                    }
                }
            }
            return total == 0 ? "正常" : total + "项异常";
        } else return "待检测";
    }
}
