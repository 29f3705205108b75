/*
 * Registers the PermissionViewModel key module with the activity-retained component, where Hilt
 * gathers the keys of its injectable view models.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.permissions.ble.viewmodel.PermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permissions_ble_viewmodel_PermissionViewModel_HiltModules_KeyModule {
}
