package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

class WeighingsItemContent(
    private val items: List<WeighingEntity>,
    private val onOpenDetail: (String) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Each row gets its own callback, which forwards that item's id to onOpenDetail.
        WeighingRow(item) { onOpenDetail(item.id) }
    }
}
