/*
 * Creates AnalyticsPermissionRepository objects for dependency injection, reading the Context from
 * its provider only when get is called. The repository's sole dependency is the application
 * context. create wraps a provider for reuse, while newInstance takes a ready Context.
 */
package no.nordicsemi.android.common.analytics.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnalyticsPermissionRepository_Factory implements Factory<AnalyticsPermissionRepository> {
  private final Provider<Context> contextProvider;

  public AnalyticsPermissionRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is cached here, so two get calls return two different repositories.
   */
  @Override
  public AnalyticsPermissionRepository get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticsPermissionRepository_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsPermissionRepository_Factory(contextProvider);
  }

  public static AnalyticsPermissionRepository newInstance(Context context) {
    return new AnalyticsPermissionRepository(context);
  }
}
