/*
 * Dagger factory for NfcPermissionViewModel: it holds a provider of NfcStateManager and, on each
 * get(), pulls a manager and passes it to the view model constructor through newInstance.
 */
package no.nordicsemi.android.common.permissions.nfc.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permissions.nfc.repostory.NfcStateManager;

/**
 * The empty scope metadata means no scope, so every get() yields a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NfcPermissionViewModel_Factory implements Factory<NfcPermissionViewModel> {
  private final Provider<NfcStateManager> nfcManagerProvider;

  public NfcPermissionViewModel_Factory(Provider<NfcStateManager> nfcManagerProvider) {
    this.nfcManagerProvider = nfcManagerProvider;
  }

  @Override
  public NfcPermissionViewModel get() {
    return newInstance(nfcManagerProvider.get());
  }

  public static NfcPermissionViewModel_Factory create(
      Provider<NfcStateManager> nfcManagerProvider) {
    return new NfcPermissionViewModel_Factory(nfcManagerProvider);
  }

  /**
   * Static entry point that needs no providers, for use when a manager is already in hand.
   */
  public static NfcPermissionViewModel newInstance(NfcStateManager nfcManager) {
    return new NfcPermissionViewModel(nfcManager);
  }
}
