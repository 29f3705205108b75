/*
 * Builds PermissionViewModel instances for Dagger from three providers, one each for the internet,
 * Bluetooth and location state managers. get() resolves all three providers and hands the results
 * to newInstance, which calls the view model's constructor. The empty scope and qualifier metadata
 * mark the view model as unscoped and its dependencies as unqualified.
 */
package no.nordicsemi.android.common.permission.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permission.bluetooth.BluetoothStateManager;
import no.nordicsemi.android.common.permission.internet.InternetStateManager;
import no.nordicsemi.android.common.permission.location.LocationStateManager;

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
  // These are held as providers and read only inside get(), so no manager is resolved when the
  // factory is constructed.
  private final Provider<InternetStateManager> internetManagerProvider;

  private final Provider<BluetoothStateManager> bluetoothManagerProvider;

  private final Provider<LocationStateManager> locationManagerProvider;

  public PermissionViewModel_Factory(
      Provider<InternetStateManager> internetManagerProvider,
      Provider<BluetoothStateManager> bluetoothManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    this.internetManagerProvider = internetManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PermissionViewModel get() {
    // Arguments follow the constructor's order of internet, Bluetooth, then location. Each call
    // resolves all three providers again.
    return newInstance(internetManagerProvider.get(), bluetoothManagerProvider.get(), locationManagerProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<InternetStateManager> internetManagerProvider,
      Provider<BluetoothStateManager> bluetoothManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    return new PermissionViewModel_Factory(internetManagerProvider, bluetoothManagerProvider, locationManagerProvider);
  }

  // Lets callers that already hold the three managers build the view model without any providers.
  public static PermissionViewModel newInstance(InternetStateManager internetManager,
      BluetoothStateManager bluetoothManager, LocationStateManager locationManager) {
    return new PermissionViewModel(internetManager, bluetoothManager, locationManager);
  }
}
