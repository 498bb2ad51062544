/*
 * Serializable navigation key with no arguments for the profile password screen, internal to the
 * module.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
internal data object ProfilePasswordRoute : NavKey
