/*
 * Binds each inspection item to a row that shows the item's name, a summary of its checked options
 * and two indicator icons, and forwards taps on the row root as child clicks. getContent builds
 * the summary. isOk treats a blank summary as normal, so the OK icon is shown only then. isShot
 * decides whether the picture icon is shown, based on whether the item has any captured shots.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineOptionAdapter extends BaseQuickAdapter<Testing.Item, BaseViewHolder> {
    public OfflineOptionAdapter(List<Testing.Item> data) {
        super(R.layout.item_caroption, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Testing.Item item) {
        String content = getContent(item);
        helper.setText(R.id.tv_optionname, item.getScase())
                .setText(R.id.tv_optioncontent, content)
                .setGone(R.id.iv_ok, isOk(content))
                .setGone(R.id.iv_pic, isShot(item))
                .addOnClickListener(R.id.cl_root);
    }

    private boolean isOk(String content) {
        return StringUtils.isBlank(content);
    }

    /**
     * Joins the checked option texts with commas and removes the trailing comma, so checked "A"
     * and "C" give "A,C". If the joined text equals the first option's text, ignoring case, the
     * result is empty, so a normal-only selection shows as OK. Null or empty options also give an
     * empty string.
     */
    private String getContent(Testing.Item optionItem) {
        StringBuilder builder = new StringBuilder();
        ArrayList<Testing.Item.Option> options = optionItem.getOptions();
        if (options != null && options.size() > 0) {
            for (Testing.Item.Option option : options) {
                if (option.getChecked()) builder.append(option.getOption() + ",");
            }
            if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);

            //正常排第一个，只选中正常时视为正常
            if (builder.toString().equalsIgnoreCase(options.get(0).option)) return "";
        }
        return builder.toString();
    }

    private boolean isShot(Testing.Item iten) {
        // getSnList must not return null here, since size() is called on it directly.
        return iten.getSnList().size() > 0;
    }
}
