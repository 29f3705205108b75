/*
 * Produces AnalyticsPermissionViewModel instances whose only dependency is a NordicAnalytics,
 * fetched from the supplied provider when get runs. The empty scope and qualifier metadata mean
 * the view model itself is unscoped. create and newInstance serve component code that either
 * stores the factory or already holds the analytics object.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import no.nordicsemi.android.common.analytics.NordicAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsPermissionViewModel_Factory implements Factory<AnalyticsPermissionViewModel> {
  private final Provider<NordicAnalytics> analyticsProvider;

  public AnalyticsPermissionViewModel_Factory(Provider<NordicAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsPermissionViewModel get() {
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsPermissionViewModel_Factory create(
      Provider<NordicAnalytics> analyticsProvider) {
    return new AnalyticsPermissionViewModel_Factory(analyticsProvider);
  }

  public static AnalyticsPermissionViewModel newInstance(NordicAnalytics analytics) {
    return new AnalyticsPermissionViewModel(analytics);
  }
}
