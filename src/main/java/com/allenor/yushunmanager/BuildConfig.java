/**
 * Build constants in the form the Android build generates; only the build type is read.
 */
package com.allenor.yushunmanager;

public final class BuildConfig {
  public static final String BUILD_TYPE = "debug";
}
