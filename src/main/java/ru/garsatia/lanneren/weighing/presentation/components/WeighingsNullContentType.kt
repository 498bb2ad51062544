package ru.garsatia.lanneren.weighing.presentation.components

/**
 * contentType по умолчанию для списка взвешиваний: для любого элемента возвращает `null`.
 */
object WeighingsNullContentType : (Any?) -> Nothing? {
    /**
     * Always null, so every item shares one content type.
     */
    override fun invoke(input: Any?): Nothing? = null
}
