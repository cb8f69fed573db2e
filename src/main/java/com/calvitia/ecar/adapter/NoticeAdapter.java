/*
 * Fills each notice row with a shortened time string and the notice title, and registers the whole
 * row so that its clicks reach the adapter's child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.NoticeInfo;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

    public NoticeAdapter(List<NoticeInfo> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {
        String time=item.get_time();
        // A null time becomes an empty string, so the length check and substring below cannot
        // throw.
        if (time == null) time = "";
        // Drops the last three characters of the time; a time shorter than three characters
        // is shown as it is.
        helper.setText(R.id.item_tvTime,time.length() >= 3 ? time.substring(0,time.length()-3) : time).setText(R.id.item_tvContent, item.getTitle());
        helper.addOnClickListener(R.id.item);
    }

    /**
     * Converts a dp value to pixels using the display density, rounding to the nearest pixel by
     * adding 0.5 before truncating; for example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public  int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
}
