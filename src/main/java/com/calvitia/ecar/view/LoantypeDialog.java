/*
 * Shows a list of Loantype entries in a RecyclerView inside a title-less dialog, with a cancel
 * text that dismisses it. onCreate runs initView, the empty initData and initListener in that
 * order, and initListener relies on textView_Cancel having been found in initView. After the first
 * layout pass the list is resized to the height of at most five rows, measured from its first
 * child.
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
import com.calvitia.ecar.adapter.LoantypeExplainAdapter;
import com.calvitia.ecar.entity.Loantype;

import java.util.List;

public class LoantypeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View rootView;
    public RecyclerView recyclerView;
    public TextView textView_Cancel;
    private LoantypeExplainAdapter adapter;
    private List<Loantype> loantypes;

    public LoantypeDialog(Context context, List<Loantype> loantypes) {
        super(context, R.style.UrgentDialog);
        this.context = context;
        this.loantypes = loantypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; setContentView then attaches it to the dialog window.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_loantype_explain, null);
        setContentView(rootView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_LoantypeExplain);
        textView_Cancel = (TextView) findViewById(R.id.textView_Cancel);

        adapter = new LoantypeExplainAdapter(loantypes);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Posted so it runs after the RecyclerView has laid out its rows; before that
        // getChildAt(0) has no measured size.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                if (loantypes.size()>0){
                    // The height is at most five first-row heights, so up to five rows show and
                    // the rest scroll; this assumes equal row heights. Example: five or more
                    // 48px rows give 240px.
                    params.height = recyclerView.getChildAt(0).getMeasuredHeight()*Math.min(loantypes.size(), 5);
                    // Width follows the first row's measured width.
                    params.width = recyclerView.getChildAt(0).getMeasuredWidth();
                }
                // With an empty list the params are set back unchanged.
                recyclerView.setLayoutParams(params);
            }
        });
    }

    private void initData() {

    }

    private void initListener() {
        textView_Cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the cancel text is wired to this listener, so this is the single handled id.
            case R.id.textView_Cancel:
                dismiss();
                break;
        }
    }
}
