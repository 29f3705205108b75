package no.nordicsemi.android.common.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.ui";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_CODE = "24091136";
    public static final String VERSION_NAME = "2.1.0";
}
