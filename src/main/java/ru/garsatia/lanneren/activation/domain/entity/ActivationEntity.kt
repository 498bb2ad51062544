/*
 * Bundles an activation code, device UUID, optional device name and status.
 */
package ru.garsatia.lanneren.activation.domain.entity

data class ActivationEntity(
    val code: String,
    val deviceUuid: String,
    val deviceName: String?,
    val status: ActivationStatusEntity,
)
