/*
 * Connection stage of a single scale entry; unlike the overall status, it has no error value.
 */
package ru.garsatia.lanneren.devices.domain.entity

enum class ScaleDeviceConnectionState { Idle, Connecting, Connected }
