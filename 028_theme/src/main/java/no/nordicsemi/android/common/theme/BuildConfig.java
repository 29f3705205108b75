package no.nordicsemi.android.common.theme;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.theme";
  public static final String VERSION_CODE = "2309570";
  public static final String VERSION_NAME = "1.8.2";
  public static final boolean DEBUG = false;
}
