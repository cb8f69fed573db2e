/*
 * Binds maintenance query history rows with a VIN, a trimmed creation time, and a status icon and
 * message chosen by order state. Type 2 also fills a licence number. The layout id is passed in,
 * so both row layouts share this binding, and each row view carries its item as a tag under
 * id_view_tag.
 */
package com.calvitia.ecar.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.MaintenanceHisInfo;

import java.util.List;

public class MaintenanceHisAdapter extends BaseQuickAdapter<MaintenanceHisInfo, BaseViewHolder> {

    int mType = 1;

    public MaintenanceHisAdapter(int type, int layoutId, List<MaintenanceHisInfo> data) {
        super(layoutId, data);
        mType = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, MaintenanceHisInfo item) {

        String ctime = item.get_ctime();
        // Drops the last three characters of the time. Empty or null values, and values shorter
        // than three characters, show "--", while a value of exactly three characters becomes
        // empty.
        if (!TextUtils.isEmpty(ctime) && ctime.length() >= 3)
            ctime = ctime.substring(0, ctime.length() - 3);
        else ctime = "--";

        helper.setText(R.id.tv_vin, item.getVin())
                .setText(R.id.tv_date, ctime);
        // Only type 2 fills tv_licence, so a layout used with any other type needs no such view.
        if (mType == 2) {
            helper.setText(R.id.tv_licence, item.getLicenseNo());
        }

        // States 0, 1 and 2 show an in-progress, a success and a failure message. Any other state
        // leaves the icon and text that the recycled view last held.
        switch (item.getOrderstate()) {
            case 0:
                helper.setImageResource(R.id.iv_state, R.mipmap.search_ing);
                helper.setText(R.id.tv_msg, "报告正在查询中，请耐心等待");
                break;
            case 1:
                helper.setImageResource(R.id.iv_state, R.mipmap.search_sucess);
                helper.setText(R.id.tv_msg, "报告已查询成功，请点击查看");
                break;
            case 2:
                helper.setImageResource(R.id.iv_state, R.mipmap.search_fail);
                helper.setText(R.id.tv_msg, "报告查询失败，查询费用会在1-3个工作日内沿原路返回");
                break;
            default:
                break;
        }

        // The tag lets code holding the row view read back the item bound to it.
        helper.itemView.setTag(R.id.id_view_tag, item);

    }


}
