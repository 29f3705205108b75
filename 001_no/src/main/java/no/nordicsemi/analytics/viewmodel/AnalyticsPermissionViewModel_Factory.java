/*
 * Produces AnalyticsPermissionViewModel objects for Dagger. Each get() call takes a
 * NordicAnalytics from the stored provider and passes it to the view model's constructor through
 * newInstance.
 */
package no.nordicsemi.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import no.nordicsemi.analytics.NordicAnalytics;

@DaggerGenerated
public final class AnalyticsPermissionViewModel_Factory implements Factory<AnalyticsPermissionViewModel> {
  private final Provider<NordicAnalytics> analyticsProvider;

  public AnalyticsPermissionViewModel_Factory(Provider<NordicAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsPermissionViewModel get() {
    // A new view model is built on every call, and the provider decides whether the
    // NordicAnalytics it returns is fresh or shared.
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsPermissionViewModel_Factory create(
      Provider<NordicAnalytics> analyticsProvider) {
    return new AnalyticsPermissionViewModel_Factory(analyticsProvider);
  }

  /**
   * Builds directly from a ready NordicAnalytics, with no provider involved.
   */
  public static AnalyticsPermissionViewModel newInstance(NordicAnalytics analytics) {
    return new AnalyticsPermissionViewModel(analytics);
  }
}
