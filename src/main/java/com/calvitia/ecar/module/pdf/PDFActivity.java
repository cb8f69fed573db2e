/*
 * Shows a PDF from the URL given in the launching intent, and lets the user download and share it.
 * initData reads the "url" and "tid" extras written by into, opens the URL on a background
 * AsyncTask and loads the stream into the PDFView. The title bar's right icon calls downLoadPdf,
 * which queues the file with LoadService, shows a loading dialog, and on success passes the saved
 * file to shareFile. path and tid are set in initData and read later by the download.
 */
package com.calvitia.ecar.module.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.download.DownLoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadMessage;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import butterknife.BindView;

//预览pdf
public class PDFActivity extends BaseActivity {
    @BindView(R.id.pdfview)
    PDFView pdfview;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    /**
     * Package set on the share intent in shareFile, so the send goes only to that app.
     */
    String WX_PACKAGE_NAME = "com.tencent.mm";
    /**
     * Remote PDF URL from the "url" extra; both the preview in initData and the download use it.
     */
    private String path;
    /**
     * Id from the "tid" extra; it names the download item and forms the local file name.
     */
    private String tid;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initView() {
        title_bar.setRightIcon(R.mipmap.icon_download_pdf);
        title_bar.setRightIconListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                downLoadPdf();
            }
        });
    }

    private void downLoadPdf() {
        DownLoadFileItem item = new DownLoadFileItem();
        item.setName(tid);
        item.setUrl(path);
        // When makeDirs returns false nothing happens: no item is queued and no dialog is shown.
        if (FileUtils.makeDirs(AppConfig.getPdfDir())) {
            // Directory and name are joined with no separator added, so tid "A1" gives getPdfDir()
            // + "A1.pdf".
            String nativePath = AppConfig.getPdfDir() + tid + ".pdf";
            item.setPath(nativePath);
            // The callback is attached before loadFile queues the item. Both branches go through
            // runOnUiThread because they touch the dialog and toasts, and each branch dismisses
            // the loading dialog.
            item.sendMessage(new LoadMessage() {
                @Override
                public void run(boolean flag, LoadFileItem item) {
                    if (flag) {
                        runOnUiThread(() -> {
                            LoadingDialogUtils.dismiss(activity);
                            shareFile(nativePath);
                        });
                    } else {
                        runOnUiThread(() -> {
                            LoadingDialogUtils.dismiss(activity);
                            showToast("下载失败！请检查网络", R.mipmap.icon_fail);
                        });
                    }
                }
            });
            LoadService.getInstance().loadFile(item);
            LoadingDialogUtils.show(activity,"下载中，请稍后...");
        }
    }

    public void shareFile(String filePath)
    {
        Intent shareIntent = new Intent();
        shareIntent .setAction(Intent.ACTION_SEND);
        shareIntent .setPackage(WX_PACKAGE_NAME);
        shareIntent .setType("application/pdf");
        Uri contentUri = Uri.fromFile(new File(filePath));
        if (android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(activity, "com.calvitia.ecar", new File(filePath));
        }

        shareIntent .putExtra(Intent.EXTRA_STREAM, contentUri);
        activity.startActivity(Intent.createChooser(shareIntent, "pdf分享到"));
    }

    /**
     * Shows msg in a one-button EcarDialog; confirming only dismisses it.
     */
    public void showCompleteDialog(String msg) {

        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickListener() {
                    @Override
                    public void clickConfirm(EcarDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void initData() {
        // Both extras are written by into. A missing url makes new URL throw inside
        // doInBackground, and the screen then shows the failure toast.
        path = getIntent().getStringExtra("url");
        tid = getIntent().getStringExtra("tid");
        // The URL is opened off the main thread, because network access on it throws
        // NetworkOnMainThreadException. If the stream can't be opened, null is returned and a
        // failure message is shown.
        new AsyncTask<Void, Void, InputStream>() {
            @Override
            protected InputStream doInBackground(Void... params) {
                try {
                    return  new URL(path).openStream();
                } catch (Exception e) {
                    // Errors are only logged; returning null sends onPostExecute to the failure
                    // toast.
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(InputStream inputStream) {
                // doInBackground() needs to finish before passing the stream to fromStream()
                if (inputStream != null)
                    pdfview.fromStream(inputStream).defaultPage(0).load();
                else
                    showToast("加载失败！请检查网络", R.mipmap.icon_fail);
            }
        }.execute();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Starts this screen with the keys initData reads: "url" for the PDF address and "tid" for the
     * id.
     */
    public static void into(Activity activity, String path, String tid) {
        Intent intent = new Intent(activity, PDFActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

}
