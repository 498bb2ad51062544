/*
 * Holds auth form content as composable lambdas stored once in a singleton object, so every use
 * gets the same instance. Three fields draw the same e-mail icon and one draws a lock. A preview
 * renders AuthContent with a sample e-mail and a no-op event handler.
 */
package ru.garsatia.lanneren.auth.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.auth.presentation.mvi.AuthViewState

internal object ComposableSingletonsAuthContent {
    /**
     * Each icon passes null as its content description, so it is treated as decorative.
     */
    @JvmField
    val loginEmailIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Email, null)
    }

    @JvmField
    val registerEmailIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Email, null)
    }

    @JvmField
    val forgotPasswordEmailIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Email, null)
    }

    @JvmField
    val passwordLockIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Lock, null)
    }

    // Preview content with a sample e-mail filled in.
    @JvmField
    val previewWithEmail: @Composable () -> Unit = {
        AuthContent(
            state = AuthViewState(email = "operator@sample.example"),
            onEvent = {},
        )
    }
}
