/*
 * Lets a HerdRemoteDataSource be passed wherever a suspend function from ItemsListRequest to
 * ItemsResponse is expected.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.ItemsResponse

/**
 * Bound callable reference to listItems.
 */
internal class ListItemsReference(private val receiver: HerdRemoteDataSource) :
    suspend (ItemsListRequest) -> ItemsResponse {

    override suspend fun invoke(request: ItemsListRequest): ItemsResponse {
        // Delegates with no retry or catching, so errors from listItems reach the caller.
        return receiver.listItems(request)
    }

}
