/*
 * Connects the weighing view model to WeighingContent. State flows down from the view model, and
 * user events go back through onEvent. One-off actions from the view model either set a local
 * snackbar message or navigate to activation.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import ru.garsatia.lanneren.activation.navigation.ActivationRoute
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.weighing.presentation.components.WeighingContent
import ru.garsatia.lanneren.weighing.presentation.mvi.WeighingViewAction
import ru.garsatia.lanneren.weighing.presentation.mvi.WeighingViewModel

/**
 * Экран взвешивания.
 */
@Composable
fun WeighingScreen(navigator: Navigator) {
    val viewModel: WeighingViewModel = koinViewModel()
    // Collection follows the lifecycle, so state is not collected while the screen is below the
    // started state.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Null means no snackbar is shown; remember keeps the text across recompositions until it is
    // dismissed.
    var snackbarMessage by remember { mutableStateOf<String?>(null) }

    // Обработка одноразовых действий ViewModel: сообщения и навигация
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it starts once when the screen enters composition and is cancelled
        // when it leaves.
        viewModel.actions.collect { action ->
            when (action) {
                is WeighingViewAction.ShowToast -> snackbarMessage = action.message
                WeighingViewAction.NavigateToActivation ->
                    navigator.navigate(ActivationRoute)
            }
        }
    }

    WeighingContent(
        state = state,
        onEvent = viewModel::onEvent,
        navigator = navigator,
        snackbarMessage = snackbarMessage,
        onDismissSnackbar = { snackbarMessage = null },
    )
}
