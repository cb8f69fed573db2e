/*
 * Tests WebViewActivity, which picks its page from the "type" extra. Before each test a backend is
 * started and the demo account logged in. open builds the activity with the type and one optional
 * extra, and loaded reads the last URL given to its WebView. The tests cover page URLs and titles
 * per type, the share and save actions on the title's right button, and the page's JavaScript
 * navigation call, which shows a toast when no map app is installed and otherwise a map-choice
 * dialog.
 */
package com.calvitia.ecar.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.main.MainLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Logging in fills the account that the token and the H5 URL list are read from below.
        MainLogin.login("demo", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WebViewActivity open(int type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", type);
        // The second extra is added only when a key is given, so types that need none get only
        // "type".
        if (extra != null) intent.putExtra(extra, value);
        // setup() runs create, start and resume, so the page is already loaded when the activity
        // is returned.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loaded(WebViewActivity a) {
        // The shadow records the last URL passed to the WebView.
        return shadowOf((WebView) a.findViewById(R.id.webView_histroyImgCheck)).getLastLoadedUrl();
    }

    private static String title(WebViewActivity a) {
        return ((TextView) a.findViewById(R.id.title_middle)).getText().toString();
    }

    @Test
    public void eachTypeOpensItsPageFromTheAccountsH5List() {
        WebViewActivity manual = open(5, null, null);
        assertEquals("操作手册", title(manual));
        // Type 5 loads the server's h5/5 page under its fixed title.
        assertEquals(server.url() + "h5/5", loaded(manual));

        WebViewActivity report = open(4, "tradeId", "T1");
        // Type 4 appends the trade id as tid and the account's current token.
        assertEquals(server.url() + "h5/4?tid=T1&token=" + AccountManager.getToken(), loaded(report));
        assertEquals(View.VISIBLE, report.findViewById(R.id.title_right).getVisibility());

        WebViewActivity weibao = open(12, "tradeId", "T2");
        // Type 12 takes its base URL from the account's H5 entry 12 and appends the trade id
        // directly, with no parameter name.
        String weibaoUrl = AccountManager.getAccount().getH5Url(12).getUrl() + "T2";
        assertEquals(weibaoUrl, loaded(weibao));
        MainLogin.click(weibao.findViewById(R.id.title_right));
        // The share goes out as a chooser whose wrapped EXTRA_INTENT carries the page URL in
        // EXTRA_TEXT.
        Intent share = shadowOf(weibao).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(weibaoUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        // Type 14 loads exactly the URL passed in systemNewsUrl.
        WebViewActivity notice = open(14, "systemNewsUrl", server.url() + "h5/notice1");
        assertEquals("消息详情", title(notice));
        assertEquals(server.url() + "h5/notice1", loaded(notice));

        assertEquals("http://app.example/h5/document.aspx?$=26", loaded(open(26, null, null)));
    }

    @Test
    public void aLongPressedPictureIsSavedToTheAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the report page's download icon saves the picture under the finger
        WebViewActivity a = open(4, "tradeId", "T1");
        WebView web = a.findViewById(R.id.webView_histroyImgCheck);
        // Fakes an image hit under the finger, pointing at a file on the test server, for the
        // download action to save.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url() + "files/logo_C001.png"));
        MainLogin.click(a.findViewById(R.id.title_right));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(MainLogin.texts(dialog).contains("保存图片到相册？"));
        MainLogin.click(dialog.findViewById(R.id.ecar_dialog_btn1));
        // The download is asynchronous, so the test polls until a toast appears.
        MainLogin.waitFor(() -> toast() != null);
        // The expected text ends with a newline because MainLogin.texts reads the toast's view.
        assertEquals("图片已保存到相册\n", toast());
        // The photo path is built only to find its folder, whose contents are then listed.
        File[] saved = new File(AppConfig.getDownloadPhotoPath("", "x")).getParentFile().listFiles();
        assertEquals(1, saved.length);
        // Exactly one non-empty file was saved, named with the ecar_ prefix.
        assertTrue(saved[0].getName().startsWith("ecar_") && saved[0].length() > 0);
    }

    @Test
    public void thePagesNavigationGoesToAnInstalledMapApp() {
        WebViewActivity a = open(15, null, null);
        // The page's bridge is registered under the JavaScript name "android" and is called
        // reflectively here, just as the page would call it.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webView_histroyImgCheck)).getJavascriptInterface("android");
        String json = "{\"fromLng\":116.3,\"fromLat\":39.9,\"toLng\":116.4,\"toLat\":39.8,\"toName\":\"加油站\"}";
        ReflectionHelpers.callInstanceMethod(bridge, "launchNav", ReflectionHelpers.ClassParameter.from(String.class, json));
        // With no map app installed, navigation only shows this toast.
        assertEquals("请安装地图app后再开启导航功能\n", toast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing the package under this name is enough for it to be offered as a map choice.
        shadowOf(a.getPackageManager()).installPackage(amap);
        ReflectionHelpers.callInstanceMethod(bridge, "launchNav", ReflectionHelpers.ClassParameter.from(String.class, json));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog fills its list asynchronously, so the test waits for the map's label.
        MainLogin.waitFor(() -> MainLogin.texts(dialog).contains("高德地图"));
        // Locates the dialog title by its text; the map RecyclerView is the title's next sibling
        // in the same parent.
        RecyclerView maps = (RecyclerView) ((android.view.ViewGroup) ((TextView) find(dialog, "请选择地图")).getParent()).getChildAt(1);
        MainLogin.click(maps.getChildAt(0));
        // The route URI maps fromLat/fromLng to slat/slon (39.9, 116.3) and toLat/toLng to
        // dlat/dlon (39.8, 116.4). dname carries toName URL-encoded.
        assertEquals("amapuri://route/plan/?slat=39.9&slon=116.3&dlat=39.8&dlon=116.4&dname=%E5%8A%A0%E6%B2%B9%E7%AB%99&dev=0&t=0",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** The text of the latest (icon) toast. */
    private static String toast() {
        // Reads the text from the toast's custom view rather than a plain toast text, and returns
        // null while no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null : MainLogin.texts(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * also matches styled CharSequence text. Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
