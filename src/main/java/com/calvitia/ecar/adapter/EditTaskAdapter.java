/*
 * Binds draft car orders into draggable rows that slide open to show a delete button. Each row
 * takes its text colours, edit button and expired marker from the order's over-time flag.
 * Replacing the data closes rows left slid open, and deleteCarOrder removes one order by id. Taps
 * on the delete button and the row body go to the child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.SlidingButtonView;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EditTaskAdapter extends BaseItemDraggableAdapter<CarOrder, BaseViewHolder> {


    public EditTaskAdapter(List<CarOrder> data) {
        super(R.layout.item_edittask_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CarOrder item) {
        // Blank prices show "-" before getPrice is reached, so getPrice never gets a blank value.
        helper.setText(R.id.tv_edittask_type, item.getLoanTypeName())
                .setText(R.id.tv_edittask_count, StringUtils.isBlank(item.getTradeprice()) ? "-" : getPrice(item))
                .setText(R.id.tv_edittask_creatDate, DateUtils.long2String(item.getCreateTime(),"yyyy.MM.dd HH:mm"))
                .setText(R.id.tv_edittask_stopDate, getEndStr(item))
                .setTextColor(R.id.tv_edittask_type,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_count,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_creatDate,getTxtColor(item))
                .setTextColor(R.id.tv_edittask_stopDate,getTxtColor(item))
                .setBackgroundRes(R.id.tv_edittask_edit,(orderIsOverTime(item) ? R.drawable.gradient_main_btn_unenable_bg :R.drawable.gradient_main_btn_enable_bg))
                .setVisible(R.id.tv_edittask_edit,!orderIsOverTime(item))
                .setVisible(R.id.ivOutDate_edittask,orderIsOverTime(item))
                .addOnClickListener(R.id.tvDelete_edittask_item)
                .addOnClickListener(R.id.rl_linearout);
        // The width is set after layout through post, so the content fills the screen width less
        // 10dp on each side; at 1080px and density 3 that is 1080 - 60 = 1020px.
        final View rl_linearout = helper.getView(R.id.rl_linearout);
        rl_linearout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = rl_linearout.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(rl_linearout.getContext()) - 2*DensityUtils.dp2px(rl_linearout.getContext(), 10);
                rl_linearout.setLayoutParams(layoutParams);
            }
        });
        GlideUtils.loadImg(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.ivIcon_edittask_item));
    }

    private int getTxtColor(CarOrder item) {
        return orderIsOverTime(item) ? mContext.getResources().getColor(R.color.text_999) : mContext.getResources().getColor(R.color.text_5050);
    }

    private String getPrice(CarOrder item){
        // The price is read as tens of thousands and shown as whole yuan, so "12.5" becomes
        // "￥125000"; the int cast drops any fraction, and a non-numeric value throws
        // NumberFormatException.
        return "￥" + (int)BigDecimal.valueOf(Double.valueOf(item.getTradeprice())).movePointRight(4).doubleValue();
    }

    /**
     * Both branches show the same deadline text; only the colour changes, blue while open and grey
     * once over time.
     */
    private Spanned getEndStr(CarOrder item) {
        return Html.fromHtml(!orderIsOverTime(item) ?
                "提交截止时间: <font color='#47ADFF'>" + DateUtils.long2String(item.getEndTime(),"yyyy.MM.dd HH:mm") + "</font>" :
                "提交截止时间: <font color='#999999'>" + DateUtils.long2String(item.getEndTime(),"yyyy.MM.dd HH:mm") + "</font>");
    }

    public boolean orderIsOverTime(CarOrder carOrder) {
        return carOrder.isOverTime();
    }


    @Override
    public void setNewData(List<CarOrder> data) {
        super.setNewData(data);
        // Runs after the new data is set, so rows whose views are still attached get closed.
        resetDeleteBtn();
    }

    private void resetDeleteBtn() {
        for (int i = 0; i < getData().size(); i++) {
            // Returns null where no view is attached, so only rows on screen are closed.
            SlidingButtonView slidingButtonView = ((SlidingButtonView) getViewByPosition(i, R.id.rootView));
            if (slidingButtonView != null) {
                slidingButtonView.hideDelete();
            }
        }
    }

    public void deleteCarOrder(String carOrderId){
        // Removes only the first order whose id matches; no match leaves the list unchanged.
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).getGid().equals(carOrderId)){
                remove(i);
                break;
            }
        }
    }
}
