package no.nordicsemi.android.common.logger;

/**
 * Automatically generated file. DO NOT MODIFY.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.logger";
  public static final String VERSION_CODE = "24120957";
  public static final String VERSION_NAME = "2.3.0";
}
