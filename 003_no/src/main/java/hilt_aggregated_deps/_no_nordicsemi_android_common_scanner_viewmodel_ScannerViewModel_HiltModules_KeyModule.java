/*
 * Marker class whose annotation tells Hilt to install the scanner view model's key module in the
 * ActivityRetainedComponent, where it adds the view model's key.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "no.nordicsemi.android.common.scanner.viewmodel.ScannerViewModel_HiltModules.KeyModule"
)
public class _no_nordicsemi_android_common_scanner_viewmodel_ScannerViewModel_HiltModules_KeyModule {
}
