/*
 * Builds BluetoothStateManager instances for Dagger. create wraps a context provider, and each get
 * call takes a context from that provider and hands it to newInstance.
 */
package no.nordicsemi.android.common.permissions.ble.bluetooth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A singleton scope and the application-context qualifier are recorded here, so the component
 * supplies the application context and keeps one instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class BluetoothStateManager_Factory implements Factory<BluetoothStateManager> {
  private final Provider<Context> contextProvider;

  private BluetoothStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothStateManager get() {
    // Every call builds a new manager, since this factory does no caching of its own.
    return newInstance(contextProvider.get());
  }

  public static BluetoothStateManager_Factory create(Provider<Context> contextProvider) {
    return new BluetoothStateManager_Factory(contextProvider);
  }

  public static BluetoothStateManager newInstance(Context context) {
    return new BluetoothStateManager(context);
  }
}
