/*
 * A kotlinx-serializable wrapper whose only field, items, is a list of plain strings.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class FarmsResponse(val items: List<String>)
