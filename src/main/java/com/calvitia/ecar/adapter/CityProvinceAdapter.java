/*
 * Shows CityInfo entries in the shared item3_cartype layout, in either province mode or city mode
 * as chosen at construction. In province mode, rows get a letter header from the first character
 * of getP. In both modes, the public selection index picks the highlighted row. Taps on the text
 * go to an optional ItemOnclickListener, with the position read at tap time.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CityInfo;

import java.util.List;

public class CityProvinceAdapter extends BaseQuickAdapter<CityInfo, BaseViewHolder> {
    /**
     * Holds PROVINCE or CITY; other values bind text and clicks but no header or highlight.
     */
    private int type;
    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    /**
     * Row index highlighted in CITY mode; -1 means none.
     */
    public int selectPosition_city = -1;
    /**
     * Row index highlighted in PROVINCE mode; -1 means none.
     */
    public int selectPosition_pro = -1;
    private ItemOnclickListener onclickListener;

    public CityProvinceAdapter(List<CityInfo> data, int type) {
        super(R.layout.item3_cartype, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CityInfo item) {
        int layoutPosition = helper.getLayoutPosition();
        TextView title_tv = (TextView) helper.getView(R.id.title_tv);

        helper.setText(R.id.text_tv, item.getN()).setOnClickListener(R.id.text_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    // The position is read when the tap happens, not captured at bind, so it is
                    // still correct after rows shift.
                    onclickListener.onClick(CityProvinceAdapter.this, helper.getAdapterPosition());
                }
            }
        });


        switch (type) {
            case PROVINCE:
                // Sets the same text and listener again, replacing the ones bound above with an
                // equal pair.
                helper.setText(R.id.text_tv, item.getN()).setOnClickListener(R.id.text_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onclickListener != null) {
                            onclickListener.onClick(CityProvinceAdapter.this, helper.getAdapterPosition());
                        }
                    }
                });

                // getP must be non-empty, or substring throws. The header letter depends on the
                // list being sorted so that equal first characters sit together.
                String top = item.getP().substring(0, 1);
                String nextTop = null;
                // For example, previous P "gx" and current "gz" hide the header; current "hn"
                // shows "H". The comparison uses the raw character, so "h" and "H" count as
                // different groups.
                if (layoutPosition == 0) {
                    nextTop = top.toUpperCase();
                } else {
                    // Reads the row above from the adapter's own data, so headers stay right only
                    // while layout and data positions match.
                    CityInfo infoLast = getData().get(layoutPosition - 1);
                    String lastTop = infoLast.getP().substring(0, 1);
                    if (!TextUtils.equals(lastTop, top)) {
                        nextTop = top.toUpperCase();
                    }
                }
                if (nextTop != null) {
                    title_tv.setVisibility(View.VISIBLE);
                    title_tv.setText(nextTop);
                } else {
                    title_tv.setVisibility(View.GONE);
                }

                if (layoutPosition == selectPosition_pro) {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
                } else {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
                }
                break;

            case CITY:
                // Cities are not grouped, so the title is always hidden and recycled rows never
                // show a province header.
                title_tv.setVisibility(View.GONE);
                if (layoutPosition == selectPosition_city) {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
                } else {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
                }
                break;
        }
    }


    /**
     * Returns the adapter so the setter can be chained after construction.
     */
    public CityProvinceAdapter setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
        return this;
    }

    public interface ItemOnclickListener {
        void onClick(CityProvinceAdapter adapter, int position);
    }
}
