/*
 * Binds CarType entries into item_cartype rows, each showing a name, a logo loaded through
 * GlideApp and a section header. The header text comes from getChar_new and is shown only on the
 * first row of each run of equal values, so rows are expected to be grouped by that value. Taps on
 * the name go to the listener given to setOnclickListener. The row whose layout position equals
 * selectPosition gets a blue background, and every other row gets white.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.GlideApp;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarType;

import java.util.List;

public class FirstTypeAdapter extends BaseQuickAdapter<CarType, BaseViewHolder> {



    /**
     * Layout position of the highlighted row; -1 matches no row. It is read only when a row is
     * bound, so a change shows only on rows bound after it.
     */
    public int selectPosition = -1;


    public FirstTypeAdapter(List<CarType> data) {
        super(R.layout.item_cartype, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, CarType item) {


        helper.setText(R.id.text_tv, item.getName())
                .setOnClickListener(R.id.text_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onclickListener != null) {
                            // The position is read at click time rather than bind time, so it
                            // stays current if items move without a rebind.
                            onclickListener.onClick(FirstTypeAdapter.this, helper.getAdapterPosition());
                        }
                    }
                });

        ImageView  iv = helper.getView(R.id.ivLogo);

        GlideApp.with(mContext).load(item.getLogo()).into(iv);

        // This layout position drives both the header comparison and the highlight check below.
        int index = helper.getLayoutPosition();

        String title_str = item.getChar_new();
        if (index != 0) {
            // Example: rows with values A, A, B show a header on rows 0 and 2, while row 1 gets
            // null and its header view is set to GONE. TextUtils.equals treats two nulls as equal.
            CarType item1 = getData().get(index - 1);

            String last_title_str = item1.getChar_new();
            if (TextUtils.equals(last_title_str, title_str))
                title_str = null;

        }

        helper.setText(R.id.title_tv, title_str);
        boolean isShowTitle = title_str != null;
        View titleLayout = helper.getView(R.id.title_tv);
        if (isShowTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (index == selectPosition) {
            helper.getView(R.id.text_tv).setBackgroundColor(Color.parseColor("#50b6ff"));
        } else {
            helper.getView(R.id.text_tv).setBackgroundColor(Color.WHITE);
        }


    }


    public interface ItemOnclickListener {
        void onClick(FirstTypeAdapter adapter, int position);
    }

    private ItemOnclickListener onclickListener;

    public FirstTypeAdapter setOnclickListener(ItemOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
        return this;
    }
}
