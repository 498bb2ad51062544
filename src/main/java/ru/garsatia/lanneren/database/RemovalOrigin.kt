/*
 * Tells whether a removal originated locally or remotely; only two cases exist.
 */
package ru.garsatia.lanneren.database

enum class RemovalOrigin {
    LOCAL,
    REMOTE
}
