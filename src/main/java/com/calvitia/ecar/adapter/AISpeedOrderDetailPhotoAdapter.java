/*
 * Binds each photo entry of a SpeedOrderDetail into one row: the small image and its tag text are
 * shown, and taps on the image go to the host through the adapter's child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class AISpeedOrderDetailPhotoAdapter extends BaseQuickAdapter<SpeedOrderDetail.FileInfoBean, BaseViewHolder> {

    public AISpeedOrderDetailPhotoAdapter(List<SpeedOrderDetail.FileInfoBean> data) {
        super(R.layout.item_order_detail_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedOrderDetail.FileInfoBean item) {

        ImageView imageView = helper.getView(R.id.content_img);

        // The row shows the getMinurl image, while the full getUrl value is used only as the
        // transition name below.
        GlideUtils.loadImgNoCache(item.getMinurl(),imageView);
        helper.setText(R.id.content_tv,item.getTag());
        helper.addOnClickListener(R.id.content_img);
        // Naming the image after its full URL lets a shared-element transition pair it with a view
        // that uses the same name. Rows whose URLs differ get distinct names.
        ViewCompat.setTransitionName(imageView,item.getUrl());
    }
}
