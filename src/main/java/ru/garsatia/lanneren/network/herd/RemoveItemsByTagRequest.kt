/*
 * Serializable object whose only field is a list of string ids.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable data class RemoveItemsByTagRequest(val ids: List<String>)
