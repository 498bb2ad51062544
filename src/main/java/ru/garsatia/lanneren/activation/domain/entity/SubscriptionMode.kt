/*
 * Five subscription modes; only Active enables sync in SubscriptionStateEntity.
 */
package ru.garsatia.lanneren.activation.domain.entity

enum class SubscriptionMode {
    Active,
    LocalOnly,
    Blocked,
    Invalid,
    Unknown,
}
