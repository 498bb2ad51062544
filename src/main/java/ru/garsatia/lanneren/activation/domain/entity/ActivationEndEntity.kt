/*
 * Holds an optional end value and message, either of which may be null.
 */
package ru.garsatia.lanneren.activation.domain.entity

data class ActivationEndEntity(
    val end: String?,
    val msg: String?,
)
