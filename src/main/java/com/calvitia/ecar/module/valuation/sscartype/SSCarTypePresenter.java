/*
 * Drives a three-level car type picker and can replay a saved selection. getIntentId must run
 * before getFirstItemData, because it stores the saved first, second and third ids, the fullname
 * flag and getType. Each list load then looks for its saved id, marks and refreshes that row, and
 * calls the next level's click handler, so one first-level load can cascade down to the
 * third-level dialog. The click handlers share firstID, secondID and secondName with the later
 * steps. A second-level click ends the flow when getType is 2; otherwise the third-level click
 * stores the ids in AppConfig and hands the view the result.
 */
package com.calvitia.ecar.module.valuation.sscartype;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SSCarTypePresenter extends SSCarTypeContract.Presenter {

    private ValueAddRespository respository;
    private ArrayList<CarType> first_List = new ArrayList<>();
    private ArrayList<CarType> second_list = new ArrayList<>();
    private ArrayList<CarType> third_list = new ArrayList<>();

    /**
     * Read from the intent in getIntentId. It is 3 when the extra is absent, so only an explicit 2
     * stops the flow at the second level.
     */
    private int getType;//2.点击进入流程需要在二级时结束，其他值走完全部流程。
    /**
     * Ids of a saved selection, parsed from the intent. Each load compares them with the loaded
     * items' ids to restore that choice.
     */
    private String mSsFirstID;
    private String mSsSecondID;
    private String mSsThirdID;
    /**
     * Starts as the first-level name. When getType is 2, the second-level name is appended to it
     * to form the returned label.
     */
    private String secondName;
    private String secondID;
    private String firstID;

    /**
     * Fullname passed in the intent. While it is non-blank, list loads keep restoring the saved
     * selection; setting it to null ends the restore.
     */
    private String intent_fullname;

    @Override
    protected void onStart() {
        // The repository is only fetched here, so every load method depends on onStart having run
        // first.
        respository = Injector.provideRepository(ValueAddRespository.class);
    }

    /**
     * 获取品牌第一列数据
     */
    @Override
    public void getFirstItemData() {
        // The callback's onStart shows the loading dialog, and both onSuccess and onError dismiss
        // it.
        respository.getCarType(new DataCallback<List<CarType>>() {
            @Override
            public void onSuccess(List<CarType> data) {
                first_List.clear();
                first_List.addAll(data);
                mView.initFirstAdapter(first_List);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                String FIRST_ID = AppConfig.FIRST_ID;
                // Restore needs a fullname, a saved first id and a non-empty list. On a plain
                // visit the method stops after filling the adapter.
                if (StringUtils.isBlank(intent_fullname) || StringUtils.isBlank(mSsFirstID)
                        || first_List.isEmpty()) {
                    return;
                }
                int position = 0;
                int selectPosition = 0;
                // selectPosition counts rows until the saved id matches, so a match on the fourth
                // item gives position 3. With no match, position stays 0 and the cascade below
                // still proceeds with the first row.
                for (CarType carType : first_List) {
                    String id = carType.getId();
                    if (id.equals(mSsFirstID)) {
                        position = selectPosition;
                        //进来时选中
                        mView.setFirstItemSelection(position);
                        //进来时刷新
                        mView.refreshFirstAdapter();
                        break;
                    }
                    selectPosition++;
                }
                //进来时设置点击方法
                firstItemOnClickEvent(position);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    /**
     * 品牌第一列点击事件
     */
    @Override
    public void firstItemOnClickEvent(final int index) {
        // index is a row of first_List, so this must follow a successful first-level load. The
        // chosen id and name are kept for the second and third steps.
        final CarType car_type = first_List.get(index);
        firstID = car_type.getId();
        secondName = car_type.getName();
        respository.getSecondItemData(firstID, true, new DataCallback<List<CarType>>() {
            @Override
            public void onSuccess(List<CarType> data) {
                // Each load replaces second_list wholesale, and the view rebuilds or resets its
                // adapter from it.
                second_list.clear();
                second_list.addAll(data);
                mView.initSencondAdapter(second_list);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // intent_fullname is cleared once the restore ends, so after that this
                // restore step is skipped.
                if (StringUtils.isBlank(intent_fullname) || StringUtils.isBlank(mSsSecondID)
                        || second_list.isEmpty()) {
                    return;
                }
                int position = 0;
                int selectPosition = 0;
                for (CarType secondType : second_list) {
                    String id = secondType.getId();
                    if (id.equals(mSsSecondID)) {
                        position = selectPosition;
                        //进来时选中
                        mView.setSecondItemSelection(position);
                        //进来时刷新
                        mView.refreshSecondAdapter();
                        break;
                    }
                    selectPosition++;
                }
                //进来时设置点击方法
                if (getType == 2 || StringUtils.isBlank(mSsThirdID)) {
                    intent_fullname = null;
                }
                // Runs with the matched row, or with row 0 if the saved second id was not found.
                secondItemOnClickEvent(position);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });
    }

    @Override
    public void getIntentId(Intent intent) {
        // The extra holds a JSON object with keys firstID, secondID and thirdID. A missing key
        // leaves that id null, which the later blank checks treat as nothing to restore.
        String ssselectIds = intent.getStringExtra("ssselectIds");
        if (!StringUtils.isBlank(ssselectIds)) {
            Map map = JsonUtils.json2Object(ssselectIds, Map.class);
            mSsFirstID = (String) map.get("firstID");
            mSsSecondID = (String) map.get("secondID");
            mSsThirdID = (String) map.get("thirdID");
        }
        intent_fullname = intent.getStringExtra("fullname");
        getType = intent.getIntExtra("getType", 3);
    }

    @Override
    public void onLetterUpdate(String letter) {
        if (first_List == null) {
            return;
        }
        int position = 0;
        // Finds the first brand whose letter equals the touched letter, ignoring case, then
        // scrolls there and shows the letter. If no brand matches, nothing changes.
        for (CarType carType : first_List) {
            String char_new = carType.getChar_new();
            if (char_new.equalsIgnoreCase(letter)) {
                mView.firstAdapterUpdate(position);
                mView.setLetterText(letter);
                return;
            }
            position++;
        }
    }

    /**
     * 品牌第二列点击事件
     */
    @Override
    public void secondItemOnClickEvent(int index) {
        CarType carType = second_list.get(index);
        secondID = carType.getId();
        final String id = secondID;
        // With getType 2 no third-level request is made. The result is the combined names plus a
        // JSON of the two ids; for example, first name X and second name Y give the label XY.
        if (getType == 2) {
            secondName = secondName + carType.getName();
            Map<String, String> maps = new HashMap<>();
            maps.put("firstID", firstID);
            maps.put("secondID", secondID);
            String ssselectIds = JsonUtils.toJson(maps);
            mView.setResult(secondName, secondID + "", ssselectIds);
        } else {
            respository.getThirdItemData(id, new DataCallback<List<CarType>>() {
                @Override
                public void onSuccess(List<CarType> data) {
                    third_list.clear();
                    third_list.addAll(data);
                    mView.showThirdDialog(third_list);
                    // Restoring the third level needs the fullname flag still set and a saved
                    // third id. After the search the flag is cleared, so later clicks behave as
                    // ordinary user choices.
                    if (!StringUtils.isBlank(intent_fullname) && !StringUtils.isBlank(mSsThirdID)) {
                        int position = 0;
                        int selectPosition = 0;
                        for (CarType ThirdType : third_list) {
                            String id = ThirdType.getId();
                            if (id.equals(mSsThirdID)) {
                                position = selectPosition;
                                //进来时选中
                                mView.setThirdItemSelection(position);
                                //进来时刷新
                                mView.refreshThirdAdapter();
                                break;
                            }
                            selectPosition++;
                        }
                        intent_fullname = null;
                    }
                    // Unlike the other loads, the loading dialog is dismissed only after the third
                    // dialog is shown and any restore is done.
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }

                @Override
                public void onStart() {
                    LoadingDialogUtils.show(mView.getMyActivity());
                }
            });
        }
    }

    /**
     * 品牌第三列弹框点击事件
     */
    @Override
    public void thirdItemOnClickEvent(int index) {
        CarType carType = third_list.get(index);
        String id = carType.getId();
        // The global FIRST_ID and SECOND_ID keep their earlier values when this screen never set
        // the ids, while THIRD_ID is replaced on every call.
        if (firstID != null) {
            AppConfig.FIRST_ID = firstID;
        }
        if (secondID != null) {
            AppConfig.SECOND_ID = secondID;
        }
        AppConfig.THIRD_ID = id;
        String carTypeName = carType.getFullname();
        // These are the same three keys getIntentId reads, so passing this JSON back in as
        // ssselectIds restores this choice on the next visit.
        Map<String, String> maps = new HashMap<>();
        maps.put("firstID", firstID);
        maps.put("secondID", secondID);
        maps.put("thirdID", id);
        String ssselectIds = JsonUtils.toJson(maps);
        mView.setResultToUsed(carTypeName, id + "", carType.getEngine_ExhaustForFloat(), carType.getEngine_MaxPower(), ssselectIds);
    }
}
