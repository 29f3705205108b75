/*
 * Tells the Hilt aggregator to install KeyModule into the ActivityRetainedComponent, where the key
 * set naming PermissionViewModel as an injectable view model is built.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.permissions.wifi.viewmodel.PermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permissions_wifi_viewmodel_PermissionViewModel_HiltModules_KeyModule {
}
