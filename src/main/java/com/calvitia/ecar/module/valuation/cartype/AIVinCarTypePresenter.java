/*
 * Lets the user pick the actual car model for a VIN, either from the advanced-configuration lookup
 * or through manual car-type selection. initData reads the VIN and flags from the launching
 * intent. It then either loads advanced configurations from the repository or shows the
 * manual-selection state. A successful load fills the row list, builds the grouped diff values for
 * the filter panel and keeps the raw list in mAdvancedEntityList, which handleScreen needs before
 * it can highlight matching rows. Picking a row or returning from manual selection writes the
 * choice and the isDiff/isMultiple/isMultipleHight flags into the activity's intent and hands it
 * to the view.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.AIVinCarEntity;
import com.calvitia.ecar.entity.ConfigAdvancedEntity;
import com.calvitia.ecar.entity.DiffEntity;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIVinCarTypePresenter extends AIVinCarTypeContract.Presenter {

    /**
     * Set from the "isConfig" intent extra; it decides in checkAdvanced whether the advanced
     * lookup runs at all.
     */
    private boolean isConfig;
    private boolean isDiff;//是否有差异配置

    private String mVin;

    /**
     * Rows are appended in the same order as the loaded configs, so after one load, row b and
     * mAdvancedEntityList entry b describe the same car.
     */
    private ArrayList<AIVinCarEntity> mAIVinCarEntities = new ArrayList<>();//车型列表

    private SpeedCarOrderRepository mSpeedCarOrderRepositorys;

    private List<ConfigAdvancedEntity> mAdvancedEntityList;//封装高级配置
    private String mFullname;
    private boolean isMultiple;//是否属于多款车型
    /**
     * Set only in onItemClick, so it is false until a row is picked and also goes back as false
     * for a manual selection.
     */
    private boolean isMultipleHight;//是否属于多款车型的最高款
    private List<DiffEntity> mDiffEntityList = new ArrayList<>();

    private String mSsselectIds;
    private ArrayList<VinSearchBean.CarModel> mModels;


    @Override
    protected void onStart() {
        // The repository must be set before initData triggers configAdvanced, which calls it.
        mSpeedCarOrderRepositorys = Injector.provideRepository(SpeedCarOrderRepository.class);

    }

    @Override
    void initData() {
        // The same activity intent is later reused to carry the result back in backData.
        Intent intent = mView.getMyActivity().getIntent();
        mFullname = intent.getStringExtra("fullname");
        mSsselectIds = intent.getStringExtra("ssselectIds");
        mVin = intent.getStringExtra("vin");
        isConfig = intent.getBooleanExtra("isConfig", false);

        // Flags are reset on each initData and are filled only by configAdvanced and onItemClick.
        isDiff = false;
        isMultiple = false;
        isMultipleHight = false;
        mView.setGroupConfigVis(false);
        checkAdvanced();
    }


    /**
     * 判类型类型
     */
    private void checkAdvanced() {

        // With isConfig false the advanced request is never made and the screen goes straight to
        // manual selection.
        if (isConfig) {
            configAdvanced();
        } else
            isHasCar(false);
    }

    /**
     * 高级配置
     */
    private void configAdvanced() {
        // Marked before the request, so isDiff is true on the result even if the request fails.
        isDiff = true;

        mSpeedCarOrderRepositorys.configutionAdvanced(mView.getMyActivity(), mVin, new EmptyDataCallback<List<ConfigAdvancedEntity>>() {
            @Override
            public void onSuccess(List<ConfigAdvancedEntity> data) {
                mAdvancedEntityList = data;
                int size = data.size();
                // For example, two returned configs mean the VIN maps to several models, so
                // isMultiple is true.
                if (size >= 2) {
                    isMultiple = true;
                }
                for (int i = 0; i < size; i++) {
                    AIVinCarEntity aiVinCarEntity = new AIVinCarEntity();
                    aiVinCarEntity.setModelid(String.valueOf(data.get(i).getModelid()));
                    aiVinCarEntity.setBrandid(String.valueOf(data.get(i).getBrandid()));
                    aiVinCarEntity.setSerialid(String.valueOf(data.get(i).getSerialid()));
                    aiVinCarEntity.setName(data.get(i).getFullname());
                    aiVinCarEntity.setReferprice_new(data.get(i).getReferprice_new());
                    mAIVinCarEntities.add(aiVinCarEntity);
                }
                mView.setAdataData(mAIVinCarEntities);
                // The view still receives the list before this check, so an empty result shows no
                // rows and the manual-selection hint.
                if (size == 0) {
                    isHasCar(false);
                    return;
                }

                //封装差异的数据
                List<ConfigAdvancedEntity.DiffBean> diffBeans = data.get(0).getDiff();//取一个标准
                // Only keys from the first config are grouped. A key that only a later config has
                // never reaches the filter panel.
                int diffSize = diffBeans.size();


                for (int i = 0; i < diffSize; i++) {
                    ConfigAdvancedEntity.DiffBean diff = diffBeans.get(i);//获取第一组数据的key
                    DiffEntity keyEntity = new DiffEntity();//有多款车,只取第一组的key去遍历多款车,把多款的键等于当前key的值取出
                    List<String> strs = new ArrayList<>();
                    keyEntity.setKey(diff.getKey());//key不会有变化
                    for (int j = 0; j < size; j++) {
                        List<ConfigAdvancedEntity.DiffBean> diffBeans1 = data.get(j).getDiff();//车型列表
                        int diffBeans1Size = diffBeans1.size();
                        for (int k = 0; k < diffBeans1Size; k++) {
                            // Example: the first car has color=red and the second has color=blue,
                            // so key color collects [red, blue]. A repeated value is stored once.
                            if (diffBeans.get(i).getKey().equals(diffBeans1.get(k).getKey())) {//关键词
                                if (!strs.contains(diffBeans1.get(k).getValue()))
                                    strs.add(diffBeans1.get(k).getValue());
                            }
                            // The same strs list object is reassigned on each pass, so the entity
                            // ends up holding every value gathered for this key.
                            keyEntity.setValue(strs);
                        }
                    }
                    mDiffEntityList.add(keyEntity);
                }
                // The grouped config panel is shown only when the first config has basic ("has")
                // entries.
                if (data.get(0).getHas().size() != 0) {
                    mView.setGroupConfigVis(true);
                    mView.setConfigData(data, mDiffEntityList);
                } else {
                    mView.setGroupConfigVis(false);
                }
                isHasCar(true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                isHasCar(false);
            }

            @Override
            public void onStart() {
                super.onStart();
                LoadingDialogUtils.show(mView.getMyActivity());
            }
        });

    }

    @Override
    void onItemClick(int position) {//列表点击事件
        // Position indexes mAIVinCarEntities, which matches the adapter order set in
        // configAdvanced.
        AIVinCarEntity carModel = mAIVinCarEntities.get(position);
        isMultipleHight = isHightPrice(carModel);//是否属于最高款
        String name = carModel.getName();
        String modelid = carModel.getModelid();
        // The three IDs are serialized to JSON and go back as ssCarTypes, with isSelectCartype 0
        // to mark a pick from the list.
        Map<String, String> carType = new HashMap<>();
        carType.put("firstID", carModel.getBrandid() + "");
        carType.put("secondID", carModel.getSerialid() + "");
        carType.put("thirdID", carModel.getModelid() + "");
        backData(name, modelid, 0, JsonUtils.toJson(carType));
    }

    /**
     * 判断是否为多款车型里最高价的款式
     */
    private boolean isHightPrice(AIVinCarEntity carModel) {
        // A single row, or none, never counts as the highest of several models.
        if (mAIVinCarEntities.size() <= 1) {
            return false;
        }
        for (AIVinCarEntity a : mAIVinCarEntities) {
            // A row with a strictly higher price makes this one not the highest. Ties count as
            // highest, and null prices are skipped. Example: prices 10, 12, 12 give true for
            // either 12 and false for 10.
            if (a.getReferprice_new()!=null&&carModel.getReferprice_new()!=null&&a.getReferprice_new() > carModel.getReferprice_new()) {
                return false;
            }
        }
        return true;
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the manual car-type screen's request and result codes are handled. Its name, id and
        // ssCarTypes go back with isSelectCartype 1.
        if (requestCode == AppConstant.Valuestion.carType_requestCode && resultCode == AppConstant.Valuestion.carType_resultCode) {
            String name = data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String ssCarTypes = data.getStringExtra("ssCarTypes");
            backData(name, id, 1, ssCarTypes);
        }
    }


    /**
     * 返回结果
     */
    private void backData(String name, String id, int isSelectCartype, String ssCarTypes) {
        // The extras are added to the activity's own launching intent, which is then passed to
        // setResultToUsed.
        Intent intent = mView.getMyActivity().getIntent();
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("isSelectCartype", isSelectCartype);
        intent.putExtra("ssCarTypes", ssCarTypes);
        intent.putExtra("isDiff", isDiff);
        intent.putExtra("isMultiple", isMultiple);
        intent.putExtra("isMultipleHight", isMultipleHight);
        mView.setResultToUsed(intent);
    }

    @Override
    void intoCarType() {
        mView.intoCarType(mFullname, mSsselectIds);
    }

    @Override
    void screenCarItem(List<String> basics, Map<String, String> diffMap) {
        handleScreen(basics, diffMap);
    }

    /**
     * 高级配置筛选选择的子项
     */
    private void handleScreen(List<String> basics, Map<String, String> diffMap) {
        // Maps each row position to whether it matches the chosen filters. valueType collects the
        // result of each diff comparison for the current car.
        Map<Integer, Boolean> isLightMap = new HashMap<>();
        List<Boolean> valueType = new ArrayList<>();

        // With no basic and no diff filter chosen, every highlight is cleared instead of marking
        // every row.
        if (basics.size() == 0 && diffMap.size() == 0) {//条件都不选
            mView.setAdapterItemAllCancel();
            return;
        }
        //--------------------------遍历基础配置----------------------
        int dataNum = mAdvancedEntityList.size();
        for (int b = 0; b < dataNum; b++) {

            ConfigAdvancedEntity configAdvancedEntity = mAdvancedEntityList.get(b);
            boolean isBasic = false;
            // An empty basics list skips the loop below, so only the diff filters decide the
            // match.
            if (basics.size() == 0) {
                isBasic = true;
            }

            List<ConfigAdvancedEntity.HasBean> has = configAdvancedEntity.getHas();
            List<String> hasKeys = new ArrayList<>();
            for (ConfigAdvancedEntity.HasBean hasBean : has) {
                // A basic feature counts as present only when its value contains the "●" mark.
                if (hasBean.getValue().contains("●")) {
                    hasKeys.add(hasBean.getKey());
                }
            }

            // Every chosen basic feature must be present. The first missing one sets false and
            // stops the loop.
            for (String place : basics) {
                if (hasKeys.contains(place)) {
                    isBasic = true;
                } else {
                    isBasic = false;
                    break;
                }
            }
            //------------遍历差异配置----------------
            valueType.clear();

            List<ConfigAdvancedEntity.DiffBean> diff = configAdvancedEntity.getDiff();
            // A chosen diff key that this car lacks adds nothing to valueType, so it does not
            // exclude the car.
            for (Map.Entry<String, String> entry : diffMap.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                // 遍历map中的键
                for (ConfigAdvancedEntity.DiffBean bean : diff) {
                    String key = bean.getKey();
                    String value = bean.getValue();
                    // 判断当前map的键是否等于当前车的键
                    if (mapKey.equals(key)) {
                        if (mapValue.equals(value)) {
                            valueType.add(true);
                        } else {
                            valueType.add(false);
                        }
                    }
                }
            }
            // Example: the filter is color=red and the car has color=blue, so valueType is [false]
            // and the row is not lit.
            boolean isItemDiff = !valueType.contains(false);

            if (isBasic && isItemDiff) {
                isLightMap.put(b, true);
            } else {
                isLightMap.put(b, false);
            }
        }
        mView.setAdapterItemLight(isLightMap);

    }


    /**
     * 根据是否成功获取车型设置界面显示
     *
     * @param isConfig true显示车型列表 false显示手动选择车型
     */
    private void isHasCar(boolean isConfig) {
        // The parameter shadows the isConfig field. Here true means car rows were found and false
        // shows the manual-selection prompt.
        if (isConfig) {
            mView.sethasDateText("请从上方列表中选择实际车型");
            mView.setRecycleVis(true);
            mView.setNotTrueCarVis(false);
            mView.setChoiseVis(false);
        } else {

            mView.sethasDateText("没有正确的车型？");
            mView.setRecycleVis(false);
            mView.setNotTrueCarVis(true);
            mView.setChoiseVis(true);
        }
    }

}
