/*
 * Lists the five statuses an activation can be reported in.
 */
package ru.garsatia.lanneren.activation.domain.entity

enum class ActivationStatusEntity {
    Active,
    NotFound,
    AlreadyUsed,
    Blocked,
    Unknown,
}
