/*
 * Decides whether realtime sync may run for a herd.
 */
package ru.garsatia.lanneren.weighing.data.repository

import ru.garsatia.lanneren.activation.domain.entity.SubscriptionStateEntity

/**
 * A null, empty or whitespace-only herdId or accessToken gives false whatever the entitlement
 * says.
 */
internal suspend fun isRealtimeSyncEnabled(
    herdId: String?,
    accessToken: String?,
    entitlement: SubscriptionStateEntity,
): Boolean = !herdId.isNullOrBlank() && !accessToken.isNullOrBlank() && entitlement.syncEnabled
