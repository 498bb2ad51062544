/*
 * Serializable reply to an export email request; optional fields default when absent.
 */
package ru.garsatia.lanneren.network.export

import kotlinx.serialization.Serializable

@Serializable
data class ExportEmailResponse(
    val success: Boolean,
    val file: String? = null,
    val sent: Boolean = false,
)
