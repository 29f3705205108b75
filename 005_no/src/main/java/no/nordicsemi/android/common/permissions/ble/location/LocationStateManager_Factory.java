/*
 * Builds LocationStateManager instances for Dagger. create wraps a context provider, and each get
 * call takes a context from that provider and passes it to newInstance.
 */
package no.nordicsemi.android.common.permissions.ble.location;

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
public final class LocationStateManager_Factory implements Factory<LocationStateManager> {
  private final Provider<Context> contextProvider;

  private LocationStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationStateManager get() {
    // Every call builds a new manager, since this factory does no caching of its own.
    return newInstance(contextProvider.get());
  }

  public static LocationStateManager_Factory create(Provider<Context> contextProvider) {
    return new LocationStateManager_Factory(contextProvider);
  }

  public static LocationStateManager newInstance(Context context) {
    return new LocationStateManager(context);
  }
}
