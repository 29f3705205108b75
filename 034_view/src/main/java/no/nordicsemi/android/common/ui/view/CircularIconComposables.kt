/*
 * Holds a composable lambda that shows CircularIcon with only the filled Restore icon passed in.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restore
import androidx.compose.runtime.Composable

internal val circularIconPreview: @Composable () -> Unit = {
    CircularIcon(
        icon = Icons.Default.Restore,
    )
}
