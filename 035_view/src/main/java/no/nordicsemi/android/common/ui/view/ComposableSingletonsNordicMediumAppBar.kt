package no.nordicsemi.android.common.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import no.nordicsemi.android.common.ui.R

/* Composables singleton 缓存不捕获任何变量的 lambda，使其在重组时保持同一实例。 */
object ComposableSingletonsNordicMediumAppBar {
    /** 空的 RowScope 内容 */
    @JvmField
    val emptyRowScopeContent1: @Composable RowScope.() -> Unit = { }

    /** 空的 RowScope 内容 */
    @JvmField
    val emptyRowScopeContent2: @Composable RowScope.() -> Unit = { }

    /** 带无障碍描述的菜单图标 */
    @JvmField
    val accessibilityMenuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_menu_24),
            contentDescription = stringResource(id = R.string.menu_item_accessibility),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /** 应用栏标题文本 */
    @JvmField
    val titleText: @Composable () -> Unit = {
        Text(text = "Title")
    }

    /** 添加图标 */
    @JvmField
    val addIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_add_24),
            contentDescription = ""
        )
    }

    /** 菜单图标 */
    @JvmField
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.baseline_menu_24),
            contentDescription = ""
        )
    }

    /** 两个操作按钮：添加和菜单 */
    @JvmField
    val actionButtons: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = remember { {} },
            content = addIcon
        )

        IconButton(
            onClick = remember { {} },
            content = menuIcon
        )
    }

    /** 带标题和操作按钮的 NordicMediumAppBar */
    @JvmField
    val appBarWithTitle: @Composable () -> Unit = {
        NordicMediumAppBar(
            onBack = remember { {} },
            title = titleText,
            actionButtons = actionButtons
        )
    }
}
