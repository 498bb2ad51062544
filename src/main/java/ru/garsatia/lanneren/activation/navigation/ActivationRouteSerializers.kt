/*
 * Sets the JVM facade class to ActivationRouteKt and builds a module for polymorphic NavKey
 * serialization.
 */
@file:JvmName("ActivationRouteKt")

package ru.garsatia.lanneren.activation.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Polymorphic-регистрация [ActivationRoute] под базовым `NavKey`.
 */
val activationRouteSerializers = SerializersModule {
    polymorphic(NavKey::class) {
        // Without this subclass entry, ActivationRoute cannot be serialized as a NavKey.
        subclass(ActivationRoute::class, ActivationRoute.serializer())
    }
}
