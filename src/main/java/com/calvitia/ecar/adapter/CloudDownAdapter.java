/*
 * Fills the generic order row layout with CarOrder download entries: fixed labels, product type,
 * rounded-down price, created and download-deadline times, and a cover image. The title and
 * pre-assessment views are hidden, and the "下载" (download) button reports taps to the host as a
 * child click.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.GlideApp;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CloudDownAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {

    public CloudDownAdapter(List<CarOrder> list) {
        super(R.layout.item_order, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CarOrder item) {
        helper.getView(R.id.title_tv).setVisibility(View.GONE);
        // The labels read product type, deal price, creation time and download deadline, replacing
        // the layout's own label text.
        helper.setText(R.id.sub_item_1_title_tv, "产品类型:")
                .setText(R.id.sub_item_2_title_tv, "成交价格:")
                .setText(R.id.sub_item_3_title_tv, "创建时间:")
                .setText(R.id.bottom_title_tv, "下载截止时间:")
                .setText(R.id.bottom_right_btn, "下载")
                .setText(R.id.sub_item_1_tv, item.getLoanTypeName())
                .setTextColor(R.id.sub_item_1_tv, Color.parseColor("#FF000000"))
                .setText(R.id.sub_item_2_tv, StringUtils.isBlank(item.getTradeprice()) ? "-" : getPrice(item))
                .setText(R.id.bottom_tv, getEndTime(item))
                .setText(R.id.sub_item_3_tv, getCreatTime(item))
                .setVisible(R.id.textView_PreAss, false)
                .addOnClickListener(R.id.bottom_right_btn);
        // The cover loads from getCoverUrl and falls back to the default icon if the load fails.
        GlideApp.with(mContext).load(item.getCoverUrl()).error(R.mipmap.icon_defult).into((ImageView) helper.getView(R.id.order_img));
    }

    private String getPrice(CarOrder item) {
        // The text is parsed as a double and the cast cuts off the fraction toward zero: "12999.8"
        // becomes 12999 and shows as "￥12999". Text that is not a number throws
        // NumberFormatException.
        int i = (int) (Double.valueOf(item.getTradeprice()) * 1.0D);
        return "￥" + i;
    }

    private String getEndTime(CarOrder item) {
        // A null end time shows a "no deadline" message. Otherwise the value is used as epoch
        // milliseconds and formatted with DEFAULT_DATE_FORMAT.
        return item.getEndTime() == null ? "没有截止时间" : DateUtils.date2String(new Date(item.getEndTime()), DateUtils.DEFAULT_DATE_FORMAT);
    }

    private String getCreatTime(CarOrder item) {
        // Same rule as getEndTime: a null creation time gives a "no creation time" message.
        return item.getCreateTime() == null ? "没有创建时间" : DateUtils.date2String(new Date(item.getCreateTime()), DateUtils.DEFAULT_DATE_FORMAT);
    }

}
