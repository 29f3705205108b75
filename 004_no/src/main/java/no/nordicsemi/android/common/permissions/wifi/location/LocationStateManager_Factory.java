/*
 * Builds LocationStateManager objects from the application Context named by the qualifier
 * metadata. create() wraps a Context Provider in a factory, get() resolves that provider, and
 * newInstance() is the only place that calls the constructor.
 */
package no.nordicsemi.android.common.permissions.wifi.location;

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
public final class LocationStateManager_Factory implements Factory<LocationStateManager> {
  private final Provider<Context> contextProvider;

  public LocationStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationStateManager get() {
    // Nothing is cached here: each call reads the provider again and returns a new manager, so any
    // singleton reuse must come from whoever holds this factory.
    return newInstance(contextProvider.get());
  }

  public static LocationStateManager_Factory create(Provider<Context> contextProvider) {
    return new LocationStateManager_Factory(contextProvider);
  }

  public static LocationStateManager newInstance(Context context) {
    return new LocationStateManager(context);
  }
}
