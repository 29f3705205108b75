package no.nordicsemi.android.common.permissions.notification;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.permissions.notification";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_CODE = "25101312";

  public static final String VERSION_NAME = "2.6.0";
}
