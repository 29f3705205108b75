package no.nordicsemi.android.dfu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "2.9.0";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.dfu";
  public static final String VERSION_CODE = "24123066";
  public static final String BUILD_TYPE = "release";
}
