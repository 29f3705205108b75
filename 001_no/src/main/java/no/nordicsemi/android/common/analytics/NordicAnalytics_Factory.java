/*
 * Builds NordicAnalytics objects for the Dagger graph, taking an application Context and an
 * AnalyticsPermissionRepository from injected providers each time get runs. The static create and
 * newInstance methods let component code either keep a reusable factory or build the object
 * directly from dependencies it already holds.
 */
package no.nordicsemi.android.common.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.analytics.repository.AnalyticsPermissionRepository;

/**
 * The metadata records a singleton scope and the ApplicationContext qualifier, but this class
 * caches nothing, so every get call constructs a new NordicAnalytics.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NordicAnalytics_Factory implements Factory<NordicAnalytics> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsPermissionRepository> repositoryProvider;

  public NordicAnalytics_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsPermissionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NordicAnalytics get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static NordicAnalytics_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsPermissionRepository> repositoryProvider) {
    return new NordicAnalytics_Factory(contextProvider, repositoryProvider);
  }

  public static NordicAnalytics newInstance(Context context,
      AnalyticsPermissionRepository repository) {
    return new NordicAnalytics(context, repository);
  }
}
