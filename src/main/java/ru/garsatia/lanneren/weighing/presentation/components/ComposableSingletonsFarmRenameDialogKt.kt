package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.common_cancel
import ru.garsatia.lanneren.resources.common_save
import ru.garsatia.lanneren.resources.weighing_delete_group
import ru.garsatia.lanneren.resources.weighing_group_name_title

/**
 * ComposableSingletons class for mutable Compose lambda memoization.
 */
internal object ComposableSingletonsFarmRenameDialogKt {
    // Holds Compose-generated singleton lambda instances for memoized callback reuse.
    internal val title: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.weighing_group_name_title))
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
    internal val deleteGroupButtonLabel: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.weighing_delete_group),
            color = LannerenColors.danger
        )
    }
}
