/*
 * Draws one list row by index. It looks up the weighing in items and gives the row edit, delete
 * and detail callbacks, each forwarding that weighing's id.
 */
package ru.garsatia.lanneren.weighing.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

class WeighingsItemContent(
    private val items: List<WeighingEntity>,
    private val onOpenDetail: (String) -> Unit,
    private val onEdit: (String) -> Unit,
    private val onDelete: (String) -> Unit,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The index must fall within items.
        val item = items[index]
        // Each row gets its own callbacks, which forward that item's id.
        WeighingRow(item, onEdit = { onEdit(item.id) }, onDelete = { onDelete(item.id) }) { onOpenDetail(item.id) }
    }
}
