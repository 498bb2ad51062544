/*
 * Serializable request to delete a named group; id and tag lists default empty.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class DeleteGroupRequest(
    val name: String,
    val withContent: Boolean,
    val itemIds: List<String> = emptyList(),
    val tagNumbers: List<String> = emptyList(),
)
