/*
 * Builds PermissionViewModel for Dagger from two providers, one for BluetoothStateManager and one
 * for LocationStateManager. create stores both providers. Each get call resolves them and passes
 * the two managers to newInstance, which calls the constructor.
 */
package no.nordicsemi.android.common.permissions.ble.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.android.common.permissions.ble.bluetooth.BluetoothStateManager;
import no.nordicsemi.android.common.permissions.ble.location.LocationStateManager;

/**
 * The scope metadata is empty, so the view model is unscoped and each request to this factory
 * yields a fresh instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PermissionViewModel_Factory implements Factory<PermissionViewModel> {
  private final Provider<BluetoothStateManager> bluetoothManagerProvider;

  private final Provider<LocationStateManager> locationManagerProvider;

  private PermissionViewModel_Factory(Provider<BluetoothStateManager> bluetoothManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PermissionViewModel get() {
    // The Bluetooth provider is resolved before the location provider on every call, and neither
    // result is cached.
    return newInstance(bluetoothManagerProvider.get(), locationManagerProvider.get());
  }

  public static PermissionViewModel_Factory create(
      Provider<BluetoothStateManager> bluetoothManagerProvider,
      Provider<LocationStateManager> locationManagerProvider) {
    return new PermissionViewModel_Factory(bluetoothManagerProvider, locationManagerProvider);
  }

  /**
   * Calls the constructor directly without going through any provider, which lets callers supply
   * ready-made managers.
   */
  public static PermissionViewModel newInstance(BluetoothStateManager bluetoothManager,
      LocationStateManager locationManager) {
    return new PermissionViewModel(bluetoothManager, locationManager);
  }
}
