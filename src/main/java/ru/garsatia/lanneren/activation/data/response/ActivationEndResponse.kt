/*
 * Serializable reply whose end and msg default to null, so either may be absent.
 */
package ru.garsatia.lanneren.activation.data.response

import kotlinx.serialization.Serializable

@Serializable
data class ActivationEndResponse(
    val end: String? = null,
    val msg: String? = null,
)
