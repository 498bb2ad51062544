/*
 * Connects SplashViewModel state to SplashContent and sends retry clicks back as events.
 */
package ru.garsatia.lanneren.splash.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SplashScreen(viewModel: SplashViewModel = koinViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()
    SplashContent(
        state = state,
    ) { viewModel.onEvent(SplashViewEvent.Retry) }
}
