/*
 * A single shared key function whose result is always null, whatever item it gets.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class DefaultItemKeyC : (Any?) -> Nothing? {
    companion object {
        val Instance = DefaultItemKeyC()
    }
    override fun invoke(item: Any?): Nothing? = null
}
