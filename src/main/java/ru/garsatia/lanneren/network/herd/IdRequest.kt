/*
 * Serializable request body carrying a single string id.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class IdRequest(val id: String)
