/*
 * Registers, via AggregatedDeps, the view model's BindsModule for installation in the
 * ViewModelComponent, so Hilt gathers it when building that component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.permissions.notification.viewmodel.NotificationPermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permissions_notification_viewmodel_NotificationPermissionViewModel_HiltModules_BindsModule {
}
