package ru.garsatia.lanneren.weighing.presentation.components

import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * contentType элемента `LazyColumn` по индексу: применяет `contentType` к элементу списка.
 */
class WeighingsContentType(
    private val contentType: (WeighingEntity) -> Any?,
    private val items: List<WeighingEntity>,
) : (Int) -> Any? {
    /**
     * Reads the same list that sets the item count. An out-of-range index throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
