package com.dravevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final Integer APP_ID = 62726;
  public static final String APPLICATION_ID = "com.dravevel.hzcloud.shanxi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shanxiZiYuanPuCha";
  public static final String WECHAT_APP_ID = "";
  public static final String WECHAT_APP_SECRET = "";
  public static final String APP_INJECT_NAME = "$app";
  public static final String PAGE_BASE_URL = "https://webpages.example/h5/";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.2";
}
