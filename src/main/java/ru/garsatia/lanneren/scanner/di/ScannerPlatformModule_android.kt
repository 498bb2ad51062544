/*
 * Registers the scanner and the keyboard tag listener as Koin singletons. The scanner's Context
 * and second argument are resolved from Koin.
 */
package ru.garsatia.lanneren.scanner.di

import android.content.Context
import org.koin.dsl.module
import ru.garsatia.lanneren.scanner.tag.BluetoothSerialScanner
import ru.garsatia.lanneren.scanner.tag.KeyboardTagListener

val scannerPlatformModule = module {
    single { BluetoothSerialScanner(get<Context>(), get()) }
    single { KeyboardTagListener() }
}
