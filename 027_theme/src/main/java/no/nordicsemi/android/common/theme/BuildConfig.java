package no.nordicsemi.android.common.theme;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_CODE = "23112095";
  public static final String VERSION_NAME = "1.8.6";
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.theme";
}
