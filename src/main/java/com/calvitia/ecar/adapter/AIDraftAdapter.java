/*
 * Binds draft speed-evaluation orders to swipeable list rows showing VIN, car name, loan type and
 * submission deadline. Once isOverTime is true, a row turns grey, shows the overdue badge and
 * hides its edit button. Taps on the delete button and the row body reach the adapter's
 * child-click listener. setNewData closes open delete menus on visible rows, and deleteCarOrder
 * removes a row by gid.
 */
package com.calvitia.ecar.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.SlidingButtonView;

import java.util.List;

public class AIDraftAdapter extends BaseQuickAdapter<SpeedOrder, BaseViewHolder> {
    public AIDraftAdapter(List<SpeedOrder> data) {
        super(R.layout.item_aidraft_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedOrder item) {

        // The edit label reads "继续提交" once the task state is at or above SUBMIT_STATE_LOAD_ING,
        // and "编辑" below it; the text colours follow the same overdue rule as the badge.
        helper.setText(R.id.tv_aidraft_type, (item).getCar_vin())
                .setText(R.id.tv_aidraft_count, item.getSs_car_name())
                .setText(R.id.tv_aidraft_creatDate, item.getLoanTypeName())
                .setText(R.id.tv_aidraft_stopDate, getEndStr(item))
                .setTextColor(R.id.tv_aidraft_type, getTxtColor(item))
                .setTextColor(R.id.tv_aidraft_count, getTxtColor(item))
                .setTextColor(R.id.tv_aidraft_creatDate, getTxtColor(item))
                .setTextColor(R.id.tv_aidraft_stopDate, getTxtColor(item))
                .setBackgroundRes(R.id.tv_aidraft_edit, item.isOverTime() ? R.drawable.gradient_main_btn_unenable_bg : R.drawable.gradient_main_btn_enable_bg)
                .setVisible(R.id.ivOutDate_aidraft, item.isOverTime())
                .setText(R.id.tv_aidraft_edit, isSub(item) ? "继续提交" : "编辑")
                .setVisible(R.id.tv_aidraft_edit, !item.isOverTime())
                .addOnClickListener(R.id.tvDelete_edittask_item)
                .addOnClickListener(R.id.rl_linearout);
        View rl_linearout = helper.getView(R.id.rl_linearout);
        // The width is applied in post, after layout, so the context is ready. It is screen width
        // minus 10dp per side: a 1080px screen at density 3 gives 1080 − 2 × 30 = 1020px.
        rl_linearout.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams layoutParams = rl_linearout.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(rl_linearout.getContext()) - DensityUtils.dp2px(rl_linearout.getContext(), 10) * 2;
                rl_linearout.setLayoutParams(layoutParams);
            }
        });

        GlideUtils.loadImg(item.getFirstImageUrl(), (ImageView) helper.getView(R.id.ivIcon_aidraft_item));
    }

    private int getTxtColor(SpeedOrder item) {
        return item.isOverTime() ? mContext.getResources().getColor(R.color.text_999) : mContext.getResources().getColor(R.color.text_5050);
    }

    private Spanned getEndStr(SpeedOrder item) {

        // The deadline is formatted as yyyy.MM.dd HH:mm, in blue while still open and in grey once
        // overdue.
        return Html.fromHtml(!item.isOverTime() ? "提交截止时间: <font color='#47ADFF'>" + DateUtils.long2String(item.getEndTime(), "yyyy.MM.dd HH:mm") + "</font>"
                : "提交截止时间: <font color='#999999'>" + DateUtils.long2String(item.getEndTime(), "yyyy.MM.dd HH:mm") + "</font>");
    }

    private boolean isSub(SpeedOrder speedOrder) {
        // Any task state numerically at or above SUBMIT_STATE_LOAD_ING counts as already being
        // submitted.
        return speedOrder.getTaskState() >= OrderState.TaskState.SUBMIT_STATE_LOAD_ING;
    }
    //上一个条目二级菜单收起
    @Override
    public void setNewData(List<SpeedOrder> data) {
        super.setNewData(data);
        // Runs after the new list is bound, so rows reused from the old list do not keep an opened
        // delete menu.
        resetDeleteBtn();
    }

    private void resetDeleteBtn() {

        for (int i = 0; i < getData().size(); i++) {
            // getViewByPosition yields null for positions with no bound view, and those rows are
            // skipped.
            SlidingButtonView viewByPosition = (SlidingButtonView) getViewByPosition(i, R.id.rootView);
            if (viewByPosition != null) {
                viewByPosition.hideDelete();
            }
        }
    }

    public void deleteCarOrder(String gid) {
        // Only the first row whose gid matches is removed; if no row matches, the list is left
        // unchanged.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getGid().equals(gid)) {
                remove(i);
                break;
            }
        }
    }

}
