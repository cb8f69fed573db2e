/*
 * Saves one order photo to the device and reports back to the view. startDownload builds a
 * one-item download list whose local path comes from the task number, the current time and the
 * photo's sequence number, and hands it to the map repository. The callback drives the view:
 * loading is shown on start and hidden on error or success, and the gallery is refreshed after
 * success. The repository is set in onStart and cleared in onDestroy, so downloads are meant to
 * run between those two calls.
 */
package com.calvitia.ecar.module.orderdetail;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.repository.MapRepository;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPhotoPresenter extends OrderPhotoContract.Presenter {
    /**
     * Provided by Injector in onStart; null before onStart and after onDestroy.
     */
    private MapRepository mRepository;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(MapRepository.class);
    }

    @Override
    void startDownload(String sysNo, OrderDetail.MediaFileInfo fileInfo) {
        List<MapDownEntity> list = new ArrayList<>();
        MapDownEntity entity = new MapDownEntity();
        entity.setUrl(fileInfo.getUrl());
        // The file name is the current millisecond time, an underscore and the photo's sequence
        // number, e.g. <millis>_3.jpg for seq 3. The timestamp keeps repeated downloads of the
        // same photo from sharing a path.
        String path = AppConfig.getDownloadPhotoPath(sysNo, System.currentTimeMillis() + "_" + fileInfo.getSeq() + ".jpg");
        entity.setNativePath(path);
        list.add(entity);
        mRepository.loadShotItem(list, new DownLoadCallback<MapDownEntity>() {
            @Override
            public void onStart(List<MapDownEntity> list) {
                mView.showLoading();
            }

            @Override
            public void onNext(MapDownEntity o) {

            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showDownloadResult(false);
            }

            @Override
            public void onSuccess(List<MapDownEntity> list) {
                mView.dismissLoading();
                mView.showDownloadResult(true);
                // The list holds the single entity built above, so index 0 is that file; the
                // gallery is refreshed so the saved photo shows up there.
                MapDownEntity entity = list.get(0);
                PictureUtils.refreshGallery(mView.getMyActivity(), entity.getNativePath(), entity.getName());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the repository reference ends its use by this presenter once the screen is
        // destroyed.
        mRepository = null;
    }
}
