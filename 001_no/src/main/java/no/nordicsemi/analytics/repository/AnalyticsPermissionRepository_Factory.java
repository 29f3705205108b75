/*
 * Supplies AnalyticsPermissionRepository objects to Dagger. Each get() call reads a Context from
 * the stored provider and passes it to the repository's constructor through newInstance.
 */
package no.nordicsemi.analytics.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AnalyticsPermissionRepository_Factory implements Factory<AnalyticsPermissionRepository> {
  private final Provider<Context> contextProvider;

  public AnalyticsPermissionRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsPermissionRepository get() {
    // A new repository is made on every call, and the provider decides whether its Context is
    // shared.
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the given provider, so no Context is read until get() runs.
   */
  public static AnalyticsPermissionRepository_Factory create(
      Provider<Context> contextProvider) {
    return new AnalyticsPermissionRepository_Factory(contextProvider);
  }

  public static AnalyticsPermissionRepository newInstance(Context context) {
    return new AnalyticsPermissionRepository(context);
  }
}
