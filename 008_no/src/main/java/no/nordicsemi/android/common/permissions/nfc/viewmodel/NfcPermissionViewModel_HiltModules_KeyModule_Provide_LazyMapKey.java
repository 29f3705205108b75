package no.nordicsemi.android.common.permissions.nfc.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * A class to serve as a map key for the associated {@link NfcPermissionViewModel}.
 */
@IdentifierNameString
@DaggerGenerated
public final class NfcPermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static NfcPermissionViewModel keepFieldType;

  /**
   * Must match the key used by BindsModule, or the key set and the ViewModel map disagree.
   */
  public static String lazyClassKeyName = "no.nordicsemi.android.common.permissions.nfc.viewmodel.NfcPermissionViewModel";
}
