/*
 * Fills each feedback row with car type, price after a yuan sign, order id, item type, countdown
 * text and an image, and forwards bottom-button taps to the adapter's child-click listener.
 */
package com.calvitia.ecar.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.ImageLoader;

import java.util.List;

public class DockingFeedbackListAdapter extends BaseQuickAdapter<ReconsiderEntity, BaseViewHolder> {
    public DockingFeedbackListAdapter(List<ReconsiderEntity> data) {
        super(R.layout.item_docking_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReconsiderEntity item) {
        // The price is shown as given after the sign, with no formatting.
        helper.setText(R.id.title_tv, item.getCarType())
                .setText(R.id.sub_item_1_tv, "¥" + item.getPrice())
                .setText(R.id.sub_item_2_tv, item.getOrderId())
                .setText(R.id.sub_item_3_tv, item.getItemType())
                .setText(R.id.bottom_tv, item.getCutDownTime())
                .addOnClickListener(R.id.bottom_right_btn);
        // Loads the image through the shared ImageLoader helper with the row's own context.
        ImageLoader.load(helper.itemView.getContext(), item.getUrl(), (ImageView) helper.getView(R.id.order_img));
    }
}
