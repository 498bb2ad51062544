package ru.garsatia.lanneren.weighing.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.ItemsListRequest
import ru.garsatia.lanneren.network.herd.ItemsResponse

/**
 * Bound callable reference to listItems; arity 2 counts the request plus the coroutine
 * Continuation in its JVM signature.
 */
internal class ListItemsReference(receiver: HerdRemoteDataSource) : FunctionReferenceImpl(
    2,
    receiver,
    HerdRemoteDataSource::class.java,
    "listItems",
    "listItems(Lru/garsatia/lanneren/network/herd/ItemsListRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
),
    suspend (ItemsListRequest) -> ItemsResponse {

    override suspend fun invoke(p1: ItemsListRequest): ItemsResponse {
        // The receiver is the data source passed to the constructor.
        return (this.receiver as HerdRemoteDataSource).listItems(p1)
    }

}
