/*
 * Shows an H5 page in a WebView and serves as the presenter's view, turning presenter calls
 * (loadUrl, setTitle, showErrorPage, showMapSelect, showRightBtn, savePicResult) into UI changes.
 * initView sets up the WebView, its clients and the JS bridge, and initData asks the presenter to
 * work out the URL from the launching Intent. Saving an image runs from a long press or a
 * title-bar tap, to a confirm dialog, to a storage permission grant, to the presenter's savaPic,
 * and ends in a toast. The normal and error layout groups are always switched as a pair.
 */
package com.calvitia.ecar.module.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.constraint.Group;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.app.ImageUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;

import java.io.File;
import java.util.List;

/**
 * H5 页面：Intent 的 type 决定打开哪个链接（见 WebViewPresenter.loadPage），另带 tradeId / systemNewsUrl。
 * 长按图片可保存到相册；页面可通过 JS 对象 "android" 调用 launchNav(json) 选择地图 app 导航。
 */
public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewContract.View {

    TitleBar title_bar;
    WebView webView;
    /**
     * Always toggled together with group_net_normal: loadUrl shows the normal group and hides this
     * one, and showErrorPage does the reverse.
     */
    Group group_netError;
    Group group_net_normal;
    /**
     * Shown at each page start and hidden when progress reaches 100, so it appears again on every
     * navigation.
     */
    ProgressBar mProgressBar;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the page's scripts and for the "android" bridge below; DOM
        // storage lets the page use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages reach this as window.android; JsBridge exposes only launchNav.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // tel:、地图、支付等链接交给系统打开
                try {
                    // When no app handles the scheme, the thrown ActivityNotFoundException is only
                    // printed. The method still returns true, so the WebView never tries to load
                    // the scheme itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the page with the error group; intoH5Url later reloads, and loadUrl
                // switches the groups back.
                showErrorPage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.loadPage(getIntent());
        mPresenter.checkDownBtn();
    }

    @Override
    protected void initListener() {
        // 长按图片保存
        webView.setOnLongClickListener(v -> {
            // getHitTestResult reports the element under the last touch; for the two image types,
            // getExtra holds the image URL.
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                showSavePicDialog(result.getExtra());
                // The long press is consumed only for images; returning false leaves every other
                // long press to the WebView's default handling.
                return true;
            }
            return false;
        });
    }

    private void showSavePicDialog(String url) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("保存图片到相册？")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"保存", "取消"})
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    // savePic runs only from onGranted, after both storage permissions are
                    // granted; on denial this code does nothing more.
                    PermissionsUtils.requestPermission(this, "保存图片需要存储权限", new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            savePic(url);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                })
                .setBtnListener((dialog, v) -> dialog.dismiss())
                .show();
    }

    private void savePic(String url) {
        // Only the final outcome matters here: onSuccess and onError each lead to one toast
        // through savePicResult, and the start and per-item callbacks are left empty.
        mPresenter.savaPic(url, new DownLoadCallback<MapDownEntity>() {
            @Override
            public void onStart(List<MapDownEntity> list) {
            }

            @Override
            public void onSuccess(List<MapDownEntity> list) {
                savePicResult(true);
            }

            @Override
            public void onNext(MapDownEntity file) {
            }

            @Override
            public void onError(Throwable e) {
                savePicResult(false);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // The groups are reset before loading, so a retry made after showErrorPage shows the page
        // area again.
        group_netError.setVisibility(View.GONE);
        group_net_normal.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * 重新加载本页的链接
     */
    @Override
    public void intoH5Url() {
        // Reads the same Intent again, so the presenter works out the same URL as on first load.
        mPresenter.loadPage(getIntent());
    }

    /**
     * type 4 页面：右上角提供保存当前页面图片的入口
     */
    @Override
    public void initVisiable() {
        title_bar.setRightIcon(R.mipmap.icon_down).setRightIconListener(v -> {
            // Uses whatever hit-test result the WebView holds at tap time; when it has no URL in
            // extra, the tap does nothing.
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result != null && result.getExtra() != null) {
                showSavePicDialog(result.getExtra());
            }
        });
    }

    @Override
    public void setTitle(String title) {
        title_bar.setTitlebar(title);
    }

    @Override
    public void savePicResult(boolean isSuccess) {
        if (isSuccess) {
            showToast("图片已保存到相册", R.mipmap.icon_success);
        } else {
            showToast("图片保存失败", R.mipmap.icon_fail);
        }
    }

    @Override
    public void sendBroadcastFile(File imageFile) {
        ImageUtils.notifyImageToGallery(this, imageFile);
    }

    @Override
    public void showErrorPage() {
        group_net_normal.setVisibility(View.GONE);
        group_netError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMapSelect(List<ColorEntity> list, LocationService.LocationEntity fromEntity, LocationService.LocationEntity toEntity, String toName) {
        ColorSelectDialog dialog = new ColorSelectDialog(this, "请选择地图");
        dialog.setData(list, position -> {
            dialog.dismiss();
            // A null name becomes empty. Uri.encode escapes spaces and non-ASCII characters so the
            // name stays inside one query value, e.g. "A B" becomes "A%20B".
            String name = toName == null ? "" : Uri.encode(toName);
            String uri;
            // The branch is chosen by the entry's display text: the first two labels get their own
            // URI formats, and any other label falls to the default format.
            switch (list.get(position).getColor_name()) {
                case "百度地图":
                    // Points are written as latitude,longitude, e.g. a start at 30.5, 114.3 gives
                    // origin=30.5,114.3; coord_type names the coordinate system the numbers are
                    // in.
                    uri = "baidumap://map/direction?origin=" + fromEntity.latitude + "," + fromEntity.longitude
                            + "&destination=latlng:" + toEntity.latitude + "," + toEntity.longitude + "|name:" + name
                            + "&coord_type=gcj02&mode=driving";
                    break;
                case "高德地图":
                    uri = "amapuri://route/plan/?slat=" + fromEntity.latitude + "&slon=" + fromEntity.longitude
                            + "&dlat=" + toEntity.latitude + "&dlon=" + toEntity.longitude + "&dname=" + name + "&dev=0&t=0";
                    break;
                default:
                    uri = "qqmap://map/routeplan?type=drive&fromcoord=" + fromEntity.latitude + "," + fromEntity.longitude
                            + "&tocoord=" + toEntity.latitude + "," + toEntity.longitude + "&to=" + name;
                    break;
            }
            try {
                // When the chosen map app is not installed, the thrown exception becomes a failure
                // toast instead of a crash.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            } catch (Exception e) {
                showToast("打开地图失败", R.mipmap.icon_fail);
            }
        });
        dialog.show();
    }

    /**
     * 右上角分享按钮（维保、保险报告）
     */
    @Override
    public void showRightBtn(int icoResource, String url, int type) {
        title_bar.setRightIcon(icoResource).setRightIconListener(v -> {
            // Shares the report URL as plain text; the chooser title depends only on whether type
            // equals WEIBAO.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(intent, type == AppConstant.H5Type.WEIBAO ? "分享维保报告" : "分享保险报告"));
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and only closes the activity once there is
        // nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView's resources before the activity's own teardown.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 页面调用的原生方法
     */
    private class JsBridge {
        @JavascriptInterface
        public void launchNav(String params) {
            // JavascriptInterface methods are called on a WebView background thread, so the
            // presenter call is moved to the main thread before it touches any view.
            runOnUiThread(() -> mPresenter.launchNav(params));
        }
    }
}
