/*
 * Creates AnalyticsPermissionViewModel objects for Dagger, taking the NordicAnalytics dependency
 * from a provider. The empty scope and qualifier metadata mark the binding as unscoped, so get
 * builds a new view model on every call by reading the provider and passing the result to
 * newInstance.
 */
package no.nordicsemi.android.common.analytics.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import no.nordicsemi.android.common.analytics.NordicAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AnalyticsPermissionViewModel_Factory implements Factory<AnalyticsPermissionViewModel> {
  private final Provider<NordicAnalytics> analyticsProvider;

  private AnalyticsPermissionViewModel_Factory(Provider<NordicAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsPermissionViewModel get() {
    // If NordicAnalytics is bound as a singleton, this provider hands the same analytics object to
    // every view model built here.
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
