/*
 * Passes a scan request and its timeout straight to the view model, adding no logic of its own.
 */
package no.nordicsemi.android.common.scanner.view

import kotlin.time.Duration
import no.nordicsemi.android.common.scanner.viewmodel.ScannerViewModel

internal fun initiateScanning(viewModel: ScannerViewModel, timeout: Duration) {
    viewModel.initiateScanning(timeout)
}
