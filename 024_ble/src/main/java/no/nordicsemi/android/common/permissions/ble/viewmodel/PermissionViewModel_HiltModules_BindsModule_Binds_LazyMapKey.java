/*
 * Gives BindsModule's lazy map key as a string, which must equal PermissionViewModel's fully
 * qualified name, while the typed field keeps that class referenced when the code is shrunk.
 */
package no.nordicsemi.android.common.permissions.ble.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static PermissionViewModel keepFieldType;

  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.ble.viewmodel.PermissionViewModel";
}
