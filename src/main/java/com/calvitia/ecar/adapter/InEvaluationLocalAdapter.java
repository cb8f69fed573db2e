/*
 * Binds CarOrder entries into the shared item_order layout for orders under evaluation, filling in
 * order id, loan type, submit time and expected time. A badge image and a bottom label are chosen
 * from the order's istate and trade type. The pre-evaluation tag shows only when isPre is true,
 * and the urgent tag follows isIsurgent. The current account's is_ba_expect flag from
 * AccountManager decides whether the expected-time row is shown. Taps on item_layout are
 * registered as child clicks for the adapter's owner to handle.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.List;

public class InEvaluationLocalAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {

    public InEvaluationLocalAdapter(List<CarOrder> datas) {
        super(R.layout.item_order, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarOrder item) {
        Context context = helper.itemView.getContext();
        //隐藏标题和右下角按钮
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        helper.getView(R.id.bottom_right_btn).setVisibility(View.GONE);
        // Views are recycled, so every field is set on each bind. Both timestamps are formatted by
        // DateUtils.long2String with the pattern yyyy.MM.dd HH:mm.
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
                .setText(R.id.sub_item_1_title_tv, R.string.system_order_title_2)
                .setText(R.id.sub_item_2_title_tv, R.string.product_type_title)
                .setText(R.id.sub_item_3_title_tv, R.string.commit_time_title)
                .setText(R.id.sub_item_1_tv, item.getTradeId())
                .setText(R.id.sub_item_2_tv, item.getLoanTypeName())
                .setText(R.id.sub_item_3_tv, DateUtils.long2String(item.getSubmitTime(), "yyyy.MM.dd HH:mm"))
                .setText(R.id.bottom_tv, DateUtils.long2String(item.getExpectedTime(), "yyyy.MM.dd HH:mm"))
                .setVisible(R.id.textView_PreAss, isPre(item));


        // States 5–6 pick a trial or pre-evaluation badge. States 7–9 and -4 share the evaluation
        // end-time label. Any other state hides the badge and clears the bottom title.
        int istate = item.getIstate();
        if (istate >= 5 && istate <= 6) {//待预估 ~ 预估完成
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            // Trade type 1 picks the trial badge and label, and any other value picks the
            // pre-review pair.
            if (item.getTradeType() == 1) {//试评
                helper.setImageResource(R.id.top_right_img, R.mipmap.icon_pre_trial)
                        .setText(R.id.bottom_title_tv, R.string.estimate_pre_trial_end_time);
            } else {//预评
                helper.setImageResource(R.id.top_right_img, R.mipmap.icon_pre_review)
                        .setText(R.id.bottom_title_tv, R.string.estimate_pre_evaluation_end_time);
            }
        } else if (istate >= 7 && istate <= 9) {//待评估 ~ 评估完成
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.top_right_img, R.mipmap.icon_qualified)
                    .setText(R.id.bottom_title_tv, R.string.estimate_complete_evaluation_end_time);
        } else if (istate == -4) {
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.top_right_img, R.mipmap.icon_hqaudit)
                    .setText(R.id.bottom_title_tv, R.string.estimate_complete_evaluation_end_time);
        } else {
            helper.getView(R.id.top_right_img).setVisibility(View.GONE);
            // Clearing the text stops a recycled row from showing the previous order's label.
            helper.setText(R.id.bottom_title_tv, "");
        }
        //账号未开启预计完成时间时，隐藏预计完成
        if(AccountManager.getAccount().getIs_ba_expect()!=null&& AccountManager.getAccount().getIs_ba_expect()){
            helper.getView(R.id.bottom_right_btn).setVisibility(View.INVISIBLE);
        }else{
            helper.setVisible(R.id.bottom_tv,false);
            helper.setVisible(R.id.bottom_title_tv,false);
        }

        if (item.isIsurgent()) {
            helper.getView(R.id.tv_inUrgent).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_inUrgent, R.string.urgent);
        } else {
            helper.getView(R.id.tv_inUrgent).setVisibility(View.GONE);
        }
        //图片展示
        GlideUtils.loadImgWithDefImg(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.order_img), R.mipmap.icon_defult);
        helper.addOnClickListener(R.id.item_layout);
    }

    /**
     * 是否为预评
     */
    private boolean isPre(CarOrder item) {
        // Drives textView_PreAss visibility in convert; trade type 1 is handled there as a trial.
        return item.getTradeType() == 2;
    }

}
