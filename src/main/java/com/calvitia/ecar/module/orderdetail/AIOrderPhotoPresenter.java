/*
 * Downloads one order photo to local storage for the photo view and tells the view how it went.
 * onStart must run before startDownload because it obtains the repository. startDownload wraps the
 * photo in a one-element list and hands it to the repository. The callback shows and dismisses
 * loading, reports the result and, on success, asks the gallery to pick up the saved file.
 */
package com.calvitia.ecar.module.orderdetail;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.repository.MapRepository;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.utils.PictureUtils;

import java.util.ArrayList;
import java.util.List;

public class AIOrderPhotoPresenter extends AIOrderPhotoContract.Presenter {
    private MapRepository mRepository;

    @Override
    protected void onStart() {
        mRepository = Injector.provideRepository(MapRepository.class);
    }

    @Override
    void startDownload(final String sysNo, final SpeedOrderDetail.FileInfoBean item) {
        List<MapDownEntity> list = new ArrayList<>();
        final MapDownEntity entity = new MapDownEntity();
        entity.setUrl(item.getUrl());
        // The file name joins the current time in milliseconds and the photo's sequence number, so
        // time 123456 and seq 2 give 123456_2.jpg; the time part keeps repeated downloads of one
        // photo from sharing a name.
        entity.setNativePath(AppConfig.getDownloadPhotoPath(sysNo,
                System.currentTimeMillis() + "_" + item.getSeq() + ".jpg"));
        list.add(entity);
        mRepository.loadShotItem(list, new DownLoadCallback<MapDownEntity>() {

            @Override
            public void onStart(List<MapDownEntity> mapDownEntities) {
                mView.showLoading();
            }

            @Override
            public void onNext(MapDownEntity shop) {

            }

            @Override
            public void onSuccess(List<MapDownEntity> shops) {
                mView.dismissLoading();
                mView.showDownloadResult(true);
                MapDownEntity shop=shops.get(0);
                PictureUtils.refreshGallery(mView.getMyActivity(), shop.getNativePath(), shop.getName());
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoading();
                mView.showDownloadResult(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRepository = null;
    }
}
