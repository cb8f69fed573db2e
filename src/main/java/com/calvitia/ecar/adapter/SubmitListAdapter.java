/*
 * Binds CarOrders to item_submit_task rows, where the order's isOverTime flag switches the texts
 * to text_999, hides the submit button, shows an out-of-date marker and changes the deadline
 * colour. Both the submit button and the row layout are registered as child click targets.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubmitListAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {
    public SubmitListAdapter( List<CarOrder> data) {
        super(R.layout.item_submit_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarOrder item) {
        helper.setText(R.id.tv_edittask_type, item.getLoanTypeName())
                .setText(R.id.tv_edittask_count, StringUtils.isBlank(item.getTradeprice())?"-":getPrice(item))
                .setText(R.id.tv_edittask_creatDate, DateUtils.long2String(item.getCreateTime(),"yyyy.MM.dd HH:mm"))
                .setText(R.id.tv_edittask_stopDate,getEndStr(item))
                .setTextColor(R.id.tv_edittask_type,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_count,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_creatDate,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_stopDate,getTxtColor(item))
                .setBackgroundRes(R.id.textView_Submit,orderIsOverTime(item)?R.drawable.gradient_main_btn_unenable_bg:R.drawable.gradient_main_btn_enable_bg)
                .setVisible(R.id.textView_Submit,!orderIsOverTime(item))
                .setVisible(R.id.ivOutDate_edittask,orderIsOverTime(item))
                .addOnClickListener(R.id.textView_Submit)
                .addOnClickListener(R.id.rl_linearout);
        GlideUtils.loadImg(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.ivIcon_edittask_item));
    }

    private String getPrice(CarOrder item) {
        // movePointRight(4) multiplies by 10,000 and the int cast drops any fraction, so a trade
        // price of 1.23456 becomes 12345.6 and shows as ￥12345.
        double price=BigDecimal.valueOf(Double.valueOf(item.getTradeprice())).movePointRight(4).doubleValue();
        return "￥"+(int)price;
    }

    private Spanned getEndStr(CarOrder item) {
       // The label and formatted end time are the same in both branches; only the font colour
       // depends on isOverTime.
       return Html.fromHtml(!orderIsOverTime(item)?"提交截止时间: <font color='#47ADFF'>"+DateUtils.long2String(item.getEndTime(),"yyyy.MM.dd HH:mm")+"</font>":"提交截止时间: <font color='#999999'>"+DateUtils.long2String(item.getEndTime(),"yyyy.MM.dd HH:mm")+"</font>");
    }
    /**
     * Over-time orders use text_999 and others text_5050; convert applies this to the type, price,
     * creation date and deadline texts.
     */
    private int getTxtColor(CarOrder item) {
        return orderIsOverTime(item)?mContext.getResources().getColor(R.color.text_999):mContext.getResources().getColor(R.color.text_5050);
    }
    public boolean orderIsOverTime(CarOrder carOrder){
        return carOrder.isOverTime();
    }
}
