/*
 * Pairs ScannerViewModel's fully qualified name, used as the lazy map key for KeyModule's provide
 * entry, with a typed field annotated to keep that class referenced.
 */
package no.nordicsemi.android.common.scanner.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScannerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ScannerViewModel keepFieldType;

  public static String lazyClassKeyName = "no.nordicsemi.android.common.scanner.viewmodel.ScannerViewModel";
}
