/*
 * Supplies a grid of province short names. Each cell is a plain TextView built in code on first
 * use and only relabelled when the grid hands back a recycled cell.
 */
package com.calvitia.ecar.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvitia.ecar.entity.Province;

import java.util.ArrayList;

/**
 * 车牌省份选择弹窗（GridView）的适配器，每格显示省份简称。
 */
public class ProvinceDialogAdapter extends BaseAdapter {
    private ArrayList<Province> list;

    public ProvinceDialogAdapter(ArrayList<Province> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Province getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids stay tied to rows only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView can only be a TextView built below, so the cast holds. A null value means a
        // new cell has to be made.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            // Converts 40 dp to pixels for the cell height; for example, it gives 80 px on a
            // screen with density 2.0.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, parent.getResources().getDisplayMetrics());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.WHITE);
        }
        tv.setText(getItem(position).getShortName());
        return tv;
    }
}
