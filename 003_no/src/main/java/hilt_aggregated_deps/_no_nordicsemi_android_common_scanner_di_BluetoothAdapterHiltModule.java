/*
 * Marker class whose annotation tells Hilt to install the Bluetooth adapter module into the
 * application-wide singleton component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.components.SingletonComponent",
    modules = "no.nordicsemi.android.common.scanner.di.BluetoothAdapterHiltModule"
)
public class _no_nordicsemi_android_common_scanner_di_BluetoothAdapterHiltModule {
}
