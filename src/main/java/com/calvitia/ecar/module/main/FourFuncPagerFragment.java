/*
 * Pages a list of home functions through a ViewPager with an optional title and a dot indicator.
 * newInstance stores the title and list in the arguments, and onCreate reads them back. initView
 * derives the page count (8 items per page without a title, 4 with one) and builds
 * MainFunPageFragmentAdapter with page type 2 or 1. setListener and setNotify delegate to that
 * adapter, so they need initView to have run first.
 */
package com.calvitia.ecar.module.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.MainBtnAdapter;
import com.calvitia.ecar.adapter.MainFunPageFragmentAdapter;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.HomePagerIndicator;

import java.util.ArrayList;

public class FourFuncPagerFragment extends BaseFragment {

    private static final String EXTRA_KEY_FUNC_LIST = "EXTRA_KEY_FUNC_LIST";
    private static final String EXTRA_KEY_FUNC_LIST_TITLE = "EXTRA_KEY_FUNC_LIST_TITLE";

    TextView mTitleTv;
    HomePagerIndicator mIndicator;
    ViewPager mFuncPager;

    private ArrayList<HomeFuncWrapper> mFuncWrapperList;
    private String mTitle;
    private MainFunPageFragmentAdapter mFragmentAdapter;

    public static FourFuncPagerFragment newInstance(String funcListTitle, ArrayList<HomeFuncWrapper> funcList) {
        Bundle args = new Bundle();
        args.putString(EXTRA_KEY_FUNC_LIST_TITLE, funcListTitle);
        args.putParcelableArrayList(EXTRA_KEY_FUNC_LIST, funcList);
        FourFuncPagerFragment fragment = new FourFuncPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a title, onCreate reads a null title, and initView takes the untitled,
     * eight-per-page branch.
     */
    public static FourFuncPagerFragment newInstance(ArrayList<HomeFuncWrapper> funcList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_KEY_FUNC_LIST, funcList);
        FourFuncPagerFragment fragment = new FourFuncPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from one of the newInstance methods.
        mTitle = getArguments().getString(EXTRA_KEY_FUNC_LIST_TITLE);
        mFuncWrapperList = getArguments().getParcelableArrayList(EXTRA_KEY_FUNC_LIST);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_four_func_pager;
    }

    @Override
    protected void initView() {
        int pageCount;
        int pageType;
        // The page count is a ceiling division. For example, 10 untitled items give 10 % 8 = 2, so
        // 10 / 8 + 1 = 2 pages. The same 10 items with a title give 10 / 4 + 1 = 3 pages. An empty
        // list gives 0 pages.
        if (StringUtils.isBlank(mTitle)) {
            mTitleTv.setVisibility(View.GONE);
            if (mFuncWrapperList.size() % 8 == 0) {
                pageCount = mFuncWrapperList.size() / 8;
            } else {
                pageCount = mFuncWrapperList.size() / 8 + 1;
            }
            // The page type is the only per-mode value passed to the adapter: 2 for untitled, 1
            // for titled.
            pageType = 2;
        } else {
            if (mFuncWrapperList.size() % 4 == 0) {
                pageCount = mFuncWrapperList.size() / 4;
            } else {
                pageCount = mFuncWrapperList.size() / 4 + 1;
            }
            mTitleTv.setText(mTitle);
            pageType = 1;
        }

        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        mFragmentAdapter = new MainFunPageFragmentAdapter(pageType, getChildFragmentManager(), mFuncWrapperList);
        mFuncPager.setAdapter(mFragmentAdapter);

        // The indicator is hidden only when there is exactly one page. With 0 pages it stays
        // visible with zero points.
        mIndicator.setVisibility(pageCount == 1 ? View.GONE : View.VISIBLE);
        mIndicator.setPointCount(pageCount);
        mIndicator.attachToViewPager(mFuncPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    public void setListener(MainBtnAdapter.OnFuncClickListener listener) {
        // mFragmentAdapter is created in initView, so calling this earlier throws
        // NullPointerException.
        mFragmentAdapter.setListener(listener);
    }

    @Override
    protected void onRefresh() {

    }

    public void setNotify(String funcName, int cnt, boolean isAdd, boolean isRed) {
        // This has the same precondition as setListener: initView must have created
        // mFragmentAdapter.
        mFragmentAdapter.setNotify(funcName, cnt, isAdd, isRed);
    }
}
