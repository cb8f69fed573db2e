/*
 * Lists CarType names and highlights a single row, chosen by position, with a blue background.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarType;

import java.util.List;

public class SecondAdapter extends BaseQuickAdapter<CarType, BaseViewHolder> {

    /**
     * -1 highlights nothing; convert only reads this, so callers must set it and refresh the rows
     * themselves.
     */
    public int selectPosition = -1;

    public SecondAdapter(List<CarType> data) {
        super(R.layout.item2_cartype, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CarType item) {

        helper.setText(R.id.text_tv, item.getName());

        // Compared with the layout position, so the highlight stays with the position and not with
        // the CarType item.
        if (helper.getLayoutPosition() == selectPosition) {

            helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));

        } else {
            helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
        }
    }
}
