/*
 * A kotlinx-serializable payload that pairs a list of string ids with one newGroup string.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class EditGroupRequest(val ids: List<String>, val newGroup: String)
