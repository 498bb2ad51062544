/*
 * Pairs an activation code with a device UUID; neither can be null.
 */
package ru.garsatia.lanneren.activation.domain.entity

data class ActivationSessionEntity(
    val code: String,
    val deviceUuid: String,
)
