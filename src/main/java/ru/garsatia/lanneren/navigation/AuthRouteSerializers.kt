/*
 * Builds a serializers module that registers AuthRoute under NavKey, so a saved-state
 * configuration built with it can serialize that route polymorphically.
 */
@file:JvmName("AuthRouteKt")

package ru.garsatia.lanneren.navigation

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import androidx.navigation3.runtime.NavKey

val authRouteSerializers = SerializersModule {
    polymorphic(NavKey::class) {
        subclass(AuthRoute::class, AuthRoute.serializer())
    }
}
