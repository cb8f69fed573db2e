/*
 * Wraps a BaseDialog that is created lazily, on the first show or setCancelable call. Creation
 * builds the subclass's view, binds its annotated fields with ButterKnife, puts the view into the
 * shell, and then lets setMore adjust the shell. hideLeftBtn, setAnimStyle and
 * setOnRightConfirmListener use mBaseDialog directly, so they work only after creation, for
 * example from setMore or perShow.
 */
package com.calvitia.ecar.view.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 对话框基类：子类在 initView 里给出内容（用 ButterKnife 绑定到子类），在 setMore 里调整外壳
 * BaseDialog，perShow 在每次显示前刷新内容。
 */
public abstract class CommonDialog {

    private final Context mContext;
    protected BaseDialog mBaseDialog;

    public CommonDialog(Context context, FragmentManager fragmentManager) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract View initView(Context context);

    /** 调整对话框外壳 */
    protected void setMore(BaseDialog baseDialog) {
    }

    /** 每次显示前调用 */
    protected void perShow() {
    }

    private void create() {
        mBaseDialog = new BaseDialog(mContext);
        View content = initView(mContext);
        // Binding happens before setMore, so setMore can already use the bound fields.
        ButterKnife.bind(this, content);
        mBaseDialog.setContentLayout(content);
        setMore(mBaseDialog);
    }

    protected void hideLeftBtn(boolean hide) {
        mBaseDialog.mLeftBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setCancelable(boolean cancelable) {
        if (mBaseDialog == null) {
            create();
        }
        mBaseDialog.setCancelable(cancelable);
    }

    protected void setAnimStyle(int styleRes) {
        if (mBaseDialog.getWindow() != null) {
            mBaseDialog.getWindow().setWindowAnimations(styleRes);
        }
    }

    protected void setOnRightConfirmListener(View.OnClickListener listener) {
        mBaseDialog.mRightBtn.setOnClickListener(listener);
    }

    public void show() {
        if (mBaseDialog == null) {
            create();
        }
        // perShow runs before every show, not just the first, so it can refresh the content each
        // time.
        perShow();
        mBaseDialog.show();
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void dismiss() {
        if (mBaseDialog != null) {
            mBaseDialog.dismiss();
        }
    }
}
