package no.nordicsemi.android.common.ui;

/**
 * 工程构建常量。
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.ui";
    public static final String VERSION_NAME = "2.11.0";
    public static final String VERSION_CODE = "26070386";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
