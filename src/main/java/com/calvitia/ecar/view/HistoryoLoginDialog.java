/*
 * Dialog that lists saved accounts in a RecyclerView through HistoryLoginAdapter, marking the
 * given user name as selected. The Cancel text dismisses it, and the back key does not because the
 * dialog is non-cancelable. The item-click callback is handed to the adapter in onCreate, so
 * setOnClickItemDialog must be called before the dialog is first shown; later calls do not reach
 * the adapter.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.HistoryLoginAdapter;
import com.calvitia.ecar.entity.Account;

import java.util.List;

public class HistoryoLoginDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private List<Account> accounts;
    private HistoryLoginAdapter adapter;
    private View rootView;

    public RecyclerView recyclerView;
    public TextView textView_Cancel;
    private OnClickItemInDialog mOnClickItemInDialog;
    private String userName;

    public HistoryoLoginDialog(Context context, List<Account> accounts, String userName) {
        super(context, R.style.UrgentDialog);
        this.context = context;
        this.accounts = accounts;
        this.userName = userName;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_history_login, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_HistoryAccount);
        textView_Cancel = (TextView) findViewById(R.id.textView_Cancel);
        adapter = new HistoryLoginAdapter(accounts);
        adapter.setSelectItem(userName);
        adapter.setOnClickItemInDialog(mOnClickItemInDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // With three or more accounts the list is capped at three rows tall.
        if (accounts.size() >= 3) {
            // Limit the list height to three items
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the list has laid out, so child 0 exists and is measured; a 120px
                    // row gives a height of 360, and the width is taken from that row.
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = recyclerView.getChildAt(0).getMeasuredHeight() * 3;
                    params.width = recyclerView.getChildAt(0).getMeasuredWidth();
                    recyclerView.setLayoutParams(params);
                }
            });
        }
        // Back-key presses do not close the dialog; only Cancel does.
        setCancelable(false);
    }


    private void initListener() {
        textView_Cancel.setOnClickListener(this);
    }

    /**
     * Takes effect only when called before onCreate, where the listener is passed to the adapter.
     */
    public void setOnClickItemDialog(OnClickItemInDialog click) {
        this.mOnClickItemInDialog = click;
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the Cancel view is registered with this listener.
        int id = v.getId();
        if (id == R.id.textView_Cancel) {
            dismiss();
        }
    }

    public interface OnClickItemInDialog {
        void onClickItem(View view, Account account);
    }


}
