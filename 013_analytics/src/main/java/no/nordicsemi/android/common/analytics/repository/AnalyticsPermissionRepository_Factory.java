/*
 * Supplies AnalyticsPermissionRepository objects for Dagger from one Context provider tagged with
 * the application-context qualifier. create wraps the provider, and get reads it and hands the
 * context to newInstance, which calls the constructor. No instance is cached here, so each get
 * call yields a new repository even though the binding carries singleton scope metadata.
 */
package no.nordicsemi.android.common.analytics.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsPermissionRepository_Factory implements Factory<AnalyticsPermissionRepository> {
  private final Provider<Context> contextProvider;

  private AnalyticsPermissionRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsPermissionRepository get() {
    // The context is fetched on each call rather than stored, so the factory holds only the
    // provider.
    return newInstance(contextProvider.get());
  }

  public static AnalyticsPermissionRepository_Factory create(Provider<Context> contextProvider) {
    return new AnalyticsPermissionRepository_Factory(contextProvider);
  }

  public static AnalyticsPermissionRepository newInstance(Context context) {
    return new AnalyticsPermissionRepository(context);
  }
}
