/*
 * A plain RecyclerView adapter that lists UserInfo entries as "name (tel)" with a checkbox showing
 * each one's admin flag. The adapter is itself the click listener for every row. Each row carries
 * its UserInfo as a view tag, so a tap passes the tapped view and that user to the
 * OnClickItemInDialog callback.
 */
package com.calvitia.ecar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.view.AdminSelectDialog;

import java.util.List;

public class AdminSelectAdapter extends RecyclerView.Adapter<AdminSelectAdapter.HistoryHolder> implements View.OnClickListener {
    private List<UserInfo> datas;
    /**
     * Receives row taps, and must be set through setOnClickItemInDialog before rows are tapped,
     * because onClick calls it without a null check.
     */
    private AdminSelectDialog.OnClickItemInDialog mOnClickItemInDialog;

    public AdminSelectAdapter(List<UserInfo> datas) {
        this.datas = datas;

    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_select, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        UserInfo item = datas.get(position);
        holder.tv_nameTel.setText(item.getName() + " (" + item.getTel() + ")");

        if (item != null) {
            // The checkbox only mirrors isIs_admin. It is set on every bind, so recycled rows
            // never keep another user's check state.
            holder.cb_check.setChecked(item.isIs_admin());
        }
        // Storing the item in the tag lets the shared onClick recover the UserInfo without looking
        // up the position.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public void setOnClickItemInDialog(AdminSelectDialog.OnClickItemInDialog onClickItemInDialog) {
        mOnClickItemInDialog = onClickItemInDialog;
    }

    @Override
    public void onClick(View v) {
        mOnClickItemInDialog.onClickItem(v, (UserInfo) v.getTag());
    }

    /**
     * Looks up the two child views once per inflated row so binds can reuse them.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {

        public TextView tv_nameTel;
        public CheckBox cb_check;

        public HistoryHolder(View itemView) {
            super(itemView);
            tv_nameTel = (TextView) itemView.findViewById(R.id.tv_nameTel);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }


}
