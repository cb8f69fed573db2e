/*
 * Sends locally saved error logs to the server, one request per log, and marks a log uploaded only
 * after its request succeeds. checkErrorLog walks every log not yet uploaded, and uploadLog reads
 * the log file's text and posts it with the account token under the "Track.addAppExceptionLog"
 * action. A failed request leaves the log unmarked, so a later checkErrorLog sends it again.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.Errorlog;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.utils.app.RxUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LogUpload {

    public static void uploadLog(Errorlog errorlog) {
        HttpMap params = new HttpMap();
        params.add("token", AccountManager.getToken());
        // The file is read on the calling thread before the request is built.
        params.add("content", getContent(errorlog));

        Injector.provideApiAgent().getApi()
                .request("Track.addAppExceptionLog", params)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver<HttpResponse>() {
                    @Override
                    protected void onSuccess(HttpResponse t) {
                        errorlog.setIsUpload(true);
                        errorlog.save();
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                    }
                });
    }


    public static void checkErrorLog() {
        // Requests are asynchronous, so calling this again before the responses arrive sends the
        // same logs again.
        List<Errorlog> logs = Errorlog.getNotUpload();
        if (logs != null && logs.size() > 0) {
            for (Errorlog errorlog : logs) {
                uploadLog(errorlog);
            }
        }
    }



    private static String getContent(Errorlog errorlog) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing or unreadable file is caught and whatever text was read so far, possibly none,
        // is still sent; every line gains a trailing "\n".
        try (FileInputStream fileInputStream = new FileInputStream(errorlog.getPath());
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream))) {
            String text = null;
            while ((text = bufferedReader.readLine()) != null) {
                stringBuilder.append(text).append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

}
