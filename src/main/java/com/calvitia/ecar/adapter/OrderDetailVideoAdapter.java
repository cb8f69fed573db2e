/*
 * Shows each order video as a caption and a preview image that Glide loads from the video's URL,
 * and forwards taps on the preview as child clicks.
 */
package com.calvitia.ecar.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.OrderDetail;

import java.util.List;

public class OrderDetailVideoAdapter extends BaseQuickAdapter<OrderDetail.MediaFileInfo, BaseViewHolder> {
    public OrderDetailVideoAdapter(List<OrderDetail.MediaFileInfo> data) {
        super(R.layout.item_order_detail_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.MediaFileInfo item) {
        helper.setText(R.id.video_info_tv,item.getTag());
        // The full URL is loaded straight into the preview, and the load is tied to the row view's
        // context.
        Glide.with(helper.itemView.getContext()).load(item.getUrl()).into((ImageView) helper.getView(R.id.video_preview));
        helper.addOnClickListener(R.id.video_preview);
    }
}
