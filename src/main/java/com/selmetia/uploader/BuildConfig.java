package com.selmetia.uploader;

/** @noinspection deprecation*/
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selmetia.uploader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm64";
  public static final int VERSION_CODE = 12300571;
  public static final String VERSION_NAME = "1.2.3";
  // The API host is a setting: the system properties uploader.* point a run or a test elsewhere.
  public static final String BASE_URL = System.getProperty("uploader.base_url", "https://api.photoapp.example/api/p/");
  public static final String WEB_HOST = System.getProperty("uploader.web_host", "https://inner.photoapp.example/");
  public static final String BASE_TEAM_URL = System.getProperty("uploader.base_team_url", "https://api.photoapp.example/api/t/");
  public static final String DEBUG_PWD = "";
  public static final String DEBUG_ACT = "";
}
