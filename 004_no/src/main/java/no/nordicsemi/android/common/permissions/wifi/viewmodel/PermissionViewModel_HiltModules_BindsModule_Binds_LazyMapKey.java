/*
 * Holds the fully qualified class name that serves as the lazy map key for BindsModule.binds, so
 * the key stays a string until lookup. keepFieldType keeps a typed reference to
 * PermissionViewModel alongside it.
 */
package no.nordicsemi.android.common.permissions.wifi.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.wifi.viewmodel.PermissionViewModel";

  @KeepFieldType
  static PermissionViewModel keepFieldType;
}
