/*
 * Pairs an item id with its ItemPatchRequest so both serialize together as one update request.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class ItemUpdateRequest(
    val id: String,
    val patch: ItemPatchRequest,
)
