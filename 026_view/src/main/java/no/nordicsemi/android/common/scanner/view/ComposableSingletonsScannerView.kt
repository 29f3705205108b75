/*
 * Holds reusable composable lambdas in one object so callers can pass the same instances instead
 * of building new ones. Five of them draw a ScanResult as a DeviceListItem, four draw nothing, and
 * one shows an RssiIcon at a fixed level.
 */
package no.nordicsemi.android.common.scanner.view

import androidx.compose.runtime.Composable
import no.nordicsemi.android.common.ui.view.RssiIcon
import no.nordicsemi.kotlin.ble.client.android.ScanResult

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsScannerView {
    internal val scanResultItem1: @Composable (ScanResult) -> Unit =
        { scanResult ->
            DeviceListItem(scanResult)
        }

    internal val scanResultItem2: @Composable (ScanResult) -> Unit =
        { scanResult ->
            DeviceListItem(scanResult)
        }

    /**
     * This and the other vals declared without a value are assigned in the init block, which
     * Kotlin requires to set each one exactly once.
     */
    internal val emptyContent1: @Composable () -> Unit

    internal val emptyContent2: @Composable () -> Unit

    internal val emptyContent3: @Composable () -> Unit

    internal val emptyContent4: @Composable () -> Unit

    internal val scanResultItem3: @Composable (ScanResult) -> Unit =
        {
            DeviceListItem(it)
        }

    internal val scanResultItem4: @Composable (ScanResult) -> Unit =
        {
            DeviceListItem(it)
        }

    internal val scanResultItem5: @Composable (ScanResult) -> Unit =
        @Composable
        { it: ScanResult ->
            DeviceListItem(it)
        }

    internal val rssiIconContent: @Composable () -> Unit

    init {
        emptyContent1 = {}
        emptyContent2 = {}
        emptyContent3 = {}
        emptyContent4 = {}
        // The icon always gets the constant -60, not a value read from any scan result.
        rssiIconContent = { RssiIcon(-60) }
    }
}
