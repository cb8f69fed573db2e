/*
 * Shows part details in sections: header rows show the section title, and item rows show the key
 * and value of an OrderDetail.DataItem. Values starting with "-" or 否 are red and all others grey,
 * except under the key 结构性损伤. A key starting with 合计 is merged into the value, and a blank value
 * shows as "-".
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.utils.StringUtils;

import java.util.List;

public class PartsInfoAdapter extends BaseSectionQuickAdapter<RecyclerEntity, BaseViewHolder> {
    public PartsInfoAdapter(List<RecyclerEntity> data) {
        super(R.layout.item_partsinfo, R.layout.item_partsinfo_head, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RecyclerEntity item) {
        helper.setText(R.id.tv_head, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerEntity item) {
        // In item rows, t must be a DataItem, or this cast throws.
        OrderDetail.DataItem t = (OrderDetail.DataItem) item.t;
        // The colour is reset to grey first, so a reused row that was red does not stay red when
        // the key or value is blank.
        helper.setTextColor(R.id.tv_detail, helper.itemView.getResources().getColor(R.color.color_c3c3c));

        if (!StringUtils.isBlank(t.getKey()) && !StringUtils.isBlank(t.getValue())) {
            if (t.getValue().startsWith("-") || t.getValue().startsWith("否")) {
                helper.setTextColor(R.id.tv_detail, helper.itemView.getResources().getColor(R.color.colorRed));
            } else
                helper.setTextColor(R.id.tv_detail, helper.itemView.getResources().getColor(R.color.color_c3c3c));

            //结构性损伤不显示红色
            if("结构性损伤".equalsIgnoreCase(t.getKey())){
                helper.setTextColor(R.id.tv_detail, helper.itemView.getResources().getColor(R.color.color_c3c3c));
            }

            //合计行：键并入值显示，标题留空
            if(t.getKey().startsWith("合计")){
                // This rewrites the data item itself: key "合计" with value "3" becomes key "" with
                // value "合计 3". On the next bind the blank key skips this branch, so the prefix is
                // not added twice.
                t.setValue(t.getKey() + " " + t.getValue());
                t.setKey("");
            }
        }

        helper.setText(R.id.tv_title,t.getKey()).setText(R.id.tv_detail, !StringUtils.isBlank(t.getValue()) ? t.getValue() : "-");
    }
}
