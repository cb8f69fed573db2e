/*
 * Shows order details as title and content rows. Rows flagged for copying show a button that puts
 * the content on the clipboard and shows a toast. The row titled 车况 is coloured by its value.
 * Every other row gets the text colours the view had when it was first bound, kept in a view tag
 * so that reused views can be restored. modifyItemValue changes one row's content by title and
 * refreshes only that row.
 */
package com.calvitia.ecar.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailAdapter.DataWrapper, BaseViewHolder> {
    public OrderDetailAdapter(List<DataWrapper> data) {
        super(R.layout.item_order_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderDetailAdapter.DataWrapper item) {
        helper.setText(R.id.detail_title_tv, item.mTitle).setText(R.id.detail_content_tv, item.mContent);
        View imageView_Copy = helper.getView(R.id.textView_Copy);
        imageView_Copy.setVisibility(item.isCopy ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind and captures this bind's item, so a reused view
        // copies the content of its current row.
        imageView_Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) helper.itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(item.getContent());
                ToastUtils.showShort(AppManager.currentActivity(), "复制成功", R.mipmap.icon_success);
            }
        });

        TextView contentTv = helper.getView(R.id.detail_content_tv);
        // The view's first text colours are stored under its own id as the tag key. Later binds
        // reuse them, because after a colour change getTextColors would return the changed colour
        // instead.
        Object defaultColors = contentTv.getTag(R.id.detail_content_tv);
        if (defaultColors == null) {
            defaultColors = contentTv.getTextColors();
            contentTv.setTag(R.id.detail_content_tv, defaultColors);
        }
        // Only the row whose title matches 车况, ignoring case, is coloured by its content. All
        // other rows go back to the cached colours.
        if ("车况".equalsIgnoreCase(item.mTitle)) {
            helper.setTextColor(R.id.detail_content_tv, getColor(item.getContent(), helper.itemView.getContext()));
        } else {
            contentTv.setTextColor((ColorStateList) defaultColors);
        }
    }

    /**
     * Returns the grey colour when the content equals 正常, ignoring case, and red for anything
     * else, including null.
     */
    private int getColor(String content, Context context) {
        return "正常".equalsIgnoreCase(content) ? context.getResources().getColor(R.color.color_c3c3c) :
                context.getResources().getColor(R.color.colorRed);
    }

    //订单中各个item的数据更新
    public void modifyItemValue(String key,String newValue){
        // Only the first row whose title equals key is changed; later rows with the same title are
        // left alone. If nothing matches, the data and the view stay as they were.
        List<DataWrapper> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            DataWrapper wrapper = datas.get(i);
            if (wrapper.getTitle().equals(key)) {
                wrapper.setContent(newValue);
                // Rebinds only the changed position instead of the whole list.
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Holds one detail row: a title, its content and whether a copy button is shown. The
     * two-argument constructor sets the copy flag to false.
     */
    public static class DataWrapper {
        private String mTitle;
        private String mContent;
        private boolean isCopy;

        public DataWrapper(String title, String content) {
            mTitle = title;
            mContent = content;
            isCopy = false;
        }

        public DataWrapper(String title, String content, boolean isCopy) {
            mTitle = title;
            mContent = content;
            this.isCopy = isCopy;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            mContent = content;
        }

        public boolean isCopy() {
            return isCopy;
        }

        public void setCopy(boolean copy) {
            isCopy = copy;
        }
    }
}
