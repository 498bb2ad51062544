/*
 * Turns a flow of string lists into a flow of GroupEntity lists, one entity per string, in the
 * same order.
 */
package ru.garsatia.lanneren.weighing.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.garsatia.lanneren.weighing.domain.entity.GroupEntity

internal class GroupsMappedFlow(
    private val upstream: Flow<List<String>>,
) : Flow<List<GroupEntity>>
{
    override suspend fun collect(downstream: FlowCollector<List<GroupEntity>>)
    {
        // Each collection starts collecting upstream afresh.
        upstream.collect(GroupsMappingCollector(downstream))
    }
}
