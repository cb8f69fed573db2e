package com.calvitia.ecar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvitia.ecar";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.12.7.NB07";
  public static final int VERSION_CODE = 20231107;
  public static final String BASE_SERVER = "";
  public static final String BASE_H5_URL = "https://www.baidu.com/";
  public static final String APP_NAME = "车e估企业版";
  public static final String BASE_URL = "http://api.carapp.example";
}
