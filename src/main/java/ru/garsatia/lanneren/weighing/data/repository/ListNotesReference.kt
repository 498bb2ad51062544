/*
 * Wraps a HerdRemoteDataSource as a suspend function from NotesListRequest to NotesResponse; each
 * call goes straight to listNotes, with no caching, retry or error handling.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.network.herd.HerdRemoteDataSource
import ru.garsatia.lanneren.network.herd.NotesListRequest
import ru.garsatia.lanneren.network.herd.NotesResponse

internal class ListNotesReference(private val receiver: HerdRemoteDataSource) :
    suspend (NotesListRequest) -> NotesResponse {

    override suspend fun invoke(request: NotesListRequest): NotesResponse {
        return receiver.listNotes(request)
    }

}
