/*
 * Binds each video entry of a SpeedOrderDetail into one row with its tag text and a preview image,
 * and reports taps on the preview to the host.
 */
package com.calvitia.ecar.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class AISpeedOrderDetailVideoAdapter extends BaseQuickAdapter<SpeedOrderDetail.FileInfoBean, BaseViewHolder> {

    public AISpeedOrderDetailVideoAdapter(List<SpeedOrderDetail.FileInfoBean> data) {
        super(R.layout.item_order_detail_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedOrderDetail.FileInfoBean item) {

        helper.setText(R.id.video_info_tv,item.getTag());

        ImageView imageView = helper.getView(R.id.video_preview);
        // The preview image is loaded straight from getUrl; unlike the photo adapter, there is no
        // separate small-image URL.
        GlideUtils.loadImgOrCache(item.getUrl(),imageView);

        helper.addOnClickListener(R.id.video_preview);
    }
}
