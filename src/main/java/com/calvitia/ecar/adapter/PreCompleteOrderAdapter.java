/*
 * Fills each row of a pre-deal order list from an OrderDetail. Its end date is compared with
 * today; expired rows are greyed out and their change button hidden, while valid rows get normal
 * colours and may show the button. The price is formatted, the button text and vehicle icon are
 * chosen, and the order image is loaded through Glide with a default icon. PreOrderHolder's
 * constructor fills the view fields that convert then uses directly. Because rows are reused, both
 * date branches set every colour and visibility the other branch changes.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.RoundCornerImageView;

import java.util.List;

public class PreCompleteOrderAdapter extends BaseQuickAdapter<OrderDetail, PreCompleteOrderAdapter.PreOrderHolder> {


    /**
     * The list may be null; every row inflates item_order, so that layout must contain all the ids
     * the holder binds.
     */
    public PreCompleteOrderAdapter(@Nullable List<OrderDetail> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(PreOrderHolder helper, OrderDetail item) {

        Context context = helper.itemView.getContext();

        // An order counts as valid while its end date is today or later, so it stays valid
        // through its last day.
        long endTime = DateUtils.string2long(item.getPreEvaluationEndTime(), DateUtils.DATE_FORMAT_YYYYMMDD);
        // Formatting the current time to a date-only string and parsing it back gives today's
        // midnight. An end date of today therefore parses to the same value and counts as valid.
        long todayStart = DateUtils.string2long(DateUtils.long2String(System.currentTimeMillis(), DateUtils.DATE_FORMAT_YYYYMMDD), DateUtils.DATE_FORMAT_YYYYMMDD);
        // 判断预成交订单是否过期
        if (endTime >= todayStart) {
            // Full alpha 255 is restored because a reused view may still carry the dimmed alpha of
            // an expired row.
            helper.mOrderImg.setImageAlpha(255); // 修改透明度
            helper.mOutDateImg.setVisibility(View.GONE);
            helper.mCarTypeTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            helper.mEvaluationPriceTv.setTextColor(ContextCompat.getColor(context, R.color.color_fe4835));
            helper.mOrderIdTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            helper.mProductTypeTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            helper.mPreEvaluationEndTimeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
            helper.mPreEvaluationEndTimeTv.setTextColor(ContextCompat.getColor(context, R.color.color_51b6ff));

            // The background is set on every valid bind so a reused button shows the gradient.
            helper.mChangeBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gradient_btn_bg));
            // Only the exact string "1" shows the button and registers its click. Any other value
            // makes it INVISIBLE, which keeps its space in the layout.
            if (item.getShowPreEvaluationBtn().equals("1")) {
                helper.mChangeBtn.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.bottom_right_btn);
            } else {
                helper.mChangeBtn.setVisibility(View.INVISIBLE);
            }

        } else {
            // Alpha 100 out of 255 shows the image at about 39% opacity.
            helper.mOrderImg.setImageAlpha(100); // 修改透明度
            helper.mOutDateImg.setVisibility(View.VISIBLE);
            helper.mOutDateImg.setImageResource(R.mipmap.icon_outdate);
            helper.mCarTypeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mEvaluationPriceTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mOrderIdTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mProductTypeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mPreEvaluationEndTimeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mPreEvaluationEndTimeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            // Expired rows hide the button whatever the show flag says.
            helper.mChangeBtn.setVisibility(View.INVISIBLE);
        }

        // 加载图片
        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.mipmap.icon_defult)
                        .fallback(R.mipmap.icon_defult)
                        .error(R.mipmap.icon_defult))
                .load(item.getImgUrl())
                .into(helper.mOrderImg);

        helper.mEvaluationPriceTitleTv.setText(R.string.pre_order_evaluation_price_title);
        helper.mPreEvaluationEndTimeTitleTv.setText(R.string.change_pre_order_limit_time_title);

        helper.mCarTypeTv.setText(item.getCarType());
        // The raw string stays as the fallback, so a value that does not parse as a long, such as
        // "1.5", is shown unchanged.
        String evaluationPrice = item.getEvaluationPrice();
        try {
            long aLong = Long.parseLong(item.getEvaluationPrice());
            if (aLong < 0 || aLong == 1) {
                evaluationPrice = "审核中";
            } else {
                evaluationPrice = String.format("\uffe5%s", evaluationPrice);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the row still binds.
            e.printStackTrace();
        }
        // When isShowEvaluationPrice is false, a dash replaces the price whatever its value.
        helper.mEvaluationPriceTv.setText(item.isShowEvaluationPrice() ? evaluationPrice : "-");
        helper.mOrderIdTv.setText(item.getSystenOrder());
        helper.mProductTypeTv.setText(item.getProductType());
        helper.mPreEvaluationEndTimeTv.setText(item.getPreEvaluationEndTime());

        // 修改按钮文字
        helper.mChangeBtn.setText(context.getString(item.hasPreOrderChange() ? R.string.pre_evaluation_has_change
                : item.getPre2NormalType().equals(1) ? R.string.pre_evaluation_change : R.string.pre_evaluation_reshot));

        // getIcon gives 0 for a null vehicle type or any type other than 1 or 2.
        helper.iv_carType.setImageResource(getIcon(item));
        // The whole-row click is registered for every row, expired or not.
        helper.addOnClickListener(R.id.item_layout);
    }

    private int getIcon(OrderDetail item){  // 车型为1或2时返回对应图标，否则返回0
        // The null check must come before the switch, because switching on an Integer unboxes it
        // and a null would throw NullPointerException.
        Integer vehicle_type = item.getVehicle_type();
        if(vehicle_type==null){
            return 0;
        }
        int iv = 0;
        switch (item.getVehicle_type()){
            case 1:
                iv = R.mipmap.icon_lcv;
                break;
            case 2:
                iv = R.mipmap.icon_cyc;
                break;
        }
        return iv;
    }


    class PreOrderHolder extends BaseViewHolder {

        @BindView(R.id.iv_carType)
        ImageView iv_carType;
        @BindView(R.id.title_tv)
        TextView mCarTypeTv;
        @BindView(R.id.order_img)
        RoundCornerImageView mOrderImg;
        @BindView(R.id.sub_item_1_title_tv)
        TextView mEvaluationPriceTitleTv;
        @BindView(R.id.sub_item_1_tv)
        TextView mEvaluationPriceTv;
        @BindView(R.id.sub_item_2_tv)
        TextView mOrderIdTv;
        @BindView(R.id.sub_item_3_tv)
        TextView mProductTypeTv;
        @BindView(R.id.bottom_title_tv)
        TextView mPreEvaluationEndTimeTitleTv;
        @BindView(R.id.bottom_tv)
        TextView mPreEvaluationEndTimeTv;
        @BindView(R.id.bottom_right_btn)
        TextView mChangeBtn;
        @BindView(R.id.top_right_img)
        ImageView mOutDateImg;

        public PreOrderHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields from the row view when the holder is
            // created. A missing id therefore fails here rather than later in convert.
            ButterKnife.bind(this, view);
        }
    }
}
