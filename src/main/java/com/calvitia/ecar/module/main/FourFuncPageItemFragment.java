/*
 * Shows one page of home function buttons in a four-column grid. The function list is passed
 * through the arguments by newInstance and displayed by MainBtnAdapter. Child-view clicks are
 * forwarded to an optional listener together with the item's function name and wrapper.
 * notifyItems passes badge updates for a named function on to the adapter.
 */
package com.calvitia.ecar.module.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.MainBtnAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.HomeFuncWrapper;

import java.util.ArrayList;

public class FourFuncPageItemFragment extends BaseFragment {

    /**
     * Key shared by newInstance, which writes the list, and initView, which reads it back.
     */
    private static final String EXTRA_KEY_FUNC_LIST = "EXTRA_KEY_FUNC_LIST";
    RecyclerView mRecyclerView;

    private ArrayList<HomeFuncWrapper> mFuncWrapperList;
    private MainBtnAdapter mAdapter;
    private MainBtnAdapter.OnFuncClickListener mListener;


    public static FourFuncPageItemFragment newInstance(ArrayList<HomeFuncWrapper> funcList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_KEY_FUNC_LIST, funcList);
        FourFuncPageItemFragment fragment = new FourFuncPageItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected void initView() {
        // The fragment must be created through newInstance; otherwise getArguments() returns null
        // and this line throws.
        mFuncWrapperList = getArguments().getParcelableArrayList(EXTRA_KEY_FUNC_LIST);
        // Four columns per row, so for example 8 items fill 2 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MainBtnAdapter(mFuncWrapperList);
        mAdapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks that arrive before setListener is called are ignored.
                if (null != mListener) {
                    // The item is read from the adapter's current data at the clicked position,
                    // not from mFuncWrapperList.
                    HomeFuncWrapper wrapper = (HomeFuncWrapper) adapter.getData().get(position);
                    mListener.onFuncClick(wrapper.getFuncName(), wrapper);
                }
            }
        });
    }

    /**
     * The listener is read again on every click, so it can be set or replaced at any time.
     */
    public void setListener(MainBtnAdapter.OnFuncClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onRefresh() {

    }

    public void notifyItems(String funcName, int cnt, boolean isAdd, boolean isRed) {
        // Before initView creates mAdapter, badge updates are silently dropped.
        if (null != mAdapter) {
            mAdapter.setItemNotifyCnt(funcName, cnt, isAdd, isRed);
        }
    }
}
