/*
 * Drives a three-level vehicle picker: brands, then the series of the chosen brand, then the
 * models of the chosen series, each fetched from the value-add repository and handed to the view.
 * A choice saved earlier can be restored. getIntentId reads saved IDs and a full name from the
 * intent. When both are present, each level's success callback finds the saved ID, selects that
 * row in the view and calls the next level's click handler, so one getFirstItemData call cascades
 * down to the model list. The repository is only assigned in onStart, and getIntentId must run
 * before getFirstItemData for restoration to take place.
 */
package com.calvitia.ecar.module.valuation.yxcartype;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.entity.YxCarType;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class YXCarTypePresenter extends YXCarTypeContract.Presenter {

    /**
     * Brand list sorted by letter; positions passed in from the view index into this list.
     */
    private ArrayList<CarType> first_List = new ArrayList<>();
    private ArrayList<CarType> second_list = new ArrayList<>();
    private ArrayList<YxCarType> third_list = new ArrayList<>();
    private ValueAddRespository respository;
    /**
     * mFirstID, mSecondID and mThirdID are IDs restored from the previous page and are used only
     * to pre-select rows; firstID and secondID track what is actually opened.
     */
    private String mFirstID;
    private String mSecondID;
    /**
     * IDs of the brand and series last opened, by click or by restoration; they go into AppConfig
     * and the result JSON when a model is picked.
     */
    private String firstID;
    private String secondID;
    private String mThirdID;
    /**
     * A non-blank value means restoration is still pending; it is cleared once the model level has
     * been restored.
     */
    private String intent_fullname;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ValueAddRespository.class);
    }

    //得到一级汽车标题
    @Override
    public void getFirstItemData() {
        DataCallback<List<CarType>> dataCallback = new DataCallback<List<CarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<CarType> info) {
                first_List.clear();
                // Sorting by getChar_new groups brands by letter, which onLetterUpdate relies on
                // to jump to the first brand with a given letter.
                Collections.sort(info, new Comparator<CarType>() {
                    @Override
                    public int compare(CarType carType, CarType t1) {
                        return carType.getChar_new().compareTo(t1.getChar_new());
                    }
                });
                first_List.addAll(info);
                mView.initFirstAdapter(first_List);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // Without a full name and a saved brand ID, the list is only shown and the user
                // picks manually.
                if (StringUtils.isBlank(intent_fullname) || StringUtils.isBlank(mFirstID)
                        || first_List.isEmpty()) {
                    return;
                }
                // If the saved ID is not in the list, currentPosition stays 0, so the first
                // brand's series still load but no row is marked selected.
                int currentPosition = 0;
                int size = first_List.size();
                for (int i = 0; i < size; i++) {
                    if (first_List.get(i).getId().equals(mFirstID)) {
                        currentPosition = i;
                        mView.setFirstItemSelection(i);
                        mView.refreshFirstAdapter();
                        break;
                    }
                }
                firstItemOnClickEvent(currentPosition);
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        };
        respository.getYXMasterBrand(dataCallback);
    }

    //通过一级的id得到二级车的名称
    @Override
    public void firstItemOnClickEvent(int position) {
        // position must be a valid index into first_List; the brand ID is stored before the
        // request so the final result reports it.
        String itemID = first_List.get(position).getId();
        firstID = itemID;
        DataCallback<List<CarType>> dataCallback = new DataCallback<List<CarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<CarType> info) {
                second_list.clear();
                second_list.addAll(info);
                mView.initSencondAdapter(second_list);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // Same restoration step as the brand level, using the saved series ID; a missing
                // ID again falls back to index 0.
                if (StringUtils.isBlank(intent_fullname) || StringUtils.isBlank(mSecondID)
                        || second_list.isEmpty()) {
                    return;
                }
                int currentPosition = 0;
                int size = second_list.size();
                for (int i = 0; i < size; i++) {
                    if (second_list.get(i).getId().equals(mSecondID)) {
                        currentPosition = i;
                        mView.setSecondItemSelection(i);
                        mView.refreshSecondAdapter();
                        break;
                    }
                }
                secondItemOnClickEvent(currentPosition);
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        };
        respository.getYXSerial(itemID, true, dataCallback);
    }

    //获取从上个页面过来的id值
    @Override
    public void getIntentId(Intent data) {
        // selectIds is a JSON object with firstID, secondID and thirdID, the same shape
        // thirdItemOnClickEvent produces, so a returned result can be fed back in when the page
        // reopens.
        String selectIds = data.getStringExtra("selectIds");
        if (!StringUtils.isBlank(selectIds)) {
            Map map = JsonUtils.json2Object(selectIds, Map.class);
            mFirstID = (String) map.get("firstID");
            mSecondID = (String) map.get("secondID");
            mThirdID = (String) map.get("thirdID");
        }
        // Read even when selectIds is blank; the saved IDs then stay null and the blank checks in
        // the callbacks stop restoration.
        intent_fullname = data.getStringExtra("fullname");
    }

    //进行跳转列表的处理
    @Override
    public void onLetterUpdate(String mText) {
        // Only the first brand whose letter matches mText, ignoring case, is scrolled to; with no
        // match, neither the list nor the letter label changes.
        if (first_List == null) {
            return;
        }
        int size = first_List.size();
        for (int i = 0; i < size; i++) {
            // 遍历整个数组查找与首字母相同的item
            if (first_List.get(i).getChar_new().equalsIgnoreCase(mText)) {
                mView.firstAdapterUpdate(i);
                mView.setLetterText(mText);
                break;
            }
        }
    }

    //根据二级车型的id找到对应的三级车型
    @Override
    public void secondItemOnClickEvent(int position) {
        secondID = second_list.get(position).getId();
        // The model request takes the series ID as the "serialid" map entry.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("serialid", secondID);
        DataCallback<List<YxCarType>> dataCallback = new DataCallback<List<YxCarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<YxCarType> info) {
                third_list.clear();
                third_list.addAll(info);

                //第三级列表显示数据
                mView.showThirdDialog(third_list);
                // The model dialog is shown even for an empty list, and the loading dialog is
                // dismissed on both paths because this is the last level.
                if (StringUtils.isBlank(intent_fullname) || StringUtils.isBlank(mThirdID)) {
                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                    return;
                }
                int size = third_list.size();
                for (int i = 0; i < size; i++) {
                    if (third_list.get(i).getId().equals(mThirdID)) {
                        mView.setThirdItemSelection(i);
                        mView.refreshThirdAdapter();
                        break;
                    }
                }
                // Clearing the full name ends restoration, so later manual clicks on brand or
                // series no longer auto-select saved rows.
                intent_fullname = null;
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        };
        respository.getYXModel(mMap, dataCallback);
    }

    //选中三级车型后保存选择结果并返回
    @Override
    public void thirdItemOnClickEvent(int position) {
        YxCarType carType = third_list.get(position);
        String thirdID = carType.getId();
        // The null checks keep AppConfig's previous brand and series IDs when none was opened
        // here; the model ID is always written.
        if (firstID != null) {
            AppConfig.YXFIRST_ID = firstID;
        }
        if (null != secondID) {
            AppConfig.YXSECOND_ID = secondID;
        }
        AppConfig.YXTHIRD_ID = thirdID;
        //赋值给标题，用于显示
        String fullName = carType.getFullname();
        double v = carType.getV();
        // Uses the same keys getIntentId reads back, for example
        // {"firstID":"12","secondID":"340","thirdID":"9001"}.
        Map map = new HashMap();
        map.put("firstID", firstID);
        map.put("secondID", secondID);
        map.put("thirdID", thirdID);
        String json = JsonUtils.toJson(map);
        mView.setResultToUsed(fullName, "" + thirdID, v, json);
    }
}
