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

/**
 * Each lambda is built once, on first use of this object, and reused, so no new lambda is
 * allocated per recomposition.
 */
object ComposableSingletonsActivationBlockedDialogKt {
  internal val title: @Composable () -> Unit = {
    val resource = Res.string.weighing_activation_invalid_title
    val text = stringResource(resource);
    Text(text);
    Unit
  }

  /**
   * RowScope receiver: callable only inside a Row-scoped slot, unlike the title and message
   * lambdas.
   */
  internal val reconnectButtonLabel: @Composable RowScope.() -> Unit = {
    val resource = Res.string.devices_reconnect
    val text = stringResource(resource);
    Text(text);
    Unit
  }

  internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
    val resource = Res.string.common_close
    val text = stringResource(resource);
    Text(text);
    Unit
  }

  internal val message: @Composable () -> Unit = {
    val resource = Res.string.weighing_activation_invalid_message
    val text = stringResource(resource);
    Text(text);
    Unit
  }
}
