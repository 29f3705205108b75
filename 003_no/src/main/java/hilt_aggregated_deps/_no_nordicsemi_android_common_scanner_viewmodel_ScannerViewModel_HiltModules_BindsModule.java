/*
 * Marker class whose annotation tells Hilt to install the scanner view model's binding module in
 * the ViewModelComponent, so the view model map can include it.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ViewModelComponent",
    modules = "no.nordicsemi.android.common.scanner.viewmodel.ScannerViewModel_HiltModules.BindsModule"
)
public class _no_nordicsemi_android_common_scanner_viewmodel_ScannerViewModel_HiltModules_BindsModule {
}
