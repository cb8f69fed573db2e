/*
 * Lists CarType names in item3_cartype rows grouped by each item's getY value, and highlights the
 * row at selectPosition; the name view is a child click target.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarType;

import java.util.List;

public class ThirdAdapter extends BaseQuickAdapter<CarType, BaseViewHolder> {
    /**
     * -1 matches no layout position, so nothing is highlighted until a caller sets it; convert
     * only reads it, so a change shows once rows are rebound.
     */
    public int selectPosition=-1;

    public ThirdAdapter(List<CarType> data ) {
        super(R.layout.item3_cartype, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarType item) {
        helper.setText(R.id.text_tv,item.getName())
                .addOnClickListener(R.id.text_tv);

        // 与上一项同组时不再显示分组标题
        int position = helper.getLayoutPosition();
        String titleValue = item.getY();
        // Data must be ordered by getY for the grouping to hold: for values A, A, B only the first
        // and third rows show a header.
        if (position != 0 && TextUtils.equals(getData().get(position - 1).getY(), titleValue)) {
            titleValue = null;
        }

        helper.setText(R.id.title_tv, titleValue);
        TextView titleTv = helper.getView(R.id.title_tv);
        if (titleValue != null) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if(position==selectPosition){
            Log.e("selectPosition", selectPosition+"");
            helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
        }else {
            helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }



}
