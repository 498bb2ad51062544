/*
 * Holds one serializable page of group movements, with its total count and paging values.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class GroupMovementsResponse(
    val items: List<GroupMovementDto>,
    val total: Long,
    val page: Int,
    val limit: Int,
)
