/*
 * Turns an index into a content type by reading items[index] and passing that item to contentType.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class ContentTypeLookupB(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
