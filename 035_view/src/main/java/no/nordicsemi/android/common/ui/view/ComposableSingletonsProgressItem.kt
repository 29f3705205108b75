/*
 * Holds ready-made composable lambdas as JVM fields that render ProgressItem with fixed sample
 * data: an error state with custom column content, a disabled one, an error one with a plain
 * title, and a success one with a multi-line title. Only the error-with-content lambda draws on
 * another field here, passing lambda_264851512 as its content. All text and progress values are
 * constants, so each lambda draws the same output every time.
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

object ComposableSingletonsProgressItem {
    /**
     * Column content with a fixed value: the remembered provider always returns 0.3f, so the bar
     * fills 30 percent of the full width, matching the right-aligned "30%" label.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_264851512: @Composable (ColumnScope.() -> Unit) =
        {
            Text(text = "Uploading...")
            val progress = remember { { 0.3f } }
            LinearProgressIndicator(
                progress = progress,
                modifier =
                    Modifier.fillMaxWidth(),
            )
            Text(
                text = "30%",
                modifier =
                    Modifier.fillMaxWidth(),
                textAlign = TextAlign.End,
            )
        }

    /**
     * An empty column body: invoking it emits no UI.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_1097415393: @Composable (ColumnScope.() -> Unit) =
        {
        }

    /**
     * Pairs ERROR status with the progress content above rather than a title.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_157520791: @Composable (() -> Unit) =
        {
            ProgressItem(
                status = ProgressItemStatus.ERROR,
                content = lambda_264851512,
            )
        }

    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_95687542: @Composable (() -> Unit) =
        {
            ProgressItem(
                title = "Disabled",
                status = ProgressItemStatus.DISABLED,
            )
        }

    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_1471602560: @Composable (() -> Unit) =
        {
            ProgressItem(
                title = "Error: Too bad",
                status = ProgressItemStatus.ERROR,
            )
        }

    /**
     * The title joins three lines with newline characters, so the SUCCESS item gets a three-line
     * title.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_368625605: @Composable (() -> Unit) =
        {
            ProgressItem(
                title =
                    "Success!\n" +
                        "But there's more!\n" +
                        "And even more!",
                status = ProgressItemStatus.SUCCESS,
            )
        }
}
