/*
 * Holds composable lambdas that show the same four-option radio group in two layouts,
 * HorizontalLabelRadioButtonGroup and RadioButtonGroup. Each lambda builds its own
 * RadioGroupViewEntity with "Option 1" marked selected, and passes a remembered callback that
 * ignores the chosen item. Since no selection is stored, tapping an option does not move the
 * selection; the first option stays marked.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object ComposableSingletonsRadioButtonGroup {
    /**
     * The entity is built fresh on every recomposition, while remember keeps one no-op callback
     * instance across recompositions.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_638879977: @Composable (() -> Unit) =
        {
            val entity =
                RadioGroupViewEntity(
                    options =
                        listOf(
                            RadioButtonItem(title = "Option 1", selected = true),
                            RadioButtonItem(title = "Option 2", selected = false),
                            RadioButtonItem(title = "Option 3", selected = false),
                            RadioButtonItem(title = "Option 4", selected = false),
                        ),
                )
            val onSelected = remember { { it: RadioButtonItem -> } }
            HorizontalLabelRadioButtonGroup(
                entity = entity,
                onSelected = onSelected,
            )
        }

    /**
     * Uses the same options and no-op callback as the lambda above, passed to RadioButtonGroup
     * instead.
     */
    @JvmField
    @Suppress("ktlint:standard:function-naming")
    val lambda_1972152845: @Composable (() -> Unit) =
        {
            val entity =
                RadioGroupViewEntity(
                    options =
                        listOf(
                            RadioButtonItem(title = "Option 1", selected = true),
                            RadioButtonItem(title = "Option 2", selected = false),
                            RadioButtonItem(title = "Option 3", selected = false),
                            RadioButtonItem(title = "Option 4", selected = false),
                        ),
                )
            val onSelected = remember { { it: RadioButtonItem -> } }
            RadioButtonGroup(entity = entity, onSelected = onSelected)
        }
}
