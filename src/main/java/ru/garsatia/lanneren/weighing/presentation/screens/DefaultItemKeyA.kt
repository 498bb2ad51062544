/*
 * A key function that ignores its item and always returns null, shared through Instance.
 */
package ru.garsatia.lanneren.weighing.presentation.screens

private class DefaultItemKeyA : (Any?) -> Nothing? {
    companion object {
        val Instance = DefaultItemKeyA()
    }
    override fun invoke(item: Any?): Nothing? = null
}
