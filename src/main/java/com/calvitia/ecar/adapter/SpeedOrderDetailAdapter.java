/*
 * Shows an order's details as title and content rows built from DataWrapper pairs, with an
 * optional copy button per row that puts the content on the system clipboard. Rows titled 车况
 * colour their content by its value, and every other row restores the content view's first-seen
 * text colours, which are kept in the view's tag so a recycled row does not keep a stale colour.
 * modifyItemValue changes one row's content in place and redraws only that row.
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

public class SpeedOrderDetailAdapter extends BaseQuickAdapter<SpeedOrderDetailAdapter.DataWrapper, BaseViewHolder> {

    public SpeedOrderDetailAdapter(List<DataWrapper> data) {
        super(R.layout.item_order_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DataWrapper item) {
        helper.setText(R.id.detail_title_tv, item.mTitle)
                .setText(R.id.detail_content_tv, item.mContent);
        final View copy=helper.getView(R.id.textView_Copy);
        // isCopy is false unless the three-argument constructor set it, so rows have no copy
        // button by default.
        copy.setVisibility(item.isCopy?View.VISIBLE:View.GONE);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) helper.itemView.getContext() // 获取系统剪贴板
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The content is read at click time, so a value changed through modifyItemValue is
                // what gets copied.
                cm.setText(item.getContent());
                ToastUtils.showShort(AppManager.currentActivity(), "复制成功", R.mipmap.icon_success);

            }
        });
        final TextView contentTv=helper.getView(R.id.detail_content_tv);
        // The tag is set only on the first bind of this view, so it holds the layout's own colours
        // rather than a colour applied for an earlier 车况 row.
        if(contentTv.getTag()==null){
            contentTv.setTag(contentTv.getTextColors());
        }
        if("车况".equalsIgnoreCase(item.mTitle)){
            helper.setTextColor(R.id.detail_content_tv,getColor(item.getContent(),helper.itemView.getContext()));
        }else {
            contentTv.setTextColor((ColorStateList) contentTv.getTag());
        }


    }

    private int getColor(String content,Context ctx) {
        // Only the text 正常 gets the neutral colour; any other value, including null, gets
        // colorRed.
        if("正常".equalsIgnoreCase(content)){
            return ctx.getResources().getColor(R.color.color_c3c3c);
        }else {
            return ctx.getResources().getColor(R.color.colorRed);

        }
    }

    public void modifyItemValue(String title, String content) {
        List<DataWrapper> list = getData();
        // Scans from the top and updates only the first row whose title equals the given one; with
        // no match nothing changes and no redraw is requested.
        for (int index=0;index<list.size();index++) {
            SpeedOrderDetailAdapter.DataWrapper item=list.get(index);
            if(item.getTitle().equals(title)) {
                item.setContent(content);
                notifyItemChanged(index);
                break;

            }
        }
    }


    public static class DataWrapper {
        private String mTitle;
        private String mContent;
        private boolean isCopy;

        public DataWrapper(String mTitle, String mContent) {
            this.mTitle = mTitle;
            this.mContent = mContent;
            isCopy=false;
        }

        public DataWrapper(String mTitle, String mContent,boolean isCopy) {
            this.mTitle = mTitle;
            this.mContent = mContent;
            this.isCopy=isCopy;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String mTitle) {
            this.mTitle = mTitle;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String mContent) {
            this.mContent = mContent;
        }

        public boolean isCopy() {
            return isCopy;
        }

        public void setCopy(boolean copy) {
            isCopy = copy;
        }
    }


}
