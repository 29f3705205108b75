/*
 * Registers the view model's KeyModule for installation in the ActivityRetainedComponent, where
 * Hilt collects the set of view model keys.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.permissions.notification.viewmodel.NotificationPermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permissions_notification_viewmodel_NotificationPermissionViewModel_HiltModules_KeyModule {
}
