/*
 * Holds composable lambdas that each draw one Text, with its string looked up by stringResource
 * during composition. Because they are vals of an object, each lambda is created once and every
 * caller shares the same instance.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ru.garsatia.lanneren.resources.Res
import ru.garsatia.lanneren.resources.weighing_activation_invalid_title
import ru.garsatia.lanneren.resources.devices_reconnect
import ru.garsatia.lanneren.resources.common_close
import ru.garsatia.lanneren.resources.weighing_activation_invalid_message

object ComposableSingletonsActivationBlockedDialogKt {
  internal val title: @Composable () -> Unit = {
    Text(stringResource(Res.string.weighing_activation_invalid_title))
  }

  /**
   * The RowScope receiver matches the content slot of Material 3 buttons, so this lambda can be
   * passed straight in as a button's label.
   */
  internal val reconnectButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.devices_reconnect))
  }

  internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.common_close))
  }

  internal val message: @Composable () -> Unit = {
    Text(stringResource(Res.string.weighing_activation_invalid_message))
  }
}
