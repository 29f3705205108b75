/*
 * Supplies a BluetoothAdapter to Dagger by calling the module's provideBluetoothAdapter with the
 * application Context. The graph builds an instance through create, passing the module and a
 * Context provider. Each get then fetches a Context and calls the static helper. No scope is
 * declared here, so this factory does not cache the adapter.
 */
package no.nordicsemi.android.common.scanner.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothAdapterHiltModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final BluetoothAdapterHiltModule module;

  private final Provider<Context> contextProvider;

  private BluetoothAdapterHiltModule_ProvideBluetoothAdapterFactory(
      BluetoothAdapterHiltModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothAdapter get() {
    // A Context is fetched on every call, and the module method runs again each time.
    return provideBluetoothAdapter(module, contextProvider.get());
  }

  public static BluetoothAdapterHiltModule_ProvideBluetoothAdapterFactory create(
      BluetoothAdapterHiltModule module, Provider<Context> contextProvider) {
    return new BluetoothAdapterHiltModule_ProvideBluetoothAdapterFactory(module, contextProvider);
  }

  public static BluetoothAdapter provideBluetoothAdapter(BluetoothAdapterHiltModule instance,
      Context context) {
    // Throws if the module returns null, so get never hands out a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothAdapter(context));
  }
}
