package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_save
import ru.garsatia.lanneren.resources.weighing_select_group_title

/**
 * ComposableSingletons class for mutable Compose lambda memoization.
 */
internal object ComposableSingletonsGroupSelectDialogKt {
    // Holds Compose-generated singleton lambda instances for memoized callback reuse.
    internal val title: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.weighing_select_group_title))
    }

    // Holds Compose-generated singleton lambda instances for memoized callback reuse.
    internal val saveButtonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.common_save))
    }

    // Holds Compose-generated singleton lambda instances for memoized callback reuse.
    internal val cancelButtonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.common_cancel))
    }

    // Holds Compose-generated singleton lambda instances for memoized callback reuse.
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Filled.Edit,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(14.dp),
            tint = LannerenColors.textMuted
        )
    }
}
