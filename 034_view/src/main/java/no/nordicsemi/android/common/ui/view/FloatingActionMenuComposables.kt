/*
 * Builds a Scaffold whose floating action button slot hosts a FloatingActionMenu driven by one
 * remembered Boolean. Clicking the extended button sets that Boolean to true, which makes the menu
 * visible and collapses the button to its icon. The menu's dismiss callback sets it back to false.
 * The two menu items have empty click handlers, and the content is an empty Box padded by the
 * scaffold's inner padding.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Runs with ColumnScope as its receiver, so whatever invokes it places the items in a column.
 */
private val menuItems: @Composable (ColumnScope.() -> Unit) = {
    FloatingActionMenuItem(
        text = "Option 1",
        icon = Icons.Default.Add,
        onClick = {}
    )
    FloatingActionMenuItem(
        text = "Option 2",
        icon = Icons.Default.Restore,
        onClick = {}
    )
}

private val menuText: @Composable (() -> Unit) = {
    Text(text = "Menu")
}

private val addIcon: @Composable (() -> Unit) = {
    Icon(Icons.Default.Add, contentDescription = null)
}

/**
 * The state is remembered inside this lambda, so it lasts as long as the button slot stays in
 * composition. Setting expanded to !showDialog hides the label exactly while the menu is shown.
 */
private val floatingActionMenuHost: @Composable (() -> Unit) = {
    var showDialog by remember { mutableStateOf(false) }
    FloatingActionMenu(
        onDismissRequest = { showDialog = false },
        isVisible = showDialog,
        items = menuItems,
        content = {
            ExtendedFloatingActionButton(
                text = menuText,
                icon = addIcon,
                onClick = { showDialog = true },
                expanded = !showDialog,
            )
        }
    )
}

private val scaffoldContent: @Composable ((PaddingValues) -> Unit) = { innerPadding ->
    Box(modifier = Modifier.padding(innerPadding))
}

internal val scaffoldPreview: @Composable () -> Unit = {
    Scaffold(
        floatingActionButton = floatingActionMenuHost,
        content = scaffoldContent
    )
}
