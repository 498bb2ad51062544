/*
 * Provides one title and two button-label lambdas, each a single Text built from a string resource
 * and created once in an object so callers reuse the same instances.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing_title
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing
import ru.garsatia.lanneren.resources.common_cancel

object ComposableSingletonsDeleteWeighingConfirmDialogKt {
  /**
   * Has no receiver, unlike the labels, so it fits slots typed () -> Unit.
   */
  internal val title: @Composable () -> Unit = {
    Text(stringResource(Res.string.animal_detail_delete_weighing_title))
  }

  /**
   * Only this label gets LannerenColors.danger; the title and cancel lambdas use Text's default
   * color.
   */
  internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.animal_detail_delete_weighing), color = LannerenColors.danger)
  }

  /**
   * Reads common_cancel, the same key the clear-weighings cancel label uses, so editing that
   * string changes both.
   */
  internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.common_cancel))
  }
}
