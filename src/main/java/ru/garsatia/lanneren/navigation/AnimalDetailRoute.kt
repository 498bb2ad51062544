package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/** Detail screen for the weighing identified by [weighingId]. */
@Serializable
data class AnimalDetailRoute(val weighingId: String) : NavKey
