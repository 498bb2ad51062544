/*
 * Returns null as the key for every item; Instance holds one shared object.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class DefaultItemKeyB : (Any?) -> Nothing? {
    companion object {
        val Instance = DefaultItemKeyB()
    }
    override fun invoke(item: Any?): Nothing? = null
}
