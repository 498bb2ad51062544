/*
 * Looks up the item at an index and returns whatever contentType gives for it.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class ContentTypeLookupC(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
