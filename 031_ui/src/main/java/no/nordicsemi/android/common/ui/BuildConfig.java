package no.nordicsemi.android.common.ui;

@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final String VERSION_NAME = "2.6.1";
  public static final String VERSION_CODE = "25101414";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.ui";
  public static final String BUILD_TYPE = "release";
}
