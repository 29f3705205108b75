/*
 * Supplies BluetoothStateManager instances to Dagger by taking a Context from an injected provider
 * and passing it to the manager's constructor.
 */
package no.nordicsemi.android.common.permission.bluetooth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records Singleton scope for the manager and the ApplicationContext qualifier on its Context
 * dependency. The factory itself holds no cached instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BluetoothStateManager_Factory implements Factory<BluetoothStateManager> {
  private final Provider<Context> contextProvider;

  public BluetoothStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothStateManager get() {
    // Reads the provider on every call, so each get() builds a new manager.
    return newInstance(contextProvider.get());
  }

  public static BluetoothStateManager_Factory create(Provider<Context> contextProvider) {
    return new BluetoothStateManager_Factory(contextProvider);
  }

  public static BluetoothStateManager newInstance(Context context) {
    return new BluetoothStateManager(context);
  }
}
