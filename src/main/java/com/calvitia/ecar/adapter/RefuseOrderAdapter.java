/*
 * Renders CarOrder rows in the item_refuse layout with the order image, trade id, loan type name,
 * refuse date and submit time. A marker is shown only for trade type 2. A tap anywhere on
 * R.id.root reaches the host's item-child click listener.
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

import java.util.List;

public class RefuseOrderAdapter extends BaseQuickAdapter<CarOrder, BaseViewHolder> {

    public RefuseOrderAdapter(List<CarOrder> data) {
        super(R.layout.item_refuse, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CarOrder item) {

        ImageView view = helper.getView(R.id.imageView_Pic);

        GlideUtils.loadImg(item.getFirstImageUrl(), view);

        helper.setText(R.id.tradeId, item.getTradeId())
                .setText(R.id.loantype, item.getLoanTypeName())
                .setText(R.id.textView_stopDate,fromat(item.getRefuseDate()))
                .setText(R.id.submittime, DateUtils.long2String(item.getSubmitTime(),DateUtils.DATE_FORMAT_NOSECOND))
                .setVisible(R.id.textView_PreAss, isPre(item))
                .addOnClickListener(R.id.root);
    }

    /**
     * True only when the trade type equals 2, which decides whether convert shows textView_PreAss.
     */
    private boolean isPre(CarOrder item) {
        return item.getTradeType() == 2;
    }

    /**
     * Parses the refuse date string with DEFAULT_DATE_FORMAT and prints it again with
     * DATE_FORMAT_NOSECOND. It then places the date after a fixed label inside a font tag, so
     * Html.fromHtml colors only the date.
     */
    private Spanned fromat(String refuseDate) {
        return Html.fromHtml("拒评时间: <font color='#47ADFF'>" + DateUtils.date2String(DateUtils.string2Date(refuseDate, DateUtils.DEFAULT_DATE_FORMAT), DateUtils.DATE_FORMAT_NOSECOND)+"</font>" );
    }
}
