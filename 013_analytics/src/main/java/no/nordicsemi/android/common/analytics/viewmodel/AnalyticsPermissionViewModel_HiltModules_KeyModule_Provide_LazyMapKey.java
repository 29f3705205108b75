/*
 * Holds the fully qualified name of AnalyticsPermissionViewModel as the lazy class key for
 * KeyModule's key-set entry, with a typed field that keeps that class referenced.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AnalyticsPermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static AnalyticsPermissionViewModel keepFieldType;

  public static String lazyClassKeyName = "no.nordicsemi.android.common.analytics.viewmodel.AnalyticsPermissionViewModel";
}
