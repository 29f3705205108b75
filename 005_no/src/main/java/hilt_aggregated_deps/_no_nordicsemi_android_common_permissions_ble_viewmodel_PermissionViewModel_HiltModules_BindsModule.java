/*
 * Registers the PermissionViewModel binds module with the ViewModel component, so Hilt installs it
 * when it assembles that component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.permissions.ble.viewmodel.PermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permissions_ble_viewmodel_PermissionViewModel_HiltModules_BindsModule {
}
