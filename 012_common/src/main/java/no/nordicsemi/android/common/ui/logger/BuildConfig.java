package no.nordicsemi.android.common.ui.logger;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.ui.logger";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_CODE = "232432";

  public static final String VERSION_NAME = "1.4.0";
}
