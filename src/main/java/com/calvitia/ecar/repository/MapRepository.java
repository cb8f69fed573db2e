/*
 * Downloads a batch of map files to local paths. loadShotItem splits the caller's list round-robin
 * into three fresh lists, then startDownLoad builds one Observable per list, handling its items in
 * order, and merges the three. An item is fetched only when nothing exists at its native path, and
 * it is written under a ".tmp" name and renamed when done. The callback gets onStart with the
 * whole list, onNext for each finished item in whatever order the merged streams emit them, and
 * onSuccess with the same list once all three complete, or onError when one fails.
 */
package com.calvitia.ecar.repository;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.api.AsyncHttpLink;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.IOUtil;
import com.calvitia.ecar.utils.app.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MapRepository {


    /**
     * initList gives every loadShotItem new lists, and startDownLoad's streams keep the lists of
     * their own call, so a later call does not change a batch still downloading.
     */
    private ArrayList<MapDownEntity> list1 = new ArrayList<>();
    private ArrayList<MapDownEntity> list2 = new ArrayList<>();
    private ArrayList<MapDownEntity> list3 = new ArrayList<>();
    private AsyncHttpLink netApi;
    /**
     * Kept from Injector; downloads use netApi, which init builds.
     */
    private final ApiAgent mApiAgent;

    /**
     * init must run here because downLoad calls netApi directly.
     */
    public MapRepository() {
        mApiAgent = Injector.provideApiAgent();
        init();
    }

    public void loadShotItem(List<MapDownEntity> liste, DownLoadCallback<MapDownEntity> downLoadCallback) {
        // New lists keep items from an earlier call from being downloaded again.
        initList();
        syncList(liste);
        startDownLoad(liste, downLoadCallback);
    }

    private void startDownLoad(final List<MapDownEntity> list, final DownLoadCallback<MapDownEntity> downLoadCallback) {
        downLoadCallback.onStart(list);
        // The lambdas need effectively final locals, so the three fields are read once here.
        final List<MapDownEntity> part1 = list1, part2 = list2, part3 = list3;
        Observable.merge(
                Observable.create((ObservableEmitter<MapDownEntity> e) -> {
                    // An exception from downLoad leaves the lambda; Observable.create routes it to
                    // onError, and merge then ends the batch and disposes the other two streams,
                    // so onSuccess is not called.
                    for (MapDownEntity m : part1) {
                        downLoad(m);
                        e.onNext(m);
                    }
                    e.onComplete();
                }).compose(RxUtils.<MapDownEntity>io2main()),
                Observable.create((ObservableEmitter<MapDownEntity> e) -> {
                    for (MapDownEntity m : part2) {
                        downLoad(m);
                        e.onNext(m);
                    }
                    e.onComplete();
                }).compose(RxUtils.<MapDownEntity>io2main()),
                Observable.create((ObservableEmitter<MapDownEntity> e) -> {
                    for (MapDownEntity m : part3) {
                        downLoad(m);
                        e.onNext(m);
                    }
                    e.onComplete();
                }).compose(RxUtils.<MapDownEntity>io2main()))
                .subscribe(new Observer<MapDownEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        downLoadCallback.onError(e);
                    }

                    @Override
                    public void onNext(MapDownEntity mapDownEntity) {
                        downLoadCallback.onNext(mapDownEntity);
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after all three streams complete; it receives the caller's
                        // original list, including items skipped because their file already
                        // existed.
                        downLoadCallback.onSuccess(list);
                    }
                });
    }

    /**
     * Blocks the calling thread through execute(); an item whose native file already exists makes
     * no request yet is still emitted by onNext.
     */
    public void downLoad(MapDownEntity mapDownEntity) throws Exception {
        if (!FileUtils.isFileExist(mapDownEntity.getNativePath())) {
            retrofit2.Response response = null;
            response = netApi.downLoad(mapDownEntity.getUrl()).execute();
            // write the inputStream to a FileOutputStream
            ResponseBody body = (ResponseBody) response.body();
            writeFile(body, mapDownEntity.getNativePath());
        }
    }

    public void writeFile(ResponseBody body, String filePath) throws Exception {
        // Creates the parent folders first so the FileOutputStream below can open its file.
        FileUtils.makeFolders(filePath);
        // Written under a temporary name and renamed when complete, so a broken download leaves
        // no file at filePath that downLoad would take as already downloaded.
        File futureStudioIconFile = new File(filePath + ".tmp");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        inputStream = body.byteStream();
        long fileSize = body.contentLength();
        if (inputStream != null) {
            outputStream = new FileOutputStream(futureStudioIconFile);
            byte[] fileReader = new byte[1024];

            // Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);

            }
        } else {
            // A null stream fails before any ".tmp" file is opened, so nothing is left on disk.
            throw new IOException("IO is empty");
        }
        if (inputStream != null) {
            IOUtil.closeQuietly(inputStream);
        }
        if (outputStream != null) {
            // Flushed before closing so every written byte is in the ".tmp" file before the
            // rename.
            outputStream.flush();
            IOUtil.closeQuietly(outputStream);
        }
        futureStudioIconFile.renameTo(new File(filePath));
    }

    private void initList() {
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
    }

    private void syncList(List<MapDownEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            // Item i goes to list i % 3: with five items, list1 gets indices 0 and 3, list2 gets 1
            // and 4, and list3 gets 2.
            int tmp = i % 3;
            if (tmp == 0) {
                list1.add(list.get(i));
            } else if (tmp == 1) {
                list2.add(list.get(i));
            } else if (tmp == 2) {
                list3.add(list.get(i));
            }
        }
    }


    public void init() {
        // Builds the service with the RxJava2 call adapter and Gson converter over the client from
        // buildOkHttpClient.
        netApi = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildOkHttpClient())
                .build().create(AsyncHttpLink.class);
    }

    private OkHttpClient buildOkHttpClient() {
        OkHttpClient client = null;
        try {
            final X509TrustManager trustManager = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            };
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }


            HostnameVerifier mHostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            };
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            // The client retries on connection failure, logs nothing because the interceptor level
            // is NONE, and waits at most 30 seconds to connect; if building throws, the exception
            // is printed and null is returned.
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }
}
