/*
 * Holds the fully qualified name of AnalyticsPermissionViewModel as the lazy class key for
 * BindsModule's map entry, with a typed field that keeps that class referenced.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AnalyticsPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static AnalyticsPermissionViewModel keepFieldType;

  public static String lazyClassKeyName = "no.nordicsemi.android.common.analytics.viewmodel.AnalyticsPermissionViewModel";
}
