/*
 * Shows TypeItem buttons in item_typeitem rows and marks as selected those whose value equals
 * selectState, both when rows are bound and, through selectIndex, on rows already on screen.
 */
package com.calvitia.ecar.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.TypeItem;

import java.util.List;

public class TypeItemAdapter extends BaseQuickAdapter<TypeItem, BaseViewHolder> {

    private int selectState;
    public TypeItemAdapter(List<TypeItem> data ) {
        super(R.layout.item_typeitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeItem item) {
        helper.setText(R.id.tv_root,item.btnTxt)
                .addOnClickListener(R.id.tv_root);
        helper.getView(R.id.tv_root).setSelected(item.value==selectState);
    }
    /**
     * The argument is compared with each item's value, not its position. The work is posted to the
     * RecyclerView, so the adapter must be attached, and it runs after the current layout pass;
     * views of off-screen rows are null here and get their state from convert when bound.
     */
    public void selectIndex(int index){
        this.selectState=index;
        getRecyclerView().post(() -> {
                clearAllSelectEnable();
                List<TypeItem> menuButtons = getData();
                if(menuButtons!=null&&menuButtons.size()>0) {
                    for (int i = 0; i < menuButtons.size(); i++) {
                        if (menuButtons.get(i).value==selectState) {
                            View itemView= getViewByPosition(i, R.id.tv_root);
                            if(itemView!=null)
                                itemView.setSelected(true);
                        }
                    }
                }
        });
    }

    private void clearAllSelectEnable(){
        List<TypeItem> menuButtons = getData();
        if(menuButtons!=null&&menuButtons.size()>0) {
            for (int i = 0; i < menuButtons.size(); i++) {
               View view= getViewByPosition(i, R.id.tv_root);
                if(view!=null)
                    view.setSelected(false);
            }
        }
    }

   @Override
    public void setNewData(List<TypeItem> data) {
        // The posted update runs after super.setNewData has swapped the list, so it scans the new
        // data.
        selectIndex(selectState);
        super.setNewData(data);
    }
}
