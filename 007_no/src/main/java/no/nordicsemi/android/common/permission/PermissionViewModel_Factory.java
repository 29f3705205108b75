/*
 * Supplies PermissionViewModel instances to Dagger by holding one provider per constructor
 * dependency and resolving both each time get is called.
 */
package no.nordicsemi.android.common.permission;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.permission.bluetooth.BluetoothStateManager;
import no.nordicsemi.android.common.permission.internet.InternetStateManager;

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
  // Queried on every get call, so whether the manager is shared depends on how this provider is
  // bound.
  private final Provider<InternetStateManager> internetManagerProvider;

  private final Provider<BluetoothStateManager> bluetoothManagerProvider;

  public PermissionViewModel_Factory(Provider<InternetStateManager> internetManagerProvider,
      Provider<BluetoothStateManager> bluetoothManagerProvider) {
    this.internetManagerProvider = internetManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public PermissionViewModel get() {
    // The internet manager is resolved before the Bluetooth manager, matching the constructor
    // order; nothing is cached, so each call yields a new view model.
    return newInstance(internetManagerProvider.get(), bluetoothManagerProvider.get());
  }

  // Static wiring entry point, equivalent to calling the constructor.
  public static PermissionViewModel_Factory create(
      Provider<InternetStateManager> internetManagerProvider,
      Provider<BluetoothStateManager> bluetoothManagerProvider) {
    return new PermissionViewModel_Factory(internetManagerProvider, bluetoothManagerProvider);
  }

  // Builds the view model from already-resolved dependencies without going through the providers.
  public static PermissionViewModel newInstance(InternetStateManager internetManager,
      BluetoothStateManager bluetoothManager) {
    return new PermissionViewModel(internetManager, bluetoothManager);
  }
}
