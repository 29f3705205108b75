/*
 * Registers the PermissionViewModel KeyModule with Hilt's ActivityRetainedComponent through
 * AggregatedDeps. The class body is empty and only carries this annotation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.permission.viewmodel.PermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permission_viewmodel_PermissionViewModel_HiltModules_KeyModule {
}
