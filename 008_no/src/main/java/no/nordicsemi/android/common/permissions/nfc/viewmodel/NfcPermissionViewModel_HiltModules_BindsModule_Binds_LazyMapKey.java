package no.nordicsemi.android.common.permissions.nfc.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * A class to serve as a map key for the associated {@link NfcPermissionViewModel}.
 */
@IdentifierNameString
@DaggerGenerated
public final class NfcPermissionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps a typed reference so that shrinkers such as R8 keep the class and rewrite the name
   * string if they rename it.
   */
  @KeepFieldType
  static NfcPermissionViewModel keepFieldType;

  /**
   * Must equal the fully qualified name of NfcPermissionViewModel, or the lookup in the map fails.
   */
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.nfc.viewmodel.NfcPermissionViewModel";
}
