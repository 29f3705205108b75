package no.nordicsemi.android.common.analytics;

/**
 * Build constants of the library.
 * <p>
 * <ul>
 *     <li>
 *         {@code java.lang.String BUILD_TYPE} - Build type, for instance {@code "debug"} or {@code "release"}.
 *     </li>
 *     <li>{@code boolean DEBUG} - {@code true} if the build is a debug build, {@code false} if not.</li>
 *     <li>
 *         {@code java.lang.String VERSION_CODE} - Version code of the library.
 *     </li>
 *     <li>
 *         {@code java.lang.String VERSION_NAME} - Version name of the library.
 *     </li>
 *     <li>
 *         {@code java.lang.String LIBRARY_PACKAGE_NAME} - Library's package name.
 *     </li>
 * </ul>
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_CODE = "25101414";
    public static final String VERSION_NAME = "2.6.1";
    public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.analytics";
}
