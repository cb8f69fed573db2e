/*
 * Drives a three-level car type picker. It loads the first list, then the second list for a
 * clicked first item, then the third list for a clicked second item, and passes the clicked third
 * item back to the view. When getIntentId has stored a non-blank fullname, each load looks for the
 * matching id saved in AppConfig, selects it and moves on to the next level by itself. The third
 * level clears that flag, so this replay runs once per launch. onStart must run before any load
 * because it fetches the repository.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.CarType;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CarTypePresenter extends CarTypeContract.Presenter {

    /**
     * Ids of the last first and second items loaded. They reach AppConfig only when a third item
     * is picked.
     */
    private String firstID, secondID;
    /**
     * All three lists are handed to the view and refilled in place on each load. Positions coming
     * back from the view index into these same instances.
     */
    private ArrayList<CarType> first_List = new ArrayList<CarType>();
    private ArrayList<CarType> second_list = new ArrayList<CarType>();
    private ArrayList<CarType> third_list = new ArrayList<CarType>();
    private ValueAddRespository respository;
    /**
     * Non-blank enables the selection replay in every load callback. It is set to null once the
     * third level has run.
     */
    private String intent_fullname;

    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void getFirstItemData() {
        respository.getCarType(new DataCallback<List<CarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<CarType> data) {
                first_List.clear();
                first_List.addAll(data);

                mView.initFirstAdapter(first_List);
                LoadingDialogUtils.dismiss(mView.getMyActivity());

                // The non-empty check keeps the cascade from indexing into an empty list. An empty
                // first result stops the replay at this level.
                if (!StringUtils.isBlank(intent_fullname) && !StringUtils.isBlank(AppConfig.FIRST_ID)
                        && !first_List.isEmpty()) {
                    // Stays 0 when no entry matches. The view only gets a selection and refresh
                    // call when there is a match.
                    int first_const_item = 0;
                    int size = first_List.size();
                    for (int i = 0; i < size; i++) {
                        CarType carType = first_List.get(i);
                        if (carType.getId().equals(AppConfig.FIRST_ID)) {
                            first_const_item = i;
                            mView.setFirstItemSelection(first_const_item);
                            mView.refreshFirstAdapter();
                            break;
                        }
                    }
                    // Cascades into the second level even when no id matched.
                    firstItemOnClickEvent(first_const_item);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    @Override
    public void firstItemOnClickEvent(int firstposition) {
        // firstID is set before the request, so it holds the clicked id even if the load fails.
        String firstChannelId = first_List.get(firstposition).getId();
        firstID = firstChannelId;
        respository.getSecondItemData(firstChannelId, true, new DataCallback<List<CarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<CarType> data) {
                second_list.clear();
                second_list.addAll(data);

                mView.initSencondAdapter(second_list);
                LoadingDialogUtils.dismiss(mView.getMyActivity());

                // Same replay as the first level, using SECOND_ID. An empty second list ends the
                // replay, and intent_fullname stays set.
                if (!StringUtils.isBlank(intent_fullname) && !StringUtils.isBlank(AppConfig.SECOND_ID)
                        && !second_list.isEmpty()) {
                    int frist_const_item = 0;
                    int size = second_list.size();
                    for (int i = 0; i < size; i++) {
                        CarType carType = second_list.get(i);
                        if (carType.getId().equals(AppConfig.SECOND_ID)) {
                            frist_const_item = i;
                            mView.setSecondItemSelection(frist_const_item);
                            mView.refreshSecondAdapter();
                            break;
                        }
                    }
                    secondItemOnClickEvent(frist_const_item);

                }

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());


            }
        });
    }

    @Override
    public void getIntentId(Intent intent) {
        intent_fullname = intent.getStringExtra("fullname");
    }

    @Override
    public void onLetterUpdate(String letter) {
        if (first_List == null) return;
        int size = first_List.size();
        // Linear scan for the first entry whose char_new equals the letter, ignoring case; for
        // example "b" matches "B". Nothing happens when no entry matches.
        for (int i = 0; i < size; i++) {
            CarType carType = first_List.get(i);
            String char_new = carType.getChar_new();
            if (char_new.equalsIgnoreCase(letter)) {
                mView.firstAdapterUpdate(i);
                mView.setLetterText(letter);
                break;
            }
        }
    }

    @Override
    public void secondItemOnClickEvent(int firstposition) {
        CarType carType = second_list.get(firstposition);
        String chinalID = carType.getId();
        // Recorded here and copied into AppConfig only when a third item is chosen.
        secondID = chinalID;

        respository.getThirdItemData(chinalID, new DataCallback<List<CarType>>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(List<CarType> data) {
                third_list.clear();
                third_list.addAll(data);

                // Shown as a dialog before any selection is applied. Unlike the other levels,
                // there is no non-empty check; an empty list just skips the loop.
                mView.showThirdDialog(third_list);

                if (!StringUtils.isBlank(intent_fullname) && !StringUtils.isBlank(AppConfig.THIRD_ID)) {
                    int third_const_item = 0;
                    int size = third_list.size();
                    for (int i = 0; i < size; i++) {
                        CarType carType = third_list.get(i);
                        if (carType.getId().equals(AppConfig.THIRD_ID)) {
                            third_const_item = i;
                            mView.setThirdItemSelection(third_const_item);
                            mView.refreshThirdAdapter();
                            break;
                        }
                    }
                    // After this, manual clicks on the first and second levels load normally
                    // without cascading.
                    intent_fullname = null;
                }

                // Dismissed only after the dialog and selection, unlike the other levels, which
                // dismiss before their replay.
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

        });

    }


    @Override
    public void thirdItemOnClickEvent(int firstposition) {
        CarType carType = third_list.get(firstposition);
        String modelid = carType.getId();
        // Null checks keep the previous AppConfig ids when a level was never loaded in this
        // presenter. THIRD_ID is always overwritten.
        if (firstID != null) {
            AppConfig.FIRST_ID = firstID;
        }
        if (secondID != null) {
            AppConfig.SECOND_ID = secondID;
        }
        AppConfig.THIRD_ID = modelid;

        String name = carType.getFullname();
        String id = carType.getId();

        // Returns the full name, the id as a string, the exhaust value as a float and the max
        // power.
        mView.setResultToUsed(name, id + "", carType.getEngine_ExhaustForFloat(), carType.getEngine_MaxPower());
    }

}
