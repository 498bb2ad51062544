/*
 * Uses the locally stored weighings count unless the subscription is Active and realtime is
 * Connected; every other combination, including Unknown mode, returns true.
 */
@file:JvmName("WeighingViewStateKt")

package ru.garsatia.lanneren.weighing.presentation.mvi

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionMode
import ru.garsatia.lanneren.weighing.domain.entity.RealtimeConnectionStateEntity

fun shouldUseLocalWeighingsCount(
    subscriptionMode: SubscriptionMode,
    realtimeConnectionState: RealtimeConnectionStateEntity,
): Boolean =
    subscriptionMode != SubscriptionMode.Active ||
        realtimeConnectionState != RealtimeConnectionStateEntity.Connected
