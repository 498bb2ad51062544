/*
 * Registers five route keys as polymorphic subclasses of NavKey, so a value typed only as NavKey
 * can be encoded and decoded by its concrete class.
 */
@file:JvmName("WeighingRouteKt")

package ru.garsatia.lanneren.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

val tabRouteSerializers = SerializersModule {
    // A route absent from this block cannot be serialized or restored as a NavKey.
    polymorphic(NavKey::class) {
        subclass(WeighingRoute::class, WeighingRoute.serializer())
        subclass(AnimalDetailRoute::class, AnimalDetailRoute.serializer())
        subclass(BleDevicesRoute::class, BleDevicesRoute.serializer())
        subclass(ProfileRoute::class, ProfileRoute.serializer())
        subclass(ProfilePasswordRoute::class, ProfilePasswordRoute.serializer())
    }
}
