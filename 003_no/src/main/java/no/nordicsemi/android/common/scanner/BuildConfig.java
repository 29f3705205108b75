package no.nordicsemi.android.common.scanner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.scanner";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_CODE = "25121947";
  public static final String VERSION_NAME = "2.8.2";
}
