/*
 * Holds the fully qualified class name that serves as the lazy key for KeyModule.provide. It must
 * equal the BindsModule key string, or the key set and the view model map would not match.
 */
package no.nordicsemi.android.common.permissions.wifi.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class PermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.wifi.viewmodel.PermissionViewModel";

  @KeepFieldType
  static PermissionViewModel keepFieldType;
}
