package ru.garsatia.lanneren.activation.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** Открыть экран активации. */
@Serializable
data object ActivationRoute : NavKey
