package no.nordicsemi.analytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.analytics";

  public static final String BUILD_TYPE = "release";
}
