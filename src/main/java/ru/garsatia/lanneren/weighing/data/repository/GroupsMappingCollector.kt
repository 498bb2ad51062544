/*
 * Wraps every string of each emitted list in a GroupEntity and forwards the new list; an empty
 * list is forwarded as an empty list.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity

internal class GroupsMappingCollector(
    private val downstream: FlowCollector<List<GroupEntity>>,
) : FlowCollector<List<String>>
{
    override suspend fun emit(value: List<String>)
    {
        downstream.emit(value.map { GroupEntity(it) })
    }
}
