/*
 * Keeps composable lambdas as properties of one object, so each lambda is created once and reused.
 * lambda_7 builds a NordicAppBar from other properties: lambda_3 supplies the title text and
 * lambda_6 supplies the action row. lambda_6 in turn wraps the icons from lambda_4 and lambda_5 in
 * buttons.
 */
package no.nordicsemi.android.common.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import no.nordicsemi.android.common.ui.R

/**
 * Holds the shared composable lambdas used by [NordicAppBar] and its sample usage.
 */
@Suppress("ktlint:standard:function-naming", "unused", "ObjectPropertyName")
internal object ComposableSingletons {
    /**
     * The body is empty, so using this as row content adds nothing to the row.
     */
    internal val lambda_1: @Composable() (RowScope.() -> Unit) = {

    }

    /**
     * The description is read from string resources, so it follows the app's locale.
     */
    internal val lambda_2: @Composable() (() -> Unit) = {
        Icon(imageVector = Icons.Default.Menu, contentDescription = stringResource(id = R.string.menu_item_accessibility), tint = MaterialTheme.colorScheme.onPrimary)
    }

    internal val lambda_3: @Composable() (() -> Unit) = {
        Text(text = "Title")
    }

    internal val lambda_4: @Composable() (() -> Unit) = {
        Icon(imageVector = Icons.Default.Add, contentDescription = "")
    }

    internal val lambda_5: @Composable() (() -> Unit) = {
        Icon(imageVector = Icons.Default.MoreVert, contentDescription = "")
    }

    /**
     * Both onClick handlers are empty, so tapping either button does nothing. The add button is
     * placed before the overflow button.
     */
    internal val lambda_6: @Composable() (RowScope.() -> Unit) = {
        IconButton(onClick = {}, content = lambda_4)
        IconButton(onClick = {}, content = lambda_5)
    }

    /**
     * Changing lambda_3 or lambda_6 also changes the bar built here.
     */
    internal val lambda_7: @Composable() (() -> Unit) = {
        val title = lambda_3
        NordicAppBar(title = title, actions = lambda_6)
    }
}
