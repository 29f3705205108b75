/*
 * Holds shared composable instances for the analytics permission switch dialog: a feature-name
 * label for a row slot and a full-screen preview. Each private composable is wrapped once by
 * composableLambdaInstance and exposed as an internal raw function that takes a Composer and an
 * Int changed-flags mask. The label's wrapper also takes a RowScope receiver. Declaration order
 * matters because each wrapper reads an earlier property during object initialization.
 */
package no.nordicsemi.android.common.analytics.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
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
internal object `ComposableSingletons$AnalyticsPermissionSwitchDialogKt` {
    /**
     * Row-slot label in the on-surface color; the "feature" test tag gives UI tests a semantics
     * handle on it.
     */
    private val featureNameText: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(id = R.string.analytics_feature_name),
            modifier = Modifier.semantics { testTag = "feature" },
            color = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * Must follow featureNameText, because a wrapper placed before it would capture an
     * uninitialized, null block.
     */
    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-1`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            key = -1210329703, tracked = false, block =
            featureNameText
        ) as (RowScope, Composer, Int) -> Unit

    // Preview of the dialog below a top app bar.
    private val preview: @Composable () -> Unit = @Composable {
        // The theme supplies the colorScheme read by the background modifier below.
        NordicAppTheme {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.colorScheme.surface)
            ) {
                // The toolbar is anchored to the top, start and end of the parent; the content is
                // anchored beneath it and stretched to the parent's bottom.
                val (toolbar, content) = createRefs()
                NordicTopAppBar(
                    modifier = Modifier.constrainAs(toolbar) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    },
                    title = stringResource(id = R.string.settings)
                )

                // Unlike the request dialog preview, this one shows the approved state (isApproved
                // = true), with no-op callbacks.
                AnalyticsPermissionSwitchDialog(
                    modifier = Modifier.constrainAs(content) {
                        top.linkTo(toolbar.bottom)
                        end.linkTo(parent.end)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)

                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                    viewState = AnalyticsPermissionSwitchViewState(isApproved = true),
                    onApprove = {},
                    onReject = {}
                )
            }
        }
    }

    /**
     * Wraps the preview; it stays last so the preview is already initialized when it runs.
     */
    @Suppress("ObjectPropertyName", "ObjectPropertyNaming", "TestFunctionName", "UNCHECKED_CAST")
    internal val `lambda-2`: (Composer, Int) -> Unit =
        composableLambdaInstance(
            key = 1760886240, tracked = false, block =
            preview
        ) as (Composer, Int) -> Unit
}
