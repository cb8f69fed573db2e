/*
 * Binds each ReconsiderEntity to an item_price_reconsider row. It sets the text views by id in one
 * chain, prefixes the price with the U+00A5 sign, and reports clicks on the bottom-right button
 * through the adapter's child-click listener. The order image is loaded through ImageLoader using
 * the row's context.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.utils.ImageLoader;

import java.util.List;

public class PriceReconsiderListAdapter extends BaseQuickAdapter<ReconsiderEntity, BaseViewHolder> {

    public PriceReconsiderListAdapter(@Nullable List<ReconsiderEntity> data) {
        super(R.layout.item_price_reconsider, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReconsiderEntity item) {
        // The price is concatenated without parsing, so it appears exactly as the entity holds it
        // after the sign.
        helper.setText(R.id.title_tv, item.getCarType())
                .setText(R.id.sub_item_1_tv, "\u00a5" + item.getPrice())
                .setText(R.id.sub_item_2_tv, item.getOrderId())
                .setText(R.id.sub_item_3_tv, item.getItemType())
                .setText(R.id.bottom_tv, item.getCutDownTime())
                .addOnClickListener(R.id.bottom_right_btn);

        ImageView orderImg = helper.getView(R.id.order_img);
        ImageLoader.load(helper.itemView.getContext(), item.getUrl(), orderImg);
    }
}
