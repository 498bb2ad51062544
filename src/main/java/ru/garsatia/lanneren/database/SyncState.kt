/*
 * The pending, synced and removed states that a record can hold.
 */
package ru.garsatia.lanneren.database

enum class SyncState {
    PENDING_CREATE,
    PENDING_UPDATE,
    PENDING_DELETE,
    SYNCED,
    REMOVED
}
