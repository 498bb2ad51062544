/*
 * Registers SplashRoute as a polymorphic NavKey subclass so it can be serialized where the
 * declared type is NavKey.
 */
@file:JvmName("SplashRouteKt")

package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

val splashRouteSerializers = SerializersModule {
    polymorphic(NavKey::class) {
        subclass(SplashRoute::class, SplashRoute.serializer())
    }
}
