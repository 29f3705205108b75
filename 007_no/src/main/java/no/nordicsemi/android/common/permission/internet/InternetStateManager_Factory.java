/*
 * Supplies InternetStateManager instances to Dagger by taking a Context from an injected provider
 * and passing it to the manager's constructor.
 */
package no.nordicsemi.android.common.permission.internet;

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
public final class InternetStateManager_Factory implements Factory<InternetStateManager> {
  private final Provider<Context> contextProvider;

  public InternetStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetStateManager get() {
    // Reads the provider on every call, so each get() builds a new manager.
    return newInstance(contextProvider.get());
  }

  public static InternetStateManager_Factory create(Provider<Context> contextProvider) {
    return new InternetStateManager_Factory(contextProvider);
  }

  public static InternetStateManager newInstance(Context context) {
    return new InternetStateManager(context);
  }
}
