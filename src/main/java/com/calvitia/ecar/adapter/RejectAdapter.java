/*
 * Lists rejected orders whose items are either RejectOrder or CarOrder. convert sizes the swipe
 * row and fills the labels common to both types, then chooses a style. A RejectOrder whose retake
 * deadline is still ahead is drawn as active, with black text and a retake button. A RejectOrder
 * past its deadline, drawn through its CarOrder, or a bare CarOrder is drawn greyed with an
 * expired badge. Each branch sends content and delete taps to the one OnRejectOrderClickListener
 * as onClick, onExpire or onDelete.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.view.DensityUtils;

import java.util.List;

public class RejectAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Set through setListener; every tap handler checks it for null, so taps before it is set do
     * nothing.
     */
    private OnRejectOrderClickListener mListener;


    public RejectAdapter(List data) {
        super(R.layout.item_reject, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final Object item) {
        Context context = helper.itemView.getContext();

        final View contentView = helper.getView(R.id.item_layout);
        final View hideView = helper.getView(R.id.tvDelete_edittask_item);
        // Posted so the sizing runs after layout, when contentView.getHeight() holds a measured
        // value; read during binding, the height can still be 0.
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                // For example, on a 1080-px screen where 11dp converts to 33px, the content width
                // becomes 1080 - 66 = 1014.
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                //Item 内容宽度 = 屏幕宽度 - 2个11dp边距
                lp.width = ScreenUtils.getScreenWidth(contentView.getContext()) - DensityUtils.dp2px(contentView.getContext(), 11) * 2;
                contentView.setLayoutParams(lp);

                //隐藏按钮高度和内容高度一样
                ViewGroup.LayoutParams llp = hideView.getLayoutParams();
                llp.height = contentView.getHeight();
                hideView.setLayoutParams(llp);
            }
        });

        helper.getView(R.id.title_tv).setVisibility(View.GONE);

        // Base color only; both branches below set sub_item_1_tv's color again.
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.textBlack));
        // The button text comes from getBtnText, which is empty for CarOrder items; the expired
        // branch hides the button anyway.
        helper.setText(R.id.sub_item_1_title_tv, context.getString(R.string.system_order_title_2))
                .setText(R.id.sub_item_2_title_tv, context.getString(R.string.product_type_title))
                .setText(R.id.sub_item_3_title_tv, context.getString(R.string.reject_time_title))
                .setText(R.id.bottom_title_tv, context.getString(R.string.retake_limit_time_title))
                .setText(R.id.bottom_right_btn, getBtnText(item, context))
                .setVisible(R.id.textView_PreAss,isPre(item));
        if (item instanceof RejectOrder) {
            RejectOrder rejectOrder = (RejectOrder) item;
            // The deadline is compared with the device clock only when the row is bound, so a row
            // stays active on screen until convert runs again.
            long endTime = DateUtils.string2long(rejectOrder.getRejectEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (endTime > System.currentTimeMillis()) {
                convertRejectOrderData(helper, rejectOrder);
            } else {//重取限制时间已过期
                convertOverDateRejectOrderData(helper, rejectOrder.getCarOrder());
            }
        } else if (item instanceof CarOrder) {
            // A bare CarOrder is always drawn as expired; items of any other type get only the
            // common setup above.
            convertOverDateRejectOrderData(helper, (CarOrder) item);
        }

    }

    /**
     * Only RejectOrder items get text: a fixed continue label when the task state equals
     * SUBMIT_STATE_LOAD_ING, otherwise the retake string. Calling equals on the constant sends a
     * null state to retake.
     */
    private String getBtnText(Object item, Context context) {
        StringBuilder text = new StringBuilder();
        if (item instanceof RejectOrder) {
            Integer taskState = ((RejectOrder) item).getCarOrder().getTaskState();
            if (OrderState.TaskState.SUBMIT_STATE_LOAD_ING.equals(taskState)) {
                text.append("继续提交");
            } else {
                text.append(context.getString(R.string.retake));
            }
        }
        return text.toString();
    }

    /**
     * Trade type 2 shows textView_PreAss; items of other types give false.
     */
    private boolean isPre(Object item) {
        if (item instanceof RejectOrder) {
            return ((RejectOrder) item).getCarOrder().getTradeType() == 2;
        } else if (item instanceof CarOrder){
            return ((CarOrder) item).getTradeType() == 2;
        }
        return false;
    }

    /**
     * Active branch. Times are cut at their last colon, so a string ending in HH:mm:ss shows as
     * HH:mm. Text colors, button, badge and image alpha are set here and in the expired branch on
     * every bind because a recycled holder keeps the previous row's styling.
     */
    private void convertRejectOrderData(BaseViewHolder helper, final RejectOrder item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.sub_item_1_tv, item.getOrderId())

                .setText(R.id.sub_item_3_tv, item.getRejectTime().substring(0, item.getRejectTime().lastIndexOf(":")))
                .setText(R.id.bottom_tv, item.getRejectEndTime().substring(0, item.getRejectEndTime().lastIndexOf(":")));

        // Without a CarOrder the default icon is shown and sub_item_2_tv is not set in this
        // branch.
        if (item.getCarOrder() != null) {
            helper.setText(R.id.sub_item_2_tv, item.getCarOrder().getLoanTypeName());
            // Memory and disk caching are both off for this load, so the image is fetched again on
            // every bind; placeholder, fallback and error all use the default icon.
            Glide.with(helper.itemView.getContext())
                    .applyDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.mipmap.icon_defult)
                                    .fallback(R.mipmap.icon_defult)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
                                    .error(R.mipmap.icon_defult)
                    )
                    .load(item.getCarOrder().getFirstImageUrl())
                    .into((ImageView) helper.getView(R.id.order_img));
        } else {
            Glide.with(helper.itemView.getContext()).load(R.mipmap.icon_defult).into((ImageView) helper.getView(R.id.order_img));
        }


        //订单内容重取限制时间未到正常订单附近内容是黑色
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.black))
                .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.black))
                .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.black))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_646464))
                .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_51b6ff))
                .setVisible(R.id.bottom_right_btn, true)
                .setVisible(R.id.top_right_img, false)
                .setAlpha(R.id.order_img, 1f);


        //内容区域被点击
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(item);
                }
            }
        });
        //删除按钮被点击
        helper.getView(R.id.tvDelete_edittask_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // In active rows the delete callback receives the RejectOrder itself.
                    mListener.onDelete(item);
                }
            }
        });

    }


    /**
     * Expired branch, reading millisecond times from the CarOrder and printing them to the minute,
     * with "-" for a missing time.
     */
    private void convertOverDateRejectOrderData(BaseViewHolder helper, final CarOrder item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.sub_item_1_tv, item.getTradeId())
                .setText(R.id.sub_item_2_tv, item.getLoanTypeName());
        // The null test must come before the comparison with 0, because comparing a null wrapper
        // with 0 would unbox it and throw.
        if (item.getRejectTime() == null || item.getRejectTime() == 0) {
            helper.setText(R.id.sub_item_3_tv, "-");
        } else {
            helper.setText(R.id.sub_item_3_tv, DateUtils.long2String(item.getRejectTime(), "yyyy-MM-dd HH:mm"));
        }


        if (item.getRejectendTime() == null || item.getRejectendTime() == 0) {
            helper.setText(R.id.bottom_tv, "-");
        } else {
            helper.setText(R.id.bottom_tv, DateUtils.long2String(item.getRejectendTime(), "yyyy-MM-dd HH:mm"));
        }

        // Unlike the active branch, this load keeps Glide's default caching.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_defult)      //加载中
                .fallback(R.mipmap.icon_defult)        //url为空
                .error(R.mipmap.icon_defult);          //RequestBuilder加载失败

        Glide.with(helper.itemView.getContext())
                .applyDefaultRequestOptions(options)
                .load(item.getFirstImageUrl())
                .into((ImageView) helper.getView(R.id.order_img));

        //订单内容重取限制时间过期后,订单内容都显示灰色
        helper.setTextColor(R.id.sub_item_1_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                .setTextColor(R.id.sub_item_2_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                .setTextColor(R.id.sub_item_3_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                .setTextColor(R.id.bottom_title_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                .setTextColor(R.id.bottom_tv, ContextCompat.getColor(context, R.color.color_a1a1a1))
                .setVisible(R.id.bottom_right_btn, false)
                .setImageResource(R.id.top_right_img, R.mipmap.icon_outdate)
                .setVisible(R.id.top_right_img, true)
                .setAlpha(R.id.order_img, 0.7f);


        //内容区域被点击
        helper.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Expired rows report content taps through onExpire with the CarOrder, and
                    // delete taps through onDelete with that same CarOrder.
                    mListener.onExpire(item);
                }
            }
        });
        //删除按钮被点击
        helper.getView(R.id.tvDelete_edittask_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(item);
                }
            }
        });
    }

    /**
     * 根据订单id删除拒评订单
     *
     * @param orderId
     */
    public void removeRejectOrder(String orderId) {
        // Linear scan comparing CarOrder trade ids and RejectOrder order ids against orderId.
        // Items of other types compare as "". Only the first match is removed; with no match the
        // list is unchanged.
        for (int i = 0; i < getData().size(); i++) {
            Object item = getData().get(i);
            String id = "";
            if (item instanceof CarOrder) {
                id = ((CarOrder) item).getTradeId();
            } else if (item instanceof RejectOrder) {
                id = ((RejectOrder) item).getOrderId();
            }
            if (id.equals(orderId)) {
                remove(i);
                return;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every tap.
     */
    public void setListener(OnRejectOrderClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onClick fires only for active rows and onExpire only for expired ones. onDelete receives a
     * RejectOrder for active rows and a CarOrder for expired rows, so implementations must check
     * the type.
     */
    public interface OnRejectOrderClickListener {
        void onClick(RejectOrder item);

        //CarOrder  过期  RejectOrder未过期
        void onDelete(Object item);

        void onExpire(CarOrder item);
    }
}
