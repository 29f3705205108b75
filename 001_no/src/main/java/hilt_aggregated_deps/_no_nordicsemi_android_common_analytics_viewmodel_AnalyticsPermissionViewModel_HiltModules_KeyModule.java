package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Associates the module with {@code @dagger.Provides} methods to a component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.analytics.viewmodel.AnalyticsPermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_analytics_viewmodel_AnalyticsPermissionViewModel_HiltModules_KeyModule {
}
