/*
 * A kotlinx-serializable payload holding a single name string and nothing else.
 */
package ru.garsatia.lanneren.network.herd

import kotlinx.serialization.Serializable

@Serializable
data class FarmCreateRequest(val name: String)
