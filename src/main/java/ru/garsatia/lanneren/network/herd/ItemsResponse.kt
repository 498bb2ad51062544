/*
 * Serializable page of ItemDto results, with the overall total count, page number and page limit.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class ItemsResponse(
    val items: List<ItemDto>,
    val total: Long,
    val page: Int,
    val limit: Int,
)
