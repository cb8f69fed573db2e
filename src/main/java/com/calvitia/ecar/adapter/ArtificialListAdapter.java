/*
 * Lists ArtificialEntity inspection requests. Each row's icon, start button, time label and time
 * value come from istate: 2 and 3 get their own icons, 3 switches the time fields to completion,
 * and any state but 2 or 3 shows the start button. Taps on the row and on the start button reach
 * the host as child clicks.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ArtificialEntity;

import java.util.List;

public class ArtificialListAdapter extends BaseQuickAdapter<ArtificialEntity, BaseViewHolder> {

    public ArtificialListAdapter(List<ArtificialEntity> data) {
        super(R.layout.item_artificial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtificialEntity item) {
        helper.setText(R.id.tv_carModel, item.getCar_type())
                .setText(R.id.tv_vinInfo, item.getCar_vin())
                .setText(R.id.tv_carNumDetail, item.getCar_Licences())
                .setText(R.id.tv_submitTime, item.get_ctime())
                .setText(R.id.tv_checkTime, getTimeInfoStr(item))
                .setText(R.id.tv_checkDate, getTimeStr(item))
                .setVisible(R.id.tv_startCheck, checkState(item))
                .setImageResource(R.id.iv_istate, getImgRes(item))
                .addOnClickListener(R.id.root).addOnClickListener(R.id.tv_startCheck);
    }


    /**
     * istate 3 gives the finished icon and 2 the in-progress icon. Any other value gives a plain
     * white shape, so no status icon shows.
     */
    private int getImgRes(ArtificialEntity item) {
        int istate = item.getIstate();
        switch (istate) {
            case 3:
                return R.mipmap.icon_ai_evalua_finish;
            case 2:
                return R.mipmap.icon_check_ing;
            default:
                return R.drawable.shape_white_bg;
        }
    }

    /**
     * The start-check button shows only for states other than 2 and 3. For example, a state of 0
     * shows it, and 2 hides it.
     */
    private boolean checkState(ArtificialEntity item){
        int istate = item.getIstate();
        return istate != 2 && istate != 3;
    }

    /**
     * Unfinished requests show the expected date and finished ones (istate 3) show apply_time.
     * This must stay in step with getTimeStr so the value matches its label.
     */
    private String getTimeInfoStr(ArtificialEntity item) {
        int istate = item.getIstate();
        if (istate != 3) {
            return item.getExpectations_date();
        } else return item.getApply_time();
    }

    /**
     * Returns the "expected inspection time" label, or for istate 3 the "completed inspection
     * time" label.
     */
    private String getTimeStr(ArtificialEntity item) {
        int istate = item.getIstate();
        if (istate != 3) {
            return "期望检测时间:";
        } else return "完成检测时间:";
    }
}
