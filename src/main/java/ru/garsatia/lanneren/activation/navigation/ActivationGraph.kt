/*
 * Extension meant to be invoked inside an EntryProviderScope builder.
 */
package ru.garsatia.lanneren.activation.navigation

import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import ru.garsatia.lanneren.activation.presentation.ActivationScreen

/** Регистрирует экран активации для [ActivationRoute]. */
fun EntryProviderScope<NavKey>.activationEntries() {
    // ActivationScreen takes no arguments because ActivationRoute carries no data.
    entry<ActivationRoute> { ActivationScreen() }
}
