/*
 * Holds reusable composable lambdas as single shared instances: five render a ScanResult through
 * DeviceListItem, four draw nothing, and one shows RssiIcon with a fixed value. Each lambda is
 * created once when the object initializes and is kept in a private property. The internal
 * accessors below only return those stored instances, so every read yields the same object rather
 * than a new lambda.
 */
package no.nordicsemi.android.common.scanner.view

import androidx.compose.runtime.Composable
import no.nordicsemi.android.common.ui.view.RssiIcon
import no.nordicsemi.kotlin.ble.client.android.ScanResult

internal object ComposableSingletonsScannerViewKt {
    
    /**
     * The five ScanResult lambdas have identical bodies but remain separate instances, each
     * reached through its own accessor.
     */
    private val scanResultItem1: @Composable ((ScanResult) -> Unit) = { scanResult: ScanResult ->
        DeviceListItem(scanResult)
    }
    
    private val scanResultItem2: @Composable ((ScanResult) -> Unit) = { scanResult: ScanResult ->
        DeviceListItem(scanResult)
    }
    
    /**
     * A no-op body for slots that take a composable but should render nothing.
     */
    private val emptyContent1: @Composable (() -> Unit) = {
    }
    
    private val emptyContent2: @Composable (() -> Unit) = {
    }
    
    private val emptyContent3: @Composable (() -> Unit) = {
    }
    
    private val emptyContent4: @Composable (() -> Unit) = {
    }
    
    /**
     * Passes -60 straight to RssiIcon and reads no scan data.
     */
    private val rssiIconPreview: @Composable (() -> Unit) = {
        RssiIcon(-60)
    }
    
    private val scanResultItem3: @Composable ((ScanResult) -> Unit) = { scanResult: ScanResult ->
        DeviceListItem(scanResult)
    }
    
    private val scanResultItem4: @Composable ((ScanResult) -> Unit) = { scanResult: ScanResult ->
        DeviceListItem(scanResult)
    }
    
    private val scanResultItem5: @Composable ((ScanResult) -> Unit) = { scanResult: ScanResult ->
        DeviceListItem(scanResult)
    }

    // Accessors keep the names the Compose compiler generates for ScannerView.kt.
    internal val `lambda$_1239077266`: @Composable (ScanResult) -> Unit
        get() = scanResultItem1
    
    /**
     * Like the other accessors, this getter has no backing field and returns the stored private
     * lambda on each read.
     */
    internal val `lambda$_2066132874`: @Composable (ScanResult) -> Unit
        get() = scanResultItem2
    
    internal val `lambda$100585387`: @Composable () -> Unit
        get() = emptyContent1
    
    internal val `lambda$_340144136`: @Composable () -> Unit
        get() = emptyContent2
    
    internal val `lambda$_311290653`: @Composable () -> Unit
        get() = emptyContent3
    
    internal val `lambda$1723115596`: @Composable () -> Unit
        get() = emptyContent4
    
    internal val `lambda$_170879031`: @Composable () -> Unit
        get() = rssiIconPreview
    
    internal val `lambda$1451146814`: @Composable (ScanResult) -> Unit
        get() = scanResultItem3
    
    internal val `lambda$315017209`: @Composable (ScanResult) -> Unit
        get() = scanResultItem4
    
    internal val `lambda$_1100674704`: @Composable (ScanResult) -> Unit
        get() = scanResultItem5
}
