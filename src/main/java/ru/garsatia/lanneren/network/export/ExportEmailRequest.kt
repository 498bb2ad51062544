/*
 * Serializable request body for emailing an export, in which the sender email is optional.
 */
package ru.garsatia.lanneren.network.export

import kotlinx.serialization.Serializable

@Serializable
data class ExportEmailRequest(
    val to: String,
    val code: String,
    val uuid: String,
    val farm: String,
    /** Email отправителя */
    val senderEmail: String? = null,
)
