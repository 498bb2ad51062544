/*
 * Marker type for one-off auth screen actions, passed as the third type parameter of the auth view
 * model.
 */
package ru.garsatia.lanneren.auth.presentation.mvi

import ru.garsatia.lanneren.common.mvi.ViewAction

sealed interface AuthViewAction : ViewAction
