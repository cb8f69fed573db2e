/*
 * Shows a title-less dialog as wide as the screen, listing PreOrNormal items through
 * NewTaskSelectAdapter. Taps on a row child whose id is textView_Btn are forwarded to the
 * registered OnClickItemListener with the dialog and row position. onCreate must run initView
 * first, because it finds the RecyclerView that initData gives an adapter and initListener
 * attaches the touch listener to. The callback is read at click time, so it can be set before or
 * after the dialog is shown.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.NewTaskSelectAdapter;
import com.calvitia.ecar.entity.PreOrNormal;

import java.util.List;

public class NewTaskSelectDialog extends Dialog {

    private List<PreOrNormal> data;
    private RecyclerView recyclerView_NewTask;
    private OnClickItemListener onClickItemListener;

    public NewTaskSelectDialog(Context context, List<PreOrNormal> data) {
        super(context, R.style.UrgentDialog);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        recyclerView_NewTask.addOnItemTouchListener(listener);
    }

    /**
     * Comes from the BaseQuickAdapter library and is added as an item touch listener. Clicks on
     * other child ids, or clicks while no callback is set, are ignored.
     */
    OnItemChildClickListener listener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.textView_Btn){
                if (onClickItemListener!=null){
                    onClickItemListener.onClick(NewTaskSelectDialog.this, view, position);
                }
            }
        }
    };

    private void initData() {
        recyclerView_NewTask.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_NewTask.setAdapter(new NewTaskSelectAdapter(data));
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; the layout params read below exist only after setContentView
        // has attached the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_task_select, null);
        setContentView(view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width is forced to the display width in pixels, so the content spans the full screen.
        params.width = displayMetrics.widthPixels;
        view.setLayoutParams(params);

        recyclerView_NewTask = (RecyclerView) findViewById(R.id.recyclerView_NewTask);
    }

    /**
     * Returns the dialog so the setter can be chained onto the constructor.
     */
    public NewTaskSelectDialog setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
        return this;
    }

    public interface OnClickItemListener{
        /**
         * The dialog is passed in so the caller can dismiss it from the callback.
         */
        void onClick(NewTaskSelectDialog dialog, View view, int position);
    }
}
