/*
 * Defines fixed composable lambdas that show ProgressItem in sample states. emptyProgressContent
 * and uploadingContent are column bodies for the content slot. The four item lambdas take no
 * arguments and call ProgressItem with a status, plus either fixed text or uploadingContent.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/**
 * Adds nothing to the column, so it works as a blank content slot.
 */
internal val emptyProgressContent: @Composable ColumnScope. () -> Unit = {  }

/**
 * Both the bar and the "30%" label are hard-coded; remember keeps the same lambda returning 0.3f
 * across recompositions.
 */
internal val uploadingContent: @Composable (ColumnScope.() -> Unit) = {
    Text("Uploading...")
    val progress = remember { { 0.3f } }
    LinearProgressIndicator(
        progress = progress,
        modifier = Modifier.fillMaxWidth()
    )
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = "30%",
        textAlign = TextAlign.End
    )
}

/**
 * Pairs ERROR with the uploading body instead of text, so this error item shows the bar at 30%.
 */
internal val errorProgressItem: @Composable () -> Unit = {
    ProgressItem(
        status = ProgressItemStatus.ERROR,
        content = uploadingContent
    )
}

/**
 * The embedded newlines make the text span three lines.
 */
internal val successProgressItem: @Composable () -> Unit = {
    ProgressItem(
        text = "Success!\nBut there's more!\nAnd even more!",
        status = ProgressItemStatus.SUCCESS
    )
}

internal val disabledProgressItem: @Composable () -> Unit = {
    ProgressItem(
        text = "Disabled",
        status = ProgressItemStatus.DISABLED
    )
}

internal val errorTooBadProgressItem: @Composable () -> Unit = {
    ProgressItem(
        text = "Error: Too bad",
        status = ProgressItemStatus.ERROR
    )
}
