/*
 * Binds each ReconsiderBtnItem into an item_reconsider row: its title goes to the title text and
 * its drawable to the image, and the image is registered as a child click target so the host's
 * item-child listener receives the tap.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ReconsiderBtnItem;

import java.util.List;

public class ReconsiderAdapter extends BaseQuickAdapter<ReconsiderBtnItem, BaseViewHolder> {
    public ReconsiderAdapter(List<ReconsiderBtnItem> data) {
        super(R.layout.item_reconsider, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReconsiderBtnItem item) {
        helper.setText(R.id.textView_Title, item.getTitle())
                .addOnClickListener(R.id.imageView_BtnPic)
                .setImageResource(R.id.imageView_BtnPic,item.getRes());
    }

}
