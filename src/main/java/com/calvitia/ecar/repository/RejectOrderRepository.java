/*
 * Loads the current user's rejected orders from the server and matches them with the CarOrder,
 * TaskFile and shot plan records stored on the device. queryRejectOrderList is the entry point.
 * Each returned RejectOrder gets its local CarOrder and shot plan attached. Queried ids that did
 * not come back as rejects are fetched as plain order data, and one list, newest reject first,
 * goes to the DataCallback. The other public methods need a RejectOrder already filled in by that
 * flow. They split its reject files into retake photo, supplementary photo and retake video lists,
 * or find extra photos numbered beyond the plan's highest sequence number.
 */
package com.calvitia.ecar.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public class RejectOrderRepository {
    /**
     * Source-only int constants that getSpecificPhotoList uses as its filter. RETAKE_PHOTO keeps
     * photos not flagged as supplementary, SUPPLE_PHOTO keeps supplementary photos, and
     * RETAKE_VIDEO keeps every non-photo entry.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RejectFileType {
        int RETAKE_PHOTO = 1;
        int SUPPLE_PHOTO = 2;
        int RETAKE_VIDEO = 3;
    }

    /**
     * Agent from Injector, shared by the reject query and the follow-up order-data query.
     */
    private ApiAgent mApiAgent = Injector.provideApiAgent();

    /**
     * onStart is called first. The method then ends in exactly one onSuccess or onError, either
     * right away or from the request chain. A null or empty id list is replaced by the trade ids
     * of the user's local reject CarOrders, skipping blank ones, so ids ["A", " "] become ["A"].
     */
    public void queryRejectOrderList(final DataCallback<List> callback, ArrayList<String> queryOrderIdList) {
        callback.onStart();
        if (queryOrderIdList == null || queryOrderIdList.size() == 0) {
            List<CarOrder> rejectOrders = CarOrder.getRejectOrder(AccountManager.getUserId());

            ArrayList<String> orderIdList = new ArrayList<>();
            for (CarOrder carOrder : rejectOrders) {
                if (!StringUtils.isBlank(carOrder.getTradeId())) {
                    orderIdList.add(carOrder.getTradeId());
                }
            }
            queryOrderIdList = orderIdList;
        }
        // The resolved list is copied into a final local so the anonymous observer can pass it on
        // to refreshNoRejectDataOrderState.
        final ArrayList<String> internalQueryOrderIdList = queryOrderIdList;
        String intentList = convertIdListToApiPara(queryOrderIdList);
        // If no non-empty id remains, for example when there are no local reject orders, an empty
        // list is reported and no request is sent.
        if (intentList.length() == 0) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        HttpMap map = new HttpMap()
                .add("idlist", intentList);
        mApiAgent.getApi().request("CarTrade.GetRejects_399", map)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        List list = GsonUtils.getInstance().fromJson(httpResponse.getData(),
                                new TypeToken<List<RejectOrder>>() {
                                }.getType());

                        // The order of these three calls matters. setupRejectOrderCarOrder
                        // attaches each CarOrder and drops entries that have none.
                        // setupRejectOrderShotPlan then needs that CarOrder to find the plan.
                        // refreshNoRejectDataOrderState compares the trimmed list's size with the
                        // queried ids.
                        setupRejectOrderCarOrder(list);
                        setupRejectOrderShotPlan(AccountManager.getUserId(), list);
                        refreshNoRejectDataOrderState(list, internalQueryOrderIdList, callback);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * If the counts match, the reject list is only sorted. Otherwise it collects the queried ids
     * absent from the reject list and asks CarTrade.GetData for them. For example, a query of [A,
     * B, C] with rejects for A and C fetches B. The check compares counts, not ids.
     */
    private void refreshNoRejectDataOrderState(final List<RejectOrder> rejectOrderList, ArrayList<String> queryOrderIdList, final DataCallback<List> callback) {
        if (rejectOrderList.size() == queryOrderIdList.size()) {
            callback.onSuccess(sortRejectOrderList(rejectOrderList));
            return;
        }

        Set<String> carOrderTradeIdSet = new HashSet<>();
        for (RejectOrder rejectOrder : rejectOrderList) {
            carOrderTradeIdSet.add(rejectOrder.getOrderId());
        }
        ArrayList<String> shouldQueryNormalOrderTradeIdList = new ArrayList<>();
        for (String queryOrderId : queryOrderIdList) {
            if (!carOrderTradeIdSet.contains(queryOrderId)) {
                shouldQueryNormalOrderTradeIdList.add(queryOrderId);
            }
        }

        HttpMap map = new HttpMap()
                .add("idlist", convertIdListToApiPara(shouldQueryNormalOrderTradeIdList));
        mApiAgent.getApi().request("CarTrade.GetData", map)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        List carOrderList = new ArrayList<>();

                        try {
                            JSONArray jsonArray = new JSONArray(httpResponse.getData());
                            JSONObject jsonObject;
                            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                // For each returned order, an id unknown locally is skipped.
                                // istate 5 marks every task file of the order with
                                // UPLOAD_STATE_TO_SERVICE, saves the new state and leaves the
                                // order out of the result. Any other state adds the local CarOrder
                                // to the result.
                                String id = jsonObject.getString("id");
                                int istate = jsonObject.getInt("istate");
                                CarOrder carOrder = CarOrder.getEntityByTradeId(id);
                                if (carOrder == null) {
                                    continue;
                                }

                                if (istate == 5) {
                                    syncRejectOrderTaskFile(carOrder.getGid());
                                    // 本地同步订单状态
                                    carOrder.setIstate(istate);
                                    carOrder.insertOrReplace();
                                } else {
                                    carOrderList.add(carOrder);
                                }

                                // The reject time is set only when present and not the literal
                                // text "null". It is set after any insertOrReplace above, so here
                                // it feeds the sort below.
                                if (jsonObject.has("reject_time")) {
                                    String rejectTime = jsonObject.getString("reject_time");
                                    if (!TextUtils.isEmpty(rejectTime) && !rejectTime.equalsIgnoreCase("null")) {
                                        carOrder.setRejectTime(DateUtils.string2long(rejectTime, "yyyy-MM-dd HH:mm:ss"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(e);
                            return;
                        }

                        // The list mixes RejectOrder and CarOrder objects, which is why it is
                        // raw-typed. The callback receiver has to handle both types.
                        List result = new ArrayList<>();
                        result.addAll(rejectOrderList);
                        result.addAll(carOrderList);
                        callback.onSuccess(sortRejectOrderList(result));
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });

    }

    /**
     * Joins non-empty ids with commas and skips null or empty entries. For example, ["A", null,
     * "", "B"] gives "A,B", and an all-empty list gives "".
     */
    private String convertIdListToApiPara(ArrayList<String> queryOrderIdList) {
        StringBuilder idList = new StringBuilder();
        for (ListIterator<String> iterator = queryOrderIdList.listIterator(); iterator.hasNext(); ) {
            String id = iterator.next();
            if (!TextUtils.isEmpty(id)) {
                if (idList.length() > 0) {
                    idList.append(",");
                }
                idList.append(id);
            }
        }
        return idList.toString();
    }

    /**
     * 把订单下所有拍摄文件的状态置为 UPLOAD_STATE_TO_SERVICE 并保存到数据库
     */
    private void syncRejectOrderTaskFile(String gid) {
        List<TaskFile> taskFiles = TaskFile.getEntitys(gid);

        if (taskFiles == null || taskFiles.size() == 0) {
            taskFiles = TaskFile.getEntitys(gid);
        }

        // A null result changes nothing. Otherwise each file is saved one at a time with the new
        // state.
        if (taskFiles != null) {
            for (TaskFile taskFile : taskFiles) {
                taskFile.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
                taskFile.insertOrReplace();
            }
        }
    }


    /**
     * Sorts in place and returns the same list, newest reject time first: compare returns -1 when
     * o1's time is larger, so times 100 and 200 order as 200, 100. RejectOrder times are parsed
     * from "yyyy-MM-dd HH:mm:ss" text, while CarOrder times are already longs. Any other object
     * counts as 0.
     */
    private List sortRejectOrderList(final List rejectOrderList) {
        Collections.sort(rejectOrderList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                long o1RejectTime = 0;
                long o2RejectTime = 0;

                if (o1 instanceof RejectOrder) {
                    o1RejectTime = DateUtils.string2long(((RejectOrder) o1).getRejectTime(), "yyyy-MM-dd HH:mm:ss");
                } else if (o1 instanceof CarOrder) {
                    o1RejectTime = ((CarOrder) o1).getRejectTime();
                }

                if (o2 instanceof RejectOrder) {
                    o2RejectTime = DateUtils.string2long(((RejectOrder) o2).getRejectTime(), "yyyy-MM-dd HH:mm:ss");
                } else if (o2 instanceof CarOrder) {
                    o2RejectTime = ((CarOrder) o2).getRejectTime();
                }

                if (o1RejectTime == o2RejectTime) {
                    return 0;
                }

                return o1RejectTime > o2RejectTime ? -1 : 1;
            }
        });
        return rejectOrderList;
    }

    /**
     * For each reject with a matching local CarOrder, it forces the reject state and copies the
     * reject and reject-end times. If the server flags a changed shot plan, it also switches the
     * plan and remaps the task files, then saves. The RejectOrder keeps a reference to the
     * CarOrder, which later methods depend on.
     */
    private void setupRejectOrderCarOrder(List<RejectOrder> list) {
        for (int i = 0; i < list.size(); i++) {
            RejectOrder rejectOrder = list.get(i);
            CarOrder carOrder = CarOrder.getEntityByTradeId(rejectOrder.getOrderId());
            if (carOrder != null) {
                // 强制更新CarOrder的状态
                carOrder.setIstate(OrderState.ServiceState.CARTRADE_STATE_REJECT);
                carOrder.setRejectTime(DateUtils.string2long(rejectOrder.getRejectTime(), "yyyy-MM-dd HH:mm:ss"));
                carOrder.setRejectendTime(DateUtils.string2long(rejectOrder.getRejectEndTime(), "yyyy-MM-dd HH:mm:ss"));

                // equals is called on the local plan id, so a matched CarOrder is expected to have
                // one.
                if (rejectOrder.isUpdateShot() && !carOrder.getPlanid().equals(rejectOrder.getShotplanid())) {
                    carOrder.setPlanid(rejectOrder.getShotplanid());
                    // The plan id is set first because syncTaskFile reads it from carOrder.
                    syncTaskFile(carOrder);
                }
                carOrder.insertOrReplace();
                rejectOrder.setCarOrder(carOrder);
            } else {
                // 本地找不到对应的CarOrder，移除该退回订单
                list.remove(i);
                // Removing shifts the next entry into slot i, so i is stepped back to visit it.
                // For example, with [A, B] where A is unknown, A is removed, i becomes -1, and the
                // next pass reads B at index 0.
                i--;
            }
        }
    }

    /**
     * Rebuilds an order's task files for its new plan and does nothing if the plan has no item
     * list. Every row is deleted first. Files whose name matches a plan item take that item's sn,
     * move to the non-temp path for that sn and are saved again. Unmatched files stay out of the
     * database.
     */
    private void syncTaskFile(CarOrder carOrder) {
        List<ShotPlanItem> shotPlanItemList = Injector.provideRepository(ShotPlanDatabase.class).getDataById(carOrder.getPlanid());

        if (shotPlanItemList == null) {
            return;
        }

        List<TaskFile> taskFiles = TaskFile.getEntitys(carOrder.getGid());
        // 先从数据库删除全部，再按新的拍摄方案修正
        for (TaskFile taskFile : taskFiles) {
            DbUtils.getDaoSession().getTaskFileDao().delete(taskFile);
        }

        // Map from item name to plan item. If two items share a name, the later one wins.
        HashMap shotPlanItemMap = new HttpMap<>();
        for (ShotPlanItem shotPlanItem : shotPlanItemList) {
            shotPlanItemMap.put(shotPlanItem.getName(), shotPlanItem);
        }

        for (Iterator<TaskFile> iterator = taskFiles.iterator(); iterator.hasNext(); ) {
            TaskFile taskFile = iterator.next();
            ShotPlanItem shotPlanItem = (ShotPlanItem) shotPlanItemMap.get(taskFile.getName());
            if (shotPlanItem != null) {
                taskFile.setSn(shotPlanItem.getSn());
                //改名字
                String notTempPath = FileConfig.getFilePathNotTemp(carOrder.getGid(), taskFile.getType(), shotPlanItem.getSn());
                FileUtils.rename(taskFile.getFilePath(), notTempPath);
                // The record is pointed at the new path only when the path differs and a file
                // exists there. The old path is then deleted.
                if (!notTempPath.equals(taskFile.getFilePath()) && new File(notTempPath).exists()) {
                    FileUtils.deleteFile(taskFile.getFilePath());
                    taskFile.setFilePath(notTempPath);
                }
                taskFile.insertOrReplace();
            } else {
                // An unmatched file with sn 0 keeps its file on disk but is not saved again. Any
                // other unmatched file loses its file too.
                if (taskFile.getSn() == 0) {
                    continue;
                }
                FileUtils.deleteFile(taskFile.getFilePath());
                iterator.remove();
            }
        }
    }


    /**
     * Must run after setupRejectOrderCarOrder, because only entries with a CarOrder get a shot
     * plan looked up by the user id and the CarOrder's plan id.
     */
    private void setupRejectOrderShotPlan(Long userId, List<RejectOrder> list) {
        for (int i = 0; i < list.size(); i++) {
            RejectOrder rejectOrder = list.get(i);
            if (rejectOrder.getCarOrder() != null) {
                rejectOrder.setShotPlan(Injector.provideRepository(ShotPlanDatabase.class).getShotPlansById(userId, rejectOrder.getCarOrder().getPlanid()));
            }
        }
    }

    /**
     * Remaining extra-photo slots are the plan's maxAdd minus the extras already taken. For
     * example, maxAdd 5 with 2 extras gives 3. Without a plan or CarOrder the count is left
     * unchanged.
     */
    public void refreshCanTakeExtraSelectPhotoCnt(Long userId, RejectOrder rejectOrder) {
        if (rejectOrder.getShotPlan() == null || rejectOrder.getCarOrder() == null) {
            return;
        }

        int takeExtraSelectPhotoCnt = getExtraSelectPhotoList(userId, rejectOrder).size();
        rejectOrder.setSelectShotPhotoCount(rejectOrder.getShotPlan().getMaxAdd() - takeExtraSelectPhotoCnt);
    }

    /**
     * Extras for a plain order are its not-must task files above the plan's highest sn that are
     * not offline pictures.
     */
    public List<TaskFile> getExtraSelectPhotoList(Long userId, CarOrder carOrder) {
        return getOverMaxSnTaskFileList(TaskFile.getNotMustPhotoEntities(carOrder.getGid()), userId, carOrder);
    }

    /**
     * Like the CarOrder version, but it first drops files whose sn the reject asks for as a
     * supplementary photo, so those count as reject items, not extras. For example, with max sn
     * 10, files 11 and 12, and supplementary sn 12, the result is [11]. Requires getCarOrder to be
     * non-null.
     */
    public List<TaskFile> getExtraSelectPhotoList(Long userId, RejectOrder rejectOrder) {
        List<TaskFile> notMustPhotoEntities = TaskFile.getNotMustPhotoEntities(rejectOrder.getCarOrder().getGid());
        List<RejectOrder.RejectOrderFile> rejectOrderFileList = rejectOrder.getRejectOrderFileList();
        Set<Integer> supplePhotoRejectSnSet = new HashSet<>();
        for (RejectOrder.RejectOrderFile rejectOrderFile : rejectOrderFileList) {
            if (rejectOrderFile.isPhoto() && rejectOrderFile.isSupplePhoto()) {
                supplePhotoRejectSnSet.add(rejectOrderFile.getSn());
            }
        }
        for (int i = 0; i < notMustPhotoEntities.size(); i++) {
            if (supplePhotoRejectSnSet.contains(notMustPhotoEntities.get(i).getSn())) {
                notMustPhotoEntities.remove(i);
                i--;
            }
        }
        return getOverMaxSnTaskFileList(notMustPhotoEntities, userId, rejectOrder.getCarOrder());
    }

    /**
     * Builds a new list and leaves the source unchanged. A null source gives an empty list. The sn
     * must be strictly greater than the plan's max, so with maxSn 10 a file with sn 10 is dropped
     * and sn 11 is kept.
     */
    private List<TaskFile> getOverMaxSnTaskFileList(List<TaskFile> srcTaskFileList, Long userId, CarOrder carOrder) {
        // 只保留序号大于方案最大序号且不是离线图片的文件
        int maxSn = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(userId, carOrder.getPlanid());
        List<TaskFile> taskFileList = new ArrayList<>();
        if (srcTaskFileList != null) {
            for (int i = 0; i < srcTaskFileList.size(); i++) {
                TaskFile taskFile = srcTaskFileList.get(i);
                if (taskFile.getSn() > maxSn && !taskFile.getIsOffLinePic()) {
                    taskFileList.add(srcTaskFileList.get(i));
                }
            }
        }
        return taskFileList;
    }


    /**
     * Pairs one reject file entry with the local unloaded TaskFile of the same sn. The TaskFile
     * stays null when the order has no CarOrder or no file matches.
     */
    public static class RejectOrderFileWrapper {
        private RejectOrder.RejectOrderFile mRejectOrderFile;
        private TaskFile mTaskFile;

        public RejectOrder.RejectOrderFile getRejectOrderFile() {
            return mRejectOrderFile;
        }

        public void setRejectOrderFile(RejectOrder.RejectOrderFile rejectOrderFile) {
            mRejectOrderFile = rejectOrderFile;
        }

        public TaskFile getTaskFile() {
            return mTaskFile;
        }

        public void setTaskFile(TaskFile taskFile) {
            mTaskFile = taskFile;
        }
    }

    /**
     * These three public methods differ only in the type constant passed on. Each returns the
     * Disposable of the background work, so the caller can dispose it and get no callback.
     */
    public Disposable getRetakePhotoList(RejectOrder rejectOrder, DataCallback<List<RejectOrderFileWrapper>> callback) {
        return getSpecificPhotoList(RejectFileType.RETAKE_PHOTO, rejectOrder, callback);
    }

    public Disposable getSuppleTakePhotoList(RejectOrder rejectOrder, DataCallback<List<RejectOrderFileWrapper>> callback) {
        return getSpecificPhotoList(RejectFileType.SUPPLE_PHOTO, rejectOrder, callback);
    }

    public Disposable getRetakeVideoList(RejectOrder rejectOrder, DataCallback<List<RejectOrderFileWrapper>> callback) {
        return getSpecificPhotoList(RejectFileType.RETAKE_VIDEO, rejectOrder, callback);
    }

    /**
     * onStart runs on the caller's thread. Filtering and lookups run inside map under
     * RxUtils.io2main, and the result keeps the order of the reject file list. A type constant
     * outside the three cases leaves isValid false for every entry, so the list is empty.
     */
    private Disposable getSpecificPhotoList(@RejectFileType final int rejectFileType, RejectOrder rejectOrder, final DataCallback<List<RejectOrderFileWrapper>> callback) {
        callback.onStart();
        return Observable.just(rejectOrder).map(new Function<RejectOrder, List<RejectOrderFileWrapper>>() {
            @Override
            public List<RejectOrderFileWrapper> apply(RejectOrder rejectOrder) throws Exception {
                List<RejectOrder.RejectOrderFile> targetRejectOrderRejectOrderFileList = new ArrayList<>();
                List<RejectOrder.RejectOrderFile> rejectOrderFileList = rejectOrder.getRejectOrderFileList();


                for (int i = 0; i < rejectOrderFileList.size(); i++) {
                    boolean isValid = false;
                    RejectOrder.RejectOrderFile rejectOrderFile = rejectOrderFileList.get(i);
                    switch (rejectFileType) {
                        case RejectFileType.RETAKE_PHOTO:
                            isValid = rejectOrderFile.isPhoto() && !rejectOrderFile.isSupplePhoto();
                            break;
                        case RejectFileType.SUPPLE_PHOTO:
                            isValid = rejectOrderFile.isPhoto() && rejectOrderFile.isSupplePhoto();
                            break;
                        case RejectFileType.RETAKE_VIDEO:
                            isValid = !rejectOrderFile.isPhoto();
                            break;
                    }
                    if (isValid) {
                        targetRejectOrderRejectOrderFileList.add(rejectOrderFile);
                    }
                }

                List<RejectOrderFileWrapper> rejectOrderFileWrapperList = new ArrayList<>();
                for (int i = 0; i < targetRejectOrderRejectOrderFileList.size(); i++) {
                    RejectOrder.RejectOrderFile rejectOrderFile = targetRejectOrderRejectOrderFileList.get(i);
                    RejectOrderFileWrapper rejectOrderFileWrapper = new RejectOrderFileWrapper();
                    rejectOrderFileWrapper.setRejectOrderFile(rejectOrderFile);

                    if (rejectOrder.getCarOrder() != null) {
                        // The file is looked up by the order's gid and the reject entry's sn.
                        TaskFile taskFile = TaskFile.getUnloadEntity(rejectOrder.getCarOrder().getGid(), rejectOrderFile.getSn());
                        if (taskFile != null) {
                            rejectOrderFileWrapper.setTaskFile(taskFile);
                        }
                    }

                    rejectOrderFileWrapperList.add(rejectOrderFileWrapper);
                }
                return rejectOrderFileWrapperList;
            }
        }).compose(RxUtils.io2main()).subscribe(new Consumer<List<RejectOrderFileWrapper>>() {
            @Override
            public void accept(List<RejectOrderFileWrapper> rejectOrderFileWrappers) throws Exception {
                callback.onSuccess(rejectOrderFileWrappers);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(throwable);
            }
        });
    }

    /**
     * Returns unloaded not-must files above the plan's highest sn, minus any whose sn appears in a
     * photo reject entry, retake or supplementary, since those show in the reject lists. For
     * example, unloaded extras 11, 12, 13 with reject photo sn 12 give [11, 13]. An order without
     * a CarOrder gives an empty list.
     */
    public Disposable getRejectOrderExtraSelectPhotoList(final Account account, RejectOrder rejectOrder, final DataCallback<List<TaskFile>> callback) {
        callback.onStart();
        return Observable.just(rejectOrder).map(new Function<RejectOrder, List<TaskFile>>() {
            @Override
            public List<TaskFile> apply(RejectOrder rejectOrder) throws Exception {
                if (rejectOrder.getCarOrder() == null) {
                    return new ArrayList<>();
                }

                Set<Integer> sns = new HashSet<>();
                List<RejectOrder.RejectOrderFile> rejectOrderFileList = rejectOrder.getRejectOrderFileList();
                for (int i = 0; i < rejectOrderFileList.size(); i++) {
                    RejectOrder.RejectOrderFile rejectOrderFile = rejectOrderFileList.get(i);
                    if (rejectOrderFile.isPhoto()) {
                        sns.add(rejectOrderFile.getSn());
                    }
                }

                List<TaskFile> unloadExtraSelectPhotoList = getUnloadExtraSelectPhotoList(account.getUserId(), rejectOrder.getCarOrder());
                for (int i = 0; i < unloadExtraSelectPhotoList.size(); i++) {
                    if (sns.contains(unloadExtraSelectPhotoList.get(i).getSn())) {
                        unloadExtraSelectPhotoList.remove(i);
                        i--;
                    }
                }

                return unloadExtraSelectPhotoList;
            }
        }).compose(RxUtils.io2main()).subscribe(new Consumer<List<TaskFile>>() {
            @Override
            public void accept(List<TaskFile> taskFileList) throws Exception {
                callback.onSuccess(taskFileList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(throwable);
            }
        });
    }

    /**
     * Same rule as getExtraSelectPhotoList, but starts only from unloaded not-must entries.
     */
    private List<TaskFile> getUnloadExtraSelectPhotoList(Long userId, CarOrder carOrder) {
        return getOverMaxSnTaskFileList(TaskFile.getUnloadNotMustEntities(carOrder.getGid()), userId, carOrder);
    }

    /**
     * Label-to-value map for display, kept in insertion order by LinkedHashMap. It is empty when
     * the order has no CarOrder. A missing stock place or price shows "-", a price gets the 万元
     * suffix, and a missing plan gives an empty name.
     */
    public Map<String, String> getOrderBasicInfo(Long userId, RejectOrder rejectOrder) {
        Map<String, String> orderBasicInfoMap = new LinkedHashMap<>();
        CarOrder carOrder = rejectOrder.getCarOrder();
        if (carOrder != null) {
            orderBasicInfoMap.put("系统单号", carOrder.getTradeId());
            orderBasicInfoMap.put("库存地", TextUtils.isEmpty(carOrder.getStockplace()) ? "-" : carOrder.getStockplace());
            orderBasicInfoMap.put("成交价格", !TextUtils.isEmpty(carOrder.getTradeprice()) ? carOrder.getTradeprice() + "万元" : "-");
            orderBasicInfoMap.put("产品类型", carOrder.getLoanTypeName());
            orderBasicInfoMap.put("拍摄方案", rejectOrder.getShotPlan() != null ? rejectOrder.getShotPlan().getName() : "");
        }
        return orderBasicInfoMap;
    }

    /**
     * Builds a plan item for an extra photo and needs both the shot plan and the CarOrder set. A
     * negative sn allocates the next number: the count of not-must files above the plan's max,
     * excluding supplementary reject sns, plus max + 1. For example, max 10 with extras 11 and 12
     * gives sn 13, named "附图3" unless defaultName is non-blank.
     */
    public ShotPlanItem generateExtraSelectPhotoShotPlanItem(RejectOrder rejectOrder, int sn, String defaultName) {
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        int maxSnInPlan = Injector.provideRepository(ShotPlanDatabase.class).getMaxSnInPlan(rejectOrder.getShotPlan());

        // 计算附图序号时排除补拍的拍摄项
        List<TaskFile> overSnNotMustEntities = TaskFile.getOverSnNotMustEntities(rejectOrder.getCarOrder().getGid(), maxSnInPlan);
        Set<Integer> supplePhotoRejectSnSet = new HashSet<>();
        List<RejectOrder.RejectOrderFile> rejectOrderFileList = rejectOrder.getRejectOrderFileList();
        for (int i = 0; i < rejectOrderFileList.size(); i++) {
            if (rejectOrderFileList.get(i).isPhoto() && rejectOrderFileList.get(i).isSupplePhoto()) {
                supplePhotoRejectSnSet.add(rejectOrderFileList.get(i).getSn());
            }
        }

        for (int i = 0; i < overSnNotMustEntities.size(); i++) {
            if (supplePhotoRejectSnSet.contains(overSnNotMustEntities.get(i).getSn())) {
                overSnNotMustEntities.remove(i);
                i--;
            }
        }


        if (sn < 0) {
            sn = overSnNotMustEntities.size() + maxSnInPlan + 1;
        }
        shotPlanItem.setSn(sn);
        shotPlanItem.setItype(1);
        if (!StringUtils.isBlank(defaultName)) {
            shotPlanItem.setName(defaultName);
        } else {
            shotPlanItem.setName("附图" + (sn - maxSnInPlan));
        }
        shotPlanItem.setIneed(0);
        return shotPlanItem;
    }

    /**
     * Stored under the user id followed by "reject", so user 42 uses "42reject". It reads 0 when
     * the key is absent, and clearRejectOrderCount writes 0 under the same key.
     */
    public int getRejectOrderCount(Context context, Long userId) {
        return PreferencesUtils.getInt(context, userId + "reject", 0);
    }

    public void clearRejectOrderCount(Context context, Long userId) {
        PreferencesUtils.putInt(context, userId + "reject", 0);
    }
}
