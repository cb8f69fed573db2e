/*
 * Binds a list of recent orders into one shared row layout and picks each row's look from the
 * order's state and type. convert sends each item to one of several binders, which fill the same
 * view ids with different labels, colors, badges and a thumbnail loaded by Glide, or draw a gray
 * placeholder skeleton when data is missing. Each binder installs a click listener that passes the
 * item to the one OnRecentOrderClickListener stored by setListener. The complete and pre-complete
 * binders also write back into the item, storing the cover thumbnail URL and a change flag read
 * from shared preferences.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.RecentOrderItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.ScaleTextView;

import java.util.List;

public class RecentOrderAdapter extends BaseQuickAdapter<RecentOrderItem, BaseViewHolder> {

    /**
     * Callbacks for row taps, with one method per row state chosen in convert.
     * onPreCompleteOrderChange is the only one fired by the bottom button instead of the row.
     */
    public interface OnRecentOrderClickListener {

        /**
         * Fired for rows whose order state is 5 to 9.
         */
        void onInEvaluationOrderClick(RecentOrderItem order);

        /**
         * Fired for rows in state 10 to 99 whose order type is 1.
         */
        void onCompleteOrderClick(RecentOrderItem order);

        void onPreCompleteOrderClick(RecentOrderItem order);

        /**
         * Fired from the bottom button of a still-valid pre-complete row, and only when that
         * button is shown.
         */
        void onPreCompleteOrderChange(final RecentOrderItem order);

        /**
         * Fired for order state -1, whether or not the retake window has closed.
         */
        void onRejectOrderClick(RecentOrderItem order);

        void onRefuseOrderClick(RecentOrderItem order);

    }

    /**
     * Read when a click happens, not when a row is bound, so a listener set later also applies to
     * rows already on screen. While it is null, every tap is ignored.
     */
    private OnRecentOrderClickListener mListener;

    /**
     * Every row, whatever its state, inflates item_order. The binders only change text, colors and
     * visibility inside that layout.
     */
    public RecentOrderAdapter(List<RecentOrderItem> data) {
        super(R.layout.item_order, data);
    }

    /**
     * Dispatches on orderState: 5 to 9 is in evaluation, 10 to 99 is split by orderType (1
     * complete, 2 pre-complete), -1 is rejected, -2 is refused, and anything else, or a null item,
     * gets the placeholder. For example, state 12 with type 2 goes to convertPreCompleteOrder.
     * State 12 with type 3 binds nothing and leaves the inflated layout as it is.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecentOrderItem item) {
        // The binders hide views, dim images and recolor text without always undoing the changes
        // another state made. A non-recyclable holder is never reused for a different item, so a
        // new row never shows such leftovers.
        helper.setIsRecyclable(false);
        if (item == null) {
            convertNullData(helper);
            return;
        }
        int type = item.getOrderState();
        if (type >= 5 && type <= 9) {
            // 进行中
            convertInEvaluationOrder(helper, item);
        } else if (type > 9 && type < 100) {
            // 预评估/已完成
            if (item.getOrderType() == 1) {
                convertCompleteOrder(helper, item);
            } else if (item.getOrderType() == 2) {
                convertPreCompleteOrder(helper, item);
            }
        } else if (type == -1) {
            // 驳回
            convertRejectOrder(helper, item);
        } else if (type == -2) {
            // 拒单
            convertRefuseOrder(helper, item);
        } else {
            // 暂无数据
            convertNullData(helper);
        }
    }

    /**
     * Maps vehicle_type to the small car-type icon: 1 gives icon_lcv, 2 gives icon_cyc. A null or
     * any other value returns 0, which callers pass straight to setImageResource. RecentOrderItem
     * is passed in directly, so it can be used as an OrderDetail.
     */
    private int getIcon(OrderDetail item) {
        Integer type = item.getVehicle_type();
        // The null check must come before the switch, because switching on the Integer unboxes it
        // and would throw on null.
        if (type == null) {
            return 0;
        }
        int icon = 0;
        switch (item.getVehicle_type()) {
            case 1:
                icon = R.mipmap.icon_lcv;
                break;
            case 2:
                icon = R.mipmap.icon_cyc;
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * Binds an order still being evaluated from its nested CarOrder, not from the list item's own
     * fields. Without a CarOrder the row falls back to the placeholder.
     */
    private void convertInEvaluationOrder(BaseViewHolder helper, final RecentOrderItem recentOrderItem) {
        Context context = helper.itemView.getContext();

        CarOrder item = recentOrderItem.getCarOrder();
        if (item == null) {
            convertNullData(helper);
            return;
        }
        // 真实数据
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        // The button starts as GONE. The account check below may change it to INVISIBLE, which
        // keeps its space in the layout without showing it.
        helper.getView(R.id.bottom_right_btn).setVisibility(View.GONE);

        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
        ;

        helper.setText(R.id.sub_item_1_title_tv, R.string.system_order)
                .setText(R.id.sub_item_2_title_tv, R.string.product_type)
                .setText(R.id.sub_item_3_title_tv, R.string.commit_time)
                .setText(R.id.sub_item_1_tv, item.getTradeId())
                .setText(R.id.sub_item_2_tv, item.getLoanTypeName())
                .setText(R.id.sub_item_3_tv, DateUtils.long2String(item.getSubmitTime(), DateUtils.DATE_FORMAT_NOSECOND))
                .setText(R.id.bottom_tv, DateUtils.long2String(item.getExpectedTime(), DateUtils.DATE_FORMAT_NOSECOND));
        // The badge uses the CarOrder's istate, which is separate from the orderState that chose
        // this binder. A value outside 5 to 9 leaves top_right_img untouched.
        int type = item.getIstate();

        // 预评估进行中
        if (type >= 5 && type <= 6) {
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            // For istate 5 or 6, tradeType 1 picks the pre-trial badge and end-time label. Any
            // other tradeType picks the pre-review pair.
            if (item.getTradeType() == 1) {
                // 预评估
                helper.setImageResource(R.id.top_right_img, R.mipmap.icon_pre_trial)
                        .setText(R.id.bottom_title_tv, R.string.estimate_pre_trial_end_time);
            } else {
                // 正式评估
                helper.setImageResource(R.id.top_right_img, R.mipmap.icon_pre_review)
                        .setText(R.id.bottom_title_tv, R.string.estimate_pre_evaluation_end_time);
            }
        } // 正式评估进行中
        else if (type >= 7 && type <= 9) {
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.top_right_img, R.mipmap.icon_qualified)
                    .setText(R.id.bottom_title_tv, R.string.estimate_complete_evaluation_end_time);
        }

        // 是否加急
        if (item.isIsurgent()) {
            // The urgent tag is shown or hidden on every bind, so its state always comes from
            // isIsurgent.
            helper.getView(R.id.tv_inUrgent).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_inUrgent, R.string.urgent);
        } else {
            helper.getView(R.id.tv_inUrgent).setVisibility(View.GONE);
        }

        // A null is_ba_expect counts as false. In that case the expected-time label and value set
        // above are hidden, so the row shows no expected time.
        if (AccountManager.getAccount().getIs_ba_expect() != null && AccountManager.getAccount().getIs_ba_expect()) {
            helper.getView(R.id.bottom_right_btn).setVisibility(View.INVISIBLE);
        } else {
            helper.setVisible(R.id.bottom_tv, false)
                    .setVisible(R.id.bottom_title_tv, false);
        }

        // Unlike the other binders, this load skips both the memory and disk caches, so the first
        // image is fetched again on every bind. The default icon covers loading, a null URL and
        // failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defult)
                .fallback(R.mipmap.icon_defult)
                .error(R.mipmap.icon_defult)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // applyDefaultRequestOptions sets these options as defaults on the request manager for
        // this context. They are not set on this one request alone.
        Glide.with(context)
                .applyDefaultRequestOptions(options)
                .load(item.getFirstImageUrl())
                .into((ImageView) helper.getView(R.id.order_img));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInEvaluationOrderClick(recentOrderItem);
                }
            }
        });
    }

    /**
     * Binds a finished evaluation. isOver decides between a dimmed expired style (image alpha 100
     * of 255, outdated badge, gray text, disabled-looking button) and the normal colors. Both
     * branches set every color, so no earlier style remains.
     */
    private void convertCompleteOrder(BaseViewHolder helper, final RecentOrderItem recentOrderItem) {
        Context context = helper.itemView.getContext();
        // 过期失效
        if (recentOrderItem.isOver()) {
            ((ImageView) helper.getView(R.id.order_img)).setImageAlpha(100);
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.top_right_img, R.mipmap.icon_outdate)
                    .setTextColor(R.id.title_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setBackgroundRes(R.id.bottom_right_btn, R.drawable.gradient_main_btn_unenable_bg)
            ;
        } else {
            ((ImageView) helper.getView(R.id.order_img)).setImageAlpha(255);
            helper.getView(R.id.top_right_img).setVisibility(View.GONE);
            helper.setTextColor(R.id.title_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.color_fe4835))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_51b6ff))
                    .setBackgroundRes(R.id.bottom_right_btn, R.drawable.shape_gradient_btn_bg)
            ;
        }

        // 取封面序号对应的缩略图
        List<OrderDetail.MediaFileInfo> fileList = recentOrderItem.getFileList();
        // Uses the thumbnail of the first file whose seq equals coverSn and stores it on the item,
        // so later binds reuse it. An empty list, or no match, keeps whatever imgUrl the item
        // already had. The list itself must not be null.
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getSeq() == recentOrderItem.getCoverSn()) {
                recentOrderItem.setImgUrl(fileList.get(i).getMinUrl());
                break;
            }
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defult)
                .fallback(R.mipmap.icon_defult)
                .error(R.mipmap.icon_defult);

        Glide.with(context)
                .applyDefaultRequestOptions(options)
                .load(recentOrderItem.getImgUrl())
                .into((ImageView) helper.getView(R.id.order_img));

        // Only the complete row sets its first label through ScaleTextView. The other binders use
        // plain setText.
        ScaleTextView scaleTextView = ((ScaleTextView) helper.getView(R.id.sub_item_1_title_tv));
        scaleTextView.setScaleCnLetterCnt(1);
        scaleTextView.setText(context.getString(R.string.evaluation_price));
        String evaluation_price = recentOrderItem.getEvaluationPrice();
        // Converts the raw price for display. A negative value or exactly 1 becomes the
        // under-review label. Any other whole number gets a yuan sign, for example "85000" becomes
        // "￥85000". Text that is not a whole number, such as "12.5" or null, throws inside the try
        // and is shown unchanged.
        try {
            long price = Long.parseLong(recentOrderItem.getEvaluationPrice());
            if (price < 0 || price == 1) {
                evaluation_price = "审核中";
            } else {
                evaluation_price = String.format("￥%s", evaluation_price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When isShowEvaluationPrice is false, the row shows "-" in place of the formatted price.
        helper.setText(R.id.title_tv, recentOrderItem.getCarType())
                .setText(R.id.sub_item_1_tv, recentOrderItem.isShowEvaluationPrice() ? evaluation_price : "-")
                .setText(R.id.sub_item_2_tv, recentOrderItem.getSystenOrder())
                .setText(R.id.sub_item_3_tv, recentOrderItem.getProductType())
                .setText(R.id.bottom_tv, recentOrderItem.getEvaluationAvailableTime())
                .setText(R.id.bottom_right_btn, context.getString(R.string.get_detail))
                .setText(R.id.bottom_tv, recentOrderItem.getEvaluationAvailableTime())
                .setImageResource(R.id.iv_carType, getIcon(recentOrderItem));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCompleteOrderClick(recentOrderItem);
                }
            }
        });
    }

    /**
     * Binds a pre-evaluation result. Validity is judged from the end date and not from isOver. A
     * valid row gets normal colors and may get an action button. An expired row is dimmed, badged
     * and loses the button.
     */
    private void convertPreCompleteOrder(BaseViewHolder helper, final RecentOrderItem recentOrderItem) {
        Context context = helper.itemView.getContext();
        // The row stays valid while the end date is today or later; otherwise it is drawn
        // as expired with the button hidden.
        long todayStart = DateUtils.string2long(DateUtils.long2String(System.currentTimeMillis(), DateUtils.DATE_FORMAT_YYYYMMDD), DateUtils.DATE_FORMAT_YYYYMMDD);
        if (DateUtils.string2long(recentOrderItem.getPreEvaluationEndTime(), DateUtils.DATE_FORMAT_YYYYMMDD) >= todayStart) {
            // 在有效期内
            helper.getView(R.id.top_right_img).setVisibility(View.GONE);
            helper.getView(R.id.bottom_right_btn).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.order_img)).setImageAlpha(255);
            helper.setTextColor(R.id.title_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.color_fe4835))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.textBlack))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_51b6ff))
            ;

            // 已保存的变更订单号与本订单一致时，标记为已变更
            String preOrderId = PreferencesUtils.getString(AppManager.currentActivity(), "upDataPreTid");
            if (recentOrderItem.getSystenOrder().equalsIgnoreCase(preOrderId)) {
                recentOrderItem.setHasPreOrderChange("1");
            }

            // 显示预评估按钮标志
            if (recentOrderItem.getShowPreEvaluationBtn().equals("1")) { //1显示
                helper.setVisible(R.id.bottom_right_btn, true);
                helper.getView(R.id.bottom_right_btn).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.onPreCompleteOrderChange(recentOrderItem);
                        }
                    }
                });
            } else {
                helper.setVisible(R.id.bottom_right_btn, false);
            }
        } else {
            helper.getView(R.id.top_right_img).setVisibility(View.VISIBLE);
            ((ImageView) helper.getView(R.id.order_img)).setImageAlpha(100);
            helper.setVisible(R.id.top_right_img, true)
                    .setImageResource(R.id.top_right_img, R.mipmap.icon_outdate)
                    .setTextColor(R.id.title_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.gary1))
                    .setVisible(R.id.bottom_right_btn, false);
        }

        // 取封面序号对应的缩略图
        List<OrderDetail.MediaFileInfo> fileList = recentOrderItem.getFileList();
        // Same cover lookup as the complete binder. It stores the matching thumbnail on the item
        // and leaves imgUrl unchanged when no seq matches.
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).getSeq() == recentOrderItem.getCoverSn()) {
                recentOrderItem.setImgUrl(fileList.get(i).getMinUrl());
                break;
            }
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defult)
                .fallback(R.mipmap.icon_defult)
                .error(R.mipmap.icon_defult);
        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(options)
                .load(recentOrderItem.getImgUrl())
                .into((ImageView) helper.getView(R.id.order_img));

        // Same price rule as the complete binder: a negative value or 1 shows the under-review
        // label, other whole numbers get the yuan sign, and text that does not parse is shown as
        // it is.
        String evaluation_price = recentOrderItem.getEvaluationPrice();
        try {
            long price = Long.parseLong(recentOrderItem.getEvaluationPrice());
            if (price < 0 || price == 1) {
                evaluation_price = "审核中";
            } else {
                evaluation_price = String.format("￥%s", evaluation_price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The button label follows a priority order. An order already marked as changed gets
        // has_change. Otherwise a pre2NormalType equal to 1 gets change, and any other value gets
        // reshot.
        helper.setText(R.id.bottom_title_tv, context.getString(R.string.change_pre_order_limit_time_title))
                .setText(R.id.title_tv, recentOrderItem.getCarType())
                .setText(R.id.sub_item_1_title_tv, R.string.pre_order_evaluation_price_title)
                .setText(R.id.sub_item_1_tv, recentOrderItem.isShowEvaluationPrice() ? evaluation_price : "-")
                .setText(R.id.sub_item_2_tv, recentOrderItem.getSystenOrder())
                .setText(R.id.sub_item_3_tv, recentOrderItem.getProductType())
                .setText(R.id.bottom_tv, recentOrderItem.getPreEvaluationEndTime())
                .setText(R.id.bottom_right_btn, recentOrderItem.hasPreOrderChange() ? R.string.pre_evaluation_has_change : recentOrderItem.getPre2NormalType().equals(1) ?
                        R.string.pre_evaluation_change : R.string.pre_evaluation_reshot)
                .setImageResource(R.id.iv_carType, getIcon(recentOrderItem));

        // The row click goes on item_layout and not on itemView, so taps on the bottom button
        // reach only the button's own listener.
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPreCompleteOrderClick(recentOrderItem);
                }
            }
        });
    }

    /**
     * Binds a rejected order. The retake button and normal colors show only while the reject
     * window is still open. After it closes the row is grayed, badged as outdated and drawn at 0.7
     * view alpha.
     */
    private void convertRejectOrder(BaseViewHolder helper, final RecentOrderItem recentOrderItem) {
        Context context = helper.itemView.getContext();
        // 标题
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack));

        helper.setText(R.id.sub_item_1_title_tv, context.getString(R.string.system_order_title_2))
                .setText(R.id.sub_item_2_title_tv, context.getString(R.string.product_type_title))
                .setText(R.id.sub_item_3_title_tv, context.getString(R.string.reject_time_title))
                .setText(R.id.bottom_title_tv, context.getString(R.string.retake_limit_time_title))
                .setText(R.id.bottom_right_btn, context.getString(R.string.retake));

        // Both times are cut at their last colon to drop the seconds, so "10:30:15" shows as
        // "10:30". Each string must be non-null and contain a colon, or substring is given -1 and
        // throws.
        helper.setText(R.id.sub_item_1_tv, recentOrderItem.getSystenOrder())
                .setText(R.id.sub_item_3_tv, recentOrderItem.getRejectTime().substring(0, recentOrderItem.getRejectTime().lastIndexOf(":")))
                .setText(R.id.bottom_tv, recentOrderItem.getRejectEndTime().substring(0, recentOrderItem.getRejectEndTime().lastIndexOf(":")));
        // Product type and image come from the nested CarOrder. Without one, only the default icon
        // is loaded and sub_item_2_tv keeps its layout text.
        if (recentOrderItem.getCarOrder() != null) {
            helper.setText(R.id.sub_item_2_tv, recentOrderItem.getCarOrder().getLoanTypeName());

            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_defult)
                    .fallback(R.mipmap.icon_defult)
                    .error(R.mipmap.icon_defult);
            Glide.with(helper.itemView.getContext())
                    .applyDefaultRequestOptions(options)
                    .load(recentOrderItem.getCarOrder().getFirstImageUrl())
                    .into((ImageView) helper.getView(R.id.order_img));
        } else {
            Glide.with(helper.itemView.getContext())
                    .load(R.mipmap.icon_defult)
                    .into((ImageView) helper.getView(R.id.order_img));
        }


        // This sets the view's own alpha, while the other binders set the image alpha. A closed
        // window gives 0.7, which is not the 100-of-255 dimming used elsewhere.
        if (isRejectOrderAvailable(recentOrderItem)) {
            helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.black))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.black))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.black))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_51b6ff))
                    .setVisible(R.id.bottom_right_btn, true)
                    .setVisible(R.id.top_right_img, false)
                    .setAlpha(R.id.order_img, 1.0f)
            ;
        } else {
            helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                    .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                    .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                    .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                    .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                    .setVisible(R.id.bottom_right_btn, false)
                    .setImageResource(R.id.top_right_img, R.mipmap.icon_outdate)
                    .setVisible(R.id.top_right_img, true)
                    .setAlpha(R.id.order_img, 0.7f)
            ;
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRejectOrderClick(recentOrderItem);
                }
            }
        });
    }

    /**
     * Parses the end time with the full seconds pattern and compares it to the current time. The
     * window counts as open only while the end is strictly later than now.
     */
    private boolean isRejectOrderAvailable(RecentOrderItem recentOrderItem) {
        return DateUtils.string2long(recentOrderItem.getRejectEndTime(),
                "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis();
    }


    /**
     * Binds a refused order from its nested CarOrder and falls back to the placeholder when there
     * is none. The button shows the check-reason label, and the row click sends the item to
     * onRefuseOrderClick.
     */
    private void convertRefuseOrder(BaseViewHolder helper, final RecentOrderItem recentOrderItem) {
        Context context = helper.itemView.getContext();
        CarOrder item = recentOrderItem.getCarOrder();
        if (item == null) {
            convertNullData(helper);
            return;
        }
        // 真实数据
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
        ;
        helper.setText(R.id.sub_item_1_title_tv, R.string.system_order)
                .setText(R.id.sub_item_2_title_tv, R.string.product_type)
                .setText(R.id.sub_item_3_title_tv, R.string.commit_time)
                .setText(R.id.bottom_title_tv, R.string.refuse_time)
                .setText(R.id.sub_item_1_tv, item.getTradeId())
                .setText(R.id.sub_item_2_tv, item.getLoanTypeName())
                .setText(R.id.sub_item_3_tv, DateUtils.long2String(item.getSubmitTime(), DateUtils.DATE_FORMAT_NOSECOND))
                .setText(R.id.bottom_right_btn, context.getString(R.string.check_reason));
        // Drops the last three characters to remove the seconds, so a value ending "10:30:15"
        // shows "10:30". An empty or null date leaves bottom_tv with its layout text. A value
        // shorter than three characters would make substring throw.
        String refuseDate = item.getRefuseDate();
        if (!TextUtils.isEmpty(refuseDate)) {
            helper.setText(R.id.bottom_tv, refuseDate.substring(0, refuseDate.length() - 3));
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defult)
                .fallback(R.mipmap.icon_defult)
                .error(R.mipmap.icon_defult);
        Glide.with(context)
                .applyDefaultRequestOptions(options)
                .load(item.getFirstImageUrl())
                .into((ImageView) helper.getView(R.id.order_img));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefuseOrderClick(recentOrderItem);
                }
            }
        });


    }

    /**
     * Draws a loading skeleton. Labels are hidden, and the value fields are filled with runs of
     * spaces of different lengths on a placeholder background, so they appear as gray bars of
     * varying width. No click listener is installed.
     */
    private void convertNullData(BaseViewHolder helper) {
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        helper.getView(R.id.sub_item_1_title_tv).setVisibility(View.GONE);
        helper.getView(R.id.sub_item_2_title_tv).setVisibility(View.GONE);
        helper.getView(R.id.sub_item_3_title_tv).setVisibility(View.GONE);
        helper.getView(R.id.bottom_tv).setVisibility(View.GONE);
        helper.setImageResource(R.id.order_img, R.color.colorPlaceHolder)
                .setText(R.id.sub_item_1_tv, "                              ")
                .setText(R.id.sub_item_2_tv, "                    ")
                .setText(R.id.sub_item_3_tv, "                                        ")
                .setText(R.id.bottom_title_tv, "                                                  ")
                .setText(R.id.bottom_right_btn, "")
                .setBackgroundRes(R.id.sub_item_1_tv, R.color.colorPlaceHolder)
                .setBackgroundRes(R.id.sub_item_2_tv, R.color.colorPlaceHolder)
                .setBackgroundRes(R.id.sub_item_3_tv, R.color.colorPlaceHolder)
                .setBackgroundRes(R.id.bottom_title_tv, R.color.colorPlaceHolder)
                .setBackgroundRes(R.id.bottom_right_btn, R.color.colorPlaceHolder)
        ;
    }

    /**
     * May be called before or after rows are bound, because each click reads the field at the
     * moment of the tap. Passing null turns all row and button taps off.
     */
    public void setListener(OnRecentOrderClickListener listener) {
        mListener = listener;
    }
}
