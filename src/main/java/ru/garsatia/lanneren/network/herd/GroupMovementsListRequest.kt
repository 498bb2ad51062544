/*
 * Serializable paged request by tag, defaulting to page 1 with limit 100.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class GroupMovementsListRequest(
    val tagNumber: String,
    val page: Int = 1,
    val limit: Int = 100
)
