/*
 * Turns an index into a key by reading items[index] and passing it to key.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class ItemKeyLookupB(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
