package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

/**
 * Запрос пагинированного списка взвешиваний; фильтры по виду животного, группе и бирке
 * необязательны. Страницы считаются с 1.
 */
@Serializable
data class ItemsListRequest(
    val type: Int? = null,
    val group: String? = null,
    val tagNumber: String? = null,
    val page: Int = 1,
    val limit: Int = 100,
)
