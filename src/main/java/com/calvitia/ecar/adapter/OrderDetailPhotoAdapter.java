/*
 * Shows order photos as thumbnails with a tag caption. The small image is loaded through
 * GlideUtils' no-cache loader, and taps on the image are forwarded as child clicks.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class OrderDetailPhotoAdapter extends BaseQuickAdapter<OrderDetail.MediaFileInfo, BaseViewHolder> {
    public OrderDetailPhotoAdapter(List<OrderDetail.MediaFileInfo> data) {
        super(R.layout.item_order_detail_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail.MediaFileInfo item) {
        ImageView imageView=helper.getView(R.id.content_img);
        GlideUtils.loadImgNoCache(item.getMinUrl(), imageView);
        helper.setText(R.id.content_tv, item.getTag());
        helper.addOnClickListener(R.id.content_img);
        // The full-size URL becomes the transition name, so a target screen that uses the same
        // name on its view can match this thumbnail in a shared-element transition.
        ViewCompat.setTransitionName(imageView,item.getUrl());
    }
}
