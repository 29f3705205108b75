/*
 * Builds two four-option radio groups from the same items. One is drawn with RadioButtonGroup and
 * the other with HorizontalLabelRadioButtonGroup, and both get an empty trailing lambda.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.runtime.Composable

/**
 * The boolean on each RadioButtonItem marks whether it is selected; only "Option 1" is true.
 */
internal val radioButtonGroupPreview: @Composable (() -> Unit) = {
    val items = listOf(
        RadioButtonItem("Option 1", true),
        RadioButtonItem("Option 2", false),
        RadioButtonItem("Option 3", false),
        RadioButtonItem("Option 4", false),
    )
    val group = RadioGroupViewEntity(items)
    RadioButtonGroup(group) {}
}

/**
 * Uses the same items as the group above; only the composable that draws them differs.
 */
internal val horizontalRadioButtonGroupPreview: @Composable (() -> Unit) = {
    val items = listOf(
        RadioButtonItem("Option 1", true),
        RadioButtonItem("Option 2", false),
        RadioButtonItem("Option 3", false),
        RadioButtonItem("Option 4", false),
    )
    val group = RadioGroupViewEntity(items)
    HorizontalLabelRadioButtonGroup(group) {}
}
