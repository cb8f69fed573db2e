/*
 * Holds the Testing being edited and the CarOrder it belongs to. Each item's offline photos are
 * kept as a list of sequence numbers (snList), and their files are fetched from CarOrderRepository
 * by order gid and sn. initData must run first, because every other method relies on testing,
 * optionItems and carOrder being set. Option changes live on the shared Item objects, so the
 * presenter only redraws and rebuilds the summary, and saveOption returns the whole Testing as the
 * activity result.
 */
package com.calvitia.ecar.module.offlineoption;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineOptionPresenter extends OfflineOptionContract.Presenter {
    private Testing testing;
    /**
     * Maps each item id to the same Item objects held in testing's list, so a change made through
     * either is seen by both. If an id repeats in the list, only its last item is kept.
     */
    private HashMap<String, Testing.Item> optionItems;
    private CarOrder carOrder;
    private CarOrderRepository carOrderRepository;


    @Override
    protected void onStart() {
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
    }

    @Override
    public void initData(Intent intent) {
        testing = (Testing) intent.getSerializableExtra("testing");
        ArrayList<Testing.Item> list = testing.getList();
        optionItems = new HttpMap<>();
        for (Testing.Item item : list) {
            optionItems.put(item.getId(), item);
        }
        mView.setAdapter(list);
        mView.setTitle(testing.getStype());

        carOrder = (CarOrder) intent.getSerializableExtra("carOrder");
        setTxt();
    }

    @Override
    public void shotOptionPic(Testing.Item item) {
        // The camera receives a one-entry list describing the photo to take, tagged with the item
        // id so the result can be routed back.
        ShotPlanItem shotPlanItem = getOfflinePicShotItem(item);
        RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity().setShotPlanItem(shotPlanItem));
        ArrayList<RecyclerEntity> list = new ArrayList<>();
        list.add(recyclerEntity);
        mView.intoShotPic(list, carOrder.getGid(), 0, item.getId());
    }

    @Override
    public void processOfflinePic(TaskFile taskFile, String optionId) {
        Testing.Item item = optionItems.get(optionId);
        // The new photo's sn is appended to the item's list, and the dialog is rebuilt from files
        // looked up again.
        item.getSnList().add(taskFile.getSn());
        mView.refreshDialog(item, getOfflinePic(item));
    }

    @Override
    public void updataCheck(Testing.Item returnItem) {
        // returnItem is not read here; only the list and the summary text are redrawn.
        refreshOption();
    }

    private void refreshOption() {
        mView.refreshOption();
        setTxt();
    }

    /**
     * Builds the summary text. An item whose first option is checked adds nothing. Any other item
     * adds its scase, then its checked options joined with 、, then ends with ;. For scase A with
     * options normal (unchecked), x and y (both checked), the text is Ax、y;. With none checked it
     * is A;. An empty result is shown as 正常.
     */
    private void setTxt() {
        StringBuilder result = new StringBuilder();
        for (Testing.Item item : testing.getList()) {
            if (!item.getOptions().get(0).isChecked) {
                result.append(item.getScase());
                boolean anyChecked = false;
                for (Testing.Item.Option option : item.getOptions()) {
                    if (option.isChecked) {
                        anyChecked = true;
                        result.append(option.option).append("、");
                    }
                }
                if (anyChecked) {
                    // Replaces the trailing 、 left after the last checked option with ;.
                    result.replace(result.length() - 1, result.length(), ";");
                } else {
                    result.append(";");
                }
            }
        }
        mView.setTxt(StringUtils.isBlank(result.toString()) ? "正常" : result.toString());
    }

    @Override
    public void checkOptionPic(Testing.Item item, int position) {
        ArrayList<PicEntity> offlinePic = getOfflinePic(item);
        ArrayList<RecyclerEntity> recyclerEntities = new ArrayList<>();
        for (PicEntity picEntity : offlinePic) {
            recyclerEntities.add(new RecyclerEntity(picEntity));
        }
        mView.checkPic(recyclerEntities, carOrder.getGid(), position);
    }

    @Override
    public void saveOption() {
        // Marks the whole Testing as checked and returns it under the key testing with a fixed
        // result code.
        testing.setCheck(true);
        Intent intent = new Intent();
        intent.putExtra("testing", testing);
        mView.getMyActivity().setResult(572662306, intent);
    }

    @Override
    public void deleteOption() {
        for (Testing.Item item : testing.getList()) {
            ArrayList<PicEntity> offlinePics = getOfflinePic(item);
            for (PicEntity picEntity : offlinePics) {
                // Deletes only the files still found in the repository; snList itself is left
                // unchanged.
                picEntity.getTaskFile().delete();
            }
        }
    }

    @Override
    public void deleteOptionPicByIndex(Testing.Item item, int position) {
        // position indexes snList directly.
        Integer sn = item.getSnList().get(position);
        TaskFile taskFile = carOrderRepository.getTaskFile(carOrder.getGid(), sn);
        if (taskFile != null) taskFile.delete();
        // Removes the sn from the mapped item, which is the same object as item when item came
        // from testing's list.
        optionItems.get(item.getId()).getSnList().remove(position);
    }

    @Override
    public void showOption(Testing.Item item) {
        ArrayList<PicEntity> picDatas = getOfflinePic(item);
        mView.showOptionDialog(item, picDatas);
    }

    private ShotPlanItem getOfflinePicShotItem(Testing.Item item) {
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        shotPlanItem.setIneed(0);
        shotPlanItem.setName(testing.getStype() + "_" + item.getScase());
        shotPlanItem.setIslocal(1);
        shotPlanItem.setItype(1);
        // A new sn follows the item's last sn; otherwise it starts a block at (id + 1) * 100, so
        // the item id must parse as an integer. Example: id 3 with no photos gives 400, and a list
        // ending in 400 then gives 401.
        if (item.getSnList().size() > 0) {
            shotPlanItem.setSn(item.getSnList().get(item.getSnList().size() - 1) + 1);
        } else {
            shotPlanItem.setSn((Integer.parseInt(item.getId()) + 1) * 100);
        }
        shotPlanItem.setOfflinePic(true);
        return shotPlanItem;
    }


    /**
     * Builds one PicEntity for each sn that still has a task file. Missing files are skipped, so
     * the result can be shorter than snList.
     */
    public ArrayList<PicEntity> getOfflinePic(Testing.Item item) {
        ArrayList<PicEntity> picEntities = new ArrayList<>();
        for (int sn : item.getSnList()) {
            TaskFile taskFile = carOrderRepository.getTaskFile(carOrder.getGid(), sn);
            if (taskFile != null) {
                PicEntity picEntity = new PicEntity().setShotPlanItem(getAddItemShotPlanItem(taskFile)).setTaskFile(taskFile);
                picEntities.add(picEntity);
            }
        }
        return picEntities;
    }

    /**
     * Copies the stored file's name, type and sn, and marks the entry with islocal 0. need is set
     * only when the file has one.
     */
    private ShotPlanItem getAddItemShotPlanItem(TaskFile taskFile) {
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        if (taskFile.getNeed() != null)
            shotPlanItem.setIneed(taskFile.getNeed());
        shotPlanItem.setName(taskFile.getName());
        shotPlanItem.setIslocal(0);
        shotPlanItem.setItype(taskFile.getType());
        shotPlanItem.setSn(taskFile.getSn());
        return shotPlanItem;
    }
}
