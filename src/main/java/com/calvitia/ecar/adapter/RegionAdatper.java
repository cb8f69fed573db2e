/*
 * Lists provinces and keeps a multi-selection of at most three data positions in selectorList,
 * which convert reads to show or hide each row's check mark. Taps are caught by an item-child
 * touch listener added when the adapter is attached to a RecyclerView. That listener toggles the
 * tapped position and redraws every row. getSelectCitys turns the selection into a comma-separated
 * name string.
 */
package com.calvitia.ecar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionAdatper extends BaseQuickAdapter<ProvinceEntity, BaseViewHolder> {

    /**
     * Positions into the data list, in the order they were added; convert, getSelectCitys and the
     * tap handler all index by them.
     */
    public List<Integer> selectorList = new ArrayList<>();

    public RegionAdatper(List<ProvinceEntity> data) {
        super(R.layout.item_company, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProvinceEntity item) {

        helper.setText(R.id.title, item.n)
                .addOnClickListener(R.id.root);

        // indexOf matches by equals, so the first equal entity's position decides this row's check
        // mark.
        int indexOf = getData().indexOf(item);

        if (selectorList.contains(indexOf)){
            helper.setVisible(R.id.gou_iv,true);
        }else {
            helper.setVisible(R.id.gou_iv,false);
        }
    }

    /**
     * Replaces the selection with the given positions, or clears it when passed null, then
     * refreshes every row so the check marks follow.
     */
    public void setSelectList(List<Integer> selectList) {
        selectorList.clear();
        if (selectList!=null) {
            selectorList.addAll(selectList);
        }
        notifyDataSetChanged();
    }


    /**
     * Joins names in selection order and cuts the trailing comma: positions [2, 0] over names A,
     * B, C give "C,A". An empty selection returns "".
     */
    public String getSelectCitys() {

        if (!(selectorList.size()==0)){
            StringBuffer buffer = new StringBuffer();
            for (int i=0;i<selectorList.size();i++) {
                buffer.append(mData.get(selectorList.get(i)).n);
                buffer.append(",");
            }

           String  originalString  = buffer.toString();
            return originalString.substring(0,originalString.length()-1);

        }

        return "";
    }







    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView != null) {
            //给View加载监听
            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    if (selectorList.contains(i)) {
                        // Calling remove(i) directly would treat i as a list index, so indexOf
                        // first finds where the Integer value i sits.
                        selectorList.remove(selectorList.indexOf(i));
                    }else {


                        // A fourth pick leaves the selection unchanged and only shows a failure
                        // toast.
                        if (selectorList.size()<3){
                           selectorList.add(i);
                        }else {
                            ToastUtils.showShort(AppManager.currentActivity(),"最多选择3个地区",R.mipmap.icon_fail);
                        }

                    }
                    notifyDataSetChanged();

                }
            });
        }
    }

}
