/*
 * Tells Hilt's aggregation step to install the key module into ActivityRetainedComponent, where
 * the names of Hilt-managed ViewModels are collected.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules =
    "no.nordicsemi.android.common.permissions.internet.viewmodel.InternetPermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permissions_internet_viewmodel_InternetPermissionViewModel_HiltModules_KeyModule {}
