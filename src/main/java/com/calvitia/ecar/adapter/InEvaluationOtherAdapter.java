/*
 * Binds InEvaluationOrder entries into the same item_order layout. It uses ready-made string
 * fields for id, product type, upload time and estimated end time instead of formatting
 * timestamps. The order image, title, pre-evaluation tag and bottom-right button are hidden. The
 * badge and bottom label follow getOrderState and getOrderType, and the urgent tag follows
 * isUrgent. The account's is_ba_expect flag from AccountManager decides whether the estimated-time
 * row is shown, and no click listeners are attached here.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.InEvaluationOrder;
import com.calvitia.ecar.manager.AccountManager;

import java.util.List;

public class InEvaluationOtherAdapter extends BaseQuickAdapter<InEvaluationOrder, BaseViewHolder> {

    public InEvaluationOtherAdapter(List<InEvaluationOrder> datas) {
        super(R.layout.item_order, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InEvaluationOrder item) {
        Context context = helper.itemView.getContext();
        //隐藏掉与当前状态不关的view
        helper.getView(R.id.order_img).setVisibility(View.GONE);
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        helper.getView(R.id.textView_PreAss).setVisibility(View.GONE);
        // The button starts GONE on every bind, and only a true is_ba_expect flag changes it, to
        // INVISIBLE.
        helper.getView(R.id.bottom_right_btn).setVisibility(View.GONE);
        helper.setText(R.id.sub_item_1_title_tv, R.string.system_order_title_2)
                .setText(R.id.sub_item_2_title_tv, R.string.product_type_title)
                .setText(R.id.sub_item_3_title_tv, R.string.commit_time_title)
                .setText(R.id.sub_item_1_tv, item.getId())
                .setText(R.id.sub_item_2_tv, item.getProductType())
                .setText(R.id.sub_item_3_tv, item.getUploadTime())
                .setText(R.id.bottom_tv, item.getEstimatedEndTime())
                .setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464));
        // State 1 chooses a trial or pre-evaluation badge by order type, and state 2 means
        // evaluation. Other states hide the badge and clear the bottom title.
        switch (item.getOrderState()) {
            case 1:
                // Order type 1 gets the trial badge and label, and any other type, 0 included,
                // gets the pre-review pair.
                if (item.getOrderType() == 1) {//试评
                    helper.setVisible(R.id.top_right_img, true)
                            .setImageResource(R.id.top_right_img, R.mipmap.icon_pre_trial)
                            .setText(R.id.bottom_title_tv, R.string.estimate_pre_trial_end_time);
                } else {//预评
                    helper.setVisible(R.id.top_right_img, true)
                            .setImageResource(R.id.top_right_img, R.mipmap.icon_pre_review)
                            .setText(R.id.bottom_title_tv, R.string.estimate_pre_evaluation_end_time);
                }
                break;
            case 2:
                helper.setVisible(R.id.top_right_img, true)
                        .setImageResource(R.id.top_right_img, R.mipmap.icon_qualified)
                        .setText(R.id.bottom_title_tv, R.string.estimate_complete_evaluation_end_time);
                break;
            default:
                helper.setVisible(R.id.top_right_img, false)
                        .setText(R.id.bottom_title_tv, "");
                break;
        }
        // The urgent text is set on each visible bind, so the layout's own text for it is never
        // shown.
        if (item.isUrgent()) {
            helper.getView(R.id.tv_inUrgent).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_inUrgent, R.string.urgent);
        } else {
            helper.getView(R.id.tv_inUrgent).setVisibility(View.GONE);
        }

        //账号未开启预计完成时间时，隐藏预计完成
        if(AccountManager.getAccount().getIs_ba_expect()!=null&& AccountManager.getAccount().getIs_ba_expect()){
            helper.getView(R.id.bottom_right_btn).setVisibility(View.INVISIBLE);
        }else{
            helper.setVisible(R.id.bottom_tv,false);
            helper.setVisible(R.id.bottom_title_tv,false);
        }

    }
}
