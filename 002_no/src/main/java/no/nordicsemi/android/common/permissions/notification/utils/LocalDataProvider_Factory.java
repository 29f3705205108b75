/*
 * Supplies LocalDataProvider objects to Dagger, reading a Context from its provider on each get()
 * call and passing it to the constructor.
 */
package no.nordicsemi.android.common.permissions.notification.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata is empty, so this Context binding is the unqualified one, unlike the
 * state manager factory's ApplicationContext.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalDataProvider_Factory implements Factory<LocalDataProvider> {
  private final Provider<Context> contextProvider;

  private LocalDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataProvider get() {
    return newInstance(contextProvider.get());
  }

  public static LocalDataProvider_Factory create(Provider<Context> contextProvider) {
    return new LocalDataProvider_Factory(contextProvider);
  }

  public static LocalDataProvider newInstance(Context context) {
    return new LocalDataProvider(context);
  }
}
