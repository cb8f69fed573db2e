/*
 * Fills each row of a list of car orders waiting for upload with product type, deal price,
 * creation time, upload deadline and a cover image. The row layout is shared, so convert hides its
 * title and an extra label that this list does not use. Taps on the bottom button go to the
 * adapter's child-click listener, and the button's label depends on whether the order is already
 * being cached.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.GlideApp;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CloudUploadAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {

    public CloudUploadAdapter(List<CarOrder> data) {
        super(R.layout.item_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarOrder item) {
        // Labels are set again on every bind, so a recycled row always shows this list's labels.
        helper.setText(R.id.sub_item_1_title_tv, "产品类型:")
                .setText(R.id.sub_item_2_title_tv, "成交价格:")
                .setText(R.id.sub_item_3_title_tv, "创建时间:")
                .setText(R.id.bottom_title_tv, "上传截止时间:")
                .setText(R.id.bottom_right_btn,getBtnTxt(item))
                .setText(R.id.sub_item_1_tv, item.getLoanTypeName())
                .setTextColor(R.id.sub_item_1_tv, Color.parseColor("#FF000000"))
                .setText(R.id.sub_item_2_tv, getPrice(item))
                .setText(R.id.sub_item_3_tv, getCreatTime(item))
                .setText(R.id.bottom_tv, getEndTime(item))
                .setVisible(R.id.textView_PreAss,false)
                .addOnClickListener(R.id.bottom_right_btn)
                .getView(R.id.title_tv).setVisibility(View.GONE);

        // Memory and disk caching are both off, so each bind fetches the image again; a failed
        // load shows the default icon.
        GlideApp.with(mContext).load(item.getFirstImageUrl()).skipMemoryCache(true)
                .error(R.mipmap.icon_defult)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) helper.getView(R.id.order_img));
    }

    /**
     * The deadline is read as epoch milliseconds; a null value shows a no-deadline message instead
     * of a date.
     */
    private String getEndTime(CarOrder item) {
        return item.getEndTime() == null ? "没有截止时间"
                : DateUtils.date2String(new Date(item.getEndTime()), DateUtils.DEFAULT_DATE_FORMAT);
    }

    private String getCreatTime(CarOrder item) {
        return item.getCreateTime() == null ? "没有创建时间"
                : DateUtils.date2String(new Date(item.getCreateTime()), DateUtils.DEFAULT_DATE_FORMAT);
    }

    /**
     * Appends the ten-thousand-yuan unit, so "12.5" becomes "12.5万元"; a null, empty or whitespace
     * value shows "-".
     */
    private String getPrice(CarOrder item){
        return StringUtils.isBlank(item.getTradeprice()) ? "-" : item.getTradeprice() +"万元";
    }

    /**
     * The constant is on the left, so a null cache state simply gets the plain upload label.
     */
    private String getBtnTxt(CarOrder item){
        return OrderState.CacheState.CACHE_STATE_CACHE_ING.equals(item.getCacheState()) ? "继续上传" : "上传";
    }
}
