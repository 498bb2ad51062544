/*
 * Lists the four states a weighing session can be in, as plain enum constants.
 */
package ru.garsatia.lanneren.weighing.domain.entity

enum class WeighingSessionState {
    Idle,
    Collecting,
    HasCandidate,
    Finalized,
}
