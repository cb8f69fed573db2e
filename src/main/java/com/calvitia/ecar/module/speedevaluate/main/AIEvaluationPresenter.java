/*
 * Presents a paged list of speed-evaluation orders split into three order types, each with its own
 * cached list, page number, last-refresh time and order-state filter. refreshData picks the list
 * for the active orderType, and the getFullOrder, getNotFullOrder and getOtherOrder methods fetch
 * one page from the repository. syncOrders then appends the page and pushes it to the view only if
 * that list is still the one on screen. The completion-time filter and sort order are applied in
 * memory by screenData whenever the list is shown. onStart must run before any other method,
 * because it creates the repository and the lists.
 */
package com.calvitia.ecar.module.speedevaluate.main;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AIEvaluationPresenter extends AIEvaluationContract.Presenter {
    public static final int ORDER_TYPE_YUPING = 1;
    public static final int ORDER_TYPE_JINGZHUN = 2;
    public static final int ORDER_TYPE_OTHER = 3;
    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;
    private List<SpeedOrderDetail> fullList;
    private List<SpeedOrderDetail> notFullList;
    private List<SpeedOrderDetail> otherList;
    /**
     * Page number of the active orderType only; pages of the inactive types are parked in
     * pageIndexByType by setOrderType.
     */
    private int pageIndex = 1;
    private final SparseIntArray pageIndexByType = new SparseIntArray();
    /**
     * Timestamps start at 0, so the first switch to any type is always older than 30 seconds and
     * triggers an auto refresh.
     */
    private Long yupingRefreshDate = 0L;
    private Long jinzhunRefreshDate = 0L;
    private Long qitarefreshDate = 0L;
    /**
     * Per-type state filters passed to the repository; initData may preset them from the launching
     * intent.
     */
    private int yupingOrderState = 0;
    private int jingpingOrderState = 0;
    private int qitaOrderState = 0;
    /**
     * 4 means no completion-time filter; see filterDataByCompleteTime for the other values.
     */
    private int submitTimeType = 4;
    private int mSort = 2;
    private int orderType = 1;

    @Override
    protected void onStart() {
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);
        fullList = new ArrayList<>();
        notFullList = new ArrayList<>();
        otherList = new ArrayList<>();
    }

    @Override
    void setCompleteTime(int position) {
        // Only re-filters and re-sorts the cached list in memory; no request is made.
        if (submitTimeType != position) {
            submitTimeType = position;
            mView.setAdataData(screenData(getSelectList()));
        }
    }

    @Override
    void setSort(int position) {
        if (mSort != position) {
            mSort = position;
            mView.setAdataData(screenData(getSelectList()));
        }
    }

    @Override
    void setOrderSchedule(int state) {
        // Stores the state only for the active type, then lets the view's refresh call back into
        // refreshData with the new filter.
        switch (orderType) {
            case ORDER_TYPE_YUPING:
                if (yupingOrderState != state) {
                    yupingOrderState = state;
                }
                break;
            case ORDER_TYPE_JINGZHUN:
                if (jingpingOrderState != state) {
                    jingpingOrderState = state;
                }
                break;
            case ORDER_TYPE_OTHER:
                if (qitaOrderState != state) {
                    qitaOrderState = state;
                }
                break;
            default:
                break;
        }
        mView.autoRefresh();

    }


    @Override
    public void refreshEditor() {

        // The view shows the count of valid draft orders for the logged-in user.
        List<SpeedOrder> list = mSpeedCarOrderRepositorys.getEditCarOrderByUser(AccountManager.getUserId());
        mView.setDraftEditCount(mSpeedCarOrderRepositorys.getValidOrderSize(list));

    }

    private List<SpeedOrderDetail> screenData(List<SpeedOrderDetail> listSource) {
        List<SpeedOrderDetail> list = filterDataByCompleteTime(listSource);
        sortList(list);
        return list;
    }

    @Override
    void refreshData(boolean isMore) {
        // Load-more advances the page before the request; the error callbacks undo it through
        // rollBackPage. A refresh clears the cached list first so syncOrders' addAll starts from
        // empty.
        if (isMore) {
            pageIndex += 1;
        } else {
            LoadingDialogUtils.show(mView.getMyActivity(), false);
            pageIndex = 1;
            getSelectList().clear();
        }

        switch (orderType) {
            case ORDER_TYPE_YUPING:
                getNotFullOrder(isMore);
                // The timestamp is taken when the request is sent, not when it answers;
                // setOrderType compares against it.
                yupingRefreshDate = System.currentTimeMillis();
                break;
            case ORDER_TYPE_JINGZHUN:
                getFullOrder(isMore);
                jinzhunRefreshDate = System.currentTimeMillis();
                break;
            case ORDER_TYPE_OTHER:
                getOtherOrder(isMore);
                qitarefreshDate = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    private List<SpeedOrderDetail> getSelectList() {
        switch (orderType) {
            case ORDER_TYPE_YUPING:
                return notFullList;
            case ORDER_TYPE_JINGZHUN:
                return fullList;
            case ORDER_TYPE_OTHER:
                return otherList;
            default:
                break;
        }
        // An unknown orderType gets a fresh throwaway list, so clearing or adding to it changes no
        // cached data.
        return new ArrayList<>();
    }

    private void getFullOrder(final boolean isMore) {
        mSpeedCarOrderRepositorys.refreshFullOrder(pageIndex, jingpingOrderState, new DataCallback<List<SpeedOrderDetail>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed refresh ends the pull-to-refresh; a failed load-more also steps the
                // page back so the same page is asked for again. Either way the view is redrawn
                // from whatever is cached.
                if (!isMore) {
                    mView.finishRefresh(false);
                } else {
                    rollBackPage(ORDER_TYPE_JINGZHUN);
                    mView.loadMoreFail();
                }
                mView.setAdataData(screenData(getSelectList()));
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<SpeedOrderDetail> result) {
                // The view may already be detached when the response arrives; nothing is touched
                // then.
                if (mView == null) {
                    return;
                }

                syncOrders(fullList, result, isMore);
                LoadingDialogUtils.dismiss(mView.getMyActivity());

            }
        });
    }

    private void getNotFullOrder(final boolean isMore) {
        mSpeedCarOrderRepositorys.refreshNotFullOrder(pageIndex, yupingOrderState, new DataCallback<List<SpeedOrderDetail>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                if (!isMore) {
                    mView.finishRefresh(false);
                } else {
                    rollBackPage(ORDER_TYPE_YUPING);
                    mView.loadMoreFail();
                }
                mView.setAdataData(screenData(getSelectList()));
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<SpeedOrderDetail> listResult) {
                if (mView == null) {
                    return;
                }

                syncOrders(notFullList, listResult, isMore);
                LoadingDialogUtils.dismiss(mView.getMyActivity());

            }
        });
    }

    @Override
    public void setOrderType(int type) {
        if(orderType == type){
            return;
        }
        // Parks the current page under the old type and restores the new type's page, 1 if none
        // was saved. Example: leaving type 1 on page 3 and later returning restores page 3.
        pageIndexByType.put(orderType, pageIndex);
        orderType = type;
        pageIndex = pageIndexByType.get(type, 1);
        Long time = 0L;
        switch (type) {
            case ORDER_TYPE_YUPING:
                time = yupingRefreshDate;
                mView.selectOrderStateView(yupingOrderState);
                break;
            case ORDER_TYPE_JINGZHUN:
                time = jinzhunRefreshDate;
                mView.selectOrderStateView(jingpingOrderState);
                break;
            case ORDER_TYPE_OTHER:
                time = qitarefreshDate;
                mView.selectOrderStateView(qitaOrderState);
                break;
            default:
                break;
        }
        //如果长时间未刷新，那么刷新
        //最后一次刷新时间戳与当前时间比较，大于30秒就重新请求
        if ((System.currentTimeMillis() - time) > (1000 * 30)) {
            mView.autoRefresh();
        } else {
            List<SpeedOrderDetail> list = screenData(getSelectList());
            mView.setAdataData(list);
        }

    }

    @Override
    public void loadDetail(final SpeedOrderDetail data) {
        // Orders with istate 1 or 3 do not open a detail view.
        if (data.getIstate() == 1 || data.getIstate() == 3) {
            return;
        }
        LoadingDialogUtils.show(mView.getMyActivity(), "加载中,请稍后...");
        mSpeedCarOrderRepositorys.loadDetail(data.getId(), new EmptyDataCallback<SpeedOrderDetail>() {
            @Override
            public void onSuccess(SpeedOrderDetail result) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.intoDetail(result);
            }
        });

    }

    @Override
    public void loadMoreData() {
        refreshData(true);
    }

    @Override
    public void initData() {

        Intent intent = mView.getMyActivity().getIntent();
        // A missing "type" extra reads as 0 and takes the default branch. Types 1 and 2 lock the
        // screen to one order type and hide the tabs. Types 3 to 5 set the same state filter on
        // all three types.
        int type = intent.getIntExtra("type", 0);
        mView.setScreenBtnVisible(View.GONE);
        switch (type) {
            case 1: //预评中
                mView.setTabVisible(View.GONE);
                mView.setTitle("预评中");
                yupingOrderState = 1;
                orderType = ORDER_TYPE_YUPING;
                break;
            case 2://精评中
                mView.setTabVisible(View.GONE);
                jingpingOrderState = 1;
                orderType = ORDER_TYPE_JINGZHUN;
                mView.setTitle("精评中");
                break;
            case 3://已完成
                yupingOrderState = 2;
                jingpingOrderState = 2;
                qitaOrderState = 2;
                mView.setTitle("评估完成");
                break;
            case 4://驳回
                yupingOrderState = -1;
                jingpingOrderState = -1;
                qitaOrderState = -1;
                mView.setTitle("驳回订单");
                break;
            case 5://拒评
                yupingOrderState = -2;
                jingpingOrderState = -2;
                qitaOrderState = -2;
                mView.setTitle("拒评订单");
                break;
            case 6://全部订单

                mView.setTitle("全部订单");
                mView.setScreenBtnVisible(View.VISIBLE);
                break;
            default:
                //代表主页麻点击
                mView.setNewOrderBtnVisible(View.VISIBLE);
                mView.setScreenBtnVisible(View.VISIBLE);
                break;
        }

    }

    private void getOtherOrder(final boolean isMore) {
        mSpeedCarOrderRepositorys.getOrtherOrder(pageIndex, qitaOrderState, new EmptyDataCallback<List<SpeedOrderDetail>>() {

            @Override
            public void onError(Throwable e) {
                // EmptyDataCallback's own error handling runs before the view is updated.
                super.onError(e);
                if (!isMore) {
                    mView.finishRefresh(false);
                } else {
                    rollBackPage(ORDER_TYPE_OTHER);
                    mView.loadMoreFail();
                }
                mView.setAdataData(screenData(getSelectList()));
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<SpeedOrderDetail> result) {
                if (mView == null) {
                    return;
                }
                syncOrders(otherList, result, isMore);
                LoadingDialogUtils.dismiss(mView.getMyActivity());

            }
        });
    }

    private void syncOrders(List<SpeedOrderDetail> source, List<SpeedOrderDetail> result, boolean isMore) {
        // An empty page ends load-more, or on refresh shows an empty list, but only when this list
        // is on screen.
        if (result == null || result.size() == 0) {
            if (isMore) {
                mView.loadMoreEnd();
            } else {
                mView.finishRefresh(true);
                // Identity check: a response for a type the user has switched away from updates
                // only its cache, not the visible list.
                if (source == getSelectList()) {
                    mView.setAdataData(new ArrayList<SpeedOrderDetail>());
                }
            }
            return;
        }
        source.addAll(result);
        if (source == getSelectList()) {
            mView.setAdataData(screenData(source));
        }

        if (isMore) {
            // If the time filter dropped any loaded order, load-more is ended instead of offered
            // again.
            if (checkDate(source)) {
                mView.loadComplete();
            } else {
                mView.loadMoreEnd();
            }
        } else {
            mView.finishRefresh(true);
        }
    }

    private void rollBackPage(int type) {
        // For an inactive type the parked page is decremented. When none was parked, the default 2
        // gives page 1. Example: a parked page of 3 becomes 2.
        if (type == orderType) {
            pageIndex -= 1;
        } else {
            pageIndexByType.put(type, pageIndexByType.get(type, 2) - 1);
        }
    }

    private boolean checkDate(List<SpeedOrderDetail> list) {
        List<SpeedOrderDetail> listScreen = filterDataByCompleteTime(list);
        // True only when every order passes the current completion-time filter.
        if (listScreen.size() != list.size())
            return false;
        else
            return true;
    }

    /**
     * Keeps orders whose apply_time is at or after a start time counted back from today 23:59:59
     * local time. Case 1 goes back 30 days, case 2 one day, case 3 seven days, and case 4 starts
     * at 0 and keeps all. Any other value keeps only times at or after the end of today. Example:
     * case 3 at 23:59:59 today keeps apply times from 23:59:59 seven days earlier onward.
     */
    private List<SpeedOrderDetail> filterDataByCompleteTime(List<SpeedOrderDetail> listSrc) {
        List<SpeedOrderDetail> listDes = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long startime = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long curTime = calendar.getTimeInMillis();
        switch (submitTimeType) {
            case 1:
                startime = curTime - (long) 60 * 60 * 24 * 30 * 1000;
                break;
            case 2:
                startime = curTime - (long) 60 * 60 * 24 * 1000;
                break;
            case 3:
                startime = curTime - (long) 60 * 60 * 24 * 7 * 1000;
                break;
            case 4:
                startime = 0;
                break;
            default:
                startime = curTime;
                break;
        }

        for (int i = 0; i < listSrc.size(); i++) {
            try {
                // An apply_time that fails to parse is logged and the order is left out of the
                // result.
                long its = sdf.parse(listSrc.get(i).getApply_time()).getTime();
                if (its >= startime) {
                    listDes.add(listSrc.get(i));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return listDes;
    }

    private void sortList(List<SpeedOrderDetail> list) {

        // Sorts the given list in place; an order with a null apply_time compares equal to any
        // other.
        Collections.sort(list, (s1, s2) -> {
            if (s1.getApply_time() == null || s2.getApply_time() == null) {
                return 0;
            }
            if (mSort == 2) {
                // apply_time is compared as text. This matches time order only because the
                // "yyyy-MM-dd HH:mm:ss" format is zero-padded. mSort 2 ("上传时间倒序", the
                // screen's default) puts the newest first, and any other value the oldest first.
                return s2.getApply_time().compareTo(s1.getApply_time());
            } else {
                return -s2.getApply_time().compareTo(s1.getApply_time());
            }

        });
    }
}
