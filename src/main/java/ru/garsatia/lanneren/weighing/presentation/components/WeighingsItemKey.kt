package ru.garsatia.lanneren.weighing.presentation.components

import ru.garsatia.lanneren.weighing.domain.entity.WeighingEntity

/**
 * Ключ элемента `LazyColumn` по индексу: применяет `key` к элементу списка.
 */
class WeighingsItemKey(
    private val key: (WeighingEntity) -> Any,
    private val items: List<WeighingEntity>,
) : (Int) -> Any {
    /**
     * The list must be the one that sets the item count. An index past its end throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
