/*
 * Records for Hilt's aggregation step that the view model's BindsModule is installed in
 * ViewModelComponent, so that component receives its map binding.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.permissions.nfc.viewmodel.NfcPermissionViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_permissions_nfc_viewmodel_NfcPermissionViewModel_HiltModules_BindsModule {}
