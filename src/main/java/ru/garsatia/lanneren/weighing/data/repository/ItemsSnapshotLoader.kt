/*
 * Collects every item of a paged list by requesting successive pages until the count reaches the
 * total reported by the first page. It throws rather than return a partial list.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.ItemDto
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.ItemsResponse

internal suspend fun loadCompleteItemsSnapshot(
    request: ItemsListRequest,
    fetch: suspend (ItemsListRequest) -> ItemsResponse,
): List<ItemDto> {
    var page = fetch(request)
    val items = page.items.toMutableList()
    // The total is read once from the first page, and totals on later pages are ignored.
    val total = page.total

    while (items.size < total) {
        // An empty page before the total is reached would loop forever, so the load aborts.
        if (page.items.isEmpty()) {
            throw IllegalStateException(
                "Incomplete items snapshot: received ${items.size} of $total items",
            )
        }

        // Uses the page size the server reported, which may differ from the requested limit.
        val nextRequest = request.copy(
            page = page.page + 1,
            limit = page.limit,
        )
        val nextPage = fetch(nextRequest)
        if (nextPage.page <= page.page) {
            throw IllegalStateException(
                "Incomplete items snapshot: page did not advance from ${page.page}",
            )
        }
        items += nextPage.items
        page = nextPage
    }

    if (items.size < total) {
        throw IllegalStateException(
            "Incomplete items snapshot: received ${items.size} of $total items",
        )
    }

    return items
}
