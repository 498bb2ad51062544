/*
 * Maps every emitted list of weighing records to DTOs and passes the result downstream, keeping
 * list order.
 */
package ru.garsatia.lanneren.weighing.data.datasource

import kotlinx.coroutines.flow.FlowCollector

import ru.garsatia.lanneren.database.WeighingRecord
import ru.garsatia.lanneren.weighing.data.dto.WeighingDto

internal class WeighingsLocalDataSourceObserveCollector(
    private val downstream: FlowCollector<List<WeighingDto>>,
    private val source: WeighingsLocalDataSource,
) : FlowCollector<List<WeighingRecord>> {
    override suspend fun emit(value: List<WeighingRecord>) {
        // toDto is called with source as its receiver scope.
        downstream.emit(value.map { with(source) { it.toDto() } })
    }
}
