package no.nordicsemi.android.common.logger;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_CODE = "24061765";
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.logger";
  public static final String VERSION_NAME = "1.10.1";
  public static final boolean DEBUG = false;
}
