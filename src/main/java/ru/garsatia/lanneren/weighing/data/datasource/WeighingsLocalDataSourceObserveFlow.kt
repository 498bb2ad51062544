/*
 * Turns a flow of weighing-record lists into a flow of DTO lists, one mapped list per upstream
 * emission.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.garsatia.lanneren.database.WeighingRecord
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto

internal class WeighingsLocalDataSourceObserveFlow(
    private val upstream: Flow<List<WeighingRecord>>,
    private val source: WeighingsLocalDataSource,
) : Flow<List<WeighingDto>> {
    override suspend fun collect(collector: FlowCollector<List<WeighingDto>>) {
        // Each collect starts a fresh upstream collection with its own mapping collector.
        upstream.collect(WeighingsLocalDataSourceObserveCollector(collector, source))
    }
}
