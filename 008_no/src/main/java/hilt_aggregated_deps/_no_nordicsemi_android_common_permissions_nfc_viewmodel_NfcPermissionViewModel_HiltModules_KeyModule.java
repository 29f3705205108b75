/*
 * Records for Hilt's aggregation step that the view model's KeyModule is installed in
 * ActivityRetainedComponent, where it adds the class-key flag entry.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.permissions.nfc.viewmodel.NfcPermissionViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_permissions_nfc_viewmodel_NfcPermissionViewModel_HiltModules_KeyModule {}
