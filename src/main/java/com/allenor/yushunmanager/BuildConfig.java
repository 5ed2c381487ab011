/**
 * Build constants in the form the Android build generates; they match the manifest's
 * versionCode 1 and versionName "1.0".
 */
package com.allenor.yushunmanager;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.allenor.yushunmanager";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
