/*
 * Supplies a LocalDataProvider built from an application-qualified Context. The binding's metadata
 * marks it as Singleton, but get keeps no instance and constructs a new one on each call.
 */
package no.nordicsemi.android.common.permission.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LocalDataProvider_Factory implements Factory<LocalDataProvider> {
  private final Provider<Context> contextProvider;

  public LocalDataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is fetched here, at call time. Any failure of its provider therefore surfaces on
   * this call, not in create or in the factory constructor.
   */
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
