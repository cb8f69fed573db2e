/*
 * Fills draggable rows with ReconsiderEntity data: car type, price, order id, item type, a
 * formatted deadline, and an icon with a default image. Taps on the submit view go to the host as
 * child clicks.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.util.List;

public class AccidentAdapter extends BaseItemDraggableAdapter<ReconsiderEntity, BaseViewHolder> {

    public AccidentAdapter(List<ReconsiderEntity> data) {
        super(R.layout.item_accident, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReconsiderEntity item) {
        helper.setText(R.id.textView_CarType, item.getCarType())
                .setText(R.id.textView_Price, item.getPrice())
                .setText(R.id.textView_SystemNum, item.getOrderId())
                .setText(R.id.textView_LoanType, item.getItemType())
                .setText(R.id.tv_edittask_stopDate, fromat(item.getCutDownTime()))
                .addOnClickListener(R.id.textView_Submit);

        // A blank URL shows the default icon directly. Otherwise that same icon is passed to the
        // URL load as its default image.
        if (StringUtils.isBlank(item.getUrl())) {
            GlideUtils.loadImg(R.mipmap.icon_defult, (ImageView) helper.getView(R.id.ivIcon_edittask_item));
        } else {
            GlideUtils.loadImgWithDefImg(item.getUrl(), (ImageView) helper.getView(R.id.ivIcon_edittask_item), R.mipmap.icon_defult);
        }

    }

    /**
     * Parses the date with DateUtils.DATE_FORMAT_YYYYMMDD into milliseconds, formats that back as
     * yyyy.MM.dd, and wraps it in a blue font tag after the reconsideration-deadline label.
     * Html.fromHtml turns the markup into a styled Spanned for the TextView.
     */
    private Spanned fromat(String date) {
        return Html.fromHtml("复议截止时间: <font color='#47ADFF'>" +
                DateUtils.long2String(
                        DateUtils.string2long(date, DateUtils.DATE_FORMAT_YYYYMMDD), "yyyy.MM.dd")
                + "</font>");
    }
}
