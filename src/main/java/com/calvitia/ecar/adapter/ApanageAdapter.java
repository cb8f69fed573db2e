/*
 * Shows string items as a one-column picker in the shared item3_cartype layout. The constructor
 * type picks the suffix and which public selection index highlights a row. The host sets that
 * index and refreshes the list to move the highlight.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;

import java.util.List;

public class ApanageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Row index to highlight in year mode; -1 highlights nothing.
     */
    public int selectPosition_year = -1;
    /**
     * Row index to highlight in month mode; -1 highlights nothing.
     */
    public int selectPosition_month = -1;
    public int selectPosition_city = -1;
    public int selectPosition_pro = -1;
    private List<String> data;
    /**
     * 0 formats items as years and 2 as months; convert handles no other value.
     */
    private int type;

    public ApanageAdapter(List<String> data, int type) {
        super(R.layout.item3_cartype, data);
        this.data = data;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Selection is kept by row index, so it must be reset whenever the data list is replaced
        // or reordered.
        int layoutPosition = helper.getLayoutPosition();
        switch (type) {
            case 0:
                // The item gets the year suffix, so item "5" shows as "5年". The section title view
                // is hidden because the list has no grouping.
                helper.setText(R.id.text_tv, item + "年");
                helper.getView(R.id.title_tv).setVisibility(View.GONE);
                if (layoutPosition == selectPosition_year) {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
                } else {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
                }
                break;

            case 2:
                // Same as the year case, but the month suffix is added and selectPosition_month
                // decides the highlight.
                helper.setText(R.id.text_tv, item + "月");
                helper.getView(R.id.title_tv).setVisibility(View.GONE);
                if (layoutPosition == selectPosition_month) {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
                } else {
                    helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
                }
                break;

        }
    }
}
