package no.nordicsemi.android.navigation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.navigation";
  public static final String BUILD_TYPE = "release";
}
