/*
 * Serializable pair of strings, oldName and newName; with no @SerialName, those property names
 * become the keys.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable data class RenameGroupRequest(val oldName: String, val newName: String)
