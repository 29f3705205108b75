package no.nordicsemi.android.common.analytics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.3.8";
    public static final String VERSION_CODE = "45";
    public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.analytics";
}
