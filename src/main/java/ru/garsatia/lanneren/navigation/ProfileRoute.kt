/*
 * Serializable navigation key with no arguments for the profile screen.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object ProfileRoute : NavKey
