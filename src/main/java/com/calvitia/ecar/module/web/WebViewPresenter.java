/*
 * Works out which web page a screen shows from the Intent's "type" extra, builds the final URL
 * with a trade id or a token where the type needs one, and has the view load it. It also saves an
 * image the page points to, and offers navigation between two points through installed map apps.
 * loadPage must run first, because it stores type, which checkDownBtn and processGetH5Result read.
 * savaPic builds a one-item list, writes that item either by decoding base64 text or by
 * downloading and re-encoding a bitmap, and reports to the caller's callback through an Observable
 * composed with RxUtils.io2main. The last written file stays in mImageFile for sendBroadcastFile.
 */
package com.calvitia.ecar.module.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.H5Url;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.entity.XiaojieLocation;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.MapRepository;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.IOUtil;
import com.calvitia.ecar.utils.app.ImageUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.map.MapUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WebViewPresenter extends WebViewContract.Presenter {

    /**
     * Replaced by a new entity on each savaPic call.
     */
    private MapDownEntity mapDownEntity = new MapDownEntity();

    private MapRepository mMapRepository;

    /**
     * Also replaced on each savaPic call; onComplete reads this field, not a local copy.
     */
    private List<MapDownEntity> mMapDownEntities = new ArrayList<>();
    /**
     * Set only by loadPage, from the "type" extra; it is 0 if that extra is absent.
     */
    private int type;
    /**
     * Last file written by save2Album or saveBase64Pic; it is null until a save succeeds in
     * reaching the file step.
     */
    private File mImageFile;


    @Override
    protected void onStart() {
    }

    @Override
    public void checkDownBtn() {
        // Before loadPage has run, type still holds 0.
        if (type == AppConstant.H5Type.HISTORY_IMAGE_URl) {
            mView.initVisiable();
        }
    }



    @Override
    public void loadPage(Intent intent) {
        // tradeId may be null; only processGetH5Result uses it, and it tests for empty first.
        String tradeId = intent.getStringExtra("tradeId");
        String systemNewsUrl = intent.getStringExtra("systemNewsUrl");
        type=intent.getIntExtra("type",0);
        H5Url h5Url = null;
        // Most cases ask the account for the entry of the same type; SYSTEMNEWS, POLICY and
        // AGREEMENT build their entry locally. A type with no case leaves h5Url null.
        switch (type) {
            case AppConstant.H5Type.GUIDE_URL:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.GUIDE_URL);
                break;
            case AppConstant.H5Type.RULE_URL:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.RULE_URL);
                break;
            case AppConstant.H5Type.VIN2MODEL:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.VIN2MODEL);
                break;
            case AppConstant.H5Type.HISTORY_IMAGE_URl:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.HISTORY_IMAGE_URl);
                break;
            case AppConstant.H5Type.OPERATION:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.OPERATION);
                break;
            case AppConstant.H5Type.WEIBAO_QA:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.WEIBAO_QA);
                break;
            case AppConstant.H5Type.INSURANCE:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.INSURANCE);
                break;
            case AppConstant.H5Type.WEIBAO:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.WEIBAO);
                break;
            case AppConstant.H5Type.CHUXIAN:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.CHUXIAN);
                break;
            case AppConstant.H5Type.SYSTEMNEWS: //消息详情
                h5Url = new H5Url();
                h5Url.setName("消息详情");
                // Taken from the "systemNewsUrl" extra as is, so it can be null.
                h5Url.setUrl(systemNewsUrl);
                break;
            case AppConstant.H5Type.XIAOJIE:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.XIAOJIE);

                break;
            case AppConstant.H5Type.GUANGHUI:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.GUANGHUI);
                break;
            case AppConstant.H5Type.CARINFO:
                h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.CARINFO);
                break;

            case AppConstant.H5Type.POLICY://隐私政策
                h5Url = new H5Url();
                h5Url.setName("隐私政策");
                h5Url.setUrl("http://app.example/h5/document.aspx?$=20");
                break;
            case AppConstant.H5Type.AGREEMENT://用户协议
                h5Url = new H5Url();
                h5Url.setName("用户协议");
                h5Url.setUrl("http://app.example/h5/document.aspx?$=26");
                break;

        }

        // A null account lookup or an unmatched type ends here with no title and no page load.
        if (h5Url != null) {
            mView.setTitle(h5Url.getName());
            // The base URL is loaded first; processGetH5Result may then load a longer URL on top
            // of it.
            mView.loadUrl(h5Url.getUrl());
            processGetH5Result(h5Url, h5Url.getUrl(), tradeId);
        }
    }

    @Override
    public void savaPic(String picUrl,  DownLoadCallback<MapDownEntity> callback) {

        mapDownEntity = new MapDownEntity();
        mapDownEntity.setUrl(picUrl);//下载地址
        // The current time in milliseconds goes into the name, giving paths such as
        // ecar_<millis>.jpg, so successive saves don't reuse a name.
        mapDownEntity.setNativePath(AppConfig.getDownloadPhotoPath("", "ecar_" + System.currentTimeMillis() + ".jpg"));
        //保存地址
        mMapDownEntities = new ArrayList<>();
        mMapDownEntities.add(mapDownEntity);
        Observable.create((ObservableEmitter<MapDownEntity> emitter)->{
            for (MapDownEntity entity : mMapDownEntities) {
                // Any comma in picUrl selects the base64 path; only the text after the first comma
                // is decoded.
                if (picUrl.contains(",")) { //base64 图片
                    saveBase64Pic(entity.getUrl(), entity.getNativePath());
                }else {
                    url2bitmap(entity.getUrl(), entity.getNativePath());
                }
                // Emitted only after the write returns; a RuntimeException from either writer ends
                // the stream through onError, so neither onNext nor onComplete runs for it.
                emitter.onNext(entity);
            }

            emitter.onComplete();
        }).compose(RxUtils.io2main())
                .subscribe(new Observer<MapDownEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MapDownEntity data) {
                        callback.onNext(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Passes whatever list the field holds when the stream completes.
                        callback.onSuccess(mMapDownEntities);
                    }
                });

    }

    @Override
    public void launchNav(String params) {
        // params is JSON holding start and end coordinates plus a destination name.
        XiaojieLocation xiaojieLocation = GsonUtils.getInstance().fromJson(params, XiaojieLocation.class);
        // LocationEntity takes longitude first, then latitude.
        LocationService.LocationEntity fromEntity = new LocationService.LocationEntity(xiaojieLocation.getFromLng(), xiaojieLocation.getFromLat());
        LocationService.LocationEntity toEntity = new LocationService.LocationEntity(xiaojieLocation.getToLng(), xiaojieLocation.getToLat());
        // 获取用户可选的地图列表
        List<ColorEntity> list = new ArrayList<>();
        // Each check looks up one map app by package name; the label is added with a fully
        // transparent ARGB colour.
        if (MapUtils.isAvilible(mView.getMyActivity(), "com.baidu.BaiduMap")) {
            list.add(new ColorEntity("#00000000", "百度地图"));
        }
        if (MapUtils.isAvilible(mView.getMyActivity(), "com.autonavi.minimap")) {
            list.add(new ColorEntity("#00000000", "高德地图"));
        }
        if (MapUtils.isAvilible(mView.getMyActivity(), "com.tencent.map")) {
            list.add(new ColorEntity("#00000000", "腾讯地图"));
        }
        // With at least one map app installed the view shows the choice; with none, only a failure
        // toast appears.
        if(list.size()>0) {
            mView.showMapSelect(list, fromEntity, toEntity,xiaojieLocation.getToName());
        }else {
            ToastUtils.showShort(mView.getMyActivity(), "请安装地图app后再开启导航功能", R.mipmap.icon_fail);
        }
    }

    public void url2bitmap(String url, String filePath) {
        URL mURL;
        Bitmap bitmap = null;
        try {
            mURL = new URL(url);
            URLConnection urlConnection = mURL.openConnection();
            InputStream inputStream = null;
            try {
                // A length of -1 (unknown) or 0 falls back to the default buffer; a length of
                // 50000, for example, gives a 50000-byte buffer.
                int totalSize = ((HttpURLConnection) urlConnection).getContentLength();

                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                // 长度未知时使用默认缓冲区大小
                BufferedInputStream bis = totalSize > 0
                        ? new BufferedInputStream(inputStream, totalSize)
                        : new BufferedInputStream(inputStream);

                // decodeStream returns null for data it cannot decode, which is turned into an
                // IOException below.
                bitmap = BitmapFactory.decodeStream(bis);

                bis.close();
            } finally {
                // Runs even if decoding throws, so the stream is closed and the connection dropped
                // on every path.
                IOUtil.closeQuietly(inputStream);
                ((HttpURLConnection) urlConnection).disconnect();
            }
            if (bitmap != null) {
                save2Album(bitmap, filePath);
            } else {
                throw new IOException("图片解码失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is rethrown unchecked, so it can leave the Observable lambda and reach
            // the subscriber's onError.
            throw new RuntimeException(e);
        }

    }

    private void save2Album(Bitmap bitmap, String filePath) {
        FileUtils.makeFolders(filePath);
        mImageFile = new File(filePath);
        // Any old file at the same path is removed before writing.
        if (mImageFile.exists()) {
            mImageFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mImageFile);
            // JPEG at quality 100; a false return from compress becomes an IOException.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("图片保存失败");
            }
            fos.flush();
            fos.close();
            // The view is told about the file only after the write and close succeed.
            mView.sendBroadcastFile(mImageFile);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Covers the failure path, where close above was never reached.
            IOUtil.closeQuietly(fos);
        }
    }

    //Base64转成图片，保存到SD卡上
    private void saveBase64Pic(String str, String filePath) {
        // Keeps everything after the first comma; savaPic calls this only when a comma is present.
        String base64 = str.substring(str.indexOf(",") + 1, str.length());
        FileUtils.makeFolders(filePath);
        mImageFile = new File(filePath);
        if (mImageFile.exists()) {
            mImageFile.delete();
        }
        String filedir = mImageFile.toString();//指你想要存放图片的文件路径
        byte[] bitmapArray;
        // Malformed base64 throws IllegalArgumentException here, outside the try; it still
        // propagates out of the Observable lambda.
        bitmapArray = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < bitmapArray.length; i++) {
            if (bitmapArray[i] < 0) {
                bitmapArray[i] += 256;
            }
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(filedir);
            out.write(bitmapArray);
            out.flush();
            out.close();
            // The view is notified only after the bytes are written and the stream closed.
            mView.sendBroadcastFile(mImageFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            IOUtil.closeQuietly(out);
        }
    }

    public void sendBroadcastFile() {
        // Uses whichever file was saved last; before any save mImageFile is null.
        ImageUtils.notifyImageToGallery(mView.getMyActivity(), mImageFile);
    }

    /**
     * 按类型加载H5链接
     */
    private void processGetH5Result(H5Url h5Url, String url, String tradeId) {
        // No view means nothing to load into.
        if (mView == null) {
            return;
        }
        switch (type) {
            case AppConstant.H5Type.WEIBAO:
            // The trade id is appended with no separator: url "U" with tradeId "7" gives "U7", and
            // the same string is handed to the share button along with type.
            case AppConstant.H5Type.CHUXIAN:
                //跳转到WEB
                if (!StringUtils.isEmpty(tradeId)) {

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(url);
                    stringBuilder.append(tradeId);
                    mView.loadUrl(stringBuilder.toString());
                    mView.showRightBtn(R.mipmap.icon_share_btn, stringBuilder.toString(),type);
                }
                break;
            case AppConstant.H5Type.HISTORY_IMAGE_URl:
                // With an empty trade id the base page from loadPage stays loaded.
                if (!StringUtils.isEmpty(tradeId)) {
                    //Url拼接
                    String Url = url.toString();
                    // For url "U", tradeId "7" and token "T" this builds "U?tid=7&token=T".
                    String tid = "?tid=" + tradeId;
                    String token = "token=" + AccountManager.getToken();
                    mView.loadUrl(Url + tid + "&" + token);
                }
                break;
            case AppConstant.H5Type.GUIDE_URL:
            case AppConstant.H5Type.RULE_URL:
            case AppConstant.H5Type.VIN2MODEL:
            case AppConstant.H5Type.SYSTEMNEWS:
                //加载链接
                mView.loadUrl(url);
                break;
            case AppConstant.H5Type.OPERATION:
                // Reloads the same URL that loadPage already loaded.
                mView.loadUrl(url);
                break;
            case AppConstant.H5Type.CARINFO:
                // Builds the URL the same way as WEIBAO, but shows no right button.
                StringBuilder stringBuilder = new StringBuilder();
                if (!StringUtils.isEmpty(tradeId)) {
                    stringBuilder.append(url).append(tradeId);
                    mView.loadUrl(stringBuilder.toString());
                }
                // Types without a case here, such as INSURANCE or POLICY, keep the page loaded by
                // loadPage.
                break;
        }
    }
}
