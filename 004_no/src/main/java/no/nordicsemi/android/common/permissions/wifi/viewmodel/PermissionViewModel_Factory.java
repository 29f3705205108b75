/*
 * Builds PermissionViewModel from a WifiStateManager and a LocationStateManager, each obtained
 * through its own Provider. The factory holds only the two providers. get() resolves both and
 * passes them to newInstance, which calls the constructor. The scope and qualifier metadata are
 * empty, so every get() yields a new view model, while the managers it receives are whatever their
 * providers return.
 */
package no.nordicsemi.android.common.permissions.wifi.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permissions.wifi.location.LocationStateManager;
import no.nordicsemi.android.common.permissions.wifi.state.WifiStateManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  // Providers are stored instead of managers, so the managers are fetched only when a view model
  // is actually built.
  private final Provider<WifiStateManager> wifiStateManagerProvider;

  private final Provider<LocationStateManager> locationManagerProvider;

  public PermissionViewModel_Factory(Provider<WifiStateManager> wifiStateManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    this.wifiStateManagerProvider = wifiStateManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PermissionViewModel get() {
    // The wifi manager is resolved before the location manager, matching the constructor's
    // argument order.
    return newInstance(wifiStateManagerProvider.get(), locationManagerProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<WifiStateManager> wifiStateManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    return new PermissionViewModel_Factory(wifiStateManagerProvider, locationManagerProvider);
  }

  public static PermissionViewModel newInstance(WifiStateManager wifiStateManager,
      LocationStateManager locationManager) {
    return new PermissionViewModel(wifiStateManager, locationManager);
  }
}
