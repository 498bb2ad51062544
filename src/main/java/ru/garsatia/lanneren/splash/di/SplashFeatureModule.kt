/*
 * Registers SplashViewModel with Koin so screens can obtain it through its view model factory.
 */
package ru.garsatia.lanneren.splash.di

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

import ru.garsatia.lanneren.splash.presentation.SplashViewModel

val splashFeatureModule =
    module {
        viewModel {
            // Each get() resolves one constructor argument from the Koin graph by its expected
            // type, in declaration order.
            SplashViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
