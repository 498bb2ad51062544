/*
 * Supplies a title and two button labels as shared composable lambdas, each drawing one Text from
 * a string resource looked up during composition.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.weighing_clear_confirm_title
import ru.garsatia.lanneren.resources.weighing_delete
import ru.garsatia.lanneren.resources.common_cancel

object ComposableSingletonsClearWeighingsConfirmDialogKt {
  internal val title: @Composable () -> Unit = {
    Text(stringResource(Res.string.weighing_clear_confirm_title))
  }

  /**
   * Typed as a RowScope extension so it fits a button content slot, while the title has no
   * receiver.
   */
  internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.weighing_delete))
  }

  internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.common_cancel))
  }
}
