/*
 * Lists car types under headers by the first letter of their pinyin and highlights the row chosen
 * by the caller. Each name label is registered as a child click target. A letter header is shown
 * only on the first item of a run of equal letters, and `selectPosition` decides which row gets
 * the blue background.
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
import com.calvitia.ecar.entity.YxCarType;
import com.calvitia.ecar.utils.JsonUtils;

import java.util.List;

public class YxThirdAdapter extends BaseQuickAdapter<YxCarType,BaseViewHolder> {
    /**
     * The caller sets this position and refreshes the list; the default -1 matches no row, so
     * nothing is highlighted.
     */
    public int selectPosition = -1;

    public YxThirdAdapter(List<YxCarType> data){
        super(R.layout.item3_cartype,data);

        JsonUtils.toJson(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YxCarType item) {
        helper.setText(R.id.text_tv, item.getName())
                .addOnClickListener(R.id.text_tv);
        int layoutPosition = helper.getLayoutPosition();
        String y = item.getY();// 拼音首字母
        // Each item is compared only with the item directly above it. Items with the same letter
        // fall under one header only when they sit next to each other in the data.
        if (layoutPosition!=0 && TextUtils.equals(getData().get(layoutPosition-1).getY(),y)){// 与上一个item的拼音首字母相同时，不显示该item的首字母
            y=null;
        }
        // When `y` is null the text is cleared, and the header view is also set to GONE below, so
        // it takes up no space.
        helper.setText(R.id.title_tv,y);// y为null时标题隐藏
        TextView view = helper.getView(R.id.title_tv);
        if (y!=null){
            view.setVisibility(View.VISIBLE);
        }else view.setVisibility(View.GONE);


        // Every row is repainted on each bind, either blue or white, so a recycled view never
        // keeps the old highlight.
        if (layoutPosition == selectPosition){
            Log.e("selectPosition",""+selectPosition);
            helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
        }else {
            helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
        }

    }
}
