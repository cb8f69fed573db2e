/*
 * Binds each CarOrder to an item_special row showing its trade ID, submit time, first image and a
 * reconsideration deadline, and registers textView_Submit as a child click target so taps reach
 * the adapter's child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.List;

public class SpecialAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {
    public SpecialAdapter(List<CarOrder> data) {
        super(R.layout.item_special, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarOrder item) {
        helper.setText(R.id.textView_SystemNum, item.getTradeId())
                .setText(R.id.tv_edittask_stopDate,fromat(item.getRefuseDate()))
                .setText(R.id.textView_SubmitTime, DateUtils.long2String(item.getSubmitTime(), DateUtils.DATE_FORMAT_NOSECOND))
                .addOnClickListener(R.id.textView_Submit);

        GlideUtils.loadImg(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.ivIcon_edittask_item));
    }

    // 复议截止时间 = 拒绝时间 + 复议有效天数
    private Spanned fromat(String refuseDate) {
        // One day is 86,400,000 ms, so an account RejectValidTime of 3 adds 259,200,000 ms to the
        // refusal time.
        Long rejectVlidePlusTime=86400000L * AccountManager.getAccount().getRejectValidTime();
        Long refuseDatemill= DateUtils.string2long(refuseDate,DateUtils.DEFAULT_DATE_FORMAT);
         // refuseDate must parse with DateUtils.DEFAULT_DATE_FORMAT; the shifted time is written
         // back at minute precision, and Html.fromHtml then colours only the deadline part.
         refuseDate=DateUtils.long2String(refuseDatemill+rejectVlidePlusTime,"yyyy.MM.dd HH:mm");
        return Html.fromHtml("复议截止时间: <font color='#47ADFF'>"+refuseDate+"</font>");
    }
}
