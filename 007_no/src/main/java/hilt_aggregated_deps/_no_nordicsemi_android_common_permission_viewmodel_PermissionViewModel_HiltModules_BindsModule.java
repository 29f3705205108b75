/*
 * Registers the PermissionViewModel BindsModule with Hilt's ViewModelComponent through the
 * AggregatedDeps annotation. The empty class exists only to carry that metadata.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.permission.viewmodel.PermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permission_viewmodel_PermissionViewModel_HiltModules_BindsModule {
}
