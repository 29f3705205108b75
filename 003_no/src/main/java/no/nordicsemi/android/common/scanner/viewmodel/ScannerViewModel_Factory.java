/*
 * Builds ScannerViewModel instances for Dagger from a CentralManager provider. create wraps the
 * provider, and get asks it for a manager and passes that manager to newInstance, which calls the
 * constructor directly.
 */
package no.nordicsemi.android.common.scanner.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.kotlin.ble.client.android.CentralManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ScannerViewModel_Factory implements Factory<ScannerViewModel> {
  private final Provider<CentralManager> centralManagerProvider;

  private ScannerViewModel_Factory(Provider<CentralManager> centralManagerProvider) {
    this.centralManagerProvider = centralManagerProvider;
  }

  @Override
  public ScannerViewModel get() {
    // newInstance always calls the constructor, so every get yields a new view model.
    return newInstance(centralManagerProvider.get());
  }

  public static ScannerViewModel_Factory create(
      Provider<CentralManager> centralManagerProvider) {
    return new ScannerViewModel_Factory(centralManagerProvider);
  }

  // Static, so code that already holds a manager can build the view model without a factory
  // instance.
  public static ScannerViewModel newInstance(CentralManager centralManager) {
    return new ScannerViewModel(centralManager);
  }
}
