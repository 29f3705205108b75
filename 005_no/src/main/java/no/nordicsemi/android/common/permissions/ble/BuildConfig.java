package no.nordicsemi.android.common.permissions.ble;

/**
 * Automatically generated file. DO NOT MODIFY
 */
@SuppressWarnings({
        "IMPORT_FROM_TEST_CAN_BE_DEV",
        "LOCAL_VARIABLE_EVALUATED_ONLY_IN_TEST_VERIFY",
        "NON_TRANSIT_DEPENDENCY_FROM_TEST",
        "RedundantSuppression"
})
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "no.nordicsemi.android.common.permissions.ble";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_CODE = "25121947";
  public static final String VERSION_NAME = "2.8.2";
}
