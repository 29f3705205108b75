package no.nordicsemi.android.log.timber;

public final class BuildConfig {
	public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.log.timber";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 7;
	public static final String VERSION_NAME = "2.3.0";
}
