/*
 * Holds six composable lambdas as fields of one object, so each lambda is built once and the same
 * instance is reused wherever it is referenced. The three empty-state lambdas take a LazyItemScope
 * receiver and pass a localized message to DetailEmptyState. The three icon lambdas take no
 * receiver. Every string is resolved with stringResource when the lambda composes, not when the
 * object is initialized.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.compose.LannerenColors
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.animal_detail_delete_weighing
import ru.garsatia.lanneren.resources.animal_detail_movements_empty
import ru.garsatia.lanneren.resources.animal_detail_notes_empty
import ru.garsatia.lanneren.resources.animal_detail_send_note
import ru.garsatia.lanneren.resources.animal_detail_weighings_empty
import ru.garsatia.lanneren.resources.common_back

/**
 * Обёртки composable-выражений экрана AnimalDetailScreen для кэширования между рекомпозициями.
 */
internal object ComposableSingletonsAnimalDetailScreenKt {
  /**
   * Because of the LazyItemScope receiver, this lambda and the two below can only be invoked
   * inside a lazy list item.
   */
  internal val weighingsEmptyState: @Composable LazyItemScope.() -> Unit = {
    DetailEmptyState(
        text =
            stringResource(Res.string.animal_detail_weighings_empty),
    )
  }

  internal val movementsEmptyState: @Composable LazyItemScope.() -> Unit = {
    DetailEmptyState(
        text =
            stringResource(Res.string.animal_detail_movements_empty),
    )
  }

  internal val notesEmptyState: @Composable LazyItemScope.() -> Unit = {
    DetailEmptyState(
        text =
            stringResource(Res.string.animal_detail_notes_empty),
    )
  }

  /**
   * The localized string is the icon's content description, the label that accessibility services
   * read. The Box centers the icon within whatever space the caller gives it.
   */
  internal val sendNoteIcon: @Composable () -> Unit = { Box(
        contentAlignment = Alignment.Center,
    ) {
      Icon(
          Icons.AutoMirrored.Filled.Send,
          stringResource(Res.string.animal_detail_send_note),
      )
    } }

  internal val deleteWeighingIcon: @Composable () -> Unit = { Box(
        contentAlignment = Alignment.Center,
    ) {
      // At 20.dp this icon is smaller than Icon's default size, so the centering Box leaves a
      // margin around it. The danger tint marks it as a destructive action.
      Icon(
          Icons.Filled.Delete,
          stringResource(Res.string.animal_detail_delete_weighing),
          modifier = Modifier.size(20.dp),
          tint = LannerenColors.danger,
      )
    } }

  /**
   * Unlike the two icons above, this one has no Box wrapper, so the caller positions it directly.
   */
  internal val backIcon: @Composable () -> Unit = {
      Icon(
          Icons.AutoMirrored.Filled.ArrowBack,
          stringResource(Res.string.common_back),
          tint = LannerenColors.textPrimary,
      )
    }
}
