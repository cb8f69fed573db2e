/*
 * Holds the state of the licence result screen: the scan info from the intent, the stored order
 * that matches its gid, and the entrance value. initData loads these, starts an expiry countdown
 * and calls refresh(), which copies the scan info into the view. next() checks the image file and
 * saves the edited fields into the order when they changed or the image is new (.temp). It then
 * closes the input screens and opens the picture list. reTake launches shooting or scanning
 * depending on the account's scan type, and processResult swaps in the returned scan info. onStart
 * creates the databases that initData needs.
 */
package com.calvitia.ecar.module.vlc.info;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.app.DownUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.view.TToastUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: VlcResultPresenter
 */
public class VlcResultPresenter extends VlcResultContract.Presenter {

    private VlcScanInfo vlcScanInfo;
    private CarOrder carOrder;
    private OrderDatabase orderDatabase;
    private TaskFileDatabase taskFileDatabase;
    private int entrance;
    private String[] errorString;


    @Override
    protected void onStart() {
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);

        // Each punctuation character becomes a one-character string for replaceErrorChar to strip.
        // The escaped backslash adds a single backslash to the list.
        char[] errorChar = "@#$%^&*)({}[]`~<>,?/\\".toCharArray();
        errorString = new String[errorChar.length];
        for (int i = 0; i < errorString.length; i++) {
            errorString[i] = String.valueOf(errorChar[i]);
        }

    }

    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        // This requires that the screen was opened through into(), and that an order with this gid
        // exists, because its end time is read right away.
        vlcScanInfo = (VlcScanInfo) intent.getSerializableExtra("vlcScanInfo");
        entrance = intent.getIntExtra("entrance", 0);
        carOrder = orderDatabase.getEntityByGid(vlcScanInfo.getGid());

        // The delay is the order's end time minus now; an end time 60000 ms ahead gives a 60000 ms
        // countdown. The callback checks mView because the screen may already be detached.
        DownUtils.startDownCount(carOrder.getEndTime() - System.currentTimeMillis(), new DownUtils.CountDownListener() {
            @Override
            public void complete() {
                if (mView == null) return;
                mView.showErrorDialog("该订单已过期，请重新创建");
            }
        });
        refresh();
    }

    @Override
    public void next() {
        // infoChange starts true, and only checkInfoChange can turn it false, for an existing
        // image that is not a .temp file.
        boolean infoChange = true;
        if (FileUtils.isFileExist(vlcScanInfo.getVlcPath()) && !StringUtils.isBlank(vlcScanInfo.getVlcPath())) {
            // A .temp path marks a freshly captured image that has not been stored yet, so the
            // order is saved even if no field changed.
            if (vlcScanInfo.getVlcPath().endsWith(".temp")) {
                infoChange = true;
            } else {
                infoChange = checkInfoChange();
            }
        } else {
            // When the image is missing or blank, the path is cleared, the stored sn 0 file record
            // for this order is deleted, and the user stays on the screen.
            vlcScanInfo.setVlcPath("");
            TToastUtil.showLong("行驶证拍摄异常，请重新扫描");
            TaskFile localFile = taskFileDatabase.getEntityBySn(carOrder.getGid(), 0);
            if (localFile != null) {
                localFile.delete();
            }
            return;
        }
        if (infoChange) {
            saveCarTrade();
        }
        // The input screen and this screen close before the picture list opens, so going back from
        // the list does not return here.
        AppManager.finishActivity(InputBaseInfoActivity.class);
        mView.getMyActivity().finish();
        mView.intoShotList(carOrder.getGid(), entrance);
    }

    @Override
    public void reTake() {
        // A scan type of 2 opens shooting; any other value opens scanning, both under the order's
        // gid.
        if (AccountManager.getAccount().getScantype() == 2) {
            mView.shotVLC(carOrder.getGid());
        } else {
            mView.scanVLC(carOrder.getGid());
        }
    }

    @Override
    public void processResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK (-1) is deliberately ignored. Only RESULTCODE_VLCSCAN_SUCCESS brings new scan
        // info, read from the "EXTRA_KEY_RESULT" extra, which then replaces the screen contents.
        if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT && resultCode == -1) {
            // nothing to do for this result
        } else if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT && resultCode == AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS) {
            vlcScanInfo = (VlcScanInfo) data.getSerializableExtra("EXTRA_KEY_RESULT");
            refresh();
        }
    }

    @Override
    public void onBack() {
        // An entrance of 0 shows the kept-order dialog with the account's valid time; any other
        // value simply closes the screen.
        if (entrance == 0) {
            mView.showBackDailog(AccountManager.getAccount().getOrderValidTime());
        } else {
            mView.getMyActivity().finish();
        }
    }

    private void refresh() {
        // An istate of 5 or more, or -1 or less, hides retake (8) and locks the inputs. For
        // example, istate 3 keeps retake visible (0) and the inputs editable, as does a null
        // order.
        if (carOrder != null && (carOrder.getIstate() >= 5 ||
                carOrder.getIstate() <= -1)) {
            mView.hideReTake(8);
            mView.setInputEnable(false);
        } else {
            mView.hideReTake(0);
        }
        // Every field is rewritten from vlcScanInfo, so after a new scan result the user's edits
        // are replaced.
        mView.setPlateNo(vlcScanInfo.getPlateNo());
        mView.setOwner(vlcScanInfo.getOwner());
        mView.setModel(vlcScanInfo.getModel());
        mView.setVin(vlcScanInfo.getVin());
        mView.setEngineNo(vlcScanInfo.getEngineNo());
        mView.setRegisterDate(vlcScanInfo.getRegisterDate());
        mView.loadImg(vlcScanInfo.getVlcPath());
    }

    /**
     * 保存订单
     */
    private void saveCarTrade() {
        if (carOrder != null) {
            // These four fields are not on screen, so they come from the scan info with the
            // special characters removed. The six visible fields below come from the view as
            // edited.
            carOrder.setVehicleType(replaceErrorChar(vlcScanInfo.getVehicleType()));
            carOrder.setOwnerAddress(replaceErrorChar(vlcScanInfo.getAddress()));
            carOrder.setUseCharacter(replaceErrorChar(vlcScanInfo.getUseCharacter()));
            carOrder.setIssueDate(replaceErrorChar(vlcScanInfo.getIssueDate()));

            carOrder.setOwner(mView.getOwner());
            carOrder.setPlateno(mView.getPlateNo());
            carOrder.setBrandModel(mView.getModel());
            carOrder.setVin(mView.getVin());
            carOrder.setEngineNo(mView.getEngineNo());
            carOrder.setRegisterDate(mView.getRegisterDate());
            carOrder.setScantype(AccountManager.getAccount().getScantype() == 2 ? 2 : 1);

            // A .temp image is renamed to the same path without ".temp" (for example "a.jpg.temp"
            // becomes "a.jpg") and then recorded by saveVlcFile. vlcScanInfo keeps the old path,
            // so saveVlcFile derives the new one again.
            if (vlcScanInfo.getVlcPath().contains(".temp")) {
                String newPath = vlcScanInfo.getVlcPath().replace(".temp", "");
                FileUtils.rename(vlcScanInfo.getVlcPath(), newPath);
                saveVlcFile();
            }
            // The order is marked uncached before saving, so the edited data counts as not yet
            // cached.
            carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
            orderDatabase.saveCarOrder(carOrder);
        } else {
            mView.showToast("error:102", R.mipmap.icon_fail);
        }
    }

    /**
     * 保存到本地文件
     */
    private void saveVlcFile() {
        //将行驶证路径存盘
        String newPath = vlcScanInfo.getVlcPath().replace(".temp", "");
        // Records the image as file sn 0 of the order, the same sn that next() deletes when the
        // image is missing.
        TaskFile localFile = new TaskFile();
        localFile.setFilePath(newPath);
        localFile.setSn(0);
        localFile.setType(AppConstant.SHOT_TYPE.PICTURE);
        localFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        localFile.setGid(carOrder.getGid());
        localFile.setVideoTime(0);
        localFile.setName("行驶证");
        localFile.setNeed(1);
        localFile.setShottime(System.currentTimeMillis());
        // The latitude and longitude come from the current location at save time.
        LocationService.LocationEntity entity = LocationService.getInstance().getLocationEntity();
        localFile.setLatitude(entity.latitude);
        localFile.setLongitude(entity.longitude);

        // Size and MD5 are taken from the renamed file. On an IOException the error is only logged
        // and no record is saved.
        try {
            File file = new File(localFile.getFilePath());
            localFile.setFileSize(file.length());
            localFile.setMd5(MD5.md5(file));
            System.gc();
            taskFileDatabase.save(localFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 过滤特殊字符
     *
     * @param src
     * @return
     */
    private String replaceErrorChar(String src) {
        // Removes every occurrence of each listed character, so "A<B>" becomes "AB". A null or
        // blank input is returned unchanged.
        for (String str : errorString) {
            if (!StringUtils.isBlank(src) && src.contains(str)) {
                src = src.replace(str, "");
            }
        }
        return src;
    }

    /**
     * 对比输入内容与订单信息是否有变化
     */
    private boolean checkInfoChange() {
        // The order counts as changed if any of the six shown fields differs from the stored
        // value, compared without regard to case.
        boolean change = !equalsString(mView.getPlateNo(), carOrder.getPlateno());
        if (!equalsString(mView.getOwner(), carOrder.getOwner())) change = true;
        if (!equalsString(mView.getModel(), carOrder.getBrandModel())) change = true;
        if (!equalsString(mView.getVin(), carOrder.getVin())) change = true;
        if (!equalsString(mView.getEngineNo(), carOrder.getEngineNo())) change = true;
        if (!equalsString(mView.getRegisterDate(), carOrder.getRegisterDate())) change = true;
        return change;
    }

    /**
     * 校验两个String是否相等
     *
     * @param oldStr
     * @param newStr
     * @return
     */
    private boolean equalsString(String oldStr, String newStr) {
        // Two nulls count as equal, null against non-null as different, and "abc" against "ABC" as
        // equal.
        boolean flag = false;
        try {
            if (oldStr != null) {
                flag = oldStr.equalsIgnoreCase(newStr);
            } else if (newStr != null) {
                flag = newStr.equalsIgnoreCase(oldStr);
            } else {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
