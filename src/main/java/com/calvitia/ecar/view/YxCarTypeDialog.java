/*
 * Shows a list in a dialog docked to the right edge, at 70% of the screen width and full height,
 * and reports clicks on a row's child views. The views, adapter and click handling are built in
 * onCreate, which runs on the first show, so the adapter setters do nothing before that. The
 * adapter's selectPosition marks the highlighted row and is set either by a click or by
 * setThirdSelection.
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
import com.calvitia.ecar.adapter.YxThirdAdapter;

import java.util.List;

public class YxCarTypeDialog extends Dialog {

    private RecyclerView third_rly;

    private List list;
    private YxThirdAdapter thirdAdapter;
    private Activity context;
    private int height;
    private ThirdRlyClickListener thirdRlyClickListener;

    public YxCarTypeDialog(Context context, List list) {
        super(context, R.style.UrgentDialog);
        this.list = list;
        // The cast requires an Activity; any other Context throws ClassCastException here. Its
        // WindowManager is later used to size the window.
        this.context = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_serach);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // Order matters: initView finds the RecyclerView that initData and initEvent then use.
        initView();
        initData();
        initEvent();
    }

    private void initView() {

        WindowManager windowManager = context.getWindowManager();
        int screen_W = windowManager.getDefaultDisplay().getWidth();
        int screen_H = windowManager.getDefaultDisplay().getHeight();
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.Dialog_animm);
        // Clearing the decor padding lets the window reach the screen edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1080px-wide screen gives a 756px-wide dialog.
        lp.width = (int) (screen_W * 0.7);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setAttributes(lp);

        third_rly = (RecyclerView) findViewById(R.id.third_rly);
    }


    private void initData() {
        third_rly.setLayoutManager(new LinearLayoutManager(getContext()));
        thirdAdapter = new YxThirdAdapter(list);
        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it while the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.item_cartype, (ViewGroup) third_rly.getParent(), false);
        thirdAdapter.setEmptyView(emptyView);
        third_rly.setAdapter(thirdAdapter);
    }


    private void initEvent() {
        third_rly.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the clicked row as selected and rebinds all rows to redraw the highlight,
                // then passes the clicked child view and the position to the listener.
                thirdAdapter.selectPosition = position;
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

    public interface ThirdRlyClickListener {
        void onClick(View view, int pos);
    }

    public void setNewData(List list) {
        if (thirdAdapter != null) thirdAdapter.setNewData(list);
    }

    public void notifyDataSetChanged() {
        if (thirdAdapter != null) thirdAdapter.notifyDataSetChanged();
    }

    /**
     * Requires onCreate to have run, since third_rly is assigned there.
     */
    public void scrollTo(int position) {
        third_rly.scrollToPosition(position);
    }

    /**
     * Makes the same selection update as a click, without calling the listener.
     */
    public void setThirdSelection(int position) {
        if (thirdAdapter != null) {
            thirdAdapter.selectPosition = position;
            thirdAdapter.notifyDataSetChanged();
        }
    }
}
