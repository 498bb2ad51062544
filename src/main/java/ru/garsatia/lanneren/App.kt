/*
 * Composes the app root. On launch it starts an update check and runs the Room migration, and only
 * after the migration succeeds does it keep a realtime herd observer running with retries.
 * Meanwhile it renders the localized, themed UI inside a full-screen focusable box. That box sends
 * key-up events to the keyboard tag listener before its children see them, hosts the navigation
 * display, and overlays an update prompt. The language and update state are flows collected as
 * Compose state, so a change recomposes the tree below.
 */
package ru.garsatia.lanneren

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.retryWhen
import kotlinx.serialization.modules.plus
import org.koin.compose.koinInject
import ru.garsatia.lanneren.activation.navigation.activationEntries
import ru.garsatia.lanneren.activation.navigation.activationRouteSerializers
import ru.garsatia.lanneren.auth.navigation.authEntries
import ru.garsatia.lanneren.common.Logger
import ru.garsatia.lanneren.compose.AppTheme
import ru.garsatia.lanneren.database.LegacyDataStoreImportException
import ru.garsatia.lanneren.database.RoomMigrationCoordinator
import ru.garsatia.lanneren.datastore.AppDataStore
import ru.garsatia.lanneren.devices.navigation.devicesEntries
import ru.garsatia.lanneren.navigation.AppNavDisplay
import ru.garsatia.lanneren.navigation.Navigator
import ru.garsatia.lanneren.navigation.RootTab
import ru.garsatia.lanneren.navigation.SplashRoute
import ru.garsatia.lanneren.navigation.authRouteSerializers
import ru.garsatia.lanneren.navigation.splashRouteSerializers
import ru.garsatia.lanneren.navigation.tabRouteSerializers
import ru.garsatia.lanneren.profile.navigation.profileEntries
import ru.garsatia.lanneren.scanner.tag.KeyboardTagListener
import ru.garsatia.lanneren.splash.navigation.splashEntries
import ru.garsatia.lanneren.update.AppUpdateController
import ru.garsatia.lanneren.update.AppUpdateState
import ru.garsatia.lanneren.update.presentation.AppUpdateOverlay
import ru.garsatia.lanneren.weighing.domain.usecase.ObserveRealtimeHerdUseCase
import ru.garsatia.lanneren.weighing.navigation.weighingEntries

/**
 * Merges the route serializer modules with the kotlinx.serialization plus operator, so
 * AppNavDisplay gets one module covering splash, activation, auth and tab routes.
 */
private val appSerializers = splashRouteSerializers + activationRouteSerializers + authRouteSerializers + tabRouteSerializers

@Composable
fun App() {
    val dataStore = koinInject<AppDataStore>()
    val observeRealtimeHerdUseCase = koinInject<ObserveRealtimeHerdUseCase>()
    val roomMigrationCoordinator = koinInject<RoomMigrationCoordinator>()
    val logger = koinInject<Logger>()
    val appUpdateController = koinInject<AppUpdateController>()
    // Starts as null until the DataStore emits, so AppLocaleProvider receives null on the first
    // frames.
    val language by dataStore.selectedLanguageCode.collectAsState(initial = null)
    val appUpdateState by appUpdateController.state.collectAsState()

    // Keyed on the controller instance, so the launch check runs once per entry of App into
    // composition, not on every recomposition.
    LaunchedEffect(appUpdateController) {
        appUpdateController.checkOnLaunch()
    }

    // Migration and observer share one effect so the observer starts only after ensureReady
    // returns. A failed migration ends the effect, and no realtime sync runs until App re-enters
    // composition.
    LaunchedEffect(roomMigrationCoordinator, observeRealtimeHerdUseCase) {
        // runCatching turns any throwable from ensureReady into a failure result, which is logged
        // below instead of propagating out of the effect.
        val result = runCatching {
            roomMigrationCoordinator.ensureReady()
        }

        result.onSuccess { migrationResult ->
            if (migrationResult?.imported == true) {
                logger.info(
                    tag = "RoomMigration",
                    message = "Legacy import completed: " +
                            "weighings=${migrationResult.weighingCount}, " +
                            "notes=${migrationResult.noteCount}, " +
                            "groups=${migrationResult.groupCount}, " +
                            "operations=${migrationResult.operationCount}, " +
                            "snapshot=${migrationResult.snapshotId}, " +
                            "importedAt=${migrationResult.importedAt}",
                )
            }
        }

        result.onFailure { throwable ->
            val importException = throwable as? LegacyDataStoreImportException
            logger.error(
                tag = "RoomMigration",
                message = "Legacy DataStore import failed; marker was not committed; " +
                        "key=${importException?.key ?: "unknown"}, " +
                        "reason=${importException?.safeReason ?: throwable::class.simpleName ?: "unknown"}",
            )
        }

        if (result.isFailure) return@LaunchedEffect

        // collect() with no action runs the flow only for its side effects while this effect is
        // active. retryWhen returns true for every upstream error, so after each error it waits
        // one second and resubscribes, with no retry limit.
        observeRealtimeHerdUseCase()
            .retryWhen { _, _ ->
                delay(1_000)
                true
            }
            .catch {
                // Logs only the exception's class name, not its message.
                logger.error(
                    tag = "RealtimeHerdSync",
                    message = "Realtime herd observer stopped: ${it::class.simpleName ?: "unknown"}",
                )
            }
            .collect()
    }

    AppLocaleProvider(languageTag = language) {
        AppTheme {
            val navigator = koinInject<Navigator>()
            val keyboardTagListener = koinInject<KeyboardTagListener>()
            // Key events reach onPreviewKeyEvent only within the focused part of the tree, so the
            // box holds focus while no field has it.
            val scannerFocus = remember { FocusRequester() }
            // remember keeps the same FocusRequester across recompositions, so this effect runs
            // once and focus is requested a single time.
            LaunchedEffect(scannerFocus) { scannerFocus.requestFocus() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyUp) {
                            // Only key-up events reach the listener, and its Boolean result
                            // decides whether the event is consumed before children see it. A
                            // utf16CodePoint of 0 (a key with no character) becomes a null
                            // keyChar, and both Enter keys set isEnter.
                            keyboardTagListener.onKeyEvent(
                                keyChar = event.utf16CodePoint.takeIf { it != 0 }?.toChar(),
                                isEnter = event.key == Key.Enter || event.key == Key.NumPadEnter,
                            )
                        } else {
                            // Key-down and other event types are never consumed here and pass on
                            // to the focused child.
                            false
                        }
                    }
                    .focusRequester(scannerFocus)
                    .focusable(),
            ) {
                // Starts at SplashRoute, and the feature entry calls inside the builder register
                // each module's destinations.
                AppNavDisplay(
                    startDestination = SplashRoute,
                    navigator = navigator,
                    serializersModule = appSerializers,
                    tabs = RootTab.all(),
                ) {
                    splashEntries()
                    activationEntries()
                    authEntries()
                    devicesEntries()
                    weighingEntries()
                    profileEntries()
                }

                // Drawn after AppNavDisplay in the same Box, so the overlay stacks above the
                // navigation. Every state other than Available draws nothing, and dismissing goes
                // back through the controller.
                when (val state = appUpdateState) {
                    is AppUpdateState.Available -> {
                        AppUpdateOverlay(
                            update = state.update,
                            onDismiss = appUpdateController::dismiss,
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}
