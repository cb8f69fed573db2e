/*
 * Base fragment that runs each screen's setup in a fixed order. onAttach keeps the host activity;
 * onCreateView inflates the layout from getContentId, binds the views and obtains the presenter
 * through TUtils.getT for type argument 0; onViewCreated then calls initPresenter, initView,
 * initData and initListener. View bindings are released in onDestroyView, and the presenter is
 * released in onDestroy.
 */
package com.calvitia.ecar.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.app.TUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

/**
 * Base for fragments, like BaseActivity: sets the layout, binds views, gets the presenter by
 * reflection, then runs the init hooks once the view exists.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    public T mPresenter;
    public BaseActivity mActivity;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host makes this cast throw ClassCastException
        // on attach.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment after its view was destroyed, for
        // example on return from the back stack, so the old presenter is shut down before a new
        // one replaces it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = (T) TUtils.getT(this, 0);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run only after binding and presenter setup in onCreateView, so subclasses
        // can use the bound views and mPresenter in all four.
        initPresenter();

        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Unbinding drops the view references while the fragment itself may live on. The field is
        // nulled so a second call skips this step.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is released only here, when the fragment itself is destroyed, not when its
        // view goes away.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    protected abstract Integer getContentId();

    protected void initPresenter() {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * 刷新页面数据
     */
    protected abstract void onRefresh();

    @Override
    public BaseActivity getMyActivity() {
        return mActivity;
    }

    @Override
    public AppApplication getMyApplication() {
        // Relies on onAttach having run, because mActivity is null before attach.
        return (AppApplication) mActivity.getApplication();
    }

    @Override
    public void showToast(String msg, int imgId) {
        ToastUtils.showShort(mActivity, msg, imgId);
    }

    protected View getEmptyView(int imgId, String text) {
        // Inflated without a parent, so the view has no layout params until the caller adds it to
        // a container.
        View floatView = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout, null, false);

        ((ImageView) floatView.findViewById(R.id.imageView)).setImageResource(imgId);
        ((TextView) floatView.findViewById(R.id.textView_Pro)).setText(text);

        return floatView;
    }

    protected View getEmptyView() {
        return LayoutInflater.from(mActivity).inflate(R.layout.empty2_layout, null, false);
    }
}
