/*
 * Tells Hilt's aggregation step to install InternetPermissionViewModel's binding module into
 * ViewModelComponent, where ViewModels are built.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules =
    "no.nordicsemi.android.common.permissions.internet.viewmodel.InternetPermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permissions_internet_viewmodel_InternetPermissionViewModel_HiltModules_BindsModule {}
