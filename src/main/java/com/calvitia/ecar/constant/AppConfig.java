/*
 * Holds the app's static settings: a version string, storage folder names, and values set at
 * runtime such as the contact phone, the dynamic base URL and selected car ids. It also has
 * helpers that turn these into file-system paths. Every path starts from EXTERNALSTORAGEDIR, read
 * once when the class loads, then adds the ecar2 folder and a sub-folder. initConfig creates the
 * log folder and a .nomedia marker, and initVersion replaces the default version with the
 * installed package's version name. The public non-final fields are shared by the whole process,
 * so a value written in one place is seen everywhere.
 */
package com.calvitia.ecar.constant;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class AppConfig {

    /**
     * Default value used until initVersion succeeds; it stays as is if the package lookup fails or
     * returns a blank version name.
     */
    public static String D_VERSION = "3.12.5.N724";

    //app名称
    public static final String DIR_APP = "ecar2";

    private static final String CARTRADE_DIR = "trade";

    private static final String DIR_LOG = "log";
    //示例图片缓存位置
    private static final String ILLUSTRATION_DIR = "illustration";
    //下载图片缓存目录
    public static final String DOWNMAPCACHE_DIR = "downmapcache";
    //设备文件目录
    private static final String DEVICE_DIR = "devicedir";
    // pdf缓存保存文件夹
    private static final String PDF = "pdf";
    //计算存储目录的
    public static String EXTERNALSTORAGEDIR = Environment.getExternalStorageDirectory().getPath();
    private static final String VIN_PICTURE_DIR = "vin";
    private static final String VIDEO_CACHE_DIR = "videocache";

    public static final String DB_NAME = "ecar3.db";

    //联系我们 电话
    public static String CONTACT_PHONE = "";

    //动态接口地址
    public static String dynamicUrl = "";

    public static String SYSTEM = "android"; //平台

    /**
     * Like the YX set below, these ids are mutable statics, so an id set on one screen stays
     * visible to others until it is overwritten.
     */
    public static String FIRST_ID = "";   //预估页一次查询品牌id
    public static String SECOND_ID = "";   //预估页二次查询车系id
    public static String THIRD_ID = "";   //预估页三次查询车型id

    public static String YXFIRST_ID = "";   //易鑫搜索 一次查询品牌id
    public static String YXSECOND_ID = "";   //易鑫搜索 二次查询车系id
    public static String YXTHIRD_ID = "";   //易鑫搜索 三次查询车型id

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 驾驶证本地解析SDK应用秘钥
     */
    public static final String VLCardScanSDK_KEY = "YOUR_VLCARDSCAN_SDK_KEY";
    public static final String PARENT_ID = "1494142352";

    /**
     * @return 获取根目录
     */
    public static String getAppStorageRootDir() {
        // The result ends with a separator, so the getters append a folder name directly. The
        // device, pdf, vin and trade getters add a trailing separator, while the log, illustration
        // and video cache getters do not, so callers of those must insert one before a file name.
        return EXTERNALSTORAGEDIR + File.separator + DIR_APP + File.separator;
    }

    /**
     * @return 缓存APP log的目录
     */
    public static String getLogDir() {
        return getAppStorageRootDir() + DIR_LOG;
    }

    public static String getShotItemDir() {
        return getAppStorageRootDir() + ILLUSTRATION_DIR;
    }

    public static String getShotItemPath(String name) {
        // The illustration folder path has no trailing separator, so one is inserted here: name
        // "a.jpg" gives <root>/ecar2/illustration/a.jpg.
        return getShotItemDir() + File.separator + name;
    }

    public static String getDownloadPhotoPath(String url, String filename) {
        return getAppStorageRootDir() + DOWNMAPCACHE_DIR + File.separator + filename;
    }

    public static String getDeviceDir() {
        return getAppStorageRootDir() + DEVICE_DIR + File.separator;
    }

    public static String getPdfDir() {
        return getAppStorageRootDir() + PDF + File.separator;
    }

    public static String getVinPictureDir() {
        return getAppStorageRootDir() + VIN_PICTURE_DIR + File.separator;
    }

    public static String getVinPicturePath() {
        // Creates the vin folder on demand and returns the same demo.jpg path on every call.
        File dir = new File(getVinPictureDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return getVinPictureDir() + "demo.jpg";
    }

    /**
     * 创建APP所需的目录
     */
    public static void initConfig(Context context) {
        // Delegates to createAppDir, which makes the log folder and the .nomedia marker.
        createAppDir();
    }

    public static void initVersion(Context context) {
        PackageInfo pkInfo = getPackageInfo(context);
        // StringUtils.isBlank treats null, empty and whitespace-only names as blank, so D_VERSION
        // changes only when a non-blank version name is found.
        if (pkInfo != null && !StringUtils.isBlank(pkInfo.versionName)) {
            D_VERSION = pkInfo.versionName;
        }
    }

    public static String getVersion() {
        return D_VERSION;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        // Any failure is swallowed and null is returned, and initVersion checks for that.
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi;
        } catch (Exception e) {

        }

        return pi;
    }

    /**
     * 创建APP日志目录, 并在 ecar2 目录中创建 .nomedia 文件
     */
    private static void createAppDir() {
        // mkdirs on the log folder also creates the ecar2 parent, which must exist before the
        // .nomedia file can be created inside it.
        File dir = new File(getLogDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A .nomedia file tells the Android media scanner to skip the ecar2 tree, so the cached
        // images and videos stay out of media listings; createNewFile returns false without error
        // when the file already exists.
        File noMediaFile = new File(EXTERNALSTORAGEDIR + File.separator + DIR_APP, ".nomedia");
        try {
            noMediaFile.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static String getCarTradeFileDir(String gId) {
        // Builds <root>/ecar2/trade/<gId>/ with a trailing separator; gId "00000201" gives
        // .../trade/00000201/, the folder FileConfig puts a capture's files in.
        return String.format("%s%s", AppConfig.getAppStorageRootDir() + CARTRADE_DIR
                + File.separator, gId + File.separator);
    }

    public static String getVideoCacheDir() {
        return getAppStorageRootDir() + VIDEO_CACHE_DIR;
    }

    private static String getLegendPathFromSuffix(String serviceUrl, String suffix) {
        StringBuilder stringBuilder = new StringBuilder();
        String groupStream;
        if (serviceUrl.contains("http://")) {
            groupStream = serviceUrl.replace("http://", "");
        } else {
            groupStream = serviceUrl.replace("https://", "");
        }
        String[] strings = groupStream.split("/");
        for (int i = 0; i < strings.length; i++) {
            if (i < strings.length - 1) {
                stringBuilder.append(strings[i]);
                stringBuilder.append("-");
            } else {
                stringBuilder.append(strings[i]);
                stringBuilder.append("." + suffix);
            }
        }
        return stringBuilder.toString();
    }

    public static String getLegendVideoNativeUrl(String groupStream) {
        // The mp4 and pdl paths for one stream share a base name, differ only by suffix, and both
        // sit inside the video cache folder.
        return getVideoCacheDir() + File.separator + getLegendPathFromSuffix(groupStream, "mp4");
    }

    public static String getLegendVideoPDL(String groupStream) {
        return getVideoCacheDir() + File.separator + getLegendPathFromSuffix(groupStream, "pdl");
    }

}
