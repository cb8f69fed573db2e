/*
 * Shows a list panel docked to the right edge, 70 percent of the screen wide and full height,
 * filled from a raw List through ThirdAdapter. Tapping an item child marks it as the adapter's
 * selected position, redraws the list and notifies a ThirdRlyClickListener. The adapter and
 * RecyclerView are created in onCreate, so setNewData, notifyDataSetChanged and setThirdSelection
 * do nothing before the dialog is shown, while scrollTo needs it shown.
 */
package com.calvitia.ecar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ThirdAdapter;

import java.util.List;

public class CarTypeDialog extends Dialog  {

    private ThirdAdapter thirdAdapter;

    private RecyclerView third_rly;

    private List list;

    private Activity context;
    private ThirdRlyClickListener thirdRlyClickListener;

    private int height;

    public CarTypeDialog(Context context ,List list) {
        super(context, R.style.UrgentDialog);
        this.list = list;
        // The context must be an Activity; initView takes its WindowManager to read the screen
        // width.
        this.context = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_serach);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }



    private void initView() {

        WindowManager wm = context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        Window window = getWindow();

        window.setWindowAnimations(R.style.Dialog_animm);

        // 去除dialog风格自带的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 0.7 factor is truncated by the int cast: a 1080px wide screen gives 756, and a
        // 1081px screen also gives 756 (from 756.7).
        lp.width = (int) (width * 0.7);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
//      设置dialog在屏幕右侧显示
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(lp);

        third_rly=(RecyclerView) findViewById(R.id.third_rly);
    }

    private void initData() {

        third_rly.setLayoutManager(new LinearLayoutManager(getContext()));
        thirdAdapter = new ThirdAdapter(list);
        // The empty view is inflated with the RecyclerView's parent only to resolve layout params,
        // not attached; the adapter shows it when the list is empty.
        View view = getLayoutInflater().inflate(R.layout.item_cartype, (ViewGroup) third_rly.getParent(), false);
        thirdAdapter.setEmptyView(view);
        third_rly.setAdapter(thirdAdapter);

    }

    private void initEvent() {
        third_rly.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored on the adapter and a full refresh redraws the highlight;
                // setThirdSelection does the same from code without calling the listener.
                thirdAdapter.selectPosition =position;
                thirdAdapter.notifyDataSetChanged();
                if (thirdRlyClickListener != null) {
                    thirdRlyClickListener.onClick(view, position);
                }
            }
        });
    }


    public void setThirdRlyClickListener(ThirdRlyClickListener thirdRlyClickListener) {
        this.thirdRlyClickListener = thirdRlyClickListener;
    }

    /**
     * Replaces the adapter's data only; the list field from the constructor is not updated.
     */
    public void setNewData(List list) {
        if (thirdAdapter != null) {
            thirdAdapter.setNewData(list);
        }
    }

    public void notifyDataSetChanged() {
        if (thirdAdapter != null) {
            thirdAdapter.notifyDataSetChanged();
        }
    }

    public void scrollTo(int position) {
        third_rly.scrollToPosition(position);
    }

    public void setThirdSelection(int position){
        if (thirdAdapter != null) {
            thirdAdapter.selectPosition =position;
            thirdAdapter.notifyDataSetChanged();
        }
    }

    public interface ThirdRlyClickListener {
        void onClick(View view, int position);
    }
}
