/*
 * Builds NotificationStateManager objects for Dagger from a Context taken from a provider, with a
 * static path for callers that already hold a Context.
 */
package no.nordicsemi.android.common.permissions.notification.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is kept by the component that holds this factory; get() itself makes a new
 * manager on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NotificationStateManager_Factory implements Factory<NotificationStateManager> {
  private final Provider<Context> contextProvider;

  private NotificationStateManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationStateManager get() {
    // The Context is read from the provider at call time, not when the factory is created.
    return newInstance(contextProvider.get());
  }

  public static NotificationStateManager_Factory create(Provider<Context> contextProvider) {
    return new NotificationStateManager_Factory(contextProvider);
  }

  /**
   * Static entry point that skips the provider; get() delegates here, so construction lives in one
   * place.
   */
  public static NotificationStateManager newInstance(Context context) {
    return new NotificationStateManager(context);
  }
}
