package com.dravevel.androidApp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "com.dravevel.hzcloud.shanxi";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "shanxiZiYuanPuCha";

  public static final int VERSION_CODE = 19;

  public static final String VERSION_NAME = "1.1.8";

  public static final String APP_PAGE_URL = "https://portal.example/h5/";

  public static final String APP_SIGN_SHA256 = "80:15:84:7C:51:E7:24:D8:B7:8E:E9:D2:BD:6E:6B:62:D9:A8:EB:F2:83:E1:23:5B:E2:DF:90:D8:9B:75:F6:4F";

  public static final Integer APP_ID = 0;

  public static final String WECHAT_APP_ID = "";

  public static final String WECHAT_APP_SECRET = "";

  public static final String APP_INJECT_NAME = "$app";
}
