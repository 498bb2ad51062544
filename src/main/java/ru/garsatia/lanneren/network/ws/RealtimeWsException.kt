/*
 * Failure with a code such as network_unreachable plus a readable message.
 */
package ru.garsatia.lanneren.network.ws

class RealtimeWsException(val code: String, override val message: String) : RuntimeException(message)
