/*
 * Builds NordicAnalytics objects for Dagger. get() pulls a Context and an
 * AnalyticsPermissionRepository from the two stored providers and hands them to the constructor
 * through newInstance, so one factory can serve many injections.
 */
package no.nordicsemi.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import no.nordicsemi.analytics.repository.AnalyticsPermissionRepository;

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
    // Each call asks both providers again and builds a new NordicAnalytics, with the Context
    // fetched before the repository to match the constructor order.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static NordicAnalytics_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsPermissionRepository> repositoryProvider) {
    return new NordicAnalytics_Factory(contextProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both values build the object directly, without any providers.
   */
  public static NordicAnalytics newInstance(Context context,
      AnalyticsPermissionRepository repository) {
    return new NordicAnalytics(context, repository);
  }
}
