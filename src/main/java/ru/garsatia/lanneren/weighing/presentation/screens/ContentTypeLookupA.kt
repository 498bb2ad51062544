/*
 * Maps a list index to the content type of the item at that index; an out-of-range index throws
 * from the list.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class ContentTypeLookupA(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
