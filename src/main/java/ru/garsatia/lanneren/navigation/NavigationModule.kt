/*
 * Koin module that provides one shared DefaultNavigator for every Navigator request.
 */
package ru.garsatia.lanneren.navigation

import org.koin.dsl.module

val navigationModule = module {
    single<Navigator> { DefaultNavigator() }
}
