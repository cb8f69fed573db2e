/*
 * Binds evaluation orders into list rows through a holder whose view fields are looked up by id
 * when it is created. For each row, convert first applies one of two full style sets, greyed for
 * expired orders and coloured otherwise. It then shows or hides the image and button according to
 * a flag set from outside, fills the texts, and finally lets an existing report override the
 * button. Each branch sets every style it touches, so a recycled row keeps nothing from its
 * previous order; taps on the button and the item layout go to the child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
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
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.RoundCornerImageView;
import com.calvitia.ecar.view.ScaleTextView;

import java.util.List;

public class CompleteOrderAdapter extends BaseQuickAdapter<OrderDetail, CompleteOrderAdapter.RecentOrderHolder> {
    /**
     * Read on each bind; after setShouldHideImage, rows already on screen change only when they
     * are bound again.
     */
    private boolean mShouldHideImage;

    public CompleteOrderAdapter(List<OrderDetail> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(final RecentOrderHolder helper, final OrderDetail item) {
        final Context context = helper.itemView.getContext();
        boolean over = item.isOver();
        if (over) {
            // Alpha 100 out of 255 fades the image of an expired order.
            helper.mOrderImg.setImageAlpha(100);
            helper.mOutDateImg.setVisibility(View.VISIBLE);
            helper.mOutDateImg.setImageResource(R.mipmap.icon_outdate);
            helper.mCarTypeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mEvaluationPriceTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mOrderIdTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mProductTypeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mEvaluaAvailTimeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mEvaluaAvailTimeTv.setTextColor(ContextCompat.getColor(context, R.color.gary1));
            helper.mGetInfoBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_main_btn_unenable_bg));
        } else {
            helper.mOrderImg.setImageAlpha(255);
            helper.mOutDateImg.setVisibility(View.GONE);
            helper.mCarTypeTv.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
            helper.mEvaluationPriceTv.setTextColor(ContextCompat.getColor(context, R.color.color_fe4835));
            helper.mOrderIdTv.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
            helper.mProductTypeTv.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
            helper.mEvaluaAvailTimeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_646464));
            helper.mEvaluaAvailTimeTv.setTextColor(ContextCompat.getColor(context, R.color.color_51b6ff));
            helper.mGetInfoBtn.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gradient_btn_bg));
        }
        // In hidden mode the button is INVISIBLE rather than GONE, so it still keeps its space in
        // the layout.
        if (mShouldHideImage) {
            helper.mOrderImg.setVisibility(View.GONE);
            helper.mGetInfoBtn.setVisibility(View.INVISIBLE);
        } else {
            // The placeholder shows while loading, the fallback when the URL is null, and the
            // error image when the load fails.
            Glide.with(context)
                    .applyDefaultRequestOptions(
                            new RequestOptions()
                                    .placeholder(R.mipmap.icon_defult)
                                    .fallback(R.mipmap.icon_defult)
                                    .error(R.mipmap.icon_defult))
                    .load(item.getImgUrl())
                    .into(helper.mOrderImg);
            helper.mOrderImg.setVisibility(View.VISIBLE);
            helper.mGetInfoBtn.setVisibility(View.VISIBLE);
        }
        helper.mCarTypeTv.setText(item.getCarType());
        helper.mEvaluationPriceTitleTv.setScaleCnLetterCnt(1);
        helper.mEvaluationPriceTitleTv.setText(context.getString(R.string.evaluation_price));
        String price = item.getEvaluationPrice();
        // Whole-number prices below zero or equal to one show the under-review label, and others
        // get a yuan sign, so "25000" becomes "￥25000" and "0" becomes "￥0". A value such as
        // "12.5" or null makes parseLong throw, and the raw value is then shown unchanged.
        try {
            long tempPrice = Long.parseLong(item.getEvaluationPrice());
            if (tempPrice < 0 || tempPrice == 1) {
                price = "审核中";
            } else {
                price = String.format("￥%s", price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the order hides its price, the row shows "-" whatever the price was.
        helper.mEvaluationPriceTv.setText(item.isShowEvaluationPrice() ? price :"-");
        helper.mOrderIdTv.setText(item.getSystenOrder());
        helper.mProductTypeTv.setText(item.getProductType());
        helper.mEvaluaAvailTimeTv.setText(item.getEvaluationAvailableTime());
        helper.mGetInfoBtn.setText(context.getString(R.string.get_detail));
        helper.addOnClickListener(R.id.bottom_right_btn).addOnClickListener(R.id.item_layout)
                .setImageResource(R.id.iv_carType, getIcon(item));
        //如果有报告
        if (!StringUtils.isBlank(item.getAppraisalReport())) {
            // Runs last, so a report always sets the button: shown unless expired and labelled to
            // view the report, even when image hiding had made it invisible.
            helper.mGetInfoBtn.setVisibility(item.isOver() ? View.GONE : View.VISIBLE);
            helper.mGetInfoBtn.setText("查看报告");
        }
    }

    //获取产品图标
    private int getIcon(OrderDetail item) {
        // The vehicle type is boxed, so null is handled here before the switch, which would
        // otherwise throw while unboxing.
        if (item.getVehicle_type() == null) {
            return 0;
        }
        switch (item.getVehicle_type()) {
            case 1: //代表皮卡
                return R.mipmap.icon_lcv;
            case 2://代表摩托车
                return R.mipmap.icon_cyc;
            // Resource 0 makes setImageResource show no icon for other vehicle types.
            default:
                return 0;
        }
    }

    class RecentOrderHolder extends BaseViewHolder {
        @BindView(R.id.iv_carType)
        ImageView iv_carType;
        @BindView(R.id.order_img)
        RoundCornerImageView mOrderImg;
        @BindView(R.id.title_tv)
        TextView mCarTypeTv;
        @BindView(R.id.sub_item_1_title_tv)
        ScaleTextView mEvaluationPriceTitleTv;
        @BindView(R.id.sub_item_1_tv)
        TextView mEvaluationPriceTv;
        @BindView(R.id.sub_item_2_tv)
        TextView mOrderIdTv;
        @BindView(R.id.sub_item_3_tv)
        TextView mProductTypeTv;
        @BindView(R.id.bottom_title_tv)
        TextView mEvaluaAvailTimeTitleTv;
        @BindView(R.id.bottom_tv)
        TextView mEvaluaAvailTimeTv;
        @BindView(R.id.bottom_right_btn)
        TextView mGetInfoBtn;
        @BindView(R.id.top_right_img)
        ImageView mOutDateImg;

        public RecentOrderHolder(View view) {
            super(view);
            // Fills the annotated fields from the row view; a layout missing any of these ids
            // fails here.
            ButterKnife.bind(this, view);
        }

    }

    public void setShouldHideImage(boolean shouldHideImage) {
        mShouldHideImage = shouldHideImage;
    }
}
