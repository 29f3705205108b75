/*
 * Tells the Hilt aggregator to install PermissionViewModel_HiltModules.BindsModule into the
 * ViewModelComponent, so the view model binding joins that component's graph.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.permissions.wifi.viewmodel.PermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permissions_wifi_viewmodel_PermissionViewModel_HiltModules_BindsModule {
}
