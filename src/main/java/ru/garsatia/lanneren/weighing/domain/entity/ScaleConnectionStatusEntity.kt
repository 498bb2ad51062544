/*
 * Names three scale link states; unlike the realtime states, there is no Connecting entry.
 */
package ru.garsatia.lanneren.weighing.domain.entity

enum class ScaleConnectionStatusEntity {
    Connected,
    Reconnecting,
    Disconnected,
}
