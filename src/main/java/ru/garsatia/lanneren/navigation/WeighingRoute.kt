/*
 * A serializable NavKey with no arguments; as a data object it has exactly one instance.
 */
package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data object WeighingRoute : NavKey
