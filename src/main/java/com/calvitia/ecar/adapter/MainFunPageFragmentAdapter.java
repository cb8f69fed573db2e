/*
 * Splits the home function list into pages of model*4 items. Each page is a
 * FourFuncPageItemFragment built once in the constructor and kept in mFragments by page index.
 * getItem returns those prebuilt fragments. setListener passes a click listener to every page, and
 * setNotify finds the page holding a given function and asks that fragment to update its badge.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.module.main.FourFuncPageItemFragment;

import java.util.ArrayList;

public class MainFunPageFragmentAdapter extends FragmentPagerAdapter {

    public static final int MODEL_ONE = 1;
    /**
     * Page size is model*4: 4 items for MODEL_ONE and 8 for MODEL_TOW.
     */
    public static final int MODEL_TOW = 2;
    private SparseArray<FourFuncPageItemFragment> mFragments;
    private ArrayList<HomeFuncWrapper> mList;
    private int model;

    public MainFunPageFragmentAdapter(int model, FragmentManager fm, final ArrayList<HomeFuncWrapper> list) {
        super(fm);
        this.mList = list;
        this.model = model;
        initFragments(list);
    }

    private void initFragments(ArrayList<HomeFuncWrapper> list) {
        mFragments = new SparseArray<>();
        // getCount reads mList, so mList has to be assigned before this runs, which the
        // constructor does.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ArrayList<HomeFuncWrapper> funcWrapperList = new ArrayList<>();
            // Page i takes list indexes from model*4*i up to, but not including, model*4*(i+1),
            // and skips any past the end. With model 1 and 10 items, page 2 gets indexes 8 and 9.
            for (int j = model * 4 * i; j < model * 4 * (i + 1); j++) {
                if (j < list.size()) {
                    funcWrapperList.add(list.get(j));
                }
            }
            FourFuncPageItemFragment mFragment = FourFuncPageItemFragment.newInstance(funcWrapperList);
            mFragments.put(i, mFragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Ceiling division. With model 1, 10 items give 10/4 = 2 plus 1 for the remainder, so 3
        // pages; 8 items give exactly 2, and an empty list gives 0.
        return mList.size() % (model * 4) == 0 ? mList.size() / (model * 4) : mList.size() / (model * 4) + 1;
    }

    public void setListener(MainBtnAdapter.OnFuncClickListener listener) {
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            // Every fragment made in initFragments gets the same listener.
            mFragments.get(i).setListener(listener);
        }
    }


    /**
     * Finds the first function whose name plus isAi equals funcName, ignoring case. If none matches,
     * position stays 0 and the first page is notified. Any exception is printed and swallowed.
     */
    public void setNotify(final String funcName, int cnt, boolean isAdd, boolean isRed) {
        try {
            if (mList != null && mList.size() > 0) {
                int position = 0;
                for (int i = 0; i < mList.size(); i++) {
                    HomeFuncWrapper homeFuncWrapper = mList.get(i);
                    if (funcName.equalsIgnoreCase(homeFuncWrapper.getFuncName() + homeFuncWrapper.getIsAi())) {
                        position = i;
                        break;
                    }
                }
                int action_idx = getLocationPosition(position);
                mFragments.get(action_idx).notifyItems(funcName, cnt, isAdd, isRed);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Subtracting the remainder and then dividing gives plain integer division. Position 9 with
     * model 1 becomes 9 - 1 = 8, then 8/4 = page 2.
     */
    private int getLocationPosition(int position) {
        int mposition;
        if (position % (model * 4) != 0) {
            mposition = position - position % (model * 4);
        } else {
            mposition = position;
        }
        return mposition / (model * 4);
    }
}
