/*
 * Holds the app's global settings in static fields and builds server URLs and local storage paths
 * from them. readSystemSetting must run first, with a Context: it loads string arrays and labels
 * from resources, keeps the Context in mContext, loads the server address from the "appsetting"
 * preferences, parses the car-source list from assets and creates the storage folders.
 * getBitmapUtils and getCarSources use mContext, and getCarSource uses the parsed list, so calling
 * them earlier finds null. Each URL method reads SERVER_IP and SERVER_PORT when called, so values
 * loaded from preferences apply to every URL built afterwards.
 */
package com.synedex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.synedex.dao.DbUpdate;
import com.synedex.dao.SaxCarSourceParser;
import com.synedex.entity.Carsource;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppConfig {
	private static final String TAG = "ProjectConfig";
	/**
	 * Public and static, but never set or read in this class.
	 */
	public static boolean show_lead;
	/**
	 * 数据库版本
	 */
    public static final int DB_VERSION=7;
    /**
     * Database file name passed to DbUtils.create in getDbUtils.
     */
    public static String DBNAME="ecar.db";
    /**
     * 应用配置版本
     */
    public static final int APPSETTING_VERSION=3;
    public static final int PULL_MESSAGE_TIME_WIFI=30;
    public static final int PULL_MESSAGE_TIME_MOBILE=90;

	public static final int DATEUPDATEDAYS = 10;
	public static final int DATEUPDATEDONEDAYS = 5;
    /**
     * 服务器地址
     */
    public static String SERVER_IP = "203.0.113.10";
    /**
     * 服务器端口
     */
    public static int SERVER_PORT = 80;
    
    /**
     * SD卡根目录
     */
    public static String EXTERNALSTORAGEDIR=Environment.getExternalStorageDirectory().getPath();

    /**
     * 应用根目录
     */
    public static String APP_DIR="ecar";
    
    /**
     * These three folder names sit under the root from getAppStorageRootDir; only the image and
     * video folders are created by createDir.
     */
    private static String IMAGEFILEPATH="images";
    private static String VIDEOFILEPATH="videos";
    private static String E_LOG_PATH="elog";
    /**
     * Set only by readSystemSetting; it stays null until that call.
     */
    private static Context mContext;
    
    /**
     * 拍摄的图片文件大小
     */
    public static String imageSize="2560x1920";
    
    /**
     * Filled from the resource arrays imagetitles_type1 to imagetitles_type3 in readSystemSetting;
     * null before that.
     */
    public static String[] photoTitles1;
    public static String[] photoTitles2;
    public static String[] photoTitles3;
    /**
     * 操作图片剩余空间大小
     */
    
    public static int STORAGEMINAVAILABLESIZE=100;
    /**
     * 测速的最小网速
     */
    public static int MIN_SPEED=30;
    //上传状态
    public static String fileupload_type_uploading_text;
    public static String fileupload_type_uploaded_text;


    public static final String SERVER_IP_STR="server_ip";
    public static final String SERVER_PORT_STR="server_port";

    public static final String SUFFIX_IMAGE="";
    public static final String SUFFIX_VIDEO="";
    
    /**
     * Set from getCarSources during readSystemSetting; it is null if parsing failed or has not
     * run.
     */
    private static List<Carsource> carSources;
    /**
     * 本地配置文件名
     */
    public static final String APPSETTING_FILENAME="appsetting";

    public static String IMAGE_NO_LOCATION_INFO="";

    
    /**
     * Steps must keep this order: mContext is set before getCarSources runs, and PREFERENCE_NAME
     * is set before any PreferencesUtils call so all reads and writes use the "appsetting" file.
     */
    public static void readSystemSetting(Context context){

    	Log.i(TAG, "开始从资源文件读取系统配置信息....");
    	Resources resource=context.getResources();
        photoTitles1=resource.getStringArray(R.array.imagetitles_type1);
        photoTitles2=resource.getStringArray(R.array.imagetitles_type2);
        photoTitles3=resource.getStringArray(R.array.imagetitles_type3);
        fileupload_type_uploading_text=resource.getString(R.string.fileupload_type_uploading_text);
        fileupload_type_uploaded_text=resource.getString(R.string.fileupload_type_uploaded_text);
        mContext=context;
    	//检测应用配置
    	PreferencesUtils.PREFERENCE_NAME=APPSETTING_FILENAME;
    	// Example: a stored version of 0 (never saved) or 2 differs from 3, so the default IP and
    	// port are written and version becomes 3; on later starts the version matches and saved
    	// values are kept.
    	if(PreferencesUtils.getInt(context, "version",0)!=APPSETTING_VERSION){
    		PreferencesUtils.putString(context, SERVER_IP_STR, SERVER_IP);
    		PreferencesUtils.putInt(context, SERVER_PORT_STR, SERVER_PORT);
    		PreferencesUtils.putInt(context, "version", APPSETTING_VERSION);
    	}
        //设置配置
    	SERVER_IP=PreferencesUtils.getString(context, SERVER_IP_STR,SERVER_IP);
    	// The current static values are the fallbacks if the keys are absent.
    	SERVER_PORT=PreferencesUtils.getInt(context, SERVER_PORT_STR, SERVER_PORT);
    	//读取车辆来源数据
		carSources=getCarSources();
		// Runs last, after the storage root from EXTERNALSTORAGEDIR is already fixed.
		createDir();
	}
	/**
     * 应用根目录
     */
    public static String getAppStorageRootDir(){
        // Example: with a storage path of /sdcard this gives /sdcard/ecar/, always ending in a
        // separator.
        return EXTERNALSTORAGEDIR+File.separator+APP_DIR+File.separator;
    }
    /**
     * 图片根目录
     * @return 图片根目录
     */
    public static String getImageDir(){
    	// Root plus "images" and a trailing separator, so callers can append a file name directly.
    	return getAppStorageRootDir()+IMAGEFILEPATH+File.separator;
    }
    /**
     * 视频文件本地根目录
     * @return 视频根目录
     */
    public static String getVideDir(){

    	return getAppStorageRootDir()+VIDEOFILEPATH+File.separator;
    }
    /**
     * 获取elog存放目录
     * @return
     */
    public static String getELogDir(){
    	return getAppStorageRootDir()+E_LOG_PATH+File.separator;
    }
    
    /**
     * mkdirs also creates the missing app root, so the .nomedia file can then be made in it;
     * createNewFile returns false without error when the file already exists.
     */
    private static void createDir(){
    	File f=new File(getImageDir());
    	if(!f.exists()){
    		f.mkdirs();
    	}
    	File fv=new File(getVideDir());
    	if(!fv.exists()){
    		fv.mkdirs();
    	}
    	File f2=new File(EXTERNALSTORAGEDIR+File.separator+APP_DIR, ".nomedia");
        try {
            f2.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

	/**
	 * Opens a new DbUtils each call for DBNAME at version DB_VERSION, with DbUpdate as the upgrade
	 * listener, and turns SQL debug output off.
	 */
	public static DbUtils getDbUtils(Context context){
		
		DbUtils db=DbUtils.create(context,DBNAME, DB_VERSION,new DbUpdate());
		db.configDebug(false);
		return db;
	}

    /**
     * 获取服务器根路径
     * @return 服务器根路径
     */
    private static String getServerRootPath(){
    	return String.format("http://%s:%d", SERVER_IP,SERVER_PORT);
    }


	public static String getLoginUrl(){
		// The time parameter makes each call's URL different.
		return getServerRootPath()+"/Services/Login.ashx?time="+System.currentTimeMillis();
	}
	
	
	/**
	 * 文件上传路径
	 * @return
	 */
	public static String getFileUploadUrl(){
		return getServerRootPath()+"/Services/FileUpload.ashx?metod=upload&time="+System.currentTimeMillis();
	}
	
	
	public static String getTaskRequestUrl(String methodName){
		// Example: methodName "x" gives root + "/Services/CarTask.ashx?method=x&time=" + current
		// millis; methodName is inserted as given, without URL encoding.
		return getServerRootPath()+String.format("/Services/CarTask.ashx?method=%s&time=%s",methodName,System.currentTimeMillis());
	}
	
	
	public static String getModifyUserInfoUrl(String methodName){
		return getServerRootPath()+String.format("/Services/userinfo.ashx?method=%s&time=%s",methodName,System.currentTimeMillis());
	}


	public static String getAppUpatetUrl(){
		// Unlike the other service URLs, this one has no time parameter, so repeated calls give
		// the same string.
		return getServerRootPath()+"/appupdate/app.xml";
	}
	
	/**
	 * 获取测速文件路径
	 * @return
	 */
	public static String getMesureSpeedFilePath(){
		return getServerRootPath()+"/speed.t?time="+System.currentTimeMillis();
	}
	/**
	 * 获取服务器文件完整路径
	 * @return 服务器文件完整路径
	 */
	public static String getServerFilePath(String path){
		// Joins with no separator, so path must start with "/".
		return getServerRootPath()+path;
	}
	
	/**
	 * 获取服务器上文件的缩略图
	 * @param path 服务器上文件相对根目录路径
	 * @return 服务器上缩略图完整路径
	 */
	public static String getServerThumbImagePath(String path){
		// Example: "/Uploads/a.jpg" becomes root + "/Uploads/Thumbnail/a.jpg"; replace changes
		// every occurrence, and a path without "/Uploads/" is returned unchanged after the root.
		return getServerRootPath()+path.replace("/Uploads/", "/Uploads/Thumbnail/");
	}
	/**
	 * 获取公司LOGO全路径
	 * @return 公司LOGO路径
	 */
	public static String getCompanyLogo(String logoPath){
		// Puts "/companylogo/" between the root and logoPath, so logoPath should have no leading
		// slash.
		return getServerRootPath()+"/companylogo/"+logoPath;
	}




    /**
     * Created on first use by getBitmapUtils and shared by every later call.
     */
    private static BitmapUtils bitmapUtils;
    
    public static BitmapUtils getBitmapUtils(){
    	if(bitmapUtils==null){
    		// Uses the Context saved by readSystemSetting.
    		bitmapUtils=new BitmapUtils(mContext);
        	bitmapUtils.configDefaultLoadingImage(R.drawable.image_loading);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.nopic);
			bitmapUtils.configDefaultAutoRotation(true);
			bitmapUtils.configDiskCacheEnabled(true);
			// Loaded bitmaps are limited to 200 by 200, with the loading and failed images used as
			// placeholders.
			bitmapUtils.configDefaultBitmapMaxSize(200, 200);
    	}
    	
    	return bitmapUtils;
    }


    
    public static boolean hasPhotoStorageSize(){
    	boolean result=false;
    	// Example: 150 available minus 100 gives 50, so true; exactly 100 gives 0, so false. The
    	// unit comes from SdCardUtils.
    	if((SdCardUtils.getSDAvailableSize()-STORAGEMINAVAILABLESIZE)>0){
    		result=true;
    	}
    	return result;
    }
    
	/**
	 * Parses the asset "carsource.xml" with SaxCarSourceParser; on any exception it prints the
	 * trace and returns null.
	 */
	public static List<Carsource> getCarSources() {
		AssetManager assetManager = mContext.getAssets();
		List<Carsource> parsers = null;
		try {
			InputStream inputStream =assetManager.open("carsource.xml");
			SaxCarSourceParser parser=new SaxCarSourceParser();
			parsers=parser.parse(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return parsers;
	}
	
	public static Carsource getCarSource(int id){
		// id is used as a list index, not matched against any field; a null list or an index out
		// of range throws.
		return carSources.get(id);
	}
}
