/*
 * Looks up the item at an index and returns the key computed for it.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class ItemKeyLookupC(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
