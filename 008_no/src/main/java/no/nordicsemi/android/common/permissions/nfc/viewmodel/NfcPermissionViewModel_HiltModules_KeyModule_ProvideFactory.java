/*
 * Dagger factory for the key-set boolean: get() and the static provide() both forward to
 * KeyModule.provide(), which returns true, and create() hands out one shared instance.
 */
package no.nordicsemi.android.common.permissions.nfc.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NfcPermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NfcPermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NfcPermissionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class, and class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final NfcPermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NfcPermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
