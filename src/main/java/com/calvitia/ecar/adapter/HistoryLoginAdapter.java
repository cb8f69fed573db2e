/*
 * Shows saved accounts as rows with a login name and a bracketed company name, and marks the row
 * whose login name matches selectItem with a check image. The adapter itself is the click listener
 * for every row. Each row view carries its Account as a tag, and onClick passes that Account to
 * the HistoryoLoginDialog.OnClickItemInDialog callback registered with setOnClickItemInDialog.
 */
package com.calvitia.ecar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.view.HistoryoLoginDialog;

import java.util.List;

public class HistoryLoginAdapter extends RecyclerView.Adapter<HistoryLoginAdapter.HistoryHolder> implements View.OnClickListener {

    private List<Account> datas;
    /**
     * Login name of the chosen account, compared ignoring case. While it is null, no row's check
     * image is touched, so each keeps its inflated or recycled visibility.
     */
    private String selectItem;
    private HistoryoLoginDialog.OnClickItemInDialog mOnClickItemInDialog;

    public HistoryLoginAdapter(List<Account> datas) {
        this.datas = datas;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_account, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        Account data = datas.get(position);
        holder.textView_CompanyName.setText("(" + data.getCompanyname() + ")");
        holder.textView_LoginName.setText(data.getLoginname());
        // A login name that matches shows the check image, and any other makes it INVISIBLE, so it
        // keeps its space.
        if (selectItem != null) {
            if (selectItem.equalsIgnoreCase(data.getLoginname())) {
                holder.imageView_Select.setVisibility(View.VISIBLE);
            } else
                holder.imageView_Select.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(this);
        // onClick reads this tag back, so it is reset on every bind to match the row that the
        // recycled view now shows.
        holder.itemView.setTag(data);
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty.
        return datas == null ? 0 : datas.size();
    }

    public void setSelectItem(String loginName) {
        // Takes effect on the next bind, since no notify is issued here.
        this.selectItem = loginName;
    }

    public void setOnClickItemInDialog(HistoryoLoginDialog.OnClickItemInDialog listener) {
        this.mOnClickItemInDialog = listener;
    }

    @Override
    public void onClick(View view) {
        // setOnClickItemInDialog must be called before any row can be tapped.
        mOnClickItemInDialog.onClickItem(view, (Account) view.getTag());
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {

        public ImageView imageView_Select;
        public TextView textView_CompanyName;
        public TextView textView_LoginName;

        public HistoryHolder(View itemView) {
            super(itemView);

            imageView_Select = (ImageView) itemView.findViewById(R.id.imageView_Select);
            textView_CompanyName = (TextView) itemView.findViewById(R.id.textView_CompanyName);
            textView_LoginName = (TextView) itemView.findViewById(R.id.textView_LoginName);
        }
    }

}
