package com.lorranor.ai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prilatia.motu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao_arm64-v8a";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "1.1.8";
  public static final String SERVER_HOST = "https://api.example/";
  public static final String HostBackup = "http://backup.example/";
  public static final String USER_URL = "http://pages.example/html/UserAgreement.html";
  public static final String PRIVACY_URL = "http://pages.example/html/PrivacyPolicy.html";
  public static final String RENEW_URL = "http://pages.example/html/Renew.html";
  public static final String SHARE_URL = "https://storage.example/html/User_Information.html";
  public static final String VIP_URL = "http://pages.example/html/VIP_service.html";
  public static final String UM_APP_ID = "123456";
}
