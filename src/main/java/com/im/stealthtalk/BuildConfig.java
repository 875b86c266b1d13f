package com.im.stealthtalk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.app.stealthtalk";
  public static final String BUILD_TYPE = "prod";
  public static final String FLAVOR = "StealthTalk";
  public static final int VERSION_CODE = 116074;
  public static final String VERSION_NAME = "1.16.74";
  public static final String CLIENT_TYPE = " ";
  public static final String DISABLE_SCREENSHOTS = "falase";
  public static final String SERVER_TYPE = " ";
}
