/*
 * Shows a list of colours, each row with its name and a round swatch in that colour, and reports
 * taps by index to the callback given at construction. Each row's root view carries its position
 * as a tag, written on bind and read back in the shared onClick, so recycled rows report the
 * position they show now.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ColorEntity;

import java.util.List;

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.CitySelectHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ColorEntity> data;
    private onItemClickLisener mOnItemClickLisener;
    /**
     * Starts at -5, which matches no row position, so rows bind as unselected.
     */
    private int selectedPosition = -5;

    public interface onItemClickLisener {
        void onItemClick(int index);
    }

    public ColorSelectAdapter(Context context, List<ColorEntity> data, onItemClickLisener onItemClickLisener) {
        mContext = context;
        this.data = data;
        mOnItemClickLisener = onItemClickLisener;
    }

    @Override
    public CitySelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_color_select, parent, false);
        // The adapter is the single listener for every row, set once when the holder is made
        // rather than on each bind.
        view.setOnClickListener(this);
        return new CitySelectHolder(view);
    }

    @Override
    public void onBindViewHolder(final CitySelectHolder holder, final int position) {
        //保证RecyclerView适配器在item复用机制下仍能正确显示item状态
        holder.select_name_iv.setText(data.get(position).getColor_name());
        // Rewritten on every bind so a recycled view never reports its old position.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(selectedPosition == position);
        setColor(holder.volu_tv, data.get(position).getColor());
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }


    @Override
    public void onClick(View v) {

        // Depends on the tag set in onBindViewHolder; the listener must be non-null.
        mOnItemClickLisener.onItemClick((Integer) v.getTag());
    }


    class CitySelectHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_rl;//item布局
        private TextView select_name_iv;//item数据
        private TextView volu_tv;

        public CitySelectHolder(View itemView) {
            super(itemView);
            item_rl = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            select_name_iv = (TextView) itemView.findViewById(R.id.select_name_iv);
            volu_tv = (TextView) itemView.findViewById(R.id.volu_tv);
        }
    }

    /**
     * The colour string must be a form Color.parseColor accepts, such as "#FF0000", or it throws
     * IllegalArgumentException; a new drawable is made per bind so rows never share one
     * background.
     */
    private void setColor(TextView view, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setUseLevel(false);
        drawable.setColor(Color.parseColor(color));
        view.setBackground(drawable);
    }
}
