/*
 * Shows an agreement page in a WebView and reports agreement back to the caller. into opens the
 * page for a result, passing the page URL and title. The page loads unless the URL is blank, and
 * any reported load error swaps the web group for an error group with a message. The accept button
 * finishes with RESULT_OK, and leaving any other way keeps the default canceled result.
 */
package com.calvitia.ecar.module.completemessage;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.Group;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.TitleBar;

/**
 * 黑名单查询协议页：显示协议网页，点“同意”返回 RESULT_OK，信息完善页据此勾选同意。
 */
public class MessageWebActivity extends BaseActivity {

    private static final int REQUEST_CODE = 4369;

    TitleBar title_bar;
    WebView webView;
    TextView textView_Access;
    Group group_netError;
    Group group_webview;
    TextView text_net_error;

    /**
     * Needs an Activity because the result is delivered to that Activity's onActivityResult.
     */
    public static void into(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, MessageWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_message_web;
    }

    @Override
    protected void initView() {
        title_bar.setTitlebar(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showNetError("网络异常，请重试");
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // A blank URL is the offline case: nothing is loaded, and the error group explains why.
        if (StringUtils.isBlank(url)) {
            showNetError("离线模式下无法查看协议内容");
        } else {
            // Visibility is set explicitly in both directions, so the web group shows whatever
            // state the groups were in before.
            group_netError.setVisibility(View.GONE);
            group_webview.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        textView_Access.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showNetError(String msg) {
        group_webview.setVisibility(View.GONE);
        group_netError.setVisibility(View.VISIBLE);
        text_net_error.setText(msg);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here so that its resources are released along with the page.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
