/*
 * Builds WifiStateManager objects from the application Context named by the qualifier metadata.
 * create() wraps a Context Provider, get() resolves it, and newInstance() alone calls the
 * constructor.
 */
package no.nordicsemi.android.common.permissions.wifi.state;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WifiStateManager_Factory implements Factory<WifiStateManager> {
  private final Provider<Context> contextProvider;

  public WifiStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiStateManager get() {
    // Each call reads the provider again and builds a new manager; this factory keeps no instance,
    // so singleton reuse depends on whoever holds it.
    return newInstance(contextProvider.get());
  }

  public static WifiStateManager_Factory create(Provider<Context> contextProvider) {
    return new WifiStateManager_Factory(contextProvider);
  }

  public static WifiStateManager newInstance(Context context) {
    return new WifiStateManager(context);
  }
}
