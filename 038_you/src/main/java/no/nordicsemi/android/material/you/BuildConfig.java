package no.nordicsemi.android.material.you;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.material.you";
}
