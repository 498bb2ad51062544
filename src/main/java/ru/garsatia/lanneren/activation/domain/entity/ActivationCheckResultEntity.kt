/*
 * Sealed result of an activation check: either Ok or NotFound, nothing else.
 */
package ru.garsatia.lanneren.activation.domain.entity

sealed interface ActivationCheckResultEntity {
    data object Ok : ActivationCheckResultEntity
    data object NotFound : ActivationCheckResultEntity
}
