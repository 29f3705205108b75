/*
 * Holds single, shared instances of the composable pieces used by the analytics permission request
 * dialog: a feature-name label, an enabled check icon, the body text and a full-screen preview.
 * Each private composable is wrapped once by composableLambdaInstance under a fixed key. It is
 * exposed as an internal raw function that takes a Composer and an Int changed-flags mask, plus a
 * RowScope receiver for the row slots. Because object properties initialize in declaration order,
 * each private composable must stay declared above the wrapper that reads it.
 */
package no.nordicsemi.android.common.analytics.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import no.nordicsemi.android.common.analytics.R

/**
 * Composables holder.
 */
@Suppress("ClassName", "ObjectPropertyName", "PropertyName", "ObjectPropertyNaming", "TestFunctionName")
internal object `ComposableSingletons$AnalyticsPermissionRequestDialogKt` {
    /**
     * Row-slot label showing the feature name in the surface's on-color; the "feature" test tag
     * lets UI tests locate it through semantics.
     */
    private val featureNameText: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(id = R.string.analytics_feature_name),
                modifier = Modifier.semantics { testTag = "feature" },
                color = MaterialTheme.colorScheme.onSurface
            )
        }

    /**
     * Declared after featureNameText because this initializer reads that property, and an earlier
     * position would capture a null block; tracked = false means the wrapper does not register
     * scopes for invalidation when its lambda changes.
     */
    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-1`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 861169500,
            tracked = false,
            block =
            featureNameText
        ) as (RowScope, Composer, Int) -> Unit

    /**
     * The content description comes from a string resource, so accessibility services announce the
     * enabled state instead of skipping the icon.
     */
    private val enabledIcon: @Composable RowScope.() -> Unit =
        @Composable {
            Icon(
                imageVector = Icons.Outlined.CheckCircle,
                contentDescription = stringResource(id = R.string.analytics_enabled)
            )
        }

    /**
     * Same wrapping as lambda-1, with the same rule that enabledIcon must be initialized first.
     */
    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-2`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 951229790,
            tracked = false,
            block =
            enabledIcon
        ) as (RowScope, Composer, Int) -> Unit

    /**
     * Has no RowScope receiver, so its wrapper below takes only the Composer and the Int flags.
     */
    private val requestBody: @Composable () -> Unit = @Composable {
        Text(text = stringResource(id = R.string.analytics_permission_request_body))
    }

    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-3`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -681111325, tracked = false, block =
            requestBody
        ) as (Composer, Int) -> Unit

    // Preview of the dialog below a top app bar.
    private val preview: @Composable () -> Unit = @Composable {
        // Everything inside this theme reads MaterialTheme.colorScheme, so the surface background
        // and text colors follow it.
        NordicAppTheme {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.surface)
            ) {
                // Two references are created: the toolbar is pinned to the top edge, and the
                // content is placed between the toolbar and the bottom edge.
                val (toolbar, content) = createRefs()
                NordicTopAppBar(
                    modifier = Modifier.constrainAs(toolbar) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)

                        // fillToConstraints stretches the bar across the span between its start
                        // and end links instead of wrapping its content.
                        width = Dimension.fillToConstraints
                    },
                    title = stringResource(id = R.string.settings)
                )

                // The dialog is previewed in the not-yet-approved state, with no-op callbacks, so
                // tapping its buttons changes nothing.
                AnalyticsPermissionRequestDialog(
                    modifier = Modifier.constrainAs(content) {
                        top.linkTo(toolbar.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)

                        // Both dimensions fill their constraints, so the dialog takes all the
                        // space below the toolbar.
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                    viewState = AnalyticsPermissionRequestViewState(isApproved = false),
                    onApprove = {},
                    onReject = {}
                )
            }
        }
    }

    /**
     * Wraps the preview and must stay after it for the same initialization-order reason as the
     * other wrappers.
     */
    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-4`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1511402468,
            tracked = false,
            block =
            preview
        ) as (Composer, Int) -> Unit
}
