package ru.garsatia.lanneren.weighing.data.repository

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesResponse

internal class ListNotesReference(receiver: HerdRemoteDataSource) : FunctionReferenceImpl(
    2,
    receiver,
    HerdRemoteDataSource::class.java,
    "listNotes",
    "listNotes(Lru/garsatia/lanneren/network/herd/NotesListRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0,
),
    suspend (NotesListRequest) -> NotesResponse {

    override suspend fun invoke(p1: NotesListRequest): NotesResponse {
        return (this.receiver as HerdRemoteDataSource).listNotes(p1)
    }

}
