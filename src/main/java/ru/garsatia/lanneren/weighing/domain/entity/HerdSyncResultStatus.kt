/*
 * Names three herd sync outcomes: completed, retryable or deferred.
 */
package ru.garsatia.lanneren.weighing.domain.entity

enum class HerdSyncResultStatus {
    COMPLETED,
    RETRYABLE,
    DEFERRED,
}
