package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** Login screen destination. */
@Serializable
data object AuthRoute : NavKey
