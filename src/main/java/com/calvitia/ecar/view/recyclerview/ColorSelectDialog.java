/*
 * Dialog built in code as a white vertical layout with a centered title and a RecyclerView list
 * below it. setData installs a ColorSelectAdapter with the given data and click listener. The
 * dialog does not dismiss itself when an item is clicked. show() pins the window to the bottom of
 * the screen at full width.
 */
package com.calvitia.ecar.view.recyclerview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.ecar.adapter.ColorSelectAdapter;
import com.calvitia.ecar.entity.ColorEntity;

import java.util.List;

/**
 * 底部弹出的单选列表（标题 + ColorSelectAdapter 列表），默认标题“请选择车身颜色”。
 * 点击某项回调 onItemClick(位置)，是否关闭由调用方决定。
 */
public class ColorSelectDialog extends Dialog {

    private final RecyclerView mRecyclerView;

    public ColorSelectDialog(Activity activity) {
        this(activity, "请选择车身颜色");
    }

    public ColorSelectDialog(Activity activity, String title) {
        super(activity);
        // Must run before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        // The title row is a fixed 50dp, converted to pixels with the screen density.
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));

        mRecyclerView = new RecyclerView(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With WRAP_CONTENT the list's height follows its items, and the dialog's height follows
        // the list.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setData(List<ColorEntity> data, ColorSelectAdapter.onItemClickLisener listener) {
        // Each call replaces the adapter, so the list shows only the latest data.
        mRecyclerView.setAdapter(new ColorSelectAdapter(getContext(), data, listener));
    }

    @Override
    public void show() {
        // Gravity and size are applied after super.show(), so they replace the window's default
        // centered layout.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
