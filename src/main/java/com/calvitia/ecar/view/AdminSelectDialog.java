/*
 * Shows a list of UserInfo entries through AdminSelectAdapter with a cancel text that dismisses
 * the dialog; the back key and outside taps do not close it. onCreate builds the view, then wires
 * the cancel click. The item click listener reaches the adapter only inside initView, so
 * setOnClickItemDialog must be called before the dialog is first shown.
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
import com.calvitia.ecar.adapter.AdminSelectAdapter;
import com.calvitia.ecar.entity.UserInfo;

import java.util.List;

public class AdminSelectDialog extends Dialog implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView textView_Cancel;

    private Context context;
    private View rootView;

    private AdminSelectAdapter adapter;
    private List<UserInfo> userInfos;

    /**
     * Passed to the adapter once in initView; the adapter gets null if it was never set
     * beforehand.
     */
    private OnClickItemInDialog mOnClickItemInDialog;

    public interface OnClickItemInDialog {
        void onClickItem(View v, UserInfo userInfo);
    }

    public AdminSelectDialog(Context context, List<UserInfo> userInfos) {
        super(context, R.style.UrgentDialog);
        this.context = context;
        this.userInfos = userInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Window features must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题栏（Activity不用设置）

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_history_login, null);
        setContentView(rootView);
        recyclerView = findViewById(R.id.recyclerView_HistoryAccount);
        textView_Cancel = findViewById(R.id.textView_Cancel);
        adapter = new AdminSelectAdapter(userInfos);
        adapter.setOnClickItemInDialog(mOnClickItemInDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // With three or more entries the list height is capped at three rows. The post runs after
        // layout, when the first row has a measured size; with 60px rows the height becomes 180px,
        // and the width is set to the row's width.
        if (userInfos.size() >= 3) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = recyclerView.getChildAt(0).getMeasuredHeight() * 3;
                    params.width = recyclerView.getChildAt(0).getMeasuredWidth();
                    recyclerView.setLayoutParams(params);
                }
            });
        }

        /**
         * 点击外部或者按返回键不取消dialog显示
         */
        setCancelable(false);
    }

    private void initListener(){
        textView_Cancel.setOnClickListener(this);
    }

    private void initData(){}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView_Cancel) {
            dismiss();
        }
    }


    public void setOnClickItemDialog(OnClickItemInDialog onClickItemInDialog) {
        mOnClickItemInDialog = onClickItemInDialog;
    }
}
